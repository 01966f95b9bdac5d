/*
 * Builds the mobile bookings page URL from a domain, a path and the user's device, locale and
 * tracking values, each added as a query parameter. When the current user's account type is
 * NEW_HOUSE it also adds a millisecond timestamp and sets the user's authentication fragment after
 * the # sign. The public addTimeStampParameter applies the same timestamp step to an already built
 * URL.
 */
package com.ef.evc2015.retrofit.model;

import android.net.Uri;

import androidx.annotation.Keep;

import com.ef.evc2015.user.User;

@Keep
public class MyBookingRequest {

    public static final String KEY_PLATFORM = "platform";
    public static final String KEY_HAS_ADOBE = "has_adobe";
    public static final String KEY_DEVICE_MODE = "devicemode";
    public static final String KEY_APPNAME = "appname";
    public static final String KEY_COUNTRY_CODE = "countrycode";
    public static final String KEY_CULTURE_CODE = "culturecode";
    public static final String KEY_PARTNER_CODE = "partnercode";
    public static final String KEY_LANGUAGE_CODE = "languagecode";
    public static final String KEY_LNG = "lng";
    public static final String KEY_STUDENT_COUNTRY_CODE = "studentcountrycode";
    public static final String KEY_TRACKING_SESSION_ID = "trackingsessionid";
    public static final String TIME_STAMP = "timestamp";

    private static final String PATH_MY_BOOKING = "/evc/mybookingsmobile";

    public static String getUrl(String domain, String path,
                                boolean isAdobeEnv,
                                String deviceMode,
                                String appName,
                                String countryCode,
                                String cultureCode,
                                String partnerCode,
                                String languageCode,
                                String studentCountryCode,
                                String trackingSessionId) {
        Uri.Builder uri = Uri.parse(domain).buildUpon();
        uri.path(path)
           .appendQueryParameter(KEY_PLATFORM, "android")
           .appendQueryParameter(KEY_HAS_ADOBE, Boolean.toString(isAdobeEnv))
           .appendQueryParameter(KEY_DEVICE_MODE, deviceMode)
           .appendQueryParameter(KEY_APPNAME, appName)
           .appendQueryParameter(KEY_COUNTRY_CODE, countryCode)
           .appendQueryParameter(KEY_CULTURE_CODE, cultureCode)
           .appendQueryParameter(KEY_PARTNER_CODE, partnerCode)
           .appendQueryParameter(KEY_LANGUAGE_CODE, languageCode)
           .appendQueryParameter(KEY_LNG, languageCode)
           .appendQueryParameter(KEY_STUDENT_COUNTRY_CODE, studentCountryCode)
           .appendQueryParameter(KEY_TRACKING_SESSION_ID, trackingSessionId);
        if (User.getCurrentUser().getAccountType() == User.AccountType.NEW_HOUSE) {
            // encodedFragment inserts the fragment as given, with no further escaping.
            addTimeStampParameter(uri).encodedFragment(User.getCurrentUser().getAuthenticationFragment());
        }
        return uri.build().toString();
    }

    public static String addTimeStampParameter(String bookingUrl) {
        // Parses the URL and appends timestamp; any timestamp parameter already present is kept,
        // so a second one is added.
        return addTimeStampParameter(Uri.parse(bookingUrl).buildUpon()).build().toString();
    }

    private static Uri.Builder addTimeStampParameter(Uri.Builder builder) {
        // Epoch milliseconds at the moment the URL is built.
        builder.appendQueryParameter(TIME_STAMP, String.valueOf(System.currentTimeMillis()));
        return builder;
    }
}
