/*
 * Turns a classroom link into a FreePLUrlResult and then enters the classroom from it. parse
 * matches the host against the EVC domain configured for the detected region. It then reads either
 * a token and access key from the query or ';'-separated pairs from the fragment, and on success
 * prepares a bootstrap response, a trial user, tracking and the classroom adapter.
 * doEnterClassroom needs an earlier successful parse on the same instance, because its fragment
 * path reads the bootstrap response that parse stores. It rejects results outside their time
 * window, then launches directly or first fetches an attendance token, reporting through the
 * onSuccess and onError callbacks.
 */
package com.ef.evc2015.freepl

import android.app.Activity
import android.net.Uri
import com.ef.evc.classroom.main.EnterClassParams
import com.ef.evc.classroom.tracking.EtownTrackingHelper
import com.ef.evc.classroom.tracking.EtownTrackingService
import com.ef.evc2015.AppConfig
import com.ef.evc2015.AppViewModel
import com.ef.evc2015.adapter.ClassroomAdapter
import com.ef.evc2015.freepl.web.FreePLBootstrapResponse
import com.ef.evc2015.freepl.web.FreePLWebApi
import com.ef.evc2015.retrofit.RetrofitManager
import com.ef.evc2015.retrofit.model.BootstrapResponse
import com.ef.evc2015.user.Session
import com.ef.evc2015.user.User
import com.ef.evc2015.utils.Logger
import com.google.gson.Gson
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.Calendar
import java.util.Locale

class FreePLUrlParser {

    companion object {
        private val TAG = FreePLUrlParser::class.java.simpleName

        private val KEY_name            = "name"
        private val KEY_role            = "role"
        private val KEY_uniqueid        = "uniqueid"
        private val KEY_starttime       = "starttime"
        private val KEY_endtime         = "endtime"
        private val KEY_cc              = "cc"
        private val KEY_contentid       = "contentid"
        private val KEY_layoutcode      = "layoutcode"
        private val KEY_externalsyscode = "externalsyscode"
        private val KEY_hashcode        = "hashcode"
        private val KEY_externaluserid  = "externaluserid"
        private val KEY_needrecord      = "needrecord"

        private val KEY_token     = "token"
        private val KEY_accessKey = "accesskey"


        /**
         * Picks "cn1" when the host ends in "cn" (case-insensitive) or the configured CN Etown
         * domain contains it, otherwise "us1". For example, a host ending ".CN" gives "cn1".
         */
        private fun resolveServerCode(url: String): String {
            // 判断地址中是否含有CN1
            var serverCode = if (url.lowercase(Locale.ROOT).endsWith("cn") || AppConfig.getEtownDomainCN().contains(url)) {
                "cn1"
            } else {
                "us1"
            }
            return serverCode;
        }

        /**
         * Splits on ';' and cuts each piece at its first '=', so values may contain '='. Pieces
         * without '=' are dropped and a repeated key keeps its last value. For example
         * "a=1;b=x=y;c" gives a→"1", b→"x=y". A null fragment yields an empty map.
         */
        private fun parseFragment(urlFragment: String?): HashMap<String, String> {

            val fragmentParameters: HashMap<String, String> = HashMap()

            urlFragment?.split(";")?.forEach {
                val indexOfEqual = it.indexOf('=')
                if (indexOfEqual != -1) {
                    fragmentParameters.put(it.substring(0, indexOfEqual), it.substring(indexOfEqual + 1, it.length))
                }
            }
            return fragmentParameters
        }

        /**
         * 获取开始时间，结束时间有效性(如果不在使用时间范围内，直接操作)
         */
        private fun checkTimeWindow(result: FreePLUrlResult, errorHandler: (errorCode: Int, me: FreePLUrlResult) -> Unit): Boolean {

            val milliSecondsTemp = Calendar.getInstance().timeInMillis      // get the current time
            var errorCode = 0

            // Times are compared as epoch milliseconds, and a missing or non-numeric value skips
            // its check. With start 1000 and end 2000, now 999 is not started, 1000 passes and
            // 2000 is ended. The start check wins when both would fail.
            if (result.startTime?.toLongOrNull()?.let { milliSecondsTemp < it } == true) { errorCode = WebCallback.ERR_CLASS_NOT_START }

            else if (result.endTime?.toLongOrNull()?.let { milliSecondsTemp >= it } == true) { errorCode = WebCallback.ERR_CLASS_ENDED }

            // Returns true only when an error was already passed to errorHandler, telling the
            // caller to stop.
            if (errorCode == 0) return false

            errorHandler(errorCode, result)
            return true
        }
    }


