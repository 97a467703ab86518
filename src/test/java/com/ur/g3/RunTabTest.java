/*
 * Checks the run tab of a GUI that loads pick_and_place_2.urp from a temporary directory at
 * startup with autostart configured and enabled, so the program screen opens on the Run tab.
 * Status lines are read from the labels under the tab's second child with HTML tags stripped, and
 * the variables table is read as a name=value list. Tests drive the program through the Play,
 * Pause and Stop buttons or through DashBoard and compare the state line and the variables shown.
 */
package com.ur.g3;

import com.google.inject.Injector;
import com.ur.g3.mainpanels.G3RunTab;
import com.ur.g3.mainpanels.PolyscopePanel;
import com.ur.monitor.URControl;
import com.ur.monitor.model.ProgramInfo.ProgramState;
import com.ur.swing.flippable.FlippableTabbedPanel;
import gui.main.MainPanel;
import gui.polyscope.DashBoard;
import gui.polyscope.RunTab;
import gui.program.ProgramRootNode;
import org.junit.BeforeClass;
import org.junit.Test;

import javax.swing.JLabel;
import javax.swing.JTable;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class RunTabTest {

    private static Injector injector;
    private static File dir;
    private static G3RunTab runTab;

    @BeforeClass
    public static void start() throws Exception {
        dir = Files.createTempDirectory("g3-programs").toFile();
        Files.write(new File(dir, "pick_and_place_2.urp").toPath(), "speed = 0.5\nmove_to(p)\ncount = 3\n".getBytes());
        // Set to 0.3 before start, yet the first test expects 1.0, so startup sets the speed
        // again.
        URControl.setSpeed(0.3);
        injector = Gui.start("g3.programDir=" + dir, "g3.loadProgramOnStartup=true", "g3.defaultProgram=pick_and_place_2.urp",
                "g3.autostart.configured=true", "g3.autostart.enabled=true");
        runTab = Gui.get(injector, G3RunTab.class);
    }

    @Test
    public void runTabShowsTheProgramItsStateTimeAutostartAndVariables() throws Exception {
        assertSame(Gui.get(injector, PolyscopePanel.class), Gui.onEdt(Gui.get(injector, MainPanel.class)::getCurrentCard));
        assertTrue(Gui.onEdt(() -> Gui.get(injector, PolyscopePanel.class).getTabbedPanel().getSelectedComponent() instanceof RunTab));
        assertTrue(URControl.isRealRobot());
        assertEquals(1.0, URControl.getSpeed(), 0);
        Gui.waitUntil(() -> text(3).equals("Auto start: Enabled"));
        // The 16-character name pick_and_place_2 is cut to its first 13 characters followed by "
        // ...".
        assertEquals("Program: pick_and_plac ...", line(0));
        String time = line(2);
        assertTrue(time, time.matches("Time: \\d\\d:\\d\\d:\\d\\d"));
        // Waiting for a different time text shows the clock is advancing.
        Gui.waitUntil(() -> !text(2).equals(time));

        Gui.click(Gui.button(runTab.getRootPane(), "Play"));
        assertEquals("Running", line(1));
        // The variables come out with count before speed, not in the file's order, and move_to(p)
        // adds none; Stop empties the table.
        assertEquals("[count=3, speed=0.5]", variables());
        Gui.click(Gui.button(runTab.getRootPane(), "Pause"));
        assertEquals("Paused", line(1));
        Gui.click(Gui.button(runTab.getRootPane(), "Stop"));
        assertEquals("Stopped", line(1));
        assertEquals("[]", variables());
    }

    @Test
    public void programNamesLongerThanThirteenCharactersAreCut() throws Exception {
        // The loaded program is put back in finally, so other tests still see it.
        ProgramRootNode loaded = DashBoard.getProgram();
        try {
            for (String name : new String[] {"abcdefghijklm", "abcdefghijklmn"}) {
                Gui.run(() -> DashBoard.setProgram(new ProgramRootNode(new File(dir, name + ".urp"), "")));
                // Exactly 13 characters show in full, 14 show the first 13 plus " ...", and no
                // program leaves only the prefix.
                assertEquals(name.length() > 13 ? "Program: abcdefghijklm ..." : "Program: " + name, line(0));
            }
            Gui.run(() -> DashBoard.setProgram(null));
            assertEquals("Program: ", line(0));
        } finally {
            Gui.run(() -> DashBoard.setProgram(loaded));
        }
    }

    @Test
    public void playOrStopOnAnotherTabThenTheRunTabShowsTheVariables() throws Exception {
        FlippableTabbedPanel tabs = Gui.get(injector, PolyscopePanel.class).getTabbedPanel();
        // Play or Stop is pressed while Log is selected, and after returning to Run the state must
        // be current at once, while the variables may arrive later and are waited for.
        for (String[] each : new String[][] {{"Play", "Running", "[count=3, speed=0.5]"}, {"Stop", "Stopped", "[]"}}) {
            Gui.run(() -> tabs.setSelectedIndex(tabs.indexOfTab("Log")));
            Gui.click(Gui.button(runTab.getRootPane(), each[0]));
            Gui.run(() -> tabs.setSelectedIndex(tabs.indexOfTab("Run")));
            assertEquals(each[1], line(1));
            Gui.waitUntil(() -> rows().equals(each[2]));
        }
    }

    @Test
    public void enteringTheTabShowsTheCurrentProgramState() throws Exception {
        String[] texts = {"Stopped", "Running", "Paused"};
        // texts is indexed by ordinal, so it relies on the enum order Stopped, Running, Paused;
        // exit and enter around the change check that entering reads the current state.
        for (ProgramState state : ProgramState.values()) {
            Gui.run(() -> {
                runTab.exit();
                DashBoard.setProgramState(state);
                runTab.enter(null);
            });
            assertEquals(texts[state.ordinal()], line(1));
        }
        // Stops afterwards, so the program is not left running or paused.
        Gui.run(DashBoard::stopProgram);
    }

    @Test
    public void autostartLineShowsOnlyWhenConfiguredWithEnabledOrDisabled() throws Exception {
        JLabel autostart = label(3);
        // The properties are changed at runtime and the line follows them: Disabled when not
        // enabled, hidden when not configured; the end restores both to true.
        System.setProperty("g3.autostart.enabled", "false");
        Gui.waitUntil(() -> text(3).equals("Auto start: Disabled"));
        assertTrue(autostart.isVisible());
        System.setProperty("g3.autostart.configured", "false");
        Gui.waitUntil(() -> !autostart.isVisible());
        System.setProperty("g3.autostart.configured", "true");
        System.setProperty("g3.autostart.enabled", "true");
        Gui.waitUntil(() -> autostart.isVisible() && text(3).equals("Auto start: Enabled"));
    }

    /** The status lines, read on the event thread: 0 program name, 1 state, 2 running time, 3 autostart. */
    private static JLabel label(int line) {
        // Relies on the tab's layout: the status labels are the children of its second component,
        // indexed by line.
        return (JLabel) ((Container) runTab.getComponent(1)).getComponent(line);
    }

    private static String text(int line) {
        // Strips HTML tags, so only the visible text is compared.
        return label(line).getText().replaceAll("<[^>]*>", "");
    }

    private static String line(int line) throws Exception {
        return Gui.onEdt(() -> text(line));
    }

    private static String variables() throws Exception {
        return Gui.onEdt(RunTabTest::rows);
    }

    /** The variables table's rows as "[name=value, ...]", read on the event thread. */
    private static String rows() {
        // Uses the first JTable found in the tab, column 0 as the name and column 1 as the value.
        JTable table = Gui.find(runTab, JTable.class, null);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < table.getRowCount(); i++) {
            rows.add(table.getValueAt(i, 0) + "=" + table.getValueAt(i, 1));
        }
        return rows.toString();
    }
}
