package com.ef.efekta.baas.retrofit.model.request;

/**
 * Class to keep properties related to app
 */
public class AppConfig {
    public static int productId;
    public static String platform;
    public static String appVersion;

    //keeping the properties of the app in static context
    public static void setAppConfig(int productId, String platform, String appVersion) {
        AppConfig.productId = productId;
        AppConfig.platform = platform;
        AppConfig.appVersion = appVersion;
    }
}
