// Stand-in for the GUI host: a named point in the GUI that a privilege with levels of type L guards.
package com.ur.polyscope.security;

public final class RestrictedPoint<L> {

    private final String name;

    public RestrictedPoint(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
