/*
 * Contract for a writing-exercise view: it binds a view model, clears the typed answer, follows
 * pause and resume, and takes a navigation listener.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import com.ef.core.engage.deprecatedui.viewmodels.AbstractWritingViewModel;
import com.ef.core.engage.listeners.NavigationActionListener;

public interface AbstractWritingContainer<T extends AbstractWritingViewModel>
{
    void bindModel(final T viewModel);
    void clearWritingAnswer();
    void onResume();
    void onPause();
    void setNavigationActionListener(NavigationActionListener value);
}
