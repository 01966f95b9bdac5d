package com.ef.efec.myec.utils;

import android.text.TextUtils;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.ef.efec.myec.global.UserSessionDataLogin;

/**
 * An image URL fetched with the signed-in session's cookies (the same CMus/et_sid pair the web
 * pages get); the cache key stays the plain URL.
 */
public class GlideUrlWithToken extends GlideUrl {

    public GlideUrlWithToken(String url, String token) {
        super(url, TextUtils.isEmpty(token) ? LazyHeaders.DEFAULT
                : new LazyHeaders.Builder().addHeader("Cookie", token).build());
    }

    /** The cookie header for the URL, or null when nobody is signed in. */
    public static String makeUrlToken(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(UserSessionDataLogin.token)) {
            return null;
        }
        return String.format("CMus=%s; et_sid=%s", UserSessionDataLogin.token, UserSessionDataLogin.sessionId);
    }
}
