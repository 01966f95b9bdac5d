/*
 * Base fragment that is subscribed to the domain provider's event bus only while resumed, and that
 * asks the provider to post its dead events right after registering.
 */
package com.ef.core.engage.ui.screens.fragment;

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
