/*
 * Builds a HomeViewModel through its no-argument constructor when a ViewModelProvider asks this
 * factory for one.
 */
package com.ef.core.engage.ui.viewmodels.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.ef.core.engage.ui.viewmodels.HomeViewModel

class HomeViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype of HomeViewModel, such as ViewModel itself.
        if (modelClass.isAssignableFrom(HomeViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return HomeViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
