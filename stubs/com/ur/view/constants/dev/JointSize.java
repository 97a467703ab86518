// Stand-in for the GUI host: the joint sizes of the robot arms (UNKNOWN for an undefined robot type).
package com.ur.view.constants.dev;

public enum JointSize {
    UNKNOWN(-1),
    SIZE_0(0),
    SIZE_1(1),
    SIZE_2(2),
    SIZE_3(3),
    SIZE_4(4);

    private final int id;

    JointSize(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
