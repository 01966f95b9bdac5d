package com.ef.evc2015.event;

/**
 * Posted when the wifi-only download setting changes.
 */
public class WifiOnlyChangedEvent {
}
