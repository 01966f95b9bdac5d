/*
 * Extends the enrollment utilities contract with one operation that compares a previous and a next
 * enrollable level and reports the outcome as an int.
 */
package com.ef.core.engage.execution.utilities.interfaces;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;
import com.ef.engage.domainlayer.model.EnrollableLevel;

public interface AbstractSmartEnglishEnrollmentUtilities extends AbstractEnrollmentUtilities {
    public int checkEnrollmentChange(EnrollableLevel previousEnrollable, EnrollableLevel nextEnrollable);
}
