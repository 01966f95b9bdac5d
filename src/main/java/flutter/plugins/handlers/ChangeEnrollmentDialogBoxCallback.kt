/*
 * Dialog button callback whose positive button runs the default handling and then invalidates
 * authentication with reason LOGOUT.
 */
package flutter.plugins.handlers

import com.ef.core.basecomponent.ServiceManager
import com.ef.core.basecomponent.model.InvalidReason
import com.ef.core.engage.ui.screens.widget.MaterialDialog

class ChangeEnrollmentDialogBoxCallback : MaterialDialog.ButtonCallback() {
    override fun onPositive(dialog: MaterialDialog) {
        super.onPositive(dialog)
        ServiceManager.authenticationService.invalid(InvalidReason.LOGOUT)
    }
}
