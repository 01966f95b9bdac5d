package com.ef.evc.classroom;

import android.net.Uri;

import com.ef.evc.classroom.common.Utils;
import com.ef.evc.classroom.demo.EvcDemoState;

/**
 * Info needed to bootstrap EVC user at start-up.
 */
public class UserBootstrapInfo {
    /**
     * Created on the first getDefault call and reused afterwards, so field changes made through it
     * are seen by every later getDefault caller.
     */
    private static UserBootstrapInfo mDefaultUserBootstrapInfo = null;

    /**
     * Only the first call fills the fields; later calls return the same object without resetting
     * anything a caller has changed.
     */
    public static UserBootstrapInfo getDefault() {
        if (null == mDefaultUserBootstrapInfo) {
            mDefaultUserBootstrapInfo = new UserBootstrapInfo();

            mDefaultUserBootstrapInfo.memberId = "0";

            mDefaultUserBootstrapInfo.webBootstrapUrl = "/evc15/meeting/api/bootstrap";
            mDefaultUserBootstrapInfo.evcLoggingUrl = "/evc15/meeting/api/log";
            mDefaultUserBootstrapInfo.evcLoadStateUrl = "/evc15/media/api/loadstate";
            mDefaultUserBootstrapInfo.getClientVersionUrl = "/evc15/meeting/api/clientversion";

            mDefaultUserBootstrapInfo.evcTrackingDomain = "https://tracking.example";
            mDefaultUserBootstrapInfo.behaviorTrackingUrl = "/school/evclog/tracking/BehaviorNonToken";
            mDefaultUserBootstrapInfo.classTrackingUrl = "/school/evclog/tracking/trackevcclass";
            mDefaultUserBootstrapInfo.visitorTrackingUrl = "/school/evclog/tracking/VisitorNonToken";

            mDefaultUserBootstrapInfo.resourceCdnDomain = "static.example";
            mDefaultUserBootstrapInfo.webResourceVersionUrl =
                    "/_shared/evc15-fe-android-bundle/version.json";
        }

        return mDefaultUserBootstrapInfo;
    }

    /**
     * Added in front of a domain that Utils.isAbsoluteUrlPath does not accept as absolute.
     */
    private static final String HTTP_PREFFIX = "https://";

    // unique member ID of current user
    public String memberId;
    // JWT token
    public String jwtToken;


    // Host address for tracking events
    public String evcTrackingDomain;

    // Visitor tracking URL
    public String visitorTrackingUrl;
    // Behavior tracking URL
    public String behaviorTrackingUrl;
    // Class tracking URL
    public String classTrackingUrl;

    // CDN domain of the static resources
    public String resourceCdnDomain;
    // url to query the web resource version
    public String webResourceVersionUrl;


    public String getBootstrapUrl(String orgName) {
        return Uri.parse(getEvcDomain(orgName)).buildUpon()
                .path(webBootstrapUrl)
                .build().toString();
    }

    /**
     * Demo state is read on every call, so toggling demo mode changes the next result without
     * rebuilding this object.
     */
    public String getEvcDomain(String orgName) {
        String domain;
        if (EvcDemoState.current().isDemoModeEnabled) {
            // Use different domain for EVC Demo.
            domain = EvcDemoState.current().CurrentEvcDemoSettings.EvcDomain;
        } else {
            domain = ClassroomContext.getEvcDomainFetcher().getEvcDomain(orgName);
        }

        // Prepend the preffix for complete API url, unless the domain is already a url
        return Utils.isAbsoluteUrlPath(domain) ? domain : HTTP_PREFFIX + domain;
    }

    /**
     * Same construction as getBootstrapUrl, with evcLoggingUrl as the path.
     */
    public String getEvcLoggingUrl(String orgName) {
        return Uri.parse(getEvcDomain(orgName)).buildUpon()
                .path(evcLoggingUrl)
                .build().toString();
    }

    /**
     * Takes no organisation name; the demo resource domain replaces the stored field only while
     * demo mode is on.
     */
    public String getResourceCdnDomain() {
        String url = this.resourceCdnDomain;
        if (EvcDemoState.current().isDemoModeEnabled) {
            url = EvcDemoState.current().CurrentEvcDemoSettings.ResourceDomain;
        }

        return Utils.isAbsoluteUrlPath(url) ? url : HTTP_PREFFIX + url;
    }

    // region : Web server url
    // bootstrap API url, which is appended to the EVC domain
    public String webBootstrapUrl;
    /**
     * Relative path that getEvcLoggingUrl places on the EVC domain.
     */
    public String evcLoggingUrl;
    public String evcLoadStateUrl;
    public String getClientVersionUrl;
    // endregion

    @Override
    public String toString() {
        // Prints every public field, including jwtToken, with null fields appearing as "null".
        final StringBuffer sb = new StringBuffer("UserBootstrapInfo{");
        sb.append("memberId='").append(memberId).append('\'');
        sb.append(", jwtToken='").append(jwtToken).append('\'');
        sb.append(", evcTrackingDomain='").append(evcTrackingDomain).append('\'');
        sb.append(", visitorTrackingUrl='").append(visitorTrackingUrl).append('\'');
        sb.append(", behaviorTrackingUrl='").append(behaviorTrackingUrl).append('\'');
        sb.append(", classTrackingUrl='").append(classTrackingUrl).append('\'');
        sb.append(", resourceCdnDomain='").append(resourceCdnDomain).append('\'');
        sb.append(", webResourceVersionUrl='").append(webResourceVersionUrl).append('\'');
        sb.append(", webBootstrapUrl='").append(webBootstrapUrl).append('\'');
        sb.append(", evcLoggingUrl='").append(evcLoggingUrl).append('\'');
        sb.append(", evcLoadStateUrl='").append(evcLoadStateUrl).append('\'');
        sb.append(", getClientVersionUrl='").append(getClientVersionUrl).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
