/*
 * Maps between a language type number and a culture code through the static supportedLanguages
 * list. Entry lanType - 1 is a map whose keys are culture codes. getCultureCode returns the first
 * key of one entry, and checkCultureCodeSupported scans entries 1 to 6 for a match. Both return an
 * empty or zero result while the list is null or empty.
 */
package com.ef.efec.myec.global;

import com.ef.efec.myec.utils.LogCat;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UserDefinedLanguage {
    /**
     * This is both the highest valid lanType and the number of list entries that
     * checkCultureCodeSupported reads.
     */
    public static final int MAX_SUPPORTED_LANGUAGES_NUM = 6;
    public static final String CULTURE_CODE_TRADITIONAL_CHINESE = "zh-HK";
    public static final String CULTURE_CODE_CHINESE = "zh-CN";
    public static final String CULTURE_CODE_INDONESIAN = "id-ID";
    public static final String CULTURE_CODE_ENGLISH = "en";
    public static final String CULTURE_CODE_SPANISH = "es";
    public static final String CULTURE_CODE_RUSSIAN = "ru";

    public static final String LAN_DISPLAY_NAME_TRADITIONAL_CHINESE = "\u7e41\u9ad4\u4e2d\u6587";
    public static final String LAN_DISPLAY_NAME_CHINESE = "\u7b80\u4f53\u4e2d\u6587";
    public static final String LAN_DISPLAY_NAME_INDONESIAN = "Bahasa Indonesia";
    public static final String LAN_DISPLAY_NAME_ENGLISH = "English";
    public static final String LAN_DISPLAY_NAME_SPANISH = "Espa\u00f1ol";
    public static final String LAN_DISPLAY_NAME_RUSSIAN = "\u0420\u0443\u0441\u0441\u043A\u0438\u0439";

    // Index (lanType - 1) -> map whose keys are culture codes
    public static List<Map<String, String>> supportedLanguages = null;

    private static final String TAG = "UserDefinedLanguage";

    /**
     * Example: with pLanType 2, the method reads index 1 and returns that map's first key in the
     * map's own iteration order. It returns "" if pLanType is outside 1 to 6, if the list is
     * unset, or if that map is empty. The list must hold at least pLanType entries.
     */
    public static String getCultureCode(int pLanType){
        if((supportedLanguages != null) && (supportedLanguages.size() > 0)){
            if(pLanType >=1 && pLanType <=MAX_SUPPORTED_LANGUAGES_NUM) {
                Iterator iterator = supportedLanguages.get(pLanType-1).keySet().iterator();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    // The loop returns on its first pass, so only one key is ever taken, even if
                    // the map holds several.
                    return key;
                }
            }
        }

        return "";
    }

    /**
     * Example: if "zh-CN" is a key of the entry at index 1, the method returns 2. A non-empty list
     * must hold at least six entries, because every index from 0 to 5 is read until a match is
     * found.
     */
    public static int checkCultureCodeSupported(String pCultureCode){   // return lanType (1 to MAX_SUPPORTED_LANGUAGES_NUM), or 0
        LogCat.e(TAG +"_checkCultureCodeSupported", "cultureCode = " + pCultureCode);

        if((supportedLanguages != null) && (supportedLanguages.size() > 0)) {
            for (int i = 1; i <= MAX_SUPPORTED_LANGUAGES_NUM; i++) {// i as lanType
                Iterator iterator = supportedLanguages.get(i - 1).keySet().iterator();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    if (pCultureCode.equals(key)) {
                        LogCat.e(TAG + "_checkCultureCodeSupported", "Found in supported language list! Lan Type = " + i);
                        return i;
                    }
                }
            }

            LogCat.e(TAG+"_checkCultureCodeSupported", "NOT Found in supported language list! ");
            // "Not found" and "list not initialized" both return 0, so a caller cannot tell them
            // apart from the result alone.
            return  0;
        }else{
            LogCat.e(TAG+"_checkCultureCodeSupported", "Supported language list NOT initialized! ");
            return  0;
        }
    }
}
