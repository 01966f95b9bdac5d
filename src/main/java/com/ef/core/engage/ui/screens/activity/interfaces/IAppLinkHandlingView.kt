/*
 * Declares the navigation callbacks, on top of IBaseView, for leaving an app link to a splash or
 * token-invalid page.
 */
package com.ef.core.engage.ui.screens.activity.interfaces

import com.ef.core.engage.ui.screens.activity.baseclass.interfaces.IBaseView

interface IAppLinkHandlingView : IBaseView {
 fun navigateToSplashPageWithParam()
 fun navigateToSplashPage()
 fun navigateToSplashPageNormal()
 fun navigateToTokenInvalidPage()
}
