// Stand-in for the GUI host: the look and feel and screen size the host starts with.
package com.ur.polyscope.viewfacade.swing;

import javax.swing.LookAndFeel;
import java.awt.Dimension;

public interface Skin {
    LookAndFeel getLookAndFeel();

    Dimension getResolution();
}
