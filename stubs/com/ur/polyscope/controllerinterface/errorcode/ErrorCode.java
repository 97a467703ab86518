// Stand-in for the GUI host: error codes of joints and tool as the low-level controller reports them.
package com.ur.polyscope.controllerinterface.errorcode;

public enum ErrorCode {
    NO_ERROR(0);

    private final int id;

    ErrorCode(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
