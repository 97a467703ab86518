// Stand-in for the GUI host: an action that shows a screen card.
package com.ur.polyscope.viewfacade.swing;

import javax.swing.Action;

public interface ShowScreenAction extends Action {
}
