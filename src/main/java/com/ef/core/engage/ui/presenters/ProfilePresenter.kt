/*
 * Handles a profile screen's account-binding, password-reset and portrait flows by starting
 * service calls and reacting to their results, which arrive as EventBus events in the subscribed
 * handlers. A successful third-party token exchange starts a bind call, and a successful bind
 * result is decoded and stored. The bind, unbind and login-info handlers write or clear keys in a
 * preference file named from the member id: the WeChat name and union id keys, plus a phone number
 * key for the login-info handler. Every handler reaches the view through a non-null assertion, so
 * the view must still be set when an event arrives.
 */
package com.ef.core.engage.ui.presenters

import com.ef.core.basecomponent.utils.decodeWeChatJWT

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.ef.core.engage.ui.presenters.baseclass.BasePresenter
import com.ef.core.engage.ui.screens.activity.interfaces.IProfileView
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.execution.events.BindPhoneEvent
import com.ef.engage.domainlayer.execution.events.ExchangeThirdPartyTokenEvent
import com.ef.engage.domainlayer.execution.events.GetResetPasswordEvent
import com.ef.engage.domainlayer.execution.events.GetThirdPartyLoginInfoEvent
import com.ef.engage.domainlayer.execution.events.UnbindPhoneEvent
import com.ef.engage.domainlayer.execution.events.UploadUserPortraitEvent
import com.ef.engage.domainlayer.model.GetThirdPartyLoginInfo
import org.greenrobot.eventbus.Subscribe
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent

class ProfilePresenter<T : IProfileView>(baseView: IProfileView, context: Context) : BasePresenter<IProfileView>(baseView, context) {

    /**
     * When the user's partner code equals SOCN, ignoring case, the view resets the password
     * itself; for any other code the request goes through the user service.
     */
    fun getResetPassword() {
        if (domainProvider.user.partnerCode.equals("SOCN",true)) {
            view!!.nativeResetPassword()
        } else {
            domainProvider.userService.getResetPassword()
        }
    }

    @Subscribe
    fun processExchangeThirdPartyTokenEvent(event: ExchangeThirdPartyTokenEvent) {
        when (event.status) {
            BaseEvent.SUCCESS -> {
                // The exchanged token string is passed as the third argument of bindPhone, with
                // the first two arguments null.
                domainProvider.userService.bindPhone(null, null, event.taskResult.data as String)
            }

            BaseEvent.FAILURE -> {
                processError(event.errorCode, "")
            }
        }
    }

    @Subscribe
    fun processBindPhoneEvent(bindPhoneEvent: BindPhoneEvent) {
        when (bindPhoneEvent.status){
            BaseEvent.SUCCESS -> {
                val jwt = bindPhoneEvent.taskResult.data as String
                Log.d("JWT", "JWT ${bindPhoneEvent.taskResult.data.toString()}")
                Log.d("JWT", "JWT ${jwt}")
                // The decoded triple's first value is stored as the WeChat name and its second as
                // the union id; the third is given to the view as the portrait URL and is not
                // saved.
                val result = decodeWeChatJWT(jwt)
                // The preference file is derived from the member id, so the stored bindings are
                // kept separately for each member.
                val sharePreferenceFile = Utils.getMemberIdAsFile()
                Log.d("JWT", "Name ${result.first} Union Id ${result.second} Portrait Url ${result.third}")

                domainProvider.saveStringSP(sharePreferenceFile, "bind_wechat_name", result.first)
                domainProvider.saveStringSP(sharePreferenceFile, "bind_wechat_union_id", result.second)

                view!!.loadWeChatPortrait(result.third)
                view!!.updateBindWeChatStatus()
                view!!.showBoundSuccessful()
            }
            BaseEvent.FAILURE -> {
                processError(bindPhoneEvent.errorCode, "", bindPhoneEvent.errorMessage)
            }
        }
    }

