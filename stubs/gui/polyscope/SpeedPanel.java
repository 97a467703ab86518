// Stand-in for the GUI host: the dashboard's speed slider (0-100 %) setting the URControl stand-in's speed.
package gui.polyscope;

import com.ur.monitor.URControl;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

public class SpeedPanel extends JPanel {

    private final JSlider slider = new JSlider(0, 100);
    private final JLabel label = new JLabel();

    public SpeedPanel() {
        slider.setName("speed.SpeedPanel");
        slider.setPreferredSize(new java.awt.Dimension(160, slider.getPreferredSize().height));
        slider.addChangeListener(e -> {
            label.setText("Speed " + slider.getValue() + "%");
            URControl.setSpeed(slider.getValue() / 100.0);
        });
        add(slider);
        add(label);
        showSpeedSlider(false);
    }

    /** Shown, the slider first takes the robot's current speed. */
    public void showSpeedSlider(boolean show) {
        if (show) {
            slider.setValue((int) Math.round(URControl.getSpeed() * 100));
            label.setText("Speed " + slider.getValue() + "%");
        }
        setVisible(show);
    }
}
