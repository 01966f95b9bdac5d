/*
 * Provides Activity helpers for launching WeChat mini programs, handling web-login and config-file
 * activity results, and showing a WeChat-missing snackbar. openWechatMiniProgram either sends a
 * launch request through the WeChat API or opens a full URL with an ACTION_VIEW intent, and falls
 * back to the snackbar when WeChat is absent. processAuthInfo parses the returned auth JSON into a
 * SessionInfoDTO and passes its fields to the LoginHandler. It reports failure or cancellation to
 * Flutter with informFlutter(2).
 */
@file:JvmName("MethodExtensions")

package com.ef.core.engage.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.efekta.baas.retrofit.model.response.SessionInfoDTO
import com.google.gson.Gson
import com.nispok.snackbar.Snackbar
import com.nispok.snackbar.SnackbarManager
import com.nispok.snackbar.enums.SnackbarType
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import flutter.plugins.handlers.CODE_LOGIN_VIA_WEB
import flutter.plugins.handlers.LoginHandler

import timber.log.Timber

fun ApplicationBlurbs.getTranslation() : String {
	return Utils.getStaticTranslation(this)
}

fun Activity.openWechatMiniProgram(byMiniIdAndPath: Boolean, path: String?, fullUrl: String?, miniProgramId: String = "YOUR_MINI_PROGRAM_ID"): Boolean {
	val applicationContext = this.application.applicationContext
	val msgApi = WXAPIFactory.createWXAPI(applicationContext, "YOUR_WECHAT_APP_ID")
	// WeChat counts as present if either the API check or Utils.isWechatAvilible reports it.
	if (msgApi.isWXAppInstalled || Utils.isWechatAvilible(applicationContext)) {
		if (byMiniIdAndPath) {
			val req = WXLaunchMiniProgram.Req()
			// An empty miniProgramId falls back to the parameter's default.
			req.userName = if (miniProgramId.isEmpty()) "YOUR_MINI_PROGRAM_ID" else miniProgramId
			req.path = path
			req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
			// The result of sendReq is not checked, and this branch returns true after sending.
			msgApi.sendReq(req)
		} else {
			if (fullUrl == null) {
				Timber.w(">>><<< Empty Url found when trying to open Non-DailyEnglish mini program")
			}

			// Returns true only if an activity handled the URL; a null URL or no matching activity
			// returns false.
			fullUrl?.let {
				return try {
					val intent = Intent(Intent.ACTION_VIEW)
					intent.data = Uri.parse(it)
					startActivity(intent)
					true
				} catch (e: ActivityNotFoundException) {
					e.printStackTrace()
					false
				}
			} ?: return false
		}

	} else {
		showWechatAppMissingMsg(this)
		return false
	}

	return true
}

fun AppCompatActivity.processAuthInfo(requestCode: Int, resultCode: Int, data: Intent?, loginHandler: LoginHandler, onLoginStart: (() -> Unit)?, onLoginFailed: (() -> Unit)?) {
	// Result codes other than OK and CANCELED are ignored.
	when (resultCode) {
		Activity.RESULT_OK -> {
			// login result
			if (requestCode == CODE_LOGIN_VIA_WEB && data != null) {
				val authInfo = data.getStringExtra("auth")
				// A missing or empty "auth" extra counts as a failed login, and the "error" extra
				// is used only for logging.
				if (!TextUtils.isEmpty(authInfo)) {
					onLoginStart?.invoke()
					try {
						// Any exception while parsing or inside processAfterLogin falls to the
						// catch, which calls onLoginFailed, shows a common error toast and informs
						// Flutter.
						val authInfoDTO = Gson().fromJson(authInfo, SessionInfoDTO::class.java)
						Log.d("", ">>> Authentication info received")
						loginHandler.loginMethod = LoginHandler.LOGIN_VIA_PWD
						val http = authInfoDTO.http
						val https = authInfoDTO.https
						val memberId = authInfoDTO.memberId.toString()
						val sessionId = authInfoDTO.sessionId
						val dataStore = authInfoDTO.dataStore
						val token = authInfoDTO.token
						loginHandler.processAfterLogin(token, sessionId, dataStore, memberId, http, https, true)
					} catch (e: Exception) {
						e.printStackTrace()
						Log.d("", ">>> bad response")
						onLoginFailed?.invoke()
						val plsTry = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_COMMON_ERROR)
						loginHandler.showToast(null, plsTry)
						loginHandler.informFlutter(2)
					}
				} else {
					// handle the error msg here if any
					val error = data.getStringExtra("error")
					if (error != null) {
						Timber.e(">>> login error : $error")
					}
					onLoginFailed?.invoke()
					loginHandler.informFlutter(2)
				}
			} else if (requestCode == 255 && data != null) {
				// picked config file with the hosts to use
				val uri = data.data ?: return
				try {
					val inputStream = contentResolver.openInputStream(uri) ?: return
					// use closes the stream after parsing, also when readConfigContent throws.
					inputStream.use {
						readConfigContent(it)
						Toast.makeText(this, "New host configured!", Toast.LENGTH_LONG).show()
					}
				} catch (e: Exception) {
					// Every failure shows the same toast, including the
					// UnsupportedOperationException that readConfigContent throws outside a debug
					// emulator build.
					Toast.makeText(this, "Failed to parse config!", Toast.LENGTH_LONG).show()
				}
			}
		}
		Activity.RESULT_CANCELED -> {
			// Cancellation is reported only for web login, and other request codes do nothing.
			if (requestCode == CODE_LOGIN_VIA_WEB) {
				// handle user cancel here
				loginHandler.informFlutter(2)
			}
		}
	}
}

/**
 * Shows a long, multi-line red snackbar with the translated WeChat-not-installed text in white.
 */
@SuppressLint("CheckResult")
fun showWechatAppMissingMsg(context: Activity) {
	val msg = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_WECHAT_NOT_INSTALLED)
	val snackBar = Snackbar.with(context).text(msg)
			.type(SnackbarType.MULTI_LINE)
			.textColor(context.getColor(R.color.whiteColor))
			.color(context.getColor(R.color.sp_red))
			.duration(Snackbar.SnackbarDuration.LENGTH_LONG)
	SnackbarManager.show(snackBar)
}
