// Stand-in for the GUI host: whether the robot's serial number is set (setting g3.serialNumber).
package com.ur.view.serialnumber;

import com.ur.domain.Settings;

public class RobotIdentificationSpecification {

    public boolean isSpecified() {
        return !Settings.get(SerialNumberScreen.SERIAL_NUMBER_SETTING, "").trim().isEmpty();
    }
}
