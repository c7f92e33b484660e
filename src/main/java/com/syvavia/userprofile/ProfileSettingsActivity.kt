/*
 * Shows the More menu fragment inside a frame built in code and found by CONTAINER_ID.
 */
package com.syvavia.userprofile

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.syvavia.feature.authorized.more.fragment.MoreFragmentV2

/** The signed-in user's settings (opened from their own profile): the More menu. */
class ProfileSettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = CONTAINER_ID })
        // On recreation the fragment manager restores the fragment already there, so adding one
        // again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(CONTAINER_ID, MoreFragmentV2()).commit()
        }
    }

    companion object {
        private const val CONTAINER_ID = 0x7f5ea005
    }
}
