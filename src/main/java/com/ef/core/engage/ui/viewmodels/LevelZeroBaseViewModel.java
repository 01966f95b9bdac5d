/*
 * Empty BaseViewModel subclass that the level-zero bottom tips, expire tips and study days models
 * extend.
 */
package com.ef.core.engage.ui.viewmodels;

import com.ef.core.engage.ui.viewmodels.baseclass.BaseViewModel;

public class LevelZeroBaseViewModel extends BaseViewModel {
    public LevelZeroBaseViewModel() {
    }
}
