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
         * The nine %s slots are filled in order by buildParameterPath, so their order here and
         * there must match.
         */
        const val WEB_RESOURCE_FILE_INDEX_PAGE_PARAM_TEMPLATE =
            "?token=%s&accesskey=%s&brolog=dbg&bootstrap_url=%s&resource_base=%s" +
                "&log_api_endpoint=%s&force_layout=%s&device_mode=%s&jwt=%s&evc_sdk_version=%s"
    }

    fun buildParameterPath(): String {
        // The device class is checked on every call, not cached.
        val forceLayout = if (DeviceSupport.isPhoneDevice(ClassroomContext.getApplicationContext())) "phone" else "tablet"
        return String.format(
            WEB_RESOURCE_FILE_INDEX_PAGE_PARAM_TEMPLATE,
            token,
            key,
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
        // Every field is overwritten, so a value set earlier becomes null when its key is absent
        // from this uri.
        memberId = Uri.decode(uri.getQueryParameter("memberId"))
        classId = Uri.decode(uri.getQueryParameter("classId"))
        classType = Uri.decode(uri.getQueryParameter("classType"))
        academicLevel = Uri.decode(uri.getQueryParameter("academicLevel"))
        serverCode = Uri.decode(uri.getQueryParameter("serverCode"))
        bootStrapUrl = Uri.decode(uri.getQueryParameter("bootstrapUrl"))
        token = Uri.decode(uri.getQueryParameter("attendanceToken"))
        key = Uri.decode(uri.getQueryParameter("accessKey"))
        resourcePath = Uri.decode(uri.getQueryParameter("resourcePath"))
        loggingUrl = Uri.decode(uri.getQueryParameter("loggingUrl"))

        /**
         * Fall back to alternative parameter keys
         */
        if (TextUtils.isEmpty(bootStrapUrl)) {
            bootStrapUrl = Uri.decode(uri.getQueryParameter("bootstrap"))
        }
        if (TextUtils.isEmpty(token)) {
            token = Uri.decode(uri.getQueryParameter("token"))
        }
        if (TextUtils.isEmpty(key)) {
            key = Uri.decode(uri.getQueryParameter("accesskey"))
        }
        if (TextUtils.isEmpty(resourcePath)) {
            resourcePath = Uri.decode(uri.getQueryParameter("resourcepath"))
        }
    }
}
