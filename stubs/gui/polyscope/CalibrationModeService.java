// Stand-in for the GUI host: whether the program screen opens for kinematics calibration.
package gui.polyscope;

import javax.inject.Singleton;

@Singleton
public class CalibrationModeService {

    public enum CalibrationMode {
        NO_CALIBRATION_MODE, CALIBRATION_MODE
    }

    private CalibrationMode mode = CalibrationMode.NO_CALIBRATION_MODE;

    public synchronized void setMode(CalibrationMode mode) {
        this.mode = mode;
    }

    public synchronized CalibrationMode getMode() {
        return mode;
    }
}
