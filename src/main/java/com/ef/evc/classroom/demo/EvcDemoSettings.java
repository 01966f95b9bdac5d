/*
 * Holds the hosts and paths of one demo classroom environment and builds urls from them. The
 * default fetcher fills a fresh instance from the settings manager's defaults for the environment
 * and data center. When the static dev-host flag is on, it swaps in the dev host, and it always
 * sets the shared resource path and the version file under it. Both static flags are process-wide
 * and read each time settings are fetched, so a change affects only later fetches.
 */
package com.ef.evc.classroom.demo;

import com.ef.evc.classroom.common.Utils;

/**
 * Hosts of a demo classroom environment. Domains are host names; ResourcePath and ClientVersionUrl
 * are paths on ResourceDomain unless they are absolute urls.
 */
public class EvcDemoSettings {
    public enum Environment { Live, Staging, UAT, QA }

    public enum DataCenter { CN, US }

    public interface IEvcDemoSettingsFetcher {
        EvcDemoSettings getEvcSettings(Environment environment, DataCenter dataCenter);
    }

    private static final String DEFAULT_RESOURCE_PATH = "/_shared/evc15-fe-android-bundle/";
    private static final String UAT_DEV_EVC_DOMAIN_CN = "uat-dev-classroom.cn.example";

    private static boolean showVideoPodInfo;
    private static boolean uatDevHostUsed;

    public String EvcDomain;
    public String ResourceDomain;
    public String ResourcePath;
    public String ClientVersionUrl;

    /** The built-in hosts of each environment; the UAT dev host replaces the CN UAT one when chosen. */
    public static IEvcDemoSettingsFetcher getDefaultFetcher() {
        return new IEvcDemoSettingsFetcher() {
            @Override
            public EvcDemoSettings getEvcSettings(Environment environment, DataCenter dataCenter) {
                EvcDemoSettings settings = new EvcDemoSettings();
                EvcDemoSettingsManager.setDefaultDomains(settings, environment, dataCenter);
                // Only EvcDomain is replaced, and only for UAT in CN; for example, UAT with US
                // keeps the default domain.
                if (uatDevHostUsed && environment == Environment.UAT && dataCenter == DataCenter.CN) {
                    settings.EvcDomain = UAT_DEV_EVC_DOMAIN_CN;
                }
                // Set after the defaults, so any path the manager wrote is overwritten.
                settings.ResourcePath = DEFAULT_RESOURCE_PATH;
                // This is a relative path, so getAbsoluteClientVersionUrl prefixes it with
                // ResourceDomain.
                settings.ClientVersionUrl = DEFAULT_RESOURCE_PATH + "version.json";
                return settings;
            }
        };
    }

    public static boolean isShowVideoPodInfo() {
        return showVideoPodInfo;
    }

    public static void setShowVideoPodInfo(boolean show) {
        showVideoPodInfo = show;
    }

    public static boolean isUatDevHostUsed() {
        return uatDevHostUsed;
    }

    public static void setUatDevHostUsed(boolean used) {
        uatDevHostUsed = used;
    }

    /** The demo classroom page of the environment. */
    public String getDemoClassroomUrl() {
        // Built from EvcDomain, so the demo page follows the dev-host switch as well.
        return Utils.combineAbsolutePath(EvcDomain, "/evc15/meeting/tools/classroom");
    }

    public String getAbsoluteClientVersionUrl() {
        // An absolute ClientVersionUrl is used as it stands. Otherwise it is joined to
        // ResourceDomain, so the default version path becomes a url on the resource host.
        return Utils.isAbsoluteUrlPath(ClientVersionUrl)
                ? ClientVersionUrl : Utils.combineAbsolutePath(ResourceDomain, ClientVersionUrl);
    }
}
