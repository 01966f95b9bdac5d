package com.ef.core.engage.ui.screens.widget;

import com.ef.core.engage.listeners.NavigationActionListener;
import com.ef.core.engage.ui.viewmodels.AbstractWritingViewModel;

/**
 * This is a base interface defining
 * what implementing classes should do.
 */
public interface AbstractWritingContainer<T extends AbstractWritingViewModel> {

    /**
     * Bind generic Writing view model to implements container;
     */
    void bindModel(T viewModel);


    /**
     * WritingFragment forwards its own onPause and onResume here.
     */
    void onPause();

    void onResume();

    /**
     * Set navigation action listener ( Mostly implemented with <b>Fragment</b>)
     */
    void setNavigationActionListener(NavigationActionListener navigationActionListener);

    /**
     * WritingFragment calls this when the feedback screen returns WRITING_RESULT.
     */
    void clearWritingAnswer();
}
