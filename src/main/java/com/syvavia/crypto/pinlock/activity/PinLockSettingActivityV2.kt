/*
 * A single switch for PIN lock. Turning it on opens the PIN screen, while turning it off deletes
 * the stored wrapped key, its preference copy and the enabled flag. The switch state is re-read
 * from PinLock on every resume.
 */
package com.syvavia.crypto.pinlock.activity

import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import com.syvavia.App.SecurityActivity
import com.syvavia.crypto.PinLock
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.eko.R
import com.syvavia.eko.intent.OpenPinLockIntent

/**
 * PIN lock settings: turning it on sets a PIN (PinLockActivity); turning it off forgets the PIN
 * (the database key is no longer wrapped with it).
 */
class PinLockSettingActivityV2 : AppCompatActivity(), SecurityActivity {

    private lateinit var toggle: SwitchCompat

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 16 dp converted to pixels.
        val padding = (16 * resources.displayMetrics.density).toInt()
        toggle = SwitchCompat(this).apply {
            setText(R.string.pin_lock_setting_title)
            gravity = Gravity.CENTER_VERTICAL
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(toggle)
        })
    }

    override fun onResume() {
        super.onResume()
        // Detached first, so setting the state from PinLock does not fire the enable or disable
        // actions.
        toggle.setOnCheckedChangeListener(null)
        // Re-read on resume so that, after returning from the PIN screen without saving, the
        // switch shows off again.
        toggle.isChecked = PinLock.isEnabled()
        toggle.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                // Starts the PIN screen only; PIN lock is switched on when that screen saves a
                // PIN.
                startActivity(OpenPinLockIntent(this))
            } else {
                PinLock.keyStore(this).delete()
                EkoSharedPreferences.pinLockKey.delete()
                PinLock.setEnablePin(this, false)
            }
        }
    }
}
