/*
 * Maps the device locale to a culture code that keys the blurb maps, and a culture code to a short
 * language code. A lookup tries language plus country first, then language alone, then falls back
 * to the default culture. Both tables are filled once in the static block.
 */
package com.ef.evc2015.blurb;

import android.content.Context;

import java.util.HashMap;
import java.util.Locale;

public class CultureCodeMapper {

    /**
     * Looked up as a key when the locale matches nothing, which yields "en".
     */
    public final static String defaultCultureCode = "en"; //english
    public final static String defaultCountryCode = "CN"; //china

    /**
     * Keys take the form "language" or "language-COUNTRY"; values are the culture codes
     * BlurbService uses.
     */
    public final static HashMap<String, String> osToCultureCodeMap = new HashMap<>();
    /**
     * As filled below, every value of osToCultureCodeMap is a key here, so getLanguageCode finds a
     * match.
     */
    public final static HashMap<String, String> cultureToLanguageMap;

    static {
        osToCultureCodeMap.put("Base", "en");
        osToCultureCodeMap.put("ar", "ar");
        osToCultureCodeMap.put("de", "de");
        osToCultureCodeMap.put("en", "en");
        osToCultureCodeMap.put("es", "es");
        osToCultureCodeMap.put("es-CL", "es-CL");
        osToCultureCodeMap.put("fr", "fr");
        osToCultureCodeMap.put("id", "id-ID");
        // Java's Locale can report Indonesian with the older code "in", so both codes lead to
        // "id-ID".
        osToCultureCodeMap.put("in", "id-ID");
        osToCultureCodeMap.put("it", "it");
        osToCultureCodeMap.put("ja", "ja-JP");
        osToCultureCodeMap.put("ko", "ko-KR");
        osToCultureCodeMap.put("pt-BR", "pt-BR");
        osToCultureCodeMap.put("pt", "pt-PT");
        osToCultureCodeMap.put("ru", "ru");
        osToCultureCodeMap.put("th", "th");
        osToCultureCodeMap.put("tr", "tr-TR");
        osToCultureCodeMap.put("vi", "vi");
        osToCultureCodeMap.put("zh", "zh-CN");
        osToCultureCodeMap.put("zh-HK", "zh-HK");
        osToCultureCodeMap.put("zh-TW", "zh-TW");

        cultureToLanguageMap = new HashMap<>();
        cultureToLanguageMap.put("ar", "ar");
        cultureToLanguageMap.put("de", "ge");
        cultureToLanguageMap.put("en", "en");
        cultureToLanguageMap.put("es", "es");
        cultureToLanguageMap.put("es-CL", "sp");
        cultureToLanguageMap.put("fr", "fr");
        cultureToLanguageMap.put("id-ID", "in");
        cultureToLanguageMap.put("it", "it");
        cultureToLanguageMap.put("ja-JP", "ja");
        cultureToLanguageMap.put("ko-KR", "ko");
        cultureToLanguageMap.put("pt-PT", "pt");
        cultureToLanguageMap.put("pt-BR", "pp");
        cultureToLanguageMap.put("ru", "ru");
        cultureToLanguageMap.put("th", "th");
        cultureToLanguageMap.put("tr-TR", "tr");
        cultureToLanguageMap.put("vi", "vi");
        cultureToLanguageMap.put("zh-CN", "cs");
        cultureToLanguageMap.put("zh-TW", "ch");
        cultureToLanguageMap.put("zh-HK", "hk");
    }

    public static String getCultureCode(Context context) {

		// Fetch the system's locale
        Locale curLocale = context.getResources().getConfiguration().locale;
        // E.g. zh_TW gives "zh-TW", an exact match; fr_CA gives "fr-CA", which misses, so "fr"
        // matches; a locale without a country gives "en-", which misses, so "en" is tried; nl_NL
        // misses both and returns "en".
        String osLocale = curLocale.getLanguage() + "-" + curLocale.getCountry();
        String osLanguage = curLocale.getLanguage();

        if (osToCultureCodeMap.containsKey(osLocale)) {
            return osToCultureCodeMap.get(osLocale);
        }else if (osToCultureCodeMap.containsKey(osLanguage)) {
            return osToCultureCodeMap.get(osLanguage);
        } else {
            return osToCultureCodeMap.get(defaultCultureCode);
        }
    }

    public static String getLanguageCode(Context context) {
        // Combines both tables, e.g. a Japanese locale gives "ja-JP" and then "ja".
        return cultureToLanguageMap.get(getCultureCode(context));
    }
}
