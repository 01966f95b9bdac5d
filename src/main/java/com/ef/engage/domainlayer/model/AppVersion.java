/*
 * Parses a dotted version string into major, minor and point numbers and orders two versions by
 * comparing those parts in turn.
 */
package com.ef.engage.domainlayer.model;

import timber.log.Timber;

public class AppVersion {
    /**
     * Major version
     */
    private int major;
    /**
     * Minor version
     */
    private int minor;
    /**
     * Point version
     */
    private int point;

    /**
     * A part that fails to parse is logged rather than thrown. Parts parsed before it keep their
     * values and the rest stay 0, so "2.x.5" yields 2.0.0.
     */
    public AppVersion(String version) {
        try{
            parseVersionString(version);
        }catch (NumberFormatException e){
            Timber.e("Invalid version string format", e);
        }
    }

    private void parseVersionString(String version) {
        String[] values = version.split("\\.");

        if (values.length <= 0) {
            return;
        }

        major = Integer.parseInt(values[0]);

        if (values.length <= 1) {
            return;
        }

        minor = Integer.parseInt(values[1]);
        if (values.length <= 2) {
            return;
        }

        point = Integer.parseInt(values[2]);
    }

    /**
     * Compare between two version
     *
     * @param other compare to
     * @return true if this is lower than other, otherwise false
     */
    public boolean isLowerThan(AppVersion other) {
        // Parts are compared left to right: 1.4.9 is lower than 1.5.0 because minor 4 < 5, and
        // equal versions return false.
        if (major < other.major) {
            return true;
        }
        if (major == other.major) {
            if (minor < other.minor) {
                return true;
            }
            if (minor == other.minor) {
                return point < other.point;
            }
        }
        return false;
    }
}
