package com.ef.core.engage.deprecatedui.viewmodels;

import com.ef.core.engage.deprecatedui.viewmodels.baseclass.BaseViewModel;

/**
 * Base view model class for LevelZero data.
 *
 */
public class LevelZeroBaseViewModel extends BaseViewModel
{
    /**
     * Empty constructor; all state lives in the subclasses.
     */
    public LevelZeroBaseViewModel()
    {
    }
}
