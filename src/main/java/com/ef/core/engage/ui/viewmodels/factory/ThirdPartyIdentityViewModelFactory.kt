/*
 * Builds a ThirdPartyIdentityViewModel through its no-argument constructor for a
 * ViewModelProvider.
 */
package com.ef.core.engage.ui.viewmodels.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.ef.core.engage.ui.viewmodels.ThirdPartyIdentityViewModel

class ThirdPartyIdentityViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ThirdPartyIdentityViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ThirdPartyIdentityViewModel() as T
        }
        // Any class that ThirdPartyIdentityViewModel cannot be assigned to ends here, including
        // its subclasses.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
