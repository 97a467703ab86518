// Stand-in for the GUI host: the dashboard server, one command a line over TCP on 127.0.0.1, answered by the DashBoardAction extensions.
package com.ur.dashboardserver;

import com.ur.domain.Settings;
import com.ur.util.logging.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.OutputStreamWriter;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.SwingUtilities;

@Singleton
public class DashboardServer {

    private final List<DashBoardAction> actions;
    private ServerSocket serverSocket;

    @Inject
    public DashboardServer(Set<DashBoardAction> actions) {
        this.actions = new ArrayList<>(actions);
    }

    /** Listens at port setting g3.dashboard.port (29999; 0 = any free port). */
    public synchronized void start() {
        if (serverSocket != null) {
            return;
        }
        int port = Integer.parseInt(Settings.get("g3.dashboard.port", "29999"));
        try {
            // This stub binds only the loopback address, so only clients on the same machine can
            // connect, whereas the host's dashboard server on port 29999 accepts connections from
            // the network.
            serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            Log.error("Dashboard server could not listen on port " + port, e);
            return;
        }
        daemon("dashboard-server", this::acceptConnections);
        Log.info("Dashboard server listening on 127.0.0.1:" + serverSocket.getLocalPort());
    }

    /** The port listened on, or -1 when not listening. */
    public synchronized int getPort() {
        return serverSocket == null ? -1 : serverSocket.getLocalPort();
    }

    private void acceptConnections() {
        while (true) {
            try {
                final Socket socket = serverSocket.accept();
                daemon("dashboard-connection", () -> serve(socket));
            } catch (IOException e) {
                Log.error("Dashboard server stopped accepting", e);
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket;
             BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
             PrintWriter out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                out.print(answer(line.trim()) + "\n");
                out.flush();
            }
        } catch (IOException e) {
            Log.debug("Dashboard connection closed: " + e.getMessage());
        }
    }

    /** The first action that can handle the line answers it, on the Swing event thread. */
    String answer(final String line) {
        for (final DashBoardAction action : actions) {
            if (action.canHandleMessage(line)) {
                final String[] result = new String[1];
                try {
                    SwingUtilities.invokeAndWait(() -> result[0] = action.execute(line));
                } catch (InvocationTargetException e) {
                    Log.error("Dashboard command failed: " + line, e.getCause());
                    return "error: " + e.getCause();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return "error: interrupted";
                }
                return result[0];
            }
        }
        return "could not understand: '" + line + "'";
    }

    private static void daemon(String name, Runnable r) {
        Thread thread = new Thread(r, name);
        thread.setDaemon(true);
        thread.start();
    }
}