    /**
     * Keeps an existing available user and only sets up a trial SCHOOL user otherwise. Tracking
     * and classroom setup still run after that step on every successful parse.
     */
    private fun initializeSession(evcServerCode: String, etownDomain: String, memberId: String) {

        /**
         * 构造EVC的BootstrapResponse对象
         */
        mockedFreePLBootstrapResponse = FreePLBootstrapResponse.Build(evcServerCode).also {

            if (!User.isAvailable()) {
                User.getCurrentUser().setTrialUser(etownDomain, memberId, it)
                User.getCurrentUser().accountType = User.AccountType.SCHOOL
            }
        }

        EtownTrackingHelper.tryInitTrackingServiceByUser()
        ClassroomAdapter.getInstance().ensureClassroomInitialized()
    }

    /**
     * Written by initializeSession during parse and read by doEnterClassroom for its
     * attendance-token URL. Reading it before any successful parse throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mockedFreePLBootstrapResponse: BootstrapResponse

    fun parse(url: String?): FreePLUrlResult {

        if (url.isNullOrEmpty()) {
            Logger.e(TAG, "url is empty"); return FreePLUrlResult.None
        }

        val uri = Uri.parse(url);
        // A link without a host, such as a relative path, cannot be matched to a domain and is
        // rejected.
        if (uri.host == null) {
            Logger.e(TAG, "url is empty") ; return FreePLUrlResult.None
        }

        // The host is non-null here because of the check above. The region comes from the host,
        // and then the host must equal that region's EVC domain ignoring case, so an unknown host
        // yields None.
        val evcServerCode       = resolveServerCode(uri.host!!)

        val etownEvcDomain: String = if (AppConfig.isCNServer(evcServerCode)) { AppConfig.getHostConfig().evcDomainCN } else { AppConfig.getHostConfig().evcDomainUS }

        if (!etownEvcDomain.equals(uri.host, true)) {
            Logger.e(TAG, "url host is not a valid evc domain")
            return FreePLUrlResult.None
        }

        // A query takes precedence: if token or accesskey is missing the result is None at once,
        // and the fragment is never examined. Start and end times are optional in this form.
        if (uri.query != null) {
            // query form: token and access key
            val etownDomain = AppConfig.getEtownDomain(evcServerCode)
            val token = uri.getQueryParameter(KEY_token) ?: return FreePLUrlResult.None
            val accessKey = uri.getQueryParameter(KEY_accessKey) ?: return FreePLUrlResult.None
            val starttime = uri.getQueryParameter(KEY_starttime)
            val endtime = uri.getQueryParameter(KEY_endtime)

            return FreePLUrlResult.Token(accessKey, token, etownDomain, evcServerCode,starttime,endtime).also {

                initializeSession(it.evcServerCode, it.etownDomain, it.memberId)
            }
        }

        if (uri.fragment != null) {

            // fragment form: ';'-separated key=value pairs
            val urlFragmentParameters = parseFragment(uri.fragment)

            // Ten fragment keys are required, and any missing one yields None. externaluserid and
            // needrecord may be absent and then stay null.
            val name = urlFragmentParameters[KEY_name] ?: return FreePLUrlResult.None

            val role = urlFragmentParameters[KEY_role] ?: return FreePLUrlResult.None

            val uniqueId = urlFragmentParameters[KEY_uniqueid] ?: return FreePLUrlResult.None

            val starttime = urlFragmentParameters[KEY_starttime] ?: return FreePLUrlResult.None

            val endtime = urlFragmentParameters[KEY_endtime] ?: return FreePLUrlResult.None

            val contentId = urlFragmentParameters[KEY_contentid] ?: return FreePLUrlResult.None

            val layoutCode = urlFragmentParameters[KEY_layoutcode] ?: return FreePLUrlResult.None

            val externalSysCode       = urlFragmentParameters[KEY_externalsyscode] ?: return FreePLUrlResult.None

            val hashCode              = urlFragmentParameters[KEY_hashcode] ?: return FreePLUrlResult.None

            val cc                    = urlFragmentParameters[KEY_cc] ?: return FreePLUrlResult.None

            val etownDomain           = AppConfig.getEtownDomain(evcServerCode)
            val externalUserId        = urlFragmentParameters[KEY_externaluserid]
            val needRecord            = urlFragmentParameters[KEY_needrecord]

            return FreePLUrlResult.FreePlInfo(name,role,uniqueId,starttime,endtime,cc,contentId,layoutCode,externalSysCode,hashCode, etownDomain, evcServerCode, externalUserId, needRecord).also {

                initializeSession(it.evcServerCode, it.etownDomain, it.memberId)
            }
        }

        // Reached only for a valid host with neither a query nor a fragment.
        return FreePLUrlResult.None
    }


    fun doEnterClassroom(activity: Activity?, result: FreePLUrlResult, behavior: EtownTrackingHelper.Behavior, onSuccess: () -> Boolean, onError: (errorCode: Int, me: FreePLUrlResult) -> Unit) {

        // A null activity returns without calling either callback.
        if (activity == null) return

        if(checkTimeWindow(result, onError)) return

        if (result == FreePLUrlResult.None) {
            return
        }

        if (result is FreePLUrlResult.Token) {

            // On this path the Boolean from onSuccess is ignored and the classroom always
            // launches. On the fragment path it decides whether to launch.
            onSuccess()
            launchClassroom(activity, result.evcServerCode, result.accessKey, result.attendanceToken)

        } else if (result is FreePLUrlResult.FreePlInfo) {

            // A new Retrofit client is built per call, aimed at the result's Etown domain.
            val userRetrofit = RetrofitManager.build(result.etownDomain).create(FreePLWebApi::class.java)

            // The request runs on the IO scheduler and results arrive on the main thread, so the
            // callbacks and the launch may touch the UI. An errorCode of 0 means success.
            userRetrofit.getClassAttendanceToken(mockedFreePLBootstrapResponse.classAttendanceTokenUrl, result).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe({ response ->
                        if (response.errorCode == 0) {

                            // The caller's behavior is tracked only on success, and failures are
                            // tracked as GetClassroomFail.
                            trackBehavior(activity, result, behavior)

                            if (onSuccess()) {

                                launchClassroom(activity, result.evcServerCode, response.accessKey, response.attendanceToken)
                            }

                        } else {
                            // The server's own error code is passed through unchanged.
                            onError(response.errorCode, result)

                            trackBehavior(activity, result, EtownTrackingHelper.Behavior.GetClassroomFail)
                        }

                    }, { _ ->

                        onError(WebCallback.ERR_INNER_SERVER_ERROR, result)
                        // Any transport or parsing failure is reported as ERR_INNER_SERVER_ERROR,
                        // whatever its cause.
                        trackBehavior(activity, result, EtownTrackingHelper.Behavior.GetClassroomFail)
                    })
        }
    }

    private fun trackBehavior(activity: Activity, result: FreePLUrlResult.FreePlInfo, behavior: EtownTrackingHelper.Behavior) {

        // The whole FreePlInfo is serialized to JSON with Gson and sent under the "FreePLInfo"
        // key, alongside the current member id and session uuid.
        val freePLInfo = Gson().toJson(result)
        val dataMap    = EtownTrackingHelper.generateDataMap("FreePLInfo", freePLInfo)
        val behaviorData = EtownTrackingHelper.generateBehaviorData(
            activity.applicationContext, behavior,
            User.getCurrentUser().memberId,
            Session.getInstance().uuid,
            dataMap
        )
        // Sent asynchronously, so tracking does not hold up the classroom launch.
        EtownTrackingService.getInstance().doBehaviorTrackingAsync(behaviorData)
    }

    private fun launchClassroom(activity: Activity, evcServerCode: String, accessKey: String, attendanceToken: String) {

        val enterClassParams = EnterClassParams(User.getCurrentUser().memberId, accessKey, attendanceToken).apply {
            // Fixed values for this flow: type "PL", class id "0" and an empty academic level.
            // Only the server code and credentials vary.
            classType        = "PL"
            classId          = "0"
            academicLevel    = ""
            this.evcServerCode = evcServerCode
        }
        // The request code routes the classroom's result back to the launching activity.
        ClassroomAdapter.getInstance().launchClassroom(activity, enterClassParams, AppViewModel.REQUEST_CODE_CLASSROOM_ACTIVITY)
    }


}
