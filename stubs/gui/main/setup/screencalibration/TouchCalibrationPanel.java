// Stand-in for the GUI host: the touch screen calibration screen (a title and a Back button).
package gui.main.setup.screencalibration;

import com.ur.swing.CardPanel;

import javax.swing.JButton;
import javax.swing.JLabel;

public class TouchCalibrationPanel extends CardPanel {

    public TouchCalibrationPanel() {
        add(new JLabel("Calibrate Screen"));
        JButton back = new JButton("Back");
        back.setName("back.TouchCalibrationPanel");
        back.addActionListener(e -> navigateBack());
        add(back);
    }
}