    @Subscribe
    fun processUnbindPhoneEvent(event: UnbindPhoneEvent) {
        when (event.status) {
            BaseEvent.SUCCESS -> {
                // Only the two WeChat keys written on bind are cleared; the phone number key is
                // left untouched.
                domainProvider.removeSP(Utils.getMemberIdAsFile(), "bind_wechat_name")
                domainProvider.removeSP(Utils.getMemberIdAsFile(), "bind_wechat_union_id")

                view!!.updateBindWeChatStatus()
                view!!.showUnboundSuccessful()
            }
            // Failure uses processErrorWithExtra with the message first and no extra, unlike the
            // processError calls in the other handlers.
            BaseEvent.FAILURE ->
                processErrorWithExtra(event.errorMessage, event.errorCode, null)
        }
    }

    /**
     * Sticky, so the latest GetResetPasswordEvent posted before this presenter registers is still
     * delivered on registration; STARTED lets the view show the reset as in progress.
     */
    @Subscribe(sticky = true)
    fun processRemoveLocalDataEvent(event: GetResetPasswordEvent) {
        when (event.status) {
            BaseEvent.STARTED ->
                view!!.resetPasswordStart()
            BaseEvent.SUCCESS ->
                view!!.resetPasswordSuccessful()
            BaseEvent.FAILURE -> {
                view!!.resetPasswordFailed()
                processError(event.errorCode, "")
            }
        }
    }

    @Subscribe
    fun processGetThirdPartyDataEvent(event: GetThirdPartyLoginInfoEvent) {
        when (event.status) {
            BaseEvent.SUCCESS -> {
                val userInfo = event.taskResult.data as GetThirdPartyLoginInfo

                // TextUtils.isEmpty treats both null and empty as empty, so a missing mobile
                // removes any stored number instead of saving one.
                if (!TextUtils.isEmpty(userInfo.mobile)) {
                    domainProvider.saveStringSP(
                        Utils.getMemberIdAsFile(),
                        "bind_number_phone_number",
                        userInfo.mobile
                    )
                } else {
                    domainProvider.removeSP(
                        Utils.getMemberIdAsFile(),
                        "bind_number_phone_number"
                    )
                }

                // Only the WeChat id decides whether a binding is stored; if the id is present but
                // the name is null, the name is saved as an empty string.
                if (!TextUtils.isEmpty(userInfo.weChatId)) {
                    domainProvider.saveStringSP(
                        Utils.getMemberIdAsFile(),
                        "bind_wechat_name",
                        userInfo.weChatName ?: ""
                    )
                    domainProvider.saveStringSP(
                        Utils.getMemberIdAsFile(),
                        "bind_wechat_union_id",
                        userInfo.weChatId
                    )
                } else {
                    domainProvider.removeSP(
                        Utils.getMemberIdAsFile(),
                        "bind_wechat_name"
                    )
                    domainProvider.removeSP(
                        Utils.getMemberIdAsFile(),
                        "bind_wechat_union_id"
                    )
                }

                view!!.updateBindPhoneStatus()
                view!!.updateBindWeChatStatus()
            }
            // Both binding statuses are refreshed on failure as well, before the error is handed
            // to processError.
            BaseEvent.FAILURE -> {
                view!!.updateBindPhoneStatus()
                view!!.updateBindWeChatStatus()
                processError(event.errorCode, "")
            }
        }
    }

    /**
     * Sticky like the reset handler; on success the portrait URL is read from the current user,
     * not from the event, and any status other than SUCCESS or FAILURE is ignored.
     */
    @Subscribe(sticky = true)
    fun processUploadUserPortraitEvent(event: UploadUserPortraitEvent) {
        if (event.status == BaseEvent.SUCCESS) {
            view!!.reloadPortrait(domainProvider.user.portraitUrl)
        } else if (event.status == BaseEvent.FAILURE) {
            processError(event.errorCode, event.errorMessage)
        }
    }
}
