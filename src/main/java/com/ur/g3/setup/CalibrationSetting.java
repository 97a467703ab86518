/*
 * Holds one in-memory calibration-enabled flag, which starts false and is shared by every
 * injection point as a singleton.
 */
package com.ur.g3.setup;

import javax.inject.Singleton;

@Singleton
public class CalibrationSetting {

  private boolean calibrationEnabled;

  public boolean isCalibrationEnabled() {
    return calibrationEnabled;
  }

  public void setCalibrationEnabled(boolean calibrationEnabled) {
    this.calibrationEnabled = calibrationEnabled;
  }

}
