/*
 * Dialog listener for binding with a LoginHandler. When bindPassword is set, agreeing reports a
 * password bind and clears the flag; otherwise it rebuilds authInfo. Declining does nothing.
 */
package flutter.plugins.handlers

import com.ef.core.engage.ui.screens.widget.ErrorDialogBoxView

class ProcessBindPhoneEventListener(private val handler: LoginHandler) : ErrorDialogBoxView.ErrorDialogBoxListener {
    override fun agree() {
        if (handler.bindPassword) {
            handler.loginCallBack?.onPasswordBindSuccess()
            handler.bindPassword = false
        } else {
            handler.saveAuthInfo()
        }
    }

    override fun disagree() {}
}
