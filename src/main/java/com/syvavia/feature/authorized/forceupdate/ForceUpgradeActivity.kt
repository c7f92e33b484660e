package com.syvavia.feature.authorized.forceupdate

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.syvavia.eko.R

/**
 * This version of the app may no longer be used: tells the user, and opens the update's link.
 * The screen can't be left except to update.
 */
class ForceUpgradeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val link = ForceUpgradeIntent.getLink(intent)
        AlertDialog.Builder(this)
            .setTitle(R.string.app_name)
            .setMessage(ForceUpgradeIntent.getMessage(intent))
            .setCancelable(false)
            .setPositiveButton(R.string.button_ok) { _, _ ->
                if (link.isNotEmpty()) startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                finishAffinity()
            }
            .show()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Leaving is not allowed: this version must be updated.
    }
}
