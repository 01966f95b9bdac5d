/*
 * Serves as a developer control panel. Its buttons open the free-PL scanner, a demo classroom,
 * demo settings, the about screen and an app reset, and open survey screens with fixed extras.
 * Four switches and four environment buttons write flags into the default SharedPreferences.
 * onCreate sets the layout, attaches the listeners, turns on demo mode in the shared
 * ClassroomAdapter, restores each switch from its stored flag and checks audio and video
 * permission. onClick branches on the view id, and onDestroy destroys the adapter, so the
 * classroom state set up here lasts only while this activity lives.
 */
package com.ef.evc2015.dev

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.widget.Button
import android.widget.Switch
import com.ef.evc.classroom.base.BaseActivity
import com.ef.evc.classroom.base.ICallback
import com.ef.evc.classroom.demo.EvcDemoState
import com.ef.evc2015.AboutActivity
import com.ef.evc2015.AppConfig
import com.ef.evc2015.AppViewModel
import com.ef.evc2015.R
import com.ef.evc2015.adapter.ClassroomAdapter
import com.ef.evc2015.freepl.FreePLActivity
import com.ef.evc2015.survey.ui.GLSurveyActivity
import com.ef.evc2015.survey.ui.SurveyActivity
import com.ef.evc2015.utils.AppResetUtil
import com.ef.evc2015.utils.Logger

class EntryControllerActivity : BaseActivity(), View.OnClickListener {

    /**
     * Makes this activity the click listener for every button id that onClick handles. Each switch
     * gets a listener that commits its checked state under its own key, and these keys must match
     * the ones onCreate reads back.
     */
    private fun initUI() {
        findViewById<Button>(R.id.btn_qrcode_scanner).setOnClickListener(this)
        findViewById<Button>(R.id.loadUrl).setOnClickListener(this)
        findViewById<Button>(R.id.demoSettings).setOnClickListener(this)
        findViewById<Button>(R.id.aboutPage).setOnClickListener(this)
        findViewById<Button>(R.id.resetButton).setOnClickListener(this)
        findViewById<Button>(R.id.loginButton).setOnClickListener(this)

        // pl & gl
        findViewById<Button>(R.id.btn_pl_survey_teacher).setOnClickListener(this)
        findViewById<Button>(R.id.btn_pl_survey_abort).setOnClickListener(this)
        findViewById<Button>(R.id.btn_pl_survey_empty).setOnClickListener(this)

        findViewById<Button>(R.id.btn_gl_survey_abort).setOnClickListener(this)
        findViewById<Button>(R.id.btn_gl_survey_bounce).setOnClickListener(this)
        findViewById<Button>(R.id.btn_gl_survey_teacher).setOnClickListener(this)

        findViewById<Button>(R.id.btnEnableUat).setOnClickListener(this)
        findViewById<Button>(R.id.btnEnableQA).setOnClickListener(this)
        findViewById<Button>(R.id.btnEnableSTG).setOnClickListener(this)
        findViewById<Button>(R.id.btnEnableLive).setOnClickListener(this)

        findViewById<Switch>(R.id.switchSkipTechCheck).setOnCheckedChangeListener{ button, isChecked ->
            PreferenceManager.getDefaultSharedPreferences(this@EntryControllerActivity).edit().putBoolean("test_skip_techcheck", isChecked).commit()
        }

        findViewById<Switch>(R.id.switchShowBlurbId).setOnCheckedChangeListener{ button, isChecked ->
            PreferenceManager.getDefaultSharedPreferences(this@EntryControllerActivity).edit().putBoolean("test_show_blurb_id", isChecked).commit()
        }

        findViewById<Switch>(R.id.switchEnableTrafficStats).setOnCheckedChangeListener{ button, isChecked ->
            PreferenceManager.getDefaultSharedPreferences(this@EntryControllerActivity).edit().putBoolean("sf_key_enable_traffic_stats", isChecked).commit()
        }

        findViewById<Switch>(R.id.switchShowLocalVideo).setOnCheckedChangeListener{ button, isChecked ->
            PreferenceManager.getDefaultSharedPreferences(this@EntryControllerActivity).edit().putBoolean("sf_key_show_local_video", isChecked).commit()
        }
    }

    /**
     * v is nullable, so a null view matches no branch and nothing happens.
     */
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.btn_qrcode_scanner ->{
                val intent = Intent(this, FreePLActivity::class.java)
                startActivity(intent)
            }
            // Makes sure the classroom is initialized, reads the demo classroom URL from the
            // current EvcDemoState settings, and launches it with REQUEST_CODE_CLASSROOM_ACTIVITY
            // as the request code.
            R.id.loadUrl -> {
                ClassroomAdapter.getInstance().ensureClassroomInitialized()
                AppConfig.getDemoClassroomUrl()
                val config = EvcDemoState.current().CurrentEvcDemoSettings
                val configUrl = config.demoClassroomUrl
                ClassroomAdapter.getInstance().launchClassroomDemo(this, configUrl, true, AppViewModel.REQUEST_CODE_CLASSROOM_ACTIVITY)
            }
            R.id.demoSettings -> {
                // As in the loadUrl branch, initialization runs before the settings screen opens.
                ClassroomAdapter.getInstance().ensureClassroomInitialized()
                ClassroomAdapter.getInstance().showDemoClassSettings(this)
            }
            R.id.aboutPage -> {
                startActivity(Intent(this, AboutActivity::class.java))
            }
            R.id.resetButton -> {
                AppResetUtil.resetApp(this)
            }
            R.id.loginButton -> {
            }

