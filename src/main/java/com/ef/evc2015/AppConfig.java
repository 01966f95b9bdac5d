package com.ef.evc2015;

import android.content.Context;
import android.preference.PreferenceManager;

import com.ef.evc.classroom.demo.EvcDemoSettings;
import com.ef.evc.classroom.demo.EvcDemoState;
import com.ef.evc2015.retrofit.model.HostConfig;

import java.util.Locale;

/**
 * The module's settings: the hosts (from the app's resources) and the developer flags kept in the
 * default shared preferences. The developer screen stores the etown host of the chosen test
 * environment under "test_environment" and calls init again; that host then serves the etown and
 * new house APIs.
 */
public class AppConfig {
    public static final String PREF_KEY_TEST_ENVIRONMENT = "test_environment";
    private static final String PREF_KEY_ENABLE_TRAFFIC_STATS = "sf_key_enable_traffic_stats";
    private static final String PREF_KEY_SHOW_LOCAL_VIDEO = "sf_key_show_local_video";
    private static final String DEFAULT_SERVER_CODE = "us1";

    private static HostConfig hostConfig;

    public static synchronized void init(Context context) {
        String environmentHost = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PREF_KEY_TEST_ENVIRONMENT, null);
        boolean testEnvironment = environmentHost != null && !environmentHost.isEmpty();
        hostConfig = new HostConfig(
                testEnvironment ? environmentHost : context.getString(R.string.evc2015_new_house_host),
                testEnvironment ? environmentHost : context.getString(R.string.evc2015_etown_domain_cn),
                testEnvironment ? environmentHost : context.getString(R.string.evc2015_etown_domain_us),
                context.getString(R.string.evc2015_evc_domain_cn),
                context.getString(R.string.evc2015_evc_domain_us),
                context.getString(R.string.evc2015_resource_cdn_domain_cn),
                context.getString(R.string.evc2015_resource_cdn_domain_us));
    }

    public static synchronized HostConfig getHostConfig() {
        if (hostConfig == null) {
            init(EFApplication.getContext());
        }
        return hostConfig;
    }

    public static Boolean enableTrafficeStats(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_KEY_ENABLE_TRAFFIC_STATS, false);
    }

    public static Boolean showLocalVideo(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_KEY_SHOW_LOCAL_VIDEO, false);
    }

    public static String getNewHouseHost() {
        return getHostConfig().getNewHouseHost();
    }

    public static String getEtownDomainCN() {
        return getHostConfig().getEtownDomainCN();
    }

    /** The etown domain of a data store or server code such as "CN1" or "us1". */
    public static String getEtownDomain(String serverCode) {
        return isCNServer(serverCode) ? getHostConfig().getEtownDomainCN() : getHostConfig().getEtownDomainUS();
    }

    /** Server codes and country codes of China start with "cn", in any case. */
    public static boolean isCNServer(String code) {
        return getNormalizedServerCode(code).startsWith("cn");
    }

    /** Lower case without blanks; an empty code is the default (US) server. */
    public static String getNormalizedServerCode(String serverCode) {
        String code = serverCode == null ? "" : serverCode.trim().toLowerCase(Locale.ROOT);
        return code.isEmpty() ? DEFAULT_SERVER_CODE : code;
    }

    /** The classroom demo of the chosen demo settings, else the US classroom's. */
    public static String getDemoClassroomUrl() {
        EvcDemoSettings settings = EvcDemoState.current().CurrentEvcDemoSettings;
        if (settings != null) {
            return settings.getDemoClassroomUrl();
        }
        return "https://" + getHostConfig().getEvcDomainUS() + "/evc15/meeting/tools/classroom";
    }
}
