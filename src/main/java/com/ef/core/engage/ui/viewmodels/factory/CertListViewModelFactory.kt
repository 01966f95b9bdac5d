/*
 * Supplies a ViewModelProvider with CertificationListViewModel instances, each built with the
 * application returned by EFDroidApp.get().
 */
package com.ef.core.engage.ui.viewmodels.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.ui.viewmodels.CertificationListViewModel

class CertListViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(CertificationListViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return CertificationListViewModel(EFDroidApp.get()) as T
        }
        // Any other requested class, including unrelated ViewModel types, ends here with an
        // exception.
        throw IllegalArgumentException("Unknown ViewModel class")
    }

}
