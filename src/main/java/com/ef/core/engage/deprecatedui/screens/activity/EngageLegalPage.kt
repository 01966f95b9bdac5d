/*
 * Maps each of two legal pages to what is needed to show it: a host taken from the app's secure
 * hostname, a localized title from static translations and a path from string resources.
 */
package com.ef.core.engage.deprecatedui.screens.activity

import android.content.Context
import android.content.res.Resources
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.ApplicationConfig
import com.ef.core.engage.R
import com.ef.core.engage.utils.Utils

enum class EngageLegalPage {
    PRIVACY_POLICY,
    TERMS_AND_CONDITIONS;

    private fun extractHost(hostWithScheme: String) = hostWithScheme.split("//")[1]

    fun host(resources: Resources, context: Context): String {
        return when (this) {
            PRIVACY_POLICY -> extractHost(ApplicationConfig.getInstance().secureHostname)
            else -> {
                return extractHost(ApplicationConfig.getInstance().secureHostname)
            }
        }
    }

    fun title():String{
        return when (this) {
            PRIVACY_POLICY -> Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PRIVACY_POLICY)
            else -> Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ME_TERMS_CONDITIONS)
        }
    }

    fun path(resources: Resources, context: Context): String {
        return when (this) {
            PRIVACY_POLICY -> resources.getString(R.string.new_privacy_policy_path)
            else -> {
                return resources.getString(R.string.terms_and_conditions_path)
            }
        }
    }
}
