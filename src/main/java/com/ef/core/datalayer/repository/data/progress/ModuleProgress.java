/*
 * Mutable module progress made of a module id and a score; the no-argument constructor leaves both
 * at 0 until they are set.
 */
package com.ef.core.datalayer.repository.data.progress;

public class ModuleProgress {

    private int moduleId;
    private int score;

    public ModuleProgress() {
    }

    public ModuleProgress(int moduleId, int score) {
        this.moduleId = moduleId;
        this.score = score;
    }

    public int getModuleId() {
        return moduleId;
    }

    public int getScore() {
        return score;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
