package com.ef.core.datalayer.util;

import android.net.Uri;
import android.text.TextUtils;

import com.ef.efekta.baas.retrofit.LogUtil;
import com.google.common.base.Preconditions;

public class StringUtil {

    private static final String TAG = "StringUtil";

    /**
     * 从字符串中提取data-store并返回
     *
     * @param spiderDocument 包含 et_ds= 的字符串
     * @return 提取出的 data-store，找不到时返回空字符串
     */
    public static String extractDataStore(String spiderDocument) {
        Preconditions.checkNotNull(spiderDocument);

        int begin;
        int end;

        // Only the first occurrence of the marker is used.
        begin = spiderDocument.indexOf("et_ds=");

        if (begin < 0) {
            return "";
        }

        // Skips the six characters of "et_ds=", so the value starts right after the marker.
        begin += 6;
        // The value ends at the next ';', or at the end of the string when there is none after
        // the marker.
        end = spiderDocument.indexOf(";", begin);
        if (end < 0) {
            end = spiderDocument.length();
        }

        return spiderDocument.substring(begin, end);
    }

    /**
     * 返回查找Id
     *
     * @param bookId 以 "::" 分隔的字符串
     * @return 返回查找Id
     */
    public static int filterBlurbId(String bookId) {
        return getBlurbId(bookId);
    }

    /**
     * @param bookId 地址或 host
     * @return 返回host
     */
    public static String filterRawHost(String bookId) {
        Preconditions.checkNotNull(bookId);

        // The check is case-sensitive. Anything not starting with "http:" or "https:" is returned
        // as is.
        if (!bookId.startsWith("https:") && !bookId.startsWith("http:")) {
            return bookId;
        }

        // Uri.getHost() returns null when the URL has no host part.
        return Uri.parse(bookId).getHost();
    }


    /**
     * split by "::", the 2nd item is the blurbId; the string must have exactly two parts.
     *
     * @param activityStr string containing the blurbId
     * @return blurbId, or 0 if it cannot be parsed
     */
    public static int getBlurbId(String activityStr) {
        if (TextUtils.isEmpty(activityStr)) {
            LogUtil.i(TAG, "getBlurbId, something wrong: " + activityStr + "|");
            return 0;
        }
        int result = 0;
        // Example: "a::12" gives 12. "a::b::12" has three parts, and "a::" splits to one part
        // because trailing empty strings are dropped, so both give 0.
        String[] strings = activityStr.split("::");
        if (strings.length == 2) {
            try {
                // A non-numeric second part, such as "a::x", is logged and gives 0.
                result = Integer.valueOf(strings[1]);
            } catch (Exception e) {
                LogUtil.i(TAG, "getBlurbId, something wrong: " + activityStr + "|");
            }
        } else {
            LogUtil.i(TAG, "getBlurbId, something wrong: " + activityStr + "|");
        }
        return result;
    }
}
