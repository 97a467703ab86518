/*
 * Shows an about panel listing the software version, both safety processor versions, host name, IP
 * address and serial number. Everything except the two network labels is read once from the
 * presenters during construction and never refreshed. A daemon timer polls the network presenter
 * every two seconds on its own thread and posts the label updates to the Swing thread with
 * invokeLater. Callers must call close() to stop that polling.
 */
package com.ur.g3.setup.about;

import com.ur.i18n.TextResource;
import com.ur.polyscope.version.VersionPresenter;
import com.ur.safety.version.SCBVersionPresenter;
import com.ur.swing.BaseView;
import com.ur.swing.FormBuilder;
import com.ur.swing.SwingUtil;
import com.ur.swing.WidgetFactory;
import com.ur.view.action.VersionView;
import com.ur.view.gui.ViewContext;
import com.ur.view.serialnumber.RobotSerialPresenter;

import gui.main.setup.network.NetworkPresenter;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class G3VersionInfoPanel extends BaseView implements VersionView {

    //Presenters
    private final VersionPresenter versionPresenter;
    private SCBVersionPresenter scbVersionPresenter;
    private final RobotSerialPresenter robotSerialPresenter;
    private final NetworkPresenter networkPresenter;

    //Network Timer
    private final Timer timer;

    /**
     * These two labels are the only ones changed after construction, and the timer task only
     * writes them through invokeLater.
     */
    private JLabel networkHostName;
    private JLabel networkIPAddress;

    @Inject
    public G3VersionInfoPanel(ViewContext viewContext,
                              VersionPresenter versionPresenter,
                              SCBVersionPresenter scbVersionPresenter,
                              RobotSerialPresenter robotSerialPresenter,
                              NetworkPresenter networkPresenter) {
        this.versionPresenter = versionPresenter;
        this.scbVersionPresenter = scbVersionPresenter;
        this.robotSerialPresenter = robotSerialPresenter;
        this.networkPresenter = networkPresenter;

        // This must run before the timer is scheduled, because the first poll has zero delay and
        // its posted update writes to these labels.
        initComponents(viewContext);

        // The daemon flag means this polling thread does not keep the JVM alive on its own.
        timer = new Timer("Network Polling scheduler", true);
        //Poll the network status every two seconds
        timer.schedule(new UpdateNetworkStatistics(viewContext.getTextResource()), 0, 2000);
    }

    public void close() {
        // Stop network statistics timer
        timer.cancel();
        // After cancel, this Timer rejects new schedules, so polling cannot be restarted on the
        // same panel.
        timer.purge();
    }

    public void initComponents(ViewContext viewContext) {
        TextResource textResource = viewContext.getTextResource();
        WidgetFactory widgetFactory = viewContext.createWidgetFactory();

        networkHostName = widgetFactory.createLabel("");
        // This placeholder stays visible until the first poll's update reaches the Swing thread.
        networkIPAddress = widgetFactory.createLabel("0.0.0.0");

        SCBVersionPresenter.VersionViewModel safetyModel = scbVersionPresenter.getModel();
        String safetyAVersion = getSafety(safetyModel.safetyAVersion, safetyModel.supportsThreePositionSwitch, textResource);
        String safetyBVersion = getSafety(safetyModel.safetyBVersion, safetyModel.supportsThreePositionSwitch, textResource);

        JPanel panel = viewContext.createFormBuilder()
                .label(textResource.urSoftwareversion())
                    .label(versionPresenter.getModel().softwareVersion, FormBuilder.PanelConstraints.SPAN_2_COLUMNS)
                .end()
                .label(textResource.safetyProcessorA())
                    .label(safetyAVersion, FormBuilder.PanelConstraints.SPAN_2_COLUMNS)
                .end()
                .label(textResource.safetyProcessorB())
                    .label(safetyBVersion, FormBuilder.PanelConstraints.SPAN_2_COLUMNS)
                .end()
                .label(textResource.hostname())
                    .label(networkHostName, FormBuilder.PanelConstraints.SPAN_2_COLUMNS)
                .end()
                .label(textResource.ipAddress())
                    .label(networkIPAddress, FormBuilder.PanelConstraints.SPAN_2_COLUMNS)
                .end()
                .label(textResource.sn())
                    .label(robotSerialPresenter.getModel().serialNumber, FormBuilder.PanelConstraints.SPAN_2_COLUMNS)
                .end()
                .end(2)
                .getPanel();

        setContent(panel);
    }

    /**
     * When the switch is supported, the raw version string is shown. Otherwise the string is
     * parsed as an integer for the localized message, so "3" becomes 3. A non-numeric string
     * throws NumberFormatException and fails construction.
     */
    private String getSafety(String safetyModelVersion, boolean supportsThreePositionSwitch, TextResource textResource) {
        if (supportsThreePositionSwitch) {
            return safetyModelVersion;
        } else {
            return textResource.safetyVersionOlderThanVersionSupportingVersionReporting(Integer.parseInt(safetyModelVersion));
        }
    }

    private class UpdateNetworkStatistics extends TimerTask {
        private TextResource textResource;

        public UpdateNetworkStatistics(TextResource textResource) {
            this.textResource = textResource;
        }

        @Override
        public void run() {
            // This read happens on the timer thread, and only the label writes are deferred to the
            // event dispatch thread.
            NetworkPresenter.NetworkViewModel model = networkPresenter.getModel();
            final String hostName = model.hostName;
            final String ipAndStatus = getConnectionStatusText(model.ipAddress, model.status);

            // Swing components must be changed on the event dispatch thread, so the computed
            // strings are captured as finals and handed over.
            SwingUtil.invokeLater(new Runnable() {
                @Override
                public void run() {
                    networkHostName.setText(hostName);
                    networkIPAddress.setText(ipAndStatus);
                }
            });

        }

        /**
         * For DISCONNECTED, the address is followed by the localized "not connected" text in
         * parentheses. CONNECTED returns the address alone.
         */
        private String getConnectionStatusText(String ipAddress, NetworkPresenter.NetworkViewModel.NetStatus status) {
            switch (status) {
            case DISABLED:
                return ipAddress + " (" + textResource.disabledNetwork() + ")";
            case DISCONNECTED:
                return ipAddress + " (" + textResource.networkNotConnected() + ")";
            case CONNECTED:
                return ipAddress;
            default:
                // An exception escaping run() ends a java.util.Timer's thread, so an unexpected
                // status stops all later polling.
                throw new RuntimeException("Unknown status: " + status);
            }
        }
    }
}
