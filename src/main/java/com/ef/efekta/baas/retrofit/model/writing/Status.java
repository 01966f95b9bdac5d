/*
 * Lists the four states a writing activity's feedback can report.
 */
package com.ef.efekta.baas.retrofit.model.writing;

public enum Status {
    NotSubmitted, Waiting, Passed, NotPassed
}
