// Stand-in for the GUI host: this machine's host name, IP address and network status.
package gui.main.setup.network;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Enumeration;

public class NetworkPresenter {

    public static class NetworkViewModel {

        public enum NetStatus {
            DISABLED, DISCONNECTED, CONNECTED
        }

        public String hostName;
        public String ipAddress;
        public NetStatus status;
    }

    /**
     * The host name; the IPv4 address of the first interface that is up, not loopback and has one (0.0.0.0 when none);
     * DISABLED when no interface but loopback is up, DISCONNECTED when one is up without an address, else CONNECTED.
     */
    public NetworkViewModel getModel() {
        NetworkViewModel model = new NetworkViewModel();
        model.hostName = hostName();
        model.ipAddress = "0.0.0.0";
        boolean anyUp = false;
        boolean found = false;
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces != null) {
                for (NetworkInterface each : Collections.list(interfaces)) {
                    if (found || !each.isUp() || each.isLoopback()) {
                        continue;
                    }
                    anyUp = true;
                    for (InetAddress address : Collections.list(each.getInetAddresses())) {
                        if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                            model.ipAddress = address.getHostAddress();
                            found = true;
                            break;
                        }
                    }
                }
            }
        } catch (SocketException e) {
            // no interfaces to read: as if none were up
        }
        if (!anyUp) {
            model.status = NetworkViewModel.NetStatus.DISABLED;
        } else if (!found) {
            model.status = NetworkViewModel.NetStatus.DISCONNECTED;
        } else {
            model.status = NetworkViewModel.NetStatus.CONNECTED;
        }
        return model;
    }

    private static String hostName() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            return "unknown";
        }
    }
}
