/*
 * Resolves display text by key, first from the session map resourceMap and then from the map in
 * NativeBackupBlurbResource. It also turns a month index into one of twelve month keys. All
 * lookups are static and read shared fields that other code assigns.
 */
package com.ef.efec.myec.global;

import android.text.TextUtils;

import com.ef.efec.myec.application.EFECApplication;

import java.util.Map;

public class UserSessionDataBlurbResource {

    /**
     * Indexed from zero, so month id 0 reads "main-jan" and 11 reads "main-dec".
     */
    static final String[] table = new String[]{"main-jan", "main-feb", "main-mar", "main-apr", "main-may", "main-jun", "main-jul", "main-aug", "main-sep", "main-oct", "main-nov", "main-dec"};

    public static boolean bInitiated = false;

    public static Map<String, String> resourceMap;

    static final public String INVALID_BLURB = "XXXX";

    static public String getMonthNameById(int monthId) {
        // Ids outside 0 to 11, such as -1 or 12, return "--" instead of indexing past the array.
        if (monthId < 0 || monthId >= table.length)
            return "--";
        return getStringByKey(table[monthId]);
    }

    static public String getStringByKey(String key) {
        // With no session map yet, the backup map is built on demand when its flag is false. A
        // missing or empty entry then yields "--".
        if (resourceMap == null) {
            if (!NativeBackupBlurbResource.bInitiated) {
                Map<String, String> map = EFECApplication.getInstance().initNativeBlurbResourceMap();
                EFECApplication.getInstance().initNativeBackupBlurbResource(map);
            }

            String res = NativeBackupBlurbResource.resourceMap.get(key);
            if (TextUtils.isEmpty(res)) {
                return "--";
            }
            return res;
        }

        String res = resourceMap.get(key);
        if (TextUtils.isEmpty(res)) {
            // Fall back to the native backup blurbs
            String originRes = NativeBackupBlurbResource.resourceMap.get(key);
            // A key found in neither map is echoed in angle brackets, so "main-feb" comes back as
            // "<main-feb>".
            if (TextUtils.isEmpty(originRes)) {
                return "<" + key + ">";
            }
            return originRes;
        }

        return res;
    }

}
