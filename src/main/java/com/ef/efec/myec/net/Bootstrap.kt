/*
 * Runs the login bootstrap as one chain of three requests: resource map, then student context,
 * then system message. Each request starts only after the previous response header reports OK, and
 * each result is stored through the application singleton before the next call. start runs the
 * chain and reports a single nullable exception to its callback. loadResource fetches the resource
 * map alone and stores nothing. The companion's processResourceResult can store a resource map
 * without an instance and saves a culture code only when a non-empty one is given.
 */
package com.ef.efec.myec.net

import android.annotation.SuppressLint
import android.content.Context
import com.ef.efec.myec.application.EFECApplication
import com.ef.efec.myec.exception.InvalidBusinessStateException
import com.ef.efec.myec.global.UserSessionDataStudentContext
import com.ef.efec.myec.net.model.BaseRequestBody
import com.ef.efec.myec.net.model.ECRequest
import com.ef.efec.myec.net.model.RequestBody
import com.ef.efec.myec.net.model.ServiceRequest
import com.ef.efec.myec.servicebean.LoginLoadResourceMapResponseBean
import com.ef.efec.myec.servicebean.LoginLoadStudentContextResponseBean
import com.ef.efec.myec.servicebean.SystemMessageResponseBean
import com.ef.efec.myec.utils.LogCat
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

/**
 * ### Bootstrap steps:
 *
 *  * 1: call resourceMap to get the resource map for the culture code
 *  * 2: call studentContext to get the student context
 *  * 3: call systemMessage to get the system message (isFreeClubEntitled, online OC video/PDF, optional upgrade)
 *
 */
class Bootstrap(private val appContext: Context) {

    val context: Context
        get() = appContext

    /**
     * Turns BackEnd's three callbacks into one (error, response) lambda. On success the error is
     * null. A business error becomes an InvalidBusinessStateException with its code, description
     * and metadata. A network failure wraps the throwable in a plain Exception.
     */
    internal fun loadResource(languageCode:String, callback: (Exception?, LoginLoadResourceMapResponseBean?)->Unit) {
        val eFecApplication = EFECApplication.getInstance()
        val userSetLanguageCultureCode = eFecApplication.userSetLanguageCultureCode
        BackEnd.getInstance().loadResource(languageCode, object: BackEnd.ResponseCallback<LoginLoadResourceMapResponseBean> {
            override fun onSucceed(resp: LoginLoadResourceMapResponseBean?) {
                callback(null, resp)
            }

            override fun onError(bizErrorCode: Int, description: String?, errorMetaData: Map<String, String>?) {
                callback(InvalidBusinessStateException(bizErrorCode, description, 0, errorMetaData), null)
            }

            override fun onNetworkError(code: Int, throwable: Throwable?) {
                callback(Exception(throwable), null)
            }

        })

    }

    /**
     * The Disposable returned by subscribe is dropped, so nothing here keeps or cancels the
     * running chain.
     */
    @SuppressLint("CheckResult")
    fun start(callback: (Exception?)->Unit, cultureCode: String="") {
        // If BackEnd has no webService, start returns at once and callback is never called.
        val backEnd = BackEnd.getInstance().webService ?: return
        // HeaderCheckFunction turns a non-OK resource-map header into a thrown error, which sends
        // the whole chain to the error consumer.
        backEnd.resourceMap(ECRequest(ServiceRequest(BaseRequestBody(), cultureCode)))
                .map(HeaderCheckFunction)
                .flatMap(object : Function<LoginLoadResourceMapResponseBean, ObservableSource<out LoginLoadStudentContextResponseBean>> {
                    override fun apply(t: LoginLoadResourceMapResponseBean): ObservableSource<out LoginLoadStudentContextResponseBean> {
                        // processResourceResult gets no culture code here, so it skips
                        // saveCultureCode.
                        if (t.header.isOK) {
                            Bootstrap.processResourceResult(context, t)
                            return backEnd.studentContext(ECRequest(ServiceRequest(RequestBody(), cultureCode)))
                        } else {
                            throw InvalidBusinessStateException(t.header.errorCode, t.header.errorDescription, 0, t.header.errorMetaData)
                        }
                    }
                })
                .flatMap(object : Function<LoginLoadStudentContextResponseBean, ObservableSource<out SystemMessageResponseBean>> {
                    override fun apply(t: LoginLoadStudentContextResponseBean): ObservableSource<out SystemMessageResponseBean> {
                        if (t.header.isOK) {
                            // The student context is stored before the system message is
                            // requested, so if the third call fails, the first two results stay
                            // saved.
                            saveStudentContext(t)
                            return backEnd.systemMessage(ECRequest(ServiceRequest(RequestBody(), cultureCode)))
                        } else {
                            throw InvalidBusinessStateException(t.header.errorCode, t.header.errorDescription, 0, t.header.errorMetaData)
                        }
                    }

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // A system message with a non-OK header is not saved and is passed to callback
                    // as an InvalidBusinessStateException.
                    if (it.header.isOK) {
                        saveSystemMessage(it)
                        callback(null)
                    } else {
                        callback(InvalidBusinessStateException(it.header.errorCode, it.header.errorDescription, 0, it.header.errorMetaData))
                    }

                }, Consumer {
                    // Errors from any step, including InvalidBusinessStateException thrown in the
                    // flatMaps, reach here. They are wrapped in a new Exception, so callers find
                    // the business error as its cause.
                    it.printStackTrace()
                    callback(Exception(it))

                })
    }