            // The survey buttons start SurveyActivity (PL) or GLSurveyActivity (GL) with the same
            // fixed teacher name; they differ only in the CATEGORY_NAME extra.
            R.id.btn_pl_survey_teacher -> {
                val intent = Intent(applicationContext, SurveyActivity::class.java)
                intent.putExtra("SURVEY_TEACHER_NAME", "Mr. Test Teacher")
                intent.putExtra("CATEGORY_NAME", "ClassSurvey");
                startActivity(intent)
            }
            R.id.btn_pl_survey_abort -> {
                val intent = Intent(applicationContext, SurveyActivity::class.java);
                intent.putExtra("SURVEY_TEACHER_NAME", "Mr. Test Teacher");
                intent.putExtra("CATEGORY_NAME", "PLAbortSurvey");
                startActivity(intent)
            }
            R.id.btn_pl_survey_empty -> {
                val intent = Intent(applicationContext, SurveyActivity::class.java);
                intent.putExtra("SURVEY_TEACHER_NAME", "Mr. Test Teacher");
                intent.putExtra("CATEGORY_NAME", "TechSurvey");
                startActivity(intent)
            }

            R.id.btn_gl_survey_teacher -> {
                val intent = Intent(applicationContext, GLSurveyActivity::class.java);
                intent.putExtra("SURVEY_TEACHER_NAME", "Mr. Test Teacher");
                intent.putExtra("CATEGORY_NAME", "GLClassSurvey");
                startActivity(intent)
            }
            R.id.btn_gl_survey_bounce -> {
                val intent = Intent(applicationContext, GLSurveyActivity::class.java);
                intent.putExtra("SURVEY_TEACHER_NAME", "Mr. Test Teacher");
                intent.putExtra("CATEGORY_NAME", "GLBounceSurvey");
                startActivity(intent)
            }
            R.id.btn_gl_survey_abort -> {
                val intent = Intent(applicationContext, GLSurveyActivity::class.java);
                intent.putExtra("SURVEY_TEACHER_NAME", "Mr. Test Teacher");
                intent.putExtra("CATEGORY_NAME", "GLAbortSurvey");
                startActivity(intent);
            }

            // The four environment buttons share this branch, and what each one selects comes from
            // its view tag.
            R.id.btnEnableUat,
            R.id.btnEnableQA,
            R.id.btnEnableSTG,
            R.id.btnEnableLive -> {
                // The tag must be a String, or the cast throws. It is committed under
                // test_environment before AppConfig.init is called; for example, a tag of "qa"
                // produces the title "App has reset to QA and is going to restart."
                val url = v.tag as String
                PreferenceManager.getDefaultSharedPreferences(this@EntryControllerActivity).edit().putString("test_environment", url).commit()
                AppConfig.init(this)
                val dlg = AlertDialog.Builder(this)
                dlg.setTitle("App has reset to ${url.uppercase()} and is going to restart.")
                        .setPositiveButton("OK", DialogInterface.OnClickListener{ dialog, which ->
                            finish()
                        })
                        .show()

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_entry_controller)

        // initUI runs before the switches are restored. So restoring a state that differs from the
        // layout's starting state fires that switch's listener, which commits the same value
        // again.
        initUI()

        ClassroomAdapter.getInstance().enableDemoMode()

        // Each switch shows off when its key has never been written.
        val isSkipTechCheck = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("test_skip_techcheck", false)
        val switchSkipTechCheck = findViewById<Switch>(R.id.switchSkipTechCheck)
        switchSkipTechCheck.isChecked = isSkipTechCheck

        val isShowBlurbId = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("test_show_blurb_id", false)
        val switchShowBlurbId = findViewById<Switch>(R.id.switchShowBlurbId)
        switchShowBlurbId.isChecked = isShowBlurbId

        val isShowChartBox = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("sf_key_enable_traffic_stats", false)
        val switchEnableTrafficStats = findViewById<Switch>(R.id.switchEnableTrafficStats)
        switchEnableTrafficStats.isChecked = isShowChartBox

        val isShowLocalVideo = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("sf_key_show_local_video", false)
        val switchShowLocalVideo = findViewById<Switch>(R.id.switchShowLocalVideo)
        switchShowLocalVideo.isChecked = isShowLocalVideo

        // Both outcomes only write an error-level log line, and nothing else here depends on the
        // result.
        checkAudioVideoPermission(object : ICallback<Any>{
            override fun onSuccess(response: Any?) {
                Logger.e(TAG, "check permission success.")
            }

            override fun onFailure(response: Any?) {
                Logger.e(TAG, "check permission failed!")
            }
        })
    }

    /**
     * This runs on every destruction, including recreation after a configuration change, after
     * which onCreate enables demo mode again.
     */
    override fun onDestroy() {
        super.onDestroy()
        ClassroomAdapter.getInstance().destroy()
    }

    companion object {
        /**
         * Tag for the permission log lines.
         */
        internal val TAG = EntryControllerActivity::class.java.simpleName
        val SF_KEY_ENABLE_GL_ON_PHONE = "test_enable_gl_on_phone"
    }
}
