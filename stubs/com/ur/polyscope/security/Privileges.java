// Stand-in for the GUI host: the privilege of each restricted point, handed to the strategies of its level type.
package com.ur.polyscope.security;

import com.ur.security.Privilege;

import javax.inject.Inject;
import javax.inject.Singleton;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@Singleton
public class Privileges {

    private final Set<PrivilegeStrategy> strategies;
    private final Map<RestrictedPoint<?>, Privilege<?>> privileges = new HashMap<>();

    @Inject
    public Privileges(Set<PrivilegeStrategy> strategies) {
        this.strategies = strategies;
    }

    @SuppressWarnings("unchecked")
    public <L> void setPrivilege(RestrictedPoint<L> point, Privilege<L> privilege) {
        synchronized (this) {
            privileges.put(point, privilege);
        }
        for (PrivilegeStrategy each : strategies) {
            if (each.getLevelType().equals(privilege.getLevelType())) {
                each.register(privilege);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <L> Privilege<L> getPrivilege(RestrictedPoint<L> point) {
        return (Privilege<L>) privileges.get(point);
    }
}
