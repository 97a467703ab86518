// Stand-in for the GUI host: the action that opens the program screen from the expert screen's calibration toggle.
package com.ur.view.action;

import com.ur.polyscope.viewfacade.swing.SetFlipManager;
import com.ur.polyscope.viewfacade.swing.ShowScreenAction;

public interface ShowExpertScreenAction extends ShowScreenAction, SetFlipManager {
}
