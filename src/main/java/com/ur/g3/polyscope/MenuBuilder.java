/*
 * Fills the top menu bar from left to right in a fixed order, and that call order is the layout.
 * First come a clickable robot state indicator and the file menu, then a spacer. Horizontal glue
 * then pushes the clock, safety mode indicator and safety checksum contribution to the right edge.
 */
package com.ur.g3.polyscope;

import com.ur.domain.Settings;
import com.ur.injection.Builder;
import com.ur.polyscope.initializerobot.RobotInitializationPanel;
import com.ur.polyscope.initializerobot.RobotStateIndicatorMenuContribution;
import com.ur.polyscope.viewfacade.swing.SafetyOperationalModeIndicator;
import com.ur.safety.checksum.SafetyChecksumMenuContribution;
import com.ur.swing.FlipManager;

import gui.polyscope.menucontributions.ClockMenuContribution;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

public class MenuBuilder {
    public MenuBuilder(JMenuBar topMenu, JMenu fileMenu, Builder builder, FlipManager flipManager) {

        // The indicator is fetched from the Builder and gets a click handler before it is added.
        topMenu.add(setClickable(builder.get(RobotStateIndicatorMenuContribution.class), flipManager));

        topMenu.add(fileMenu);

        // In development mode the spacer shrinks from 220 to 80 pixels and a MonitorGuiHealth
        // panel is added after it.
        if (Settings.isRunningInDevelopmentMode()) {
            topMenu.add(Box.createHorizontalStrut(80));
            topMenu.add(builder.get(MonitorGuiHealth.class));
        } else {
            topMenu.add(Box.createHorizontalStrut(220));
        }

        // Glue takes up all leftover width, so everything added after it sits at the right end of
        // the bar.
        topMenu.add(Box.createHorizontalGlue());

        topMenu.add((Component) builder.get(ClockMenuContribution.class));
        topMenu.add(builder.get(SafetyOperationalModeIndicator.class).createIndicator());
        topMenu.add(builder.get(SafetyChecksumMenuContribution.class));

        // A 42 pixel strut keeps the last indicator clear of the bar's right edge.
        topMenu.add(Box.createHorizontalStrut(42));
    }


    /**
     * Returns the same component it receives, so the call can be nested directly in topMenu.add. A
     * click stacks the current card in the FlipManager and switches to RobotInitializationPanel.
     */
    private JComponent setClickable( RobotStateIndicatorMenuContribution menuContribution, final FlipManager flipManager) {
        menuContribution.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                flipManager.stackCurrentCardAndSwitchTo(RobotInitializationPanel.class, null);
            }
        });
        return menuContribution;
    }
}
