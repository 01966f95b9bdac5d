/*
 * Shows the developer preference screen from pref_dev_settings and adds a reset entry that
 * restores the notification check interval and repeat delay to their XML defaults. The two text
 * preferences are looked up once in onCreate and kept in fields, so the reset listener can refresh
 * their displayed text after it changes the stored values.
 */
package com.ef.evc2015.dev

import android.os.Bundle
import android.preference.EditTextPreference
import android.preference.Preference
import android.preference.PreferenceFragment
import android.preference.PreferenceManager
import com.ef.evc2015.R

class DevSettingsFragment : PreferenceFragment(){
    lateinit var prefCheckInterval: EditTextPreference
    lateinit var prefRepeatDelay: EditTextPreference

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addPreferencesFromResource(R.xml.pref_dev_settings)

        // findPreference works only after addPreferencesFromResource, and these casts throw if a
        // key is missing or names another preference type.
        prefCheckInterval = findPreference(PREF_KEY_NOTIFICATION_CHECK_INTERVAL) as EditTextPreference
        prefRepeatDelay = findPreference(PREF_KEY_NOTIFICATION_REPEAT_DELAY) as EditTextPreference
        findPreference(PREF_KEY_NOTIFICATION_SETTINGS_RESET).onPreferenceClickListener =
            Preference.OnPreferenceClickListener {
                val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
                val editor = prefs.edit()
                editor.remove(PREF_KEY_NOTIFICATION_CHECK_INTERVAL)
                editor.remove(PREF_KEY_NOTIFICATION_REPEAT_DELAY)
                editor.commit()
                // With readAgain true, the XML defaults are written again for keys that have no
                // stored value, which now includes the two keys just removed.
                PreferenceManager.setDefaultValues(activity, R.xml.pref_dev_settings, true)
                // The widgets are refreshed by hand because their stored values changed outside
                // them; "0" is returned only when the XML gives no default for a key.
                prefCheckInterval.text = prefs.getString(PREF_KEY_NOTIFICATION_CHECK_INTERVAL, PREF_DEFAULT_VALUE)
                prefRepeatDelay.text = prefs.getString(PREF_KEY_NOTIFICATION_REPEAT_DELAY, PREF_DEFAULT_VALUE)
                return@OnPreferenceClickListener true
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        val PREF_KEY_NOTIFICATION_CHECK_INTERVAL = "pref_key_notification_check_interval"
        val PREF_KEY_NOTIFICATION_REPEAT_DELAY = "pref_key_notification_repeat_delay"
        val PREF_KEY_NOTIFICATION_SETTINGS_RESET = "pref_key_notification_settings_reset"
        val PREF_DEFAULT_VALUE = "0"
    }
}
