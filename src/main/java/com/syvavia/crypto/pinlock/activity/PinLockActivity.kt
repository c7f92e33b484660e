/*
 * Hosts the PIN fragment full screen: verification when a wrapped database key is already stored,
 * creation otherwise. Either success finishes with RESULT_OK.
 */
package com.syvavia.crypto.pinlock.activity

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.syvavia.App.SecurityActivity
import com.syvavia.crypto.EkoPinFragmentConfiguration
import com.syvavia.crypto.PinLock
import com.venmo.android.pin.PinFragment
import com.venmo.android.pin.PinListener

/**
 * Sets the app PIN: the user types a new PIN twice (PinFragment's creation flow); saving it wraps
 * the database key with it and turns PIN lock on.
 */
class PinLockActivity : AppCompatActivity(), SecurityActivity, PinListener {

    /**
     * Uses the platform fragmentManager, whose API is deprecated.
     */
    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = CONTAINER_ID }
        setContentView(container)
        // On recreation the fragment manager restores the fragment itself; adding it again would
        // stack a second one.
        if (savedInstanceState == null) {
            val fragment = if (PinLock.keyStore(this).isSet) {
                PinFragment.newInstanceForVerification(EkoPinFragmentConfiguration(this))
            } else {
                PinFragment.newInstanceForCreation(EkoPinFragmentConfiguration(this))
            }
            fragmentManager.beginTransaction().replace(CONTAINER_ID, fragment).commit()
        }
    }

    override fun onValidated() {
        setResult(RESULT_OK)
        finish()
    }

    override fun onPinCreated() {
        setResult(RESULT_OK)
        finish()
    }

    companion object {
        /**
         * A fixed id, so a restored fragment finds its container again after recreation.
         */
        private const val CONTAINER_ID = 0x7f5ea001
    }
}
