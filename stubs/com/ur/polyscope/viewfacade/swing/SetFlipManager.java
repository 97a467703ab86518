// Stand-in for the GUI host: something the host hands a flip manager to after it is built.
package com.ur.polyscope.viewfacade.swing;

import com.ur.swing.FlipManager;

public interface SetFlipManager {
    void setFlipManager(FlipManager flipManager);
}
