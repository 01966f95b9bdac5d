/*
 * Parses an XML config stream of host settings and passes the collected values to
 * ApplicationConfig.init. It runs only in a debug build on an emulator and throws before reading
 * anything otherwise. On each start tag, the value of its first attribute selects which field
 * receives the tag's text. Parsing stops once the environment tag is read, so tags after it are
 * ignored. Any field not found is passed on as an empty string.
 */
package com.ef.core.engage.utils

import com.ef.core.basecomponent.utils.isDebugBuildOnEmulator
import com.ef.core.engage.ApplicationConfig

import java.io.IOException
import java.io.InputStream

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

import timber.log.Timber

@Throws(IOException::class, XmlPullParserException::class)
fun readConfigContent(inputStream: InputStream) {
    if (!isDebugBuildOnEmulator()) {
        throw UnsupportedOperationException("Reading external config is not supported in release mode")
    }

    val factory = XmlPullParserFactory.newInstance()
    val parser: XmlPullParser = factory.newPullParser()
    parser.setInput(inputStream, "UTF-8")
    Timber.d(">>> ====== begin to parse the config ====== <<<")

    var eventType = parser.eventType
    var host = ""
    var secureHost = ""
    var backHost = ""
    var backSecureHost = ""
    var env = ""
    var http = ""
    var signUpHost = ""
    var shouldStop = false;

    while (eventType != XmlPullParser.END_DOCUMENT && !shouldStop) {
        val tagName = parser.name
        // Only the first attribute is examined, and tags without attributes are skipped, as are
        // end tags and text events.
        if (parser.attributeCount > 0) {
            val value = parser.getAttributeValue(0)
            Timber.d(">>> node name : $tagName, attr : $value")

            when (eventType) {
                XmlPullParser.START_TAG -> {
                    // For a tag whose first attribute is "hostname" and whose text is "abc", host
                    // becomes "abc"; nextText leaves the parser on that tag's end, which next()
                    // then steps past.
                    value?.let {
                        when(it) {
                            "hostname" -> host = parser.nextText()
                            "secure_hostname" -> secureHost = parser.nextText()
                            "backup_hostname" -> backHost = parser.nextText()
                            "backup_secure_hostname" -> backSecureHost = parser.nextText()
                            "sign_up_hostname" -> signUpHost = parser.nextText()
                            "environment" -> {
                                env = parser.nextText()
                                shouldStop = true
                            }
                            "httpsScheme" -> http = parser.nextText()
                        }
                    }
                }
            }
        }
        eventType = parser.next()
    }

    Timber.d(">>> ====== end of parsing the config ====== <<<")

    ApplicationConfig.init(host, secureHost, backHost, backSecureHost, env, http, signUpHost, "")
}
