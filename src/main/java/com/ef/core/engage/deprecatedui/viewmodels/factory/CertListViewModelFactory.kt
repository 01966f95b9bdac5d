/*
 * Lets the lifecycle provider construct CertificationListViewModel, passing it the object returned
 * by EFDroidApp.get().
 */
package com.ef.core.engage.deprecatedui.viewmodels.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.deprecatedui.viewmodels.CertificationListViewModel

class CertListViewModelFactory: ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a requested supertype of CertificationListViewModel. Any
        // other class falls through to the exception.
        if (modelClass.isAssignableFrom(CertificationListViewModel::class.java)) {
            val appContext = EFDroidApp.get()
            return CertificationListViewModel(appContext) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }

}
