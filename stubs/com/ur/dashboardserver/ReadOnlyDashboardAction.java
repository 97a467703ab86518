// Stand-in for the GUI host: marks a dashboard action as allowed in read-only mode.
package com.ur.dashboardserver;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ReadOnlyDashboardAction {
}
