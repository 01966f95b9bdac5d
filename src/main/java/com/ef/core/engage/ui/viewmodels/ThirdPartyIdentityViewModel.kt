/*
 * Exchanges a third-party code for a login OAuth token through the injected user service. It saves
 * the token on the shared `User` and publishes the outcome as an `IdentityResult` through
 * LiveData. Dependencies are injected in `init`, so both lateinit fields are set before
 * `exchangeIdentity` can run. The service call runs on the io scheduler, and results come back on
 * the main thread, where `identityData.value` may be assigned. Every subscription goes into one
 * CompositeDisposable, which `onCleared` disposes.
 */
package com.ef.core.engage.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ef.core.datalayer.exception.DataAccessException
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.ui.events.ForceLogoutEvent
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractUserService
import com.ef.engage.domainlayer.model.User
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class ThirdPartyIdentityViewModel : ViewModel() {

    @Inject
    lateinit var user: User

    companion object {
        /**
         * The sealed class limits the outcomes to these two, a token string or the failure's
         * Throwable.
         */
        sealed class IdentityResult {
            class IdentityString (val id:String): IdentityResult()
            class IdentityError (val t:Throwable): IdentityResult()
        }
    }

    /**
     * Because of the `in` projection, reading the value through `thirdPartyIdentity` yields
     * `Any?`, so observers must check the type against the two result classes.
     */
    private val identityData: MutableLiveData<in IdentityResult> = MutableLiveData()
    val thirdPartyIdentity : LiveData<in IdentityResult> get() = identityData

    @Inject
    lateinit var userService : AbstractUserService

    private val compositeDisposable = CompositeDisposable()

    init {
        EFDroidApp.get().appComponent.inject(this)
    }

    fun exchangeIdentity(code: String) {

        val disposable = Observable
                .defer {
                    Timber.d(">>> call to exchange third party Id")
                    userService.exchangeThirdPartyId(code)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            Timber.d(">>> exchanged third party id")
                            // The token is stored on the shared User before the LiveData update,
                            // so observers reacting to success already see it there.
                            user.loginOAuthToken = it
                            identityData.value = IdentityResult.IdentityString(it)
                        },
                        { error ->
                            error.printStackTrace()
                            // a 403 from the service forces the user to log out
                            if(error is DataAccessException) {
                                if (error.errorCode == 403)
                                    EventBus.getDefault().post(ForceLogoutEvent())
                            }
                            // Every failure is published here, including a 403 that has already
                            // posted the logout event.
                            identityData.value = IdentityResult.IdentityError(error)
                        }
                )
        // Each call adds its own subscription. Overlapping calls each publish a result when they
        // finish.
        compositeDisposable.add(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing cancels pending exchanges, so their callbacks no longer reach `identityData`
        // after the ViewModel is cleared.
        compositeDisposable.dispose()
    }

}
