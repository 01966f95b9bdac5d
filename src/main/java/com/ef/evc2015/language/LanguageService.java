/*
 * A lazily created singleton that, when constructed, reads the English language JSON from the
 * web-container folder for the stored version. It parses that JSON with Gson into LanguageModel
 * and keeps the NATIVE section as a key-to-string map. getString looks keys up in that map, then
 * falls back to a few hard-coded English strings, and otherwise returns "Unknown key " plus the
 * key. Only English is loaded.
 */
package com.ef.evc2015.language;

import com.ef.evc2015.preference.AppPreference;
import com.ef.evc2015.retrofit.model.LanguageModel;
import com.ef.evc2015.utils.LocalPathResolver;
import com.ef.evc2015.utils.Logger;
import com.ef.evc2015.utils.Utils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;

public class LanguageService {
    private static final String TAG = LanguageService.class.getName();
    private static LanguageService instance;
    private HashMap<String, String> strings;

    private LanguageService() {
        // An IOException leaves strings null, and getString then echoes keys back; other
        // exceptions, such as a Gson parse error, propagate out of the constructor.
        try {
            strings = loadDefaultLanguage();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private String loadLanguageFile(String lang) throws IOException {
        return Utils.readFile(buildLanguageFilePath(lang));
    }

    private String buildLanguageFilePath(String lang) {
        // The file name is appended with no separator, so the resolver's path must end in one; for
        // example container path plus "lang/en.json".
        return LocalPathResolver.getWebContainPath(AppPreference.getInstance().getWebContainerVersion().getVersion()) + String.format("lang/%s.json", lang);
    }

    /**
     * A field missing from the JSON is still stored as a null value, and getString returns that
     * null because containsKey succeeds.
     */
    private HashMap<String, String> createNativeMap(LanguageModel.Native nativeModel) {
        HashMap<String, String> nativeMap = new HashMap<>();
        nativeMap.put(LanguageConstant.NETWORK_NOT_CONNECTED, nativeModel.NETWORK_NOT_CONNECTED);
        nativeMap.put(LanguageConstant.NETWORK_IS_CELLULAR, nativeModel.NETWORK_IS_CELLULAR);
        nativeMap.put(LanguageConstant.INVALID_ROOM_URL, nativeModel.INVALID_ROOM_URL);
        nativeMap.put(LanguageConstant.MICROPHONE_NOT_ENABLED, nativeModel.MICROPHONE_NOT_ENABLED);
        nativeMap.put(LanguageConstant.CAMERA_NOT_ENABLED, nativeModel.CAMERA_NOT_ENABLED);
        nativeMap.put(LanguageConstant.PLEASE_ENTER_ROOM_URL, nativeModel.PLEASE_ENTER_ROOM_URL);
        nativeMap.put(LanguageConstant.PLEASE_UPGRADE_APP, nativeModel.PLEASE_UPGRADE_APP);
        nativeMap.put(LanguageConstant.NEXT, nativeModel.NEXT);
        nativeMap.put(LanguageConstant.SETTINGS, nativeModel.SETTINGS);
        nativeMap.put(LanguageConstant.OK, nativeModel.OK);
        nativeMap.put(LanguageConstant.CANCEL, nativeModel.CANCEL);
        nativeMap.put(LanguageConstant.UPGRADE, nativeModel.UPGRADE);
        nativeMap.put(LanguageConstant.MIC_IN_USE, nativeModel.MIC_IN_USE);
        return nativeMap;
    }

    private HashMap<String, String> loadDefaultLanguage() throws IOException {
        Logger.i(TAG, "initDefaultLangModel");
        String language = loadLanguageFile("en");
        LanguageModel languageModel = new Gson().fromJson(language, LanguageModel.class);
        return createNativeMap(languageModel.getNATIVE());
    }

    public static LanguageService getInstance() {
        if (instance == null) {
            instance = new LanguageService();
        }
        return instance;
    }

    /**
     * The map lookup is case-sensitive but the fallbacks are not: "SETTINGS" is in the map, while
     * "settings" misses it and gets "Settings", and "FOO" gives "Unknown key FOO".
     */
    public String getString(String key) {
        String value = null;
        // With no map loaded, the key itself is returned as display text.
        if (strings == null) {
            return key;
        }

        if (strings.containsKey(key)) {
            return strings.get(key);
        } else {
            if (key.equalsIgnoreCase(LanguageConstant.LAN_SETTINGS_RESETTING)) {
                value = "Resetting app";
            } else if (key.equalsIgnoreCase(LanguageConstant.SETTINGS)) {
                value = "Settings";
            } else if (key.equalsIgnoreCase(LanguageConstant.CLOSE)) {
                value = "CLOSE";
            } else if (key.equalsIgnoreCase(LanguageConstant.PRESS_AGAIN_TO_EXIT)) {
                value = "Press the Back Key again to exit the Application";
            } else if (key.equalsIgnoreCase(LanguageConstant.REFRESH)) {
                value = "Reload";
            } else if (key.equalsIgnoreCase(LanguageConstant.EXIT)) {
                value = "Exit";
            }
        }
        return value == null ? "Unknown key " + key : value;
    }

}
