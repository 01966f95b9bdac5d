/*
 * Logs out the current user, then opens DirectClassLandingActivity as the root of a new task with
 * this intent's data URI, and closes itself without showing a layout.
 */
package com.ef.evc2015

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ef.evc2015.directclass.DirectClassLandingActivity
import com.ef.evc2015.user.User

class DumbActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        User.getCurrentUser().logout()

        val intent = Intent(this, DirectClassLandingActivity::class.java).apply {
            // Clearing the task removes every older screen.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            data = getIntent().data
        }
        startActivity(intent)
        finish()
    }
}
