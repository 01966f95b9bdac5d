/*
 * Describes which progress to pull: one level, optionally narrowed by lists of unit, lesson and
 * module ids. Both helpers treat a null list the same as an empty one.
 */
package com.ef.core.datalayer.repository;

import java.util.List;

/**
 * The level, and optionally the units, lessons and modules in it, whose progress is pulled.
 */
public class ProgressRangeToPull {
    private int level;
    private List<Integer> units;
    private List<Integer> lessons;
    private List<Integer> modules;

    /**
     * A null list gives an empty array.
     */
    public static int[] toArray(List<Integer> ids) {
        // A null list gives an empty array, so getUnits() and the other list getters can be passed
        // straight in.
        if (ids == null) {
            return new int[0];
        }
        int[] result = new int[ids.size()];
        for (int i = 0; i < result.length; i++) {
            // Auto-unboxing happens here, so a null element in the list throws
            // NullPointerException.
            result[i] = ids.get(i);
        }
        return result;
    }

    public int getLevel() {
        return level;
    }

    public List<Integer> getLessons() {
        return lessons;
    }

    public List<Integer> getModules() {
        return modules;
    }

    public List<Integer> getUnits() {
        return units;
    }

    /**
     * True when all three lists are null or empty; for example, units=[] with lessons and modules
     * null gives true.
     */
    public boolean hasOnlyLevel() {
        return isEmpty(units) && isEmpty(lessons) && isEmpty(modules);
    }

    public void setLevel(int level) {
        this.level = level;
    }

    private static boolean isEmpty(List<Integer> ids) {
        return ids == null || ids.isEmpty();
    }
}
