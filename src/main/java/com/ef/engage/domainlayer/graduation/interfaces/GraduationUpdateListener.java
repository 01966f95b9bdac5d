package com.ef.engage.domainlayer.graduation.interfaces;

import com.ef.engage.domainlayer.graduation.GraduationBundle;

/**
 * Told when a module completion changed the graduation of the module or the items above it.
 */
public interface GraduationUpdateListener {
    void onGraduation(GraduationBundle bundle);
}
