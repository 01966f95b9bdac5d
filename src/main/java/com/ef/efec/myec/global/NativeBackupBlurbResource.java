/*
 * Holds a static, process-wide string map that stays null until it is assigned, plus a flag that
 * starts false.
 */
package com.ef.efec.myec.global;

import java.util.Map;

public class NativeBackupBlurbResource {
    public static boolean bInitiated = false;
    public static Map<String, String> resourceMap = null;
}
