package com.ef.core.engage.ui.screens.widget.webview

import android.content.Context
import android.util.AttributeSet
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.ui.screens.activity.interfaces.ISmartEnglishWebView
import com.ef.core.engage.ui.screens.widget.webview.commands.BaseWebViewCommand
import com.ef.core.engage.ui.screens.widget.webview.commands.CloseCommand
import com.ef.core.engage.ui.screens.widget.webview.commands.HideProgressCommand
import com.ef.core.engage.ui.screens.widget.webview.commands.IWebViewCommand
import com.ef.core.engage.ui.screens.widget.webview.commands.NetworkErrorCommand
import java.net.URI

class OnBoardingTutorialWebView(context: Context?, attrs: AttributeSet?) : EngageWebView(context, attrs) {

    companion object {
        private const val CLOSE = "close"
        private const val READY = "ready";
        private const val ERROR = "error";
    }

    var taskId: Int? = null
    var smartEnglishWebView: ISmartEnglishWebView? = null

    override fun getFactory(uri: URI?): AbstractCommandFactory? {
        return OnBoardingTutorialCommandFactory(uri)
    }

    override fun onPageStarted() {
        super.onPageStarted()
        webCommonProcessView?.showProgressPage()
    }

    override fun onPageFinished() {
        // Finished loading URL
        webCommonProcessView?.hideProgressPage()
    }

    private inner class OnBoardingTutorialCommandFactory(uri: URI?) : AbstractCommandFactory(uri) {

        override fun processURI(uri: URI): IWebViewCommand {
            // Any authority other than gotoapp throws, so only that category produces a command.
            return when (uri.authority) {
                "gotoapp" -> {
                    processGoToApp(uri)
                }
                else -> throw RuntimeException("Action category " + uri.authority
                    + " isn't defined.")
            }
        }

        //engage://gotoapp/?action=close&pageUrl=...&t=...
        protected fun processGoToApp(uri: URI): IWebViewCommand {
            val params = uri.rawQuery
            val regex = Regex("&")
            // The action is read only from the first query parameter. "action=ready&pageUrl=x"
            // gives "ready", while "pageUrl=x&action=close" gives "pageUrl=x" and falls to the
            // no-op branch.
            val pars = regex.split(params, 0)
            val action = pars[0].replace("action=", "")

            return when (action) {
                CLOSE -> {
                    CloseCommand(webCommonProcessView)
                }
                READY -> {
                    tutorialComplete()
                    HideProgressCommand(smartEnglishWebView)
                }
                ERROR -> {
                    NetworkErrorCommand(smartEnglishWebView)
                }
                else -> {
                    BaseWebViewCommand(null)
                }
            }
        }
    }

    private fun tutorialComplete() {
        taskId?.let {
            EFDroidApp.get().domainProvider.run {
                val currentTask = user.onboardingToDoList.list.find {
                    it.id == taskId
                }

                // Only an item still in "New" is updated, so a repeated ready signal calls the
                // service at most once per task.
                if (currentTask?.status == "New") {
                    currentTask?.status = "Completed"

                    EFDroidApp.get().domainProvider.studyPlanService.updateOnboardingStatus(taskId!!, "Completed")
                }
            }
        }
    }
}
