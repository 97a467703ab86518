/*
 * Test helpers that start the program the way the host does, with per-run system properties, and
 * then reach its Swing components from the test thread. Calls that read or change components go
 * through run or onEdt, which block until the event thread has done the work. Then settle drains
 * follow-up work that the first task queued. The find helpers search a container tree depth-first
 * by type and name, or by button text. answerDialog and waitUntil poll every 50 ms, for about five
 * seconds, before failing.
 */
package com.ur.g3;

import com.google.inject.Injector;
import gui.main.URGUI;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/** Starts the program the way the host does and drives its Swing components from tests. */
final class Gui {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private Gui() {
    }

    /** Sets the given "key=value" settings on top of a fresh home folder, then runs the host's start. */
    static Injector start(String... settings) throws Exception {
        // A fresh temporary home folder for each start keeps one test class's files out of the
        // next.
        File home = Files.createTempDirectory("g3-home").toFile();
        System.setProperty("g3.home", home.getPath());
        // Port 0 is passed to the dashboard server; tests read the real port from
        // DashboardServer.getPort.
        System.setProperty("g3.dashboard.port", "0");
        System.setProperty("g3.serialNumber", "20235500001");
        for (String each : settings) {
            // Each setting is split at its first equals sign, so "g3.password.expert=4321" sets
            // g3.password.expert to 4321; a string with no equals sign makes substring throw.
            int at = each.indexOf('=');
            System.setProperty(each.substring(0, at), each.substring(at + 1));
        }
        Injector injector = URGUI.start();
        // Drains the event-thread work that starting the GUI queued before the injector is
        // returned.
        settle();
        return injector;
    }

    static <T> T get(Injector injector, Class<T> type) {
        return injector.getInstance(type);
    }

    static void run(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    static <T> T onEdt(Callable<T> c) throws Exception {
        // The value and any exception are carried out of the event thread through these holders,
        // so a failure in the callable is thrown again on the test thread.
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(c.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    /** Lets queued event-thread work (including work queued by that work) run. */
    static void settle() throws Exception {
        // Five empty round trips each wait for everything queued before them, so work chained up
        // to about five steps deep has run; deeper chains may still be pending.
        for (int i = 0; i < 5; i++) {
            run(() -> { });
        }
    }

    /** Clicks a button on the event thread without waiting for it (it may open a modal dialog). */
    static void clickLater(AbstractButton button) {
        SwingUtilities.invokeLater(button::doClick);
    }

    static void click(AbstractButton button) throws Exception {
        // Waits for the click itself and then for the work it queued; a click that opens a modal
        // dialog would block here, which is what clickLater is for.
        run(button::doClick);
        settle();
    }

    static <T extends Component> T find(Container root, Class<T> type, String name) {
        T found = findOrNull(root, type, name);
        // A missing component fails the test with the type, the name and the root class instead of
        // a null pointer later.
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName() + " named " + name + " in " + root.getClass().getSimpleName());
        }
        return found;
    }

    static <T extends Component> T findOrNull(Container root, Class<T> type, String name) {
        for (Component each : root.getComponents()) {
            // A null name matches any component of the type; the search is depth-first and never
            // tests the root itself.
            if (type.isInstance(each) && (name == null || name.equals(each.getName()))) {
                return type.cast(each);
            }
            if (each instanceof Container) {
                T inner = findOrNull((Container) each, type, name);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    static AbstractButton button(Container root, String text) {
        AbstractButton found = buttonOrNull(root, text);
        if (found == null) {
            throw new AssertionError("no button " + text);
        }
        return found;
    }

    static AbstractButton buttonOrNull(Container root, String text) {
        for (Component each : root.getComponents()) {
            // Button text must match exactly, including case.
            if (each instanceof AbstractButton && text.equals(((AbstractButton) each).getText())) {
                return (AbstractButton) each;
            }
            if (each instanceof Container) {
                AbstractButton inner = buttonOrNull((Container) each, text);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    /** Waits for a showing dialog window and clicks its button with the given name. */
    static void answerDialog(String buttonName) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Window each : Window.getWindows()) {
                // Only showing dialogs are searched, so a hidden dialog that still holds a button
                // of that name is skipped.
                if (each.isShowing() && each instanceof java.awt.Dialog) {
                    AbstractButton b = findOrNull((Container) each, AbstractButton.class, buttonName);
                    if (b != null) {
                        run(b::doClick);
                        settle();
                        return;
                    }
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog with " + buttonName);
    }

    static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            // The condition is evaluated on the event thread, so it may read Swing state directly.
            if (onEdt(condition)) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not reached");
    }
}
