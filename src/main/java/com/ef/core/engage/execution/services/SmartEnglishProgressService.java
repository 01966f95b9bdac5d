/*
 * Extends the parent's graduation handling: after the parent has processed an update, it also
 * calls initLevelUnitState when the update is at unit level, and it injects itself from the app
 * component in its constructor.
 */
package com.ef.core.engage.execution.services;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.engage.domainlayer.execution.services.ProgressService;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;
import com.ef.engage.domainlayer.graduation.GraduationBundle;
import com.ef.engage.domainlayer.graduation.ProgressUpdateStatus;

import javax.inject.Inject;

public class SmartEnglishProgressService extends ProgressService {

  @Inject
  protected AbstractEnrollmentUtilities enrollmentUtilities;

  public SmartEnglishProgressService() {
    EFDroidApp.get().getAppComponent().inject(this);
  }

  @Override public void updateProgressWithGraduation(GraduationBundle graduationBundle) {
    super.updateProgressWithGraduation(graduationBundle);
    // This check runs only after the parent update has finished, and only UPDATE_UNIT triggers the
    // call; every other status skips it.
    if (graduationBundle.getGraduationStatus() == ProgressUpdateStatus.UPDATE_UNIT) {
      enrollmentUtilities.initLevelUnitState();
    }
  }
}
