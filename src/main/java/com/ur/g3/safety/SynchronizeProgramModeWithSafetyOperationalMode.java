/*
 * Keeps the privilege restrictions and the safety operational mode in step with the program mode.
 * When the program mode changes and the safety service reports being UI driven, the inner monitor
 * asks the service for MANUAL or AUTOMATIC. A second listener reacts to operational-mode changes
 * by applying one of three restriction sets. Each restriction is registered under this class as
 * its key, so switching sets removes only restrictions this class added, and the last mode change
 * to arrive decides which set is in force.
 */
package com.ur.g3.safety;

import com.ur.polyscope.security.FreedriveModeAvailability;
import com.ur.polyscope.security.LockableRestrictedPoint;
import com.ur.polyscope.security.Privileges;
import com.ur.polyscope.security.SpeedSliderMode;
import com.ur.polyscope.security.privilege.LockablePrivilegeLevel;
import com.ur.safety.SafetyOperationalModeService;
import com.ur.safety.threepositionenablement.SafetyOperationalMode;
import com.ur.util.event.EventManager;

import gui.polyscope.ProgramModeHolder;

import javax.inject.Inject;

public class SynchronizeProgramModeWithSafetyOperationalMode {
  private final SafetyOperationalModeService safetyOperationalModeService;
  private final Privileges privileges;

  @Inject
  public SynchronizeProgramModeWithSafetyOperationalMode(SafetyOperationalModeService safetyOperationalModeService, Privileges privileges, EventManager eventManager) {
    this.safetyOperationalModeService = safetyOperationalModeService;
    this.privileges = privileges;
    eventManager.addStrongListener(ProgramModeHolder.ProgramModeListener.class, new ProgramModeMonitor());
    eventManager.addStrongListener(SafetyOperationalModeService.OperationalModeListener.class,
        new SafetyOperationalModeService.OperationalModeListener() {
          @Override
          public void modeChanged(SafetyOperationalMode oldValue, SafetyOperationalMode newValue) {
            setPrivileges(newValue);
          }
        }
    );
  }

  /**
   * Applied in AUTOMATIC: caps expert, move, installation and report export at DENIED and
   * freedrive at its DENIED availability, while lifting this class's speed slider cap.
   */
  private void setRunningMode() {
    privileges.getPrivilege(LockableRestrictedPoint.EXPERT).addMaximumRestriction(SynchronizeProgramModeWithSafetyOperationalMode.class, LockablePrivilegeLevel.DENIED);
    privileges.getPrivilege(LockableRestrictedPoint.MOVE).addMaximumRestriction(SynchronizeProgramModeWithSafetyOperationalMode.class, LockablePrivilegeLevel.DENIED);
    privileges.getPrivilege(FreedriveModeAvailability.POINT).addMaximumRestriction(SynchronizeProgramModeWithSafetyOperationalMode.class, FreedriveModeAvailability.DENIED);
    privileges.getPrivilege(LockableRestrictedPoint.INSTALLATION).addMaximumRestriction(SynchronizeProgramModeWithSafetyOperationalMode.class, LockablePrivilegeLevel.DENIED);
    // Program editing is denied only when the operational mode comes from I/O; when it is UI
    // driven, editing stays allowed in AUTOMATIC.
    if (safetyOperationalModeService.isIODriven()) {
      privileges.getPrivilege(LockableRestrictedPoint.EDIT_PROGRAM).addMaximumRestriction(SynchronizeProgramModeWithSafetyOperationalMode.class, LockablePrivilegeLevel.DENIED);
    }
    privileges.getPrivilege(LockableRestrictedPoint.REPORT_EXPORT).addMaximumRestriction(SynchronizeProgramModeWithSafetyOperationalMode.class, LockablePrivilegeLevel.DENIED);
    privileges.getPrivilege(SpeedSliderMode.POINT).removeRestrictions(SynchronizeProgramModeWithSafetyOperationalMode.class);
  }

