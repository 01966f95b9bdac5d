package com.ef.mobile.persistence;

/**
 * Keeps the session cookie that the data layer sends with its requests.
 */
public interface CookieStorage {

    String getCookie();

    void saveCookie(String cookie);

    void removeCookie();
}
