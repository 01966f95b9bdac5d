/*
 * One shared instance with no callbacks, unlike WMRouter's success and error handlers.
 */
package com.sankuai.waimai.router.components;

import com.sankuai.waimai.router.core.OnCompleteListener;

/**
 * WMRouter stand-in. The default completion listener.
 */
public class DefaultOnCompleteListener implements OnCompleteListener {

    public static final DefaultOnCompleteListener INSTANCE = new DefaultOnCompleteListener();
}
