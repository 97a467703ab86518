// Stand-in for the GUI host: the top menu's clock, the time as HH:mm refreshed every second.
package gui.polyscope.menucontributions;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.Timer;

public class ClockMenuContribution extends JLabel {

    private final SimpleDateFormat format = new SimpleDateFormat("HH:mm");

    public ClockMenuContribution() {
        setName("clock.ClockMenuContribution");
        showTime();
        new Timer(1000, e -> showTime()).start();
    }

    private void showTime() {
        setText(format.format(new Date()));
    }
}
