// Stand-in for the GUI host's main class: starts the host, loads the G3 plug-in and shows the frame.
package gui.main;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;
import com.ur.dashboardserver.DashboardServer;
import com.ur.domain.tools.URBashscriptRunner;
import com.ur.g3.ServiceBinderImpl;
import com.ur.g3.polyscope.SplashScreen;
import com.ur.injection.Builder;
import com.ur.injection.GuiceBinding;
import com.ur.lang.react.Recipe;
import com.ur.monitor.Source;
import com.ur.monitor.URControl;
import com.ur.monitor.model.RobotMode;
import com.ur.polyscope.viewfacade.swing.Skin;
import com.ur.safety.SafetyOperationalModeService;
import com.ur.safety.threepositionenablement.SafetyOperationalMode;
import gui.tools.GlassPaneHeaderToolBar;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import java.util.Set;

public class URGUI {

    private static volatile boolean initialized;
    private static JFrame frame;

    public static void main(String[] args) throws Exception {
        start();
    }

    /** The host's start, shared by main and the tests: returns the injector the module was loaded with. */
    public static Injector start() throws Exception {
        SplashScreen.getInstance();
        URBashscriptRunner.startController();
        final ServiceBinderImpl plugin = new ServiceBinderImpl();
        Injector injector = Guice.createInjector(new GuiceBinding() {
            @Override
            protected void configure() {
                bind(Builder.class).to(InjectorBuilder.class);
                bind(new TypeLiteral<Recipe<RobotMode>>() { }).annotatedWith(Source.class).toInstance(URControl.robotModeRecipe());
                Multibinder.newSetBinder(binder(), OnStartup.class);
                plugin.bind(this);
            }
        });
        Skin skin = injector.getInstance(Skin.class);
        UIManager.setLookAndFeel(skin.getLookAndFeel());
        frame = new JFrame("PolyScope");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(skin.getResolution());
        frame.setResizable(false);

        plugin.load(injector.getInstance(Builder.class));
        SafetyOperationalModeService operationalMode = injector.getInstance(SafetyOperationalModeService.class);
        if (operationalMode.isUIDriven()) {
            operationalMode.setSafetyOperationalMode(SafetyOperationalMode.AUTOMATIC);
        }
        URControl.setOperationalModeService(operationalMode);
        frame.getContentPane().add(injector.getInstance(MainPanel.class));
        GlassPaneHeaderToolBar.install(frame);
        for (OnStartup each : injector.getInstance(Key.get(new TypeLiteral<Set<OnStartup>>() { }))) {
            each.run();
        }
        injector.getInstance(DashboardServer.class).start();
        initialized = true;
        return injector;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static JFrame getFrame() {
        return frame;
    }

    public static void setVisibleAndRequestFocus() {
        SwingUtilities.invokeLater(() -> {
            frame.setVisible(true);
            frame.requestFocus();
        });
    }
}
