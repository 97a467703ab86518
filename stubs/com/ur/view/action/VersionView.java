// Stand-in for the GUI host: the version information view shown in the About dialog.
package com.ur.view.action;

public interface VersionView {
    /** Called when the view is no longer shown. */
    void close();
}
