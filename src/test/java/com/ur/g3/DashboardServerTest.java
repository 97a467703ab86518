/*
 * Tests the dashboard server's line protocol end to end, with the whole program started once
 * through Gui.start. The first test opens a socket to the port the injected DashboardServer
 * reports. It sends one command per line and reads exactly one reply line for each, covering robot
 * mode queries before and after power on, user role commands and their effect on the welcome
 * screen, and an unknown command. The other two tests check the user role action's message
 * matching without a socket, and which action classes carry the read-only annotation.
 */
package com.ur.g3;

import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.ur.dashboardserver.DashBoardAction;
import com.ur.dashboardserver.DashboardServer;
import com.ur.dashboardserver.ReadOnlyDashboardAction;
import com.ur.g3.dashboardservercontributions.AssignUserRoleAction;
import com.ur.g3.dashboardservercontributions.RobotModeAction;
import com.ur.g3.mainpanels.WelcomePanel;
import com.ur.monitor.URControl;
import gui.main.MainPanel;
import org.junit.BeforeClass;
import org.junit.Test;

import javax.swing.JButton;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DashboardServerTest {

    /**
     * Shared by all tests and set once in startProgram, so every test talks to the same running
     * program.
     */
    private static Injector injector;

    @BeforeClass
    public static void startProgram() throws Exception {
        injector = Gui.start();
    }

    @Test
    public void answersRobotModeAndUserRoleCommandsOverOneConnection() throws Exception {
        // The port is read back from the server rather than fixed, because Gui.start sets the
        // dashboard port property to 0.
        int port = injector.getInstance(DashboardServer.class).getPort();
        // The PrintWriter flushes on each println; without that the command would stay buffered
        // and readLine would block waiting for a reply.
        try (Socket socket = new Socket("127.0.0.1", port);
             PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
             BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()))) {
            out.println("robotmode");
            assertEquals("Robotmode: POWER_OFF", in.readLine());
            // Powering on between the two identical queries is what moves the reply from POWER_OFF
            // to IDLE.
            URControl.powerOn();
            out.println("robotmode");
            assertEquals("Robotmode: IDLE", in.readLine());

            JButton programRobot = Gui.find(Gui.get(injector, MainPanel.class).getCardPanel(WelcomePanel.class), JButton.class, WelcomePanel.PROGRAM_ROBOT);
            out.println("setuserrole operator");
            assertEquals("Setting user role: OPERATOR", in.readLine());
            // The role reply arrives before the GUI has applied it, so queued event-thread work is
            // drained before the button state is read.
            Gui.settle();
            assertFalse(Gui.onEdt(programRobot::isEnabled));
            // Setting the operator role leaves the welcome screen as the current card.
            assertTrue(Gui.onEdt(() -> Gui.get(injector, MainPanel.class).getCurrentCard() instanceof WelcomePanel));

            out.println("setuserrole programmer");
            assertEquals("Setting user role: PROGRAMMER", in.readLine());
            out.println("setuserrole RESTRICTED");
            assertEquals("Setting user role: RESTRICTED", in.readLine());
            // The lowercase word none is rejected, while operator, programmer and RESTRICTED are
            // accepted whatever their case.
            out.println("setuserrole none");
            assertEquals("Failed setting user role: none", in.readLine());
            // The bare command with no argument is what sets the NONE role, and it enables the
            // program button again.
            out.println("setuserrole");
            assertEquals("Setting user role: NONE", in.readLine());
            Gui.settle();
            assertTrue(Gui.onEdt(programRobot::isEnabled));
            out.println("foo");
            assertEquals("could not understand: 'foo'", in.readLine());
        }
    }

    @Test
    public void userRoleCommandMatchesOneWordOrNoArgument() {
        // A TypeLiteral key is needed to fetch the injected Set by its generic type.
        Set<DashBoardAction> actions = injector.getInstance(Key.get(new TypeLiteral<Set<DashBoardAction>>() { }));
        DashBoardAction assign = actions.stream().filter(a -> a instanceof AssignUserRoleAction).findFirst().get();
        assertTrue(assign.canHandleMessage("setuserrole"));
        assertTrue(assign.canHandleMessage("setuserrole operator"));
        // Two words after the command are rejected, as is a command word that only starts with
        // setuserrole.
        assertFalse(assign.canHandleMessage("setuserrole operator programmer"));
        assertFalse(assign.canHandleMessage("setuserroles operator"));
        assertFalse(assign.canHandleMessage("robotmode"));
    }

    @Test
    public void onlyTheRobotModeQueryIsAllowedToReadOnlyClients() {
        assertTrue(RobotModeAction.class.isAnnotationPresent(ReadOnlyDashboardAction.class));
        assertFalse(AssignUserRoleAction.class.isAnnotationPresent(ReadOnlyDashboardAction.class));
    }
}
