/*
 * Builds query-parameter maps for in-app web pages, assembles cookie values from the current
 * certification and user, parses URL query strings, and keeps legal-page state in string
 * preferences. That state uses three keys: legalPageIsVisible and legalPageNeedAgree hold the text
 * "true" or "false", and legalPageUrl holds a URL. saveLegalPage writes all three keys.
 * saveLegalPageAfterAccept and updateNeedAgreeStatus change the flags, and removeLegalPage deletes
 * all three. isVisible and needShowLegalPageOnSettingMenu read them.
 */
package com.ef.core.engage.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.engage.domainlayer.model.LegalPage;
import com.ef.engage.domainlayer.model.User;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebPageUtils {
    public static final String FROM_SETTING_MENU = "fromSettingMenu";
    public static final String MONTHLY_REPORT_URL = "monthlyReportUrl";

    public static Map<String, String> generateAdvertisementPageParameter(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("style", "engage");
        params.put("lng", Utils.getWebKnownLanguageCodeFromCultureCode(context));

        return params;
    }

    /**
     * Same shape as the other page maps, except style is "oneapp" instead of "engage".
     */
    public static Map<String, String> generateSimpleWebviewParameter(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("style", "oneapp");
        params.put("lng", Utils.getWebKnownLanguageCodeFromCultureCode(context));

        return params;
    }

    public static Map<String, String> generateCouponRewardingWebviewParameter(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("style", "engage");
        params.put("lng", Utils.getWebKnownLanguageCodeFromCultureCode(context));

        return params;
    }

    /**
     * appversion comes from EFDroidApp, not from the fixed version string used in tracking.
     * forapp=yes is added only for legal pages.
     */
    public static Map<String, String> generateLegalPageParameter(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("style", "engage");
        params.put("lng", Utils.getWebKnownLanguageCodeFromCultureCode(context));
        params.put("appversion", EFDroidApp.get().getAppVersion());
        params.put("forapp", "yes");

        return params;
    }

    /**
     * Splits the URI's query on "&" and then on "=". Pairs without a value are dropped, and
     * anything after a second "=" is lost; for example, "a=b=c" yields a→b. A later duplicate key
     * overwrites an earlier one. lng is written last, so any lng in the URI is replaced.
     */
    public static Map<String, String> setOnBoardingParameters(URI uri, Context c) {
        Map<String, String> params = new HashMap<>();

        String query = uri.getQuery();
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            String[] kv = pair.split("=");
            if (kv.length >= 2) {
                params.put(kv[0], kv[1]);
            }
        }

        params.put("lng", Utils.getWebKnownLanguageCodeFromCultureCode(c));
        return params;
    }

    /**
     * Reads the certification three times for token, session and data store. Country and partner
     * codes are added only when the user has settings.
     */
    public static Map<String, String> getCookieContent() {
        String CMus = "CMus";
        String said = "et_sid";
        String ds = "et_ds";
        String ctr = "ctr";
        String ptn = "ptn";
        Map<String, String> keyValuePair = new HashMap<>();
        keyValuePair.put(CMus, EFDroidApp.get().getDomainProvider().getCertification().getToken());
        keyValuePair.put(said, EFDroidApp.get().getDomainProvider().getCertification().getSession());
        keyValuePair.put(ds, EFDroidApp.get().getDomainProvider().getCertification().getDataStore());

        User user = EFDroidApp.get().getDomainProvider().getUser();
        if(user.getSettings()!=null){
            keyValuePair.put(ctr, user.getCountryCode());
            keyValuePair.put(ptn, user.getPartnerCode());
        }
        return keyValuePair;
    }

    public static void saveLegalPage(LegalPage legalPage){
        if (legalPage!=null) {
            EFDroidApp.get().getDomainProvider().saveStringSP(null, "legalPageIsVisible", legalPage.isVisible()?"true":"false");
            EFDroidApp.get().getDomainProvider().saveStringSP(null, "legalPageNeedAgree", legalPage.isNeedAgree()?"true":"false");
            EFDroidApp.get().getDomainProvider().saveStringSP(null, "legalPageUrl", legalPage.getLegalPageUrl());
        }
    }

    /**
     * Marks the page visible and already agreed. legalPageUrl is left untouched, so a previously
     * saved URL is kept.
     */
    public static void saveLegalPageAfterAccept(){
            EFDroidApp.get().getDomainProvider().saveStringSP(null, "legalPageIsVisible", "true");
            EFDroidApp.get().getDomainProvider().saveStringSP(null, "legalPageNeedAgree", "false");
    }

    /**
     * Only the exact text "true" counts; a missing or empty value gives false.
     */
    public static boolean isVisible(){
        String isVisible = EFDroidApp.get().getDomainProvider().getStringSP(null, "legalPageIsVisible");
        return !TextUtils.isEmpty(isVisible) && isVisible.equals("true");
    }

    /**
     * True only when the page is visible, agreement is no longer required (exactly "false") and a
     * URL is stored. In other words, it is true after the user has accepted.
     */
    public static boolean needShowLegalPageOnSettingMenu(){
        String isVisible = EFDroidApp.get().getDomainProvider().getStringSP(null, "legalPageIsVisible");
        String needAgree = EFDroidApp.get().getDomainProvider().getStringSP(null, "legalPageNeedAgree");
        String url = EFDroidApp.get().getDomainProvider().getStringSP(null, "legalPageUrl");
        return !TextUtils.isEmpty(isVisible) && isVisible.equals("true") && needAgree.equals("false") && !TextUtils.isEmpty(url);
    }

    public static void updateNeedAgreeStatus(){
        EFDroidApp.get().getDomainProvider().saveStringSP(null, "legalPageNeedAgree", "false");
    }

    public static void removeLegalPage(){
        EFDroidApp.get().getDomainProvider().removeSP(null, "legalPageIsVisible");
        EFDroidApp.get().getDomainProvider().removeSP(null, "legalPageNeedAgree");
        EFDroidApp.get().getDomainProvider().removeSP(null, "legalPageUrl");
    }

    /**
     * Uses the text between the first and second "?" and returns each key mapped to all of its
     * decoded values, in order. For example, "x?a=1&a=2&b" gives a→[1, 2] and b→[""]. An empty or
     * query-less URL gives an empty map.
     */
    public static Map<String, List<String>> getQueryParams(String url) {
        Map<String, List<String>> params = new HashMap();
        if(TextUtils.isEmpty(url)) return  params;
        String[] urlParts = url.split("\\?");
        if (urlParts.length < 2) {
            return params;
        }
        try {
            String[] pairs = urlParts[1].split("&");
            for (String param : pairs) {
                String[] keyValuePair = param.split("=");
                // A bare "=" splits into an empty array because Java drops trailing empty strings,
                // so such a segment is skipped here.
                if (keyValuePair.length == 0) {
                    continue;
                }
                // A missing value becomes an empty string.
                String key = URLDecoder.decode(keyValuePair[0], "UTF-8");
                String value = keyValuePair.length > 1 ? URLDecoder.decode(keyValuePair[1], "UTF-8") : "";
                // Skips only empty segments, such as those from "&&" or a trailing "&". "=v" is
                // kept under the empty key.
                if (!"".equals(key) || keyValuePair.length != 1) {
                    List values = params.computeIfAbsent(key, k -> new ArrayList());
                    values.add(value);
                }
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by the JVM, so in practice this branch is not reached. If
            // it were, the entries collected so far would still be returned.
            e.printStackTrace();
        }
        return params;
    }
}
