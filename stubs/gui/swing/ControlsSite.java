// Stand-in for the GUI host: where a screen asks for the dashboard controls it wants shown.
package gui.swing;

public interface ControlsSite {

    void requestControls(DashboardOptions... options);

    enum DashboardOptions {
        PlayStopButtons, SimulationModeSwitch, SpeedSlider;

        public static boolean containsPlayStop(DashboardOptions[] options) {
            return contains(options, PlayStopButtons);
        }

        public static boolean containsSimulationModeSwitch(DashboardOptions[] options) {
            return contains(options, SimulationModeSwitch);
        }

        public static boolean containsSpeedSlider(DashboardOptions[] options) {
            return contains(options, SpeedSlider);
        }

        private static boolean contains(DashboardOptions[] options, DashboardOptions wanted) {
            for (DashboardOptions each : options) {
                if (each == wanted) {
                    return true;
                }
            }
            return false;
        }
    }
}
