/*
 * Supplies a Swing skin: a look-and-feel built from the injected font factory plus a fixed screen
 * resolution, each created once in the constructor.
 */
package com.ur.g3;

import com.ur.polyscope.viewfacade.swing.Skin;
import com.ur.swing.URFontFactory;
import com.ur.swing.g3.UniversalRobotsLookAndFeel;

import java.awt.Dimension;

import javax.inject.Inject;
import javax.swing.LookAndFeel;

public class G3Skin implements Skin {
    private final LookAndFeel lookAndFeel;
    private final Dimension dimension;
    
    @Inject
    public G3Skin(URFontFactory fontFactory) {
        lookAndFeel = new UniversalRobotsLookAndFeel(fontFactory);
        // Width 800, height 600; the getter returns this same instance on every call.
        dimension = new Dimension(800, 600);
    }

    @Override
    public LookAndFeel getLookAndFeel() {
        return lookAndFeel;
    }

    @Override
    public Dimension getResolution() {
        return dimension;
    }

}
