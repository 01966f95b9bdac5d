/*
 * Compile-time string keys for language and culture codes and for notification counts and ids.
 */
package com.ef.core.basecomponent.utils

const val LANGUAGE_CODE: String = "languageCode"
const val CULTURE_CODE: String = "cultureCode"

const val NOTIFICATION_FILE_PREFIX = "notification_"
const val NOTIFICATION_NUMBER = "notificationNumber"
const val NOTIFICATION_NUMBER_CERTIFICATE = "notificationNumberCertificate"
const val NOTIFICATION_CERTIFICATE_IDS = "notificationCertificateIds"
