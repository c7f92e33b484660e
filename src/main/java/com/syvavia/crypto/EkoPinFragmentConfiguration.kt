package com.syvavia.crypto

import android.content.Context
import com.syvavia.data.preferences.EkoSharedPreferences
import com.venmo.android.pin.PinFragmentConfiguration
import com.venmo.android.pin.PinSaver
import com.venmo.android.pin.Validator
import java.security.GeneralSecurityException

/**
 * The PIN screen's rules: a PIN is right when it unwraps the stored database key (PinLock
 * keyStore, the key encrypted with the PIN-derived key); then the database key is set for this
 * run. A new PIN wraps the database key with the new PIN (creating the key on first use). A
 * wrong PIN is counted.
 */
class EkoPinFragmentConfiguration(private val context: Context) : PinFragmentConfiguration(context) {

    /** Gets the PIN that was verified (or created). */
    interface OnValidatedListener {
        fun onValidated(pin: String)
    }

    private var validatedListener: OnValidatedListener? = null

    init {
        validator(Validator { pin -> verify(pin) })
        pinSaver(PinSaver { pin -> save(pin) })
    }

    fun setValidatedListener(listener: OnValidatedListener) {
        validatedListener = listener
    }

    private fun verify(pin: String): Boolean {
        val stored = PinLock.keyStore(context).get() ?: return false
        return try {
            val realmKey = RealmEncryption.decryptKey(PinLock.genKey(pin.toCharArray(), PinLock.DEFAULT_SALT), stored)
            require(realmKey.size == RealmEncryption.KEY_LEN_IN_BYTE)
            PinLock.setRealmKey(realmKey)
            PinLock.getWrongCount(context).delete()
            validatedListener?.onValidated(pin)
            true
        } catch (e: GeneralSecurityException) {
            PinLock.addWrongCount(context)
            false
        } catch (e: IllegalArgumentException) {
            PinLock.addWrongCount(context)
            false
        }
    }

    private fun save(pin: String) {
        val realmKey = if (PinLock.hasRealmKey()) PinLock.getRealmKey() else RealmEncryption.initKey()
        val pinKey = PinLock.genKey(pin.toCharArray(), PinLock.DEFAULT_SALT)
        PinLock.keyStore(context).set(RealmEncryption.encryptKey(pinKey, realmKey))
        PinLock.setRealmKey(realmKey)
        EkoSharedPreferences.pinLockKey.set(PinLock.keyStore(context).get())
        PinLock.setEnablePin(context, true)
        validatedListener?.onValidated(pin)
    }
}
