/*
 * load and changeLanguage report a nullable Exception to a callback, and changeLanguage also
 * passes a nullable T; notifyCurrentLanguage does nothing by default.
 */
package com.ef.core.basecomponent.service

interface ILanguageService<T> {
    fun load(callback: (Exception?) -> Unit)
    fun getTranslation(key: String): String
    fun changeLanguage(code: String, callback: (Exception?, T?) -> Unit)
    fun notifyCurrentLanguage(cultureCode: String) {}
}
