/*
 * Hosts the classroom web fragment in a full-screen activity that keeps the screen on, and makes
 * the back key exit only on a second press. onCreate builds the fragment from the intent's url and
 * force-update flag and stores it in efWebFragment, which the back handler and onDestroy both use,
 * so neither may run before onCreate. Each resume rechecks audio and video permission and finishes
 * the activity if the user answers negatively.
 */
package com.ef.evc.classroom.main

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import com.ef.evc.classroom.ClassroomContext
import com.ef.evc.classroom.R
import com.ef.evc.classroom.base.BaseActivity
import com.ef.evc.classroom.common.ToastUtil
import com.ef.evc.classroom.common.Utils
import com.ef.evc.classroom.dialogs.IDialogListener
import com.ef.evc.classroom.language.NativeLanguage
import com.ef.evc.classroom.logs.Logger

class ClassroomMainActivity : BaseActivity() {
    /**
     * Starts at zero, so the first back press always yields a huge delta and only shows the toast.
     */
    private var lastBackPressTime: Long = 0
    private lateinit var efWebFragment: ClassroomMainWebFragment

    // Exits only when back is pressed again within PRESS_AGAIN_LIMIT_DURATION seconds.
    private fun handleBackPress() {
        val now = System.currentTimeMillis()
        // Integer division truncates to whole seconds: presses 3999 ms apart give 3 and exit,
        // while 4000 ms gives 4 and only re-arms.
        val delta = (now - lastBackPressTime) / 1000
        if (delta <= PRESS_AGAIN_LIMIT_DURATION) {
            runOnUiThread {
                efWebFragment.onExitingClassroom()
                finishAndRemoveTask()
            }
        } else {
            // Re-arms the window, so the next press is measured from this one rather than from the
            // first.
            lastBackPressTime = now
            ToastUtil.showToast(applicationContext, NativeLanguage.getString("PRESS_AGAIN_TO_EXIT"))
        }
    }

    @SuppressLint("RestrictedApi")
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Every back event is consumed and super is skipped, so default back handling never runs;
        // acting only on ACTION_UP makes one physical press count once.
        return if (KeyEvent.KEYCODE_BACK == event.keyCode) {
            if (event.action == KeyEvent.ACTION_UP) {
                handleBackPress()
            }
            true
        } else {
            super.dispatchKeyEvent(event)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils.trySetFullscreenMode(this)
        setContentView(R.layout.evc_classroom_main_activity)
        AndroidBug5497Workaround.assistActivity(this)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        val url = intent.getStringExtra(KEY_URL)
        val forceUpdateWebContainer = intent.getBooleanExtra("force_update_webcontainer", false)
        efWebFragment = ClassroomMainWebFragment.create(url, forceUpdateWebContainer)
        Logger.i(TAG, "add fragment to activity: $this")

        supportFragmentManager.beginTransaction().replace(R.id.content, efWebFragment).commit()
    }

    override fun onDestroy() {
        Logger.d(TAG, "onDestroy")
        // The exit callback is optional and is skipped when none is registered.
        if (ClassroomContext.getClassroomCallback() != null) {
            ClassroomContext.getClassroomCallback().onExitClassroom()
        }
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // Allowing state loss avoids the exception a plain commit throws once the activity's state
        // has been saved.
        fragmentTransaction.remove(efWebFragment).commitAllowingStateLoss()
        super.onDestroy()
        // Stripped once the fragment has torn down its views (super.onDestroy destroys it).
        Utils.unBindDrawables(findViewById(android.R.id.content))
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (KeyEvent.KEYCODE_BACK == keyCode) {
            handleBackPress()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onPause() {
        super.onPause()
        Logger.d(TAG, "onPause")
    }

    override fun onResume() {
        super.onResume()
        Logger.d(TAG, "onResume")
        checkAudioVideoPermission(null, object : IDialogListener {
            override fun onPositive(dialog: Dialog?) {}
            override fun onDismiss(dialog: Dialog?) {}
            override fun onNegative(dialog: Dialog?) {
                finish()
            }
        })
    }

    override fun onStop() {
        super.onStop()
        Logger.d(TAG, "onStop")
    }

    companion object {
        private val TAG = ClassroomMainActivity::class.java.simpleName
        const val KEY_URL = "url"
        /**
         * Measured in seconds, against the truncated delta in handleBackPress.
         */
        private const val PRESS_AGAIN_LIMIT_DURATION = 3
    }
}
