/*
 * Fragment that subscribes itself to the domain provider's event bus while resumed and
 * unsubscribes in onPause. After subscribing, it calls postDeadEvents on the provider.
 */
package com.ef.core.engage.deprecatedui.screens.fragment;

import androidx.fragment.app.Fragment;

import com.ef.core.engage.application.EFDroidApp;

public class BaseFragment extends Fragment {

    @Override
    public void onPause() {
        super.onPause();
        EFDroidApp.get().getDomainProvider().unregisterBusSubscriber(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EFDroidApp.get().getDomainProvider().registerBusSubscriber(this);
        EFDroidApp.get().getDomainProvider().postDeadEvents();
    }
}
