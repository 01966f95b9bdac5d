package com.ef.core.basecomponent.event

/**
 * Posted when the user switches the app language.
 */
class LanguageChangedEvent(val cultureCode: String)
