/*
 * Identifies one other app by two constants: an app type name and its Android package name.
 */
package com.ef.efec.myec.global;

public class ThirdPartEFAppInfo {
    public static final String APP_TYPE_EVC = "ClassroomApp";

    public static final String PACKAGE_NAME_EVC = "com.ef.evc2015";
}
