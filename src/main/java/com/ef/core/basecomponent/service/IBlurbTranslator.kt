/*
 * Contract for looking up a translation by blurb id and reporting the Locale in use.
 */
package com.ef.core.basecomponent.service

import java.util.Locale

interface IBlurbTranslator {
    fun getTranslation(blurbId: String): String
    fun getAppliedLocale(): Locale
}
