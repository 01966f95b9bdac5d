package com.ef.evc.classroom.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.LazyThreadSafetyMode

class BaseViewModelFactory private constructor() : ViewModelProvider.Factory {

    /**
     * newInstance needs a public no-argument constructor on every requested ViewModel, or
     * reflection throws at creation time.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return modelClass.newInstance()
    }

    // Instance creation code involve creation of Lazy
    // class. The Lazy class uses synchronized internally
    // which makes it safe for threading.
    companion object {
        val instance: BaseViewModelFactory by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            BaseViewModelFactory()
        }
    }
}
