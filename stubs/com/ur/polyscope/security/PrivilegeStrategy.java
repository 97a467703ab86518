// Stand-in for the GUI host: an extension that keeps privileges of one level type up to date.
package com.ur.polyscope.security;

import com.ur.security.Privilege;

public interface PrivilegeStrategy<L> {
    Class<L> getLevelType();

    void register(Privilege<L> privilege);

    void update(Privilege<L> privilege);
}
