/*
 * Describes each legal page by a host, a resource path and a translated title, so callers can
 * build and label the page's web address. Hosts come from the secure hostname in
 * ApplicationConfig, or, for terms, from the domain provider's certification when one exists. Each
 * host has its scheme stripped before it is returned.
 */
package com.ef.core.engage.ui.screens.activity

import android.content.Context
import android.content.res.Resources
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.ApplicationConfig
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.utils.Utils

enum class EngageLegalPage {
    PRIVACY_POLICY,
    TERMS_AND_CONDITIONS;

    fun host(resources: Resources, context: Context): String {
        when (this) {
            PRIVACY_POLICY -> return getPureHost(ApplicationConfig.getInstance().secureHostname)
            TERMS_AND_CONDITIONS -> {
                // A certification whose connected host is null still falls back to the configured
                // secure hostname.
                return if (EFDroidApp.get().domainProvider.certification != null) {
                    getPureHost(
                        EFDroidApp.get().domainProvider.certification.connectedSecureHostWithScheme
                            ?: ApplicationConfig.getInstance().secureHostname)
                } else {
                    getPureHost(ApplicationConfig.getInstance().secureHostname)
                }
            }
        }
    }

    private fun getPureHost(hostWithScheme: String) = hostWithScheme.split("//")[1]

    fun path(resources: Resources, context: Context): String =
        when (this) {
            PRIVACY_POLICY -> resources.getString(R.string.new_privacy_policy_path)
            TERMS_AND_CONDITIONS -> resources.getString(R.string.terms_and_conditions_path)
        }

    fun title(): String =
        when (this) {
            PRIVACY_POLICY -> Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PRIVACY_POLICY)
            TERMS_AND_CONDITIONS ->
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ME_TERMS_CONDITIONS)
        }
}
