/*
 * Creates MyBookingsViewModel with its no-argument constructor for a ViewModelProvider; any other
 * requested class throws IllegalArgumentException.
 */
package com.ef.efec.myec.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Makes the my-bookings view model.
 */
class MyBookingsViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a requested supertype such as ViewModel, which then gets a
        // MyBookingsViewModel.
        if (modelClass.isAssignableFrom(MyBookingsViewModel::class.java)) {
            return MyBookingsViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
    }
}
