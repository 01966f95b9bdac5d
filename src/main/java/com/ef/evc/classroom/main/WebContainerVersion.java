package com.ef.evc.classroom.main;

import androidx.annotation.Keep;

/**
 * The web container version, as served by version.json ({"Version":"2.1.0"}) and kept in the
 * preferences. The container of a version is the zip "Version.zip" beside version.json.
 */
@Keep
public class WebContainerVersion {
    public String Version;

    public WebContainerVersion() {
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public String getFileName() {
        return Version == null || Version.isEmpty() ? null : Version + ".zip";
    }

    /** True when the latest version's major number (before the first dot) differs from this one's. */
    public boolean isMajorVersionUpdate(WebContainerVersion latest) {
        return latest != null && latest.Version != null
                && !major(latest.Version).equals(major(Version));
    }

    public boolean isTheSameVersion(String version) {
        return Version != null && Version.equals(version);
    }

    private static String major(String version) {
        if (version == null) return "";
        int dot = version.indexOf('.');
        return dot < 0 ? version : version.substring(0, dot);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof WebContainerVersion && isTheSameVersion(((WebContainerVersion) other).Version);
    }

    @Override
    public int hashCode() {
        return Version == null ? 0 : Version.hashCode();
    }

    @Override
    public String toString() {
        return "WebContainerVersion{Version='" + Version + "'}";
    }
}
