// Stand-in for the GUI host: hears a privilege's level change.
package com.ur.security;

public interface PrivilegeLevelChangeListener<L> {
    void levelChanged(L oldLevel, L newLevel);
}
