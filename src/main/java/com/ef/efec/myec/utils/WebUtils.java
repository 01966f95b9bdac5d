/*
 * Holds parameter-name constants and unescape, which decodes %XX and %uXXXX escapes back into
 * chars while copying other text as it is.
 */
package com.ef.efec.myec.utils;

public class WebUtils {
    public static final String START_TIME = "startTime";
    public static final String END_TIME = "endTime";

    public static final String CLASS_ID = "classId";

    public static final String SERVICE_TYPE_CODE = "serviceTypeCode";
    public static final String SERVICE_SUB_TYPE_CODE = "serviceSubTypeCode";

    public static String unescape(String s) {
        StringBuffer sbuf = new StringBuffer();
        sbuf.ensureCapacity(s.length());
        int i = 0;
        int len = s.length();
        while (i < len) {
            int ch;
            char ach = s.charAt(i);
            if (ach == '%') {
                // "%u4E2D" takes four hex digits and gives char 0x4E2D, while "%41" takes two and
                // gives 'A'. Enough hex digits must follow each '%', or substring or parseInt
                // throws.
                if (s.charAt(i + 1) == 'u') {
                    ch = Integer.parseInt(s.substring(i + 2, i + 6), 16);
                    i += 6;
                } else {
                    ch = Integer.parseInt(s.substring(i + 1, i + 3), 16);
                    i += 3;
                }
            } else {
                // Copies the plain run up to the next '%' in one step. '+' is kept as '+', not
                // turned into a space.
                int k = s.indexOf('%', i);
                if (k == -1) {
                    sbuf.append(s.substring(i));
                    i = len;
                    continue;
                } else {
                    sbuf.append(s.substring(i, k));
                    i = k;
                    continue;
                }
            }
            sbuf.append((char) ch);
        }
        return sbuf.toString();
    }
}
