/*
 * Holds the progress of one module: its id and the integer score recorded for it.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class ProgressNodeModule {
    private int moduleId;
    private int score;

    public int getModuleId() {
        return moduleId;
    }

    public int getScore() {
        return score;
    }
}
