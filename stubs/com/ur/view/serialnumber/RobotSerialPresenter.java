// Stand-in for the GUI host: presents the robot's serial number (setting g3.serialNumber).
package com.ur.view.serialnumber;

import com.ur.domain.Settings;

public class RobotSerialPresenter {

    public static class RobotSerialViewModel {
        public String serialNumber;
    }

    public RobotSerialViewModel getModel() {
        RobotSerialViewModel model = new RobotSerialViewModel();
        model.serialNumber = Settings.get(SerialNumberScreen.SERIAL_NUMBER_SETTING, "").trim();
        return model;
    }
}
