// Stand-in for the GUI host: shows a wrapped card, extra components and a Back button.
package gui.main;

import com.ur.swing.CardPanel;
import com.ur.swing.FlipManager;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import java.awt.BorderLayout;
import java.awt.FlowLayout;

public class NavigateBackWrapper extends CardPanel {

    private final CardPanel wrapped;

    public NavigateBackWrapper(CardPanel wrapped, JComponent[] extraComponents) {
        this.wrapped = wrapped;
        setLayout(new BorderLayout());
        add(wrapped, BorderLayout.CENTER);
        JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        for (JComponent each : extraComponents) {
            bottom.add(each);
        }
        JButton back = new JButton("Back");
        back.setName("back.NavigateBackWrapper");
        back.addActionListener(e -> navigateBack());
        bottom.add(back);
        add(bottom, BorderLayout.SOUTH);
    }

    @Override
    public void setFlipManager(FlipManager fm) {
        super.setFlipManager(fm);
        wrapped.setFlipManager(fm);
    }

    @Override
    public void enter(Object argument) {
        wrapped.enter(argument);
    }

    @Override
    public Object exit() {
        return wrapped.exit();
    }
}