    /**
     * Nothing is stored when bean or its body is null. Otherwise the bean is persisted under a
     * fixed key, loaded into the application, and then the two legal flags are saved.
     */
    private fun saveStudentContext(bean:LoginLoadStudentContextResponseBean?) {
        LogCat.e("Bootstrap_dealWithLoadStudentContextSuccessful", "--->")
        bean?.run {
            if (body != null) {
                val efecApplication = EFECApplication.getInstance()
                efecApplication.saveObjectPermanently(appContext, this, "login_student_context_data")
                efecApplication.initStudentContextData(this)
                efecApplication.saveUserLegalNeedAgree(UserSessionDataStudentContext.isLegalNeedAgree)
                efecApplication.saveUserLegalPageVisible(UserSessionDataStudentContext.isLegalPageVisible)
            }

        }
    }

    /**
     * The whole bean is persisted under a fixed key. Its fields are then loaded into the
     * application's free-club, online OC video and PDF, and optional-upgrade state.
     */
    private fun saveSystemMessage(bean: SystemMessageResponseBean) {
        LogCat.e("Bootstrap_dealWithLoadSystemMessageSuccessful", "--->")
        val efecApplication = EFECApplication.getInstance()
        efecApplication.saveObjectPermanently(appContext, bean, "login_system_message_data")
        efecApplication.initFreeClubEntitled(bean)
        efecApplication.initOnlineOcVideo(bean)
        efecApplication.initOnlineOcPDF(bean)
        efecApplication.initApkOptionalUpgradeData(bean)

    }

    companion object {
        const val TAG = "Bootstrap"


        /**
         * The map and images are each persisted and loaded into the application. With the default
         * empty newCultureCode, the stored culture code is left as it is.
         */
        fun processResourceResult(context: Context, bean: LoginLoadResourceMapResponseBean, newCultureCode:String="") {
            LogCat.e("Bootstrap_dealWithLoadResourceMapFilterByKeysSuccessful", "--->")
            val map = bean.body.map
            EFECApplication.getInstance().saveObjectPermanently(context, map, "login_resource_map_data")
            EFECApplication.getInstance().initBlurbResource(map)
            val images = bean.body.images
            EFECApplication.getInstance().saveObjectPermanently(context, images, "login_remote_image_data")

            EFECApplication.getInstance().initRemoteImages(images)
            if (newCultureCode.isNotEmpty()) {
                saveCultureCode(newCultureCode)
            }
        }

        /**
         * The culture code is written and logged only when it differs from the stored one. For
         * example, stored "en" with code "en" causes no write.
         */
        private fun saveCultureCode(code:String) {
            val efecApplication = EFECApplication.getInstance()
            val oldCultureCode = efecApplication.userSetLanguageCultureCode
            if (code != oldCultureCode) {
                LogCat.i(TAG, ">>> Culture code updated to $code")
                efecApplication.saveUserSetLanguageCultureCode(code)
            }
        }
    }

}
