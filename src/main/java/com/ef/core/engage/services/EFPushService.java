/*
 * Getui's PushService under this app's own class, with no added behavior.
 */
package com.ef.core.engage.services;

import com.igexin.sdk.PushService;

public class EFPushService extends PushService {
}
