/*
 * Small text helpers: taking the bare file name from an image path, turning the first bracketed
 * link in a string into a clickable span, checking for blank strings, and mapping null text to an
 * empty string.
 */
package com.ef.efec.myec.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public class StringUtil {

    public static String formatImageStr(String img) {
        if (!isEmpty(img)) {
            return img.substring(img.lastIndexOf("/") + 1, img.lastIndexOf("."));
        } else return "";
    }

    public static SpannableStringBuilder getLinkString(String str, final Context context) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // All four characters must appear somewhere in the string. Otherwise the text is added
        // unchanged, with no span.
        if (str.contains("(") && str.contains(")") && str.contains("[") && str.contains("]")) {
            int linkStart = str.indexOf("[");
            int linkEnd = str.indexOf("]");

            // append sub string before link string
            spannableStringBuilder.append(str.substring(0, linkStart));
            spannableStringBuilder.append(str.substring(linkStart + 1, linkEnd));

            int urlStart = str.indexOf("(");
            int urlEnd = str.indexOf(")");
            final String link = str.substring(urlStart + 1, urlEnd);

            // append sub string after link string
            spannableStringBuilder.append(str.substring(urlEnd + 1));
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // Catching here keeps a bad URI, or a URI that no app can open, from crashing
                    // the tap.
                    try {
                        intent.setData(Uri.parse(link));
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Link Text color
                    ds.setColor(Color.parseColor("#ee2e71"));
                    // underline
                    ds.setUnderlineText(true);
                }
            };
            spannableStringBuilder.setSpan(clickableSpan, linkStart, linkEnd - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            spannableStringBuilder.append(str);
        }

        return spannableStringBuilder;
    }

    public static boolean isEmpty(String s) {
        // Null, empty and whitespace-only strings all count as empty.
        return (s == null || "".equals(s) || s.trim().length() < 1);
    }

    public static boolean isEmptyAndZero(String str) {
        // Also treats exactly "0" as empty. " 0 " is not empty, because it trims to length 1 and
        // is not equal to "0".
        if (str == null || "".equals(str) || str.trim().length() < 1
                || str.equals("0")) {
            return true;
        }
        return false;
    }

    public static String trimNull(String str) {
        // The literal "null", in any case such as "NULL", becomes an empty string.
        if (str == null || str.equalsIgnoreCase("null")) {
            return "";
        } else {
            return str;
        }
    }
}
