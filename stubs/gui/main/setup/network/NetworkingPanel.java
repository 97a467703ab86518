// Stand-in for the GUI host: the setup screen's Network card: a title and this machine's host name and address.
package gui.main.setup.network;

import com.ur.swing.CardPanel;

import javax.inject.Inject;
import javax.swing.BoxLayout;
import javax.swing.JLabel;

public class NetworkingPanel extends CardPanel {

    private final NetworkPresenter presenter;
    private final JLabel address = new JLabel();

    @Inject
    public NetworkingPanel(NetworkPresenter presenter) {
        this.presenter = presenter;
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(new JLabel("Network"));
        address.setName("address.NetworkingPanel");
        add(address);
    }

    @Override
    public void enter(Object argument) {
        NetworkPresenter.NetworkViewModel model = presenter.getModel();
        address.setText(model.hostName + "  " + model.ipAddress + " (" + model.status + ")");
    }
}
