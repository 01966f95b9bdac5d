/*
 * Holds the classroom launch parameters. parseFrom fills them from a launch Uri's query string,
 * and buildParameterPath turns them into the query string for the web index page. parseFrom
 * overwrites all ten fields, so it should run before buildParameterPath.
 */
package com.ef.evc.classroom.main.model

import android.net.Uri
import android.text.TextUtils
import com.ef.evc.classroom.ClassroomContext
import com.ef.evc.classroom.common.DeviceSupport
import com.ef.evc.classroom.common.Utils

data class ClassroomContainerParameter(
    var token: String? = null,
    var key: String? = null,
    var bootStrapUrl: String? = null,
    var resourcePath: String? = null,
    var loggingUrl: String? = null,
    var memberId: String? = null,
    var classId: String? = null,
    var classType: String? = null,
    var academicLevel: String? = null,
    var serverCode: String? = null
) {
    companion object {
        /**
         * There are nine %s slots, filled in order by buildParameterPath; brolog=dbg is always
         * sent as is.
         */
        const val WEB_RESOURCE_FILE_INDEX_PAGE_PARAM_TEMPLATE =
            "?token=%s&accesskey=%s&brolog=dbg&bootstrap_url=%s&resource_base=%s" +
                "&log_api_endpoint=%s&force_layout=%s&device_mode=%s&jwt=%s&evc_sdk_version=%s"
    }

    fun buildParameterPath(): String {
        val forceLayout = if (DeviceSupport.isPhoneDevice(ClassroomContext.getApplicationContext())) "phone" else "tablet"
        // Each value is URI-encoded first; a null field is encoded as null, so String.format
        // writes the text "null".
        return String.format(
            WEB_RESOURCE_FILE_INDEX_PAGE_PARAM_TEMPLATE,
            Uri.encode(token),
            Uri.encode(key),
            Uri.encode(bootStrapUrl),
            Uri.encode(resourcePath),
            Uri.encode(loggingUrl),
            Uri.encode(forceLayout),
            Uri.encode(Utils.getModelName()),
            Uri.encode(ClassroomContext.getUserBootstrapInfo().jwtToken),
            "3.0.0".substringBefore("-")
        )
    }

    fun parseFrom(uri: Uri) {
        // A parameter that is absent sets its field to null, which discards any earlier value.
        memberId = uri.getQueryParameter("memberId")
        classId = uri.getQueryParameter("classId")
        classType = uri.getQueryParameter("classType")
        academicLevel = uri.getQueryParameter("academicLevel")
        serverCode = uri.getQueryParameter("serverCode")
        bootStrapUrl = uri.getQueryParameter("bootstrapUrl")
        token = uri.getQueryParameter("attendanceToken")
        key = uri.getQueryParameter("accessKey")
        resourcePath = uri.getQueryParameter("resourcePath")
        loggingUrl = uri.getQueryParameter("loggingUrl")

        /**
         * Fall back to alternative parameter keys
         */
        if (TextUtils.isEmpty(bootStrapUrl)) {
            bootStrapUrl = uri.getQueryParameter("bootstrap")
        }
        if (TextUtils.isEmpty(token)) {
            token = uri.getQueryParameter("token")
        }
        if (TextUtils.isEmpty(key)) {
            key = uri.getQueryParameter("accesskey")
        }
        if (TextUtils.isEmpty(resourcePath)) {
            resourcePath = uri.getQueryParameter("resourcepath")
        }
    }
}
