package com.sankuai.waimai.router.core;

/**
 * WMRouter stand-in. Told when a routed request ends; the app routes no URIs.
 */
public interface OnCompleteListener {
}