  /**
   * Applied in MANUAL: lifts every restriction this class placed on the six lock points and caps
   * the speed slider at INCREMENTAL_INCREASE.
   */
  private void setProgrammingMode(){
    privileges.getPrivilege(LockableRestrictedPoint.EXPERT).removeRestrictions(SynchronizeProgramModeWithSafetyOperationalMode.class);
    privileges.getPrivilege(LockableRestrictedPoint.MOVE).removeRestrictions(SynchronizeProgramModeWithSafetyOperationalMode.class);
    privileges.getPrivilege(FreedriveModeAvailability.POINT).removeRestrictions(SynchronizeProgramModeWithSafetyOperationalMode.class);
    privileges.getPrivilege(LockableRestrictedPoint.INSTALLATION).removeRestrictions(SynchronizeProgramModeWithSafetyOperationalMode.class);
    privileges.getPrivilege(LockableRestrictedPoint.EDIT_PROGRAM).removeRestrictions(SynchronizeProgramModeWithSafetyOperationalMode.class);
    privileges.getPrivilege(LockableRestrictedPoint.REPORT_EXPORT).removeRestrictions(SynchronizeProgramModeWithSafetyOperationalMode.class);
    privileges.getPrivilege(SpeedSliderMode.POINT).addMaximumRestriction(SynchronizeProgramModeWithSafetyOperationalMode.class, SpeedSliderMode.INCREMENTAL_INCREASE);
  }

  /**
   * Lifts all seven restrictions this class may hold, leaving the privilege levels to other
   * sources.
   */
  private void setNoneMode() {
    privileges.getPrivilege(LockableRestrictedPoint.EXPERT).removeRestrictions(SynchronizeProgramModeWithSafetyOperationalMode.class);
    privileges.getPrivilege(LockableRestrictedPoint.MOVE).removeRestrictions(SynchronizeProgramModeWithSafetyOperationalMode.class);
    privileges.getPrivilege(FreedriveModeAvailability.POINT).removeRestrictions(SynchronizeProgramModeWithSafetyOperationalMode.class);
    privileges.getPrivilege(LockableRestrictedPoint.INSTALLATION).removeRestrictions(SynchronizeProgramModeWithSafetyOperationalMode.class);
    privileges.getPrivilege(LockableRestrictedPoint.EDIT_PROGRAM).removeRestrictions(SynchronizeProgramModeWithSafetyOperationalMode.class);
    privileges.getPrivilege(LockableRestrictedPoint.REPORT_EXPORT).removeRestrictions(SynchronizeProgramModeWithSafetyOperationalMode.class);
    privileges.getPrivilege(SpeedSliderMode.POINT).removeRestrictions(SynchronizeProgramModeWithSafetyOperationalMode.class);
  }

  private void setPrivileges(SafetyOperationalMode activeOperationalMode) {
    // A null mode would throw a NullPointerException here, because switching on an enum
    // dereferences it.
    switch (activeOperationalMode) {
      case AUTOMATIC:
        setRunningMode();
        break;
      case MANUAL:
        setProgrammingMode();
        break;
      // Any mode other than AUTOMATIC or MANUAL lands here and clears this class's restrictions.
      default:
        setNoneMode();
        break;
    }
  }

  /**
   * Translates program mode into operational mode: Editable requests MANUAL and every other
   * program mode requests AUTOMATIC.
   */
  private class ProgramModeMonitor implements ProgramModeHolder.ProgramModeListener {
    @Override
    public void changedMode(ProgramModeHolder.ProgramMode newMode) {
      // When the service is not UI driven the program mode is ignored and no operational mode is
      // requested.
      if (safetyOperationalModeService.isUIDriven()) {
        switch (newMode) {
          case Editable:
            safetyOperationalModeService.setSafetyOperationalMode(SafetyOperationalMode.MANUAL);
            break;
          default:
            safetyOperationalModeService.setSafetyOperationalMode(SafetyOperationalMode.AUTOMATIC);
        }
      }
    }
  }
}
