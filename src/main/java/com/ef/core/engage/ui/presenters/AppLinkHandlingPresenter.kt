package com.ef.core.engage.ui.presenters

import android.content.Context
import android.util.Log
import com.ef.core.engage.ui.presenters.baseclass.BasePresenter
import com.ef.core.engage.ui.screens.activity.interfaces.IAppLinkHandlingView
import com.ef.engage.domainlayer.execution.events.CheckPasswordTokenEvent
import org.greenrobot.eventbus.Subscribe
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent

class AppLinkHandlingPresenter(
    baseView: IAppLinkHandlingView?,
    context: Context?
) : BasePresenter<IAppLinkHandlingView>(baseView, context) {


    @Subscribe
    fun processCheckPasswordTokenEvent(event: CheckPasswordTokenEvent) {


        // Statuses other than SUCCESS and FAILURE are ignored and leave the view unchanged.
        when (event.status) {

            // token check finished, result holds the token status
            BaseEvent.SUCCESS -> {

                // Unchecked cast: a success payload that is not a String throws
                // ClassCastException.
                val result = (event.taskResult.data) as String


                // Status matching ignores case, so "valid" and "VALID" both match.
                if (result.equals(CheckPasswordTokenEvent.VALID_STATUS, true)) {
                    // navigate to splash page with param

                      doLogout()

                            Log.d("AppLink2","Valid Link $result")

                    // Only the valid-token branch calls doLogout(), and it does so before this
                    // navigation.
                    view!!.navigateToSplashPageWithParam()


                } else if (result.equals(CheckPasswordTokenEvent.EXPIRED_STATUS, true)) {
                    // navigate to token expired page
                    Log.d("AppLink2","Expired Link $result")

                    view!!.navigateToTokenInvalidPage()


                } else

                {   // any other token status
                    Log.d("AppLink2","Other status of Link $result")

                    // An unrecognised status falls back to the plain splash page, the same as a
                    // failed check.
                    view!!.navigateToSplashPage()


                }

            }

            // token check failed
            BaseEvent.FAILURE -> {

                Log.d("AppLink2","Checking Failed ")
                view!!.navigateToSplashPage()


            }
        }


    }


}
