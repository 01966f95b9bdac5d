/*
 * Keeps the current user's login and bootstrap data in sync for as long as a lifecycle owner
 * lives. On creation it restores a stored authenticated session, then subscribes to authentication
 * events and to connectivity changes. Those sources update the login response or start a new
 * bootstrap request. A successful bootstrap response is stored on the user, persisted, and passed
 * on to the classroom adapter and the app view model. After that, blurbs are reloaded and only
 * then is the waiting callback told. Everything registered here is removed again in dispose when
 * the owner is destroyed.
 */
package com.ef.evc2015.login

import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.ef.android.base.ConnectedType
import com.ef.android.base.NetworkConnectivityMonitor
import com.ef.android.base.service.AndroidConnectivityService
import com.ef.core.basecomponent.ServiceManager
import com.ef.core.basecomponent.event.AuthenticatedEvent
import com.ef.evc.classroom.base.ICallback
import com.ef.evc2015.AppViewModel
import com.ef.evc2015.BaseWebService
import com.ef.evc2015.adapter.ClassroomAdapter
import com.ef.evc2015.blurb.BlurbService
import com.ef.evc2015.preference.AppPreference
import com.ef.evc2015.retrofit.RetrofitManager
import com.ef.evc2015.retrofit.WebService
import com.ef.evc2015.retrofit.model.BootstrapResponse
import com.ef.evc2015.retrofit.model.LoginResponse
import com.ef.evc2015.user.User
import com.ef.evc2015.utils.DesTools
import com.ef.evc2015.utils.Logger
import com.ef.evc2015.utils.Utils
import com.ef.evc2015.utils.logBootstrapResp

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StartupService(
        val context: Context, private val lifecycleOwner: LifecycleOwner) : BaseWebService(), LifecycleObserver {
    private val tag = StartupService::class.java.simpleName
    private val eventBus: EventBus = EventBus.getDefault()
    /**
     * This is non-null only while a request is in flight. Both result handlers clear it, and
     * doBootstrap checks it to decide whether a caller is still waiting for an answer.
     */
    private var bootstrapCall: Call<BootstrapResponse>? = null

    /**
     * All requests share this one slot. A result is delivered to whatever the slot holds when that
     * result arrives, so nulling it in dispose silences any late results.
     */
    @Volatile
    private var bootstrapCallback: ((Response<BootstrapResponse>?, Int) -> Unit)? = null

    private val connectivityListener = object : NetworkConnectivityMonitor.ConnectivityEventListener {
        override fun onConnectivityChanged(isConnected: Boolean, type: ConnectedType) {
            if (isConnected) {
                val loginResponse = User.getCurrentUser().loginResponse
                if (loginResponse != null) {
                    Logger.i(tag, ">>> resync the bootstrap since we're online again in ${this@StartupService}@StartupService")
                    // Passing null keeps the callback of a request that is still in flight,
                    // because doBootstrap falls back to it. If no request is in flight, the stored
                    // callback becomes null.
                    doBootstrap(null, "Retry-Connectivity")
                }
            }
        }
    }

    init {
        // Registering as an observer is what lets dispose run on ON_DESTROY. The login state is
        // restored synchronously before the connectivity listener can fire.
        lifecycleOwner.lifecycle.addObserver(this)
        eventBus.register(this)

        restoreAuthenticatedSession()

        AndroidConnectivityService.getInstance(context).addListener(connectivityListener)
        Logger.i(tag, "connectionListener added in ${this}@StartupService")
    }

    private fun isInvalidToken(statusCode: Int): Boolean {
        return statusCode == INVALID_TOKEN
    }

    private fun buildBootstrapCall(): Call<BootstrapResponse> {
        val user = User.getCurrentUser()
        val etownDomain = user.etownDomain
        val authHeader = user.authenticationHeader
        return RetrofitManager.build(etownDomain).create(WebService::class.java).bootStrap(authHeader, "android")
    }

    private fun restoreAuthenticatedSession() {
        val preLoginInfo = AppPreference.getInstance()
        // Only a stored authenticated flag triggers the restore. It then forces the account type
        // to SCHOOL and rebuilds the login response from the stored auth info.
        if (preLoginInfo.isAuthenticated) {
            preLoginInfo.accountType = User.AccountType.SCHOOL
            val loginResp = LoginResponse.createInstance(preLoginInfo.authInfo)
            updateLoginResponse(loginResp, preLoginInfo)
        }
    }

    private fun updateLoginResponse(newLoginResp: LoginResponse?, preference: AppPreference) {
        val loginResponse = User.getCurrentUser().loginResponse
        if (loginResponse != null) {
            Logger.w(tag, ">>> loginResp prev : ${User.getCurrentUser().loginResponse}")
        }
        // The comparison uses equals, so an equal response leaves both the user and the preference
        // untouched. A different one is stored as the DES-encrypted toString of the new response.
        if (newLoginResp != loginResponse) {
            Logger.w(tag, ">>> loginResp updated to :$newLoginResp")
            User.getCurrentUser().loginResponse = newLoginResp
            preference.setUserLoginInfo(DesTools.desEncrypt(User.getCurrentUser().loginResponse.toString()))
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    internal fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(this)
        eventBus.unregister(this)

        Logger.i(tag, "connectionListener removed in ${this}@StartupService")
        AndroidConnectivityService.getInstance(context).removeListener(connectivityListener)

        // The callback is cleared before the cancel, so the canceled call's failure path has
        // nothing to report to.
        bootstrapCallback = null
        bootstrapCall?.cancel()

        Logger.w(tag, ">>> disposed now in ${this}@StartupService")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHandleAuth(event: AuthenticatedEvent) {
        val loginResp = LoginResponse.createInstance(event.authInfo)
        val preference = AppPreference.getInstance()
        updateLoginResponse(loginResp, preference)
    }

    fun doBootstrap(callback: ((Response<BootstrapResponse>?, Int) -> Unit)?, usage: String = "") {
        // The caller of a call still in flight gets this call's answer in its place.
        val waiting = if (bootstrapCall != null) bootstrapCallback else null
        bootstrapCall?.cancel() // cancel call for being sure
        bootstrapCallback = if (waiting == null || callback == null) callback ?: waiting
                else { response, code -> waiting(response, code); callback(response, code) }

        val call = buildBootstrapCall()
        bootstrapCall = call
        call.enqueue(object : Callback<BootstrapResponse> {
            override fun onFailure(call: Call<BootstrapResponse>, error: Throwable) {
                // A canceled call has been replaced or disposed, and its replacement reports
                // instead. Returning early stops a double notification and leaves bootstrapCall
                // pointing at the newer call.
                if (call.isCanceled) return
                bootstrapCall = null
                Logger.d(tag, "failure end bootstrap: ${error.message}")
                error.printStackTrace()
                handleServiceRequestErrorWithResponse(null, object : SingleAction<Int> {
                    override fun invoke(statusCode: Int) {
                        // An invalid-token status logs the user out instead of notifying the
                        // callback.
                        if (isInvalidToken(statusCode)) {
                            Utils.doLogoutAndGoLogin(context)
                        } else {
                            bootstrapCallback?.invoke(null, statusCode)
                        }
                    }
                })
            }

            override fun onResponse(call: Call<BootstrapResponse>, response: Response<BootstrapResponse>) {
                bootstrapCall = null
                if (response.isSuccessful) {
                    val newerResp = response.body()
                    Logger.d(tag, "end bootstrap: $newerResp")
                    val beforeResp = User.getCurrentUser().bootstrapResponse
                    // The classroom adapter is destroyed only when a previous bootstrap exists and
                    // its siteVersion differs from the new one. A null body counts as a change.
                    // The ensureClassroomInitialized call below then builds it again.
                    if (beforeResp != null && beforeResp.userContext.siteVersion != newerResp?.userContext?.siteVersion) {
                        ClassroomAdapter.getInstance().destroy()
                    }
                    User.getCurrentUser().bootstrapResponse = newerResp
                    logBootstrapResp(newerResp, tag = "StartupService-doBootstrap : $usage")
                    Logger.d(tag, "begin initialize evc classroom module")
                    ClassroomAdapter.getInstance().ensureClassroomInitialized()

                    AppPreference.getInstance().setLastBootstrapInfo(newerResp.toString())

                    AppViewModel.getInstance(context).processBootstrapResponse()

                    BlurbService.getInstance().loadBlurbsAsync(object : ICallback<Void> {
                        override fun onSuccess(result: Void?) {
                            Logger.e(tag, ">>> Succeeded to load latest blurbs")
                            User.setIsEvcBootstrapReloaded(true)
                            // On a successful response the callback gets code 0 when blurbs
                            // loaded, or -1 when they failed. Error paths pass the status code
                            // from handleServiceRequestErrorWithResponse instead.
                            bootstrapCallback?.invoke(response, 0)
                        }

                        override fun onFailure(result: Void?) {
                            Logger.e(tag, ">>> Failed to load latest blurbs")
                            bootstrapCallback?.invoke(response, -1)
                        }
                    })
                } else {
                    handleServiceRequestErrorWithResponse(response, object : SingleAction<Int> {
                        override fun invoke(statusCode: Int) {
                            // The request path and status code go to the network request inspector
                            // before the code decides between logout and the callback.
                            val endpoint = call.request().url.toUrl().path
                            val inspector = ServiceManager.networkRequestInspector
                            inspector.check(statusCode, endpoint)
                            if (isInvalidToken(statusCode)) {
                                Utils.doLogoutAndGoLogin(context)
                            } else {
                                bootstrapCallback?.invoke(response, statusCode)
                            }
                        }
                    })
                }
            }
        })
    }
}
