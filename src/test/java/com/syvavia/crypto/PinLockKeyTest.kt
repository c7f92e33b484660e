/*
 * Exercises PinLock and RealmEncryption together. A random database key is wrapped with a key
 * derived from a PIN and salt, and must come back only with that derivation. The other tests check
 * that PinLock holds its own copy of a database key only of KEY_LEN_IN_BYTE length, and that
 * saving a PIN does not store the derived key as plain Base64. They also check that the validator
 * refuses a wrong PIN even when unwrapping does not fail. Tests that save a PIN delete the
 * preference and the key store in finally.
 */
package com.syvavia.crypto

import android.util.Base64
import com.syvavia.data.preferences.EkoSharedPreferences
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The local database key is kept wrapped with an AES key derived from the PIN. */
@RunWith(RobolectricTestRunner::class)
class PinLockKeyTest {
    private val salt = byteArrayOf(7, 1, 9)

    @Test
    fun realmKeyWrappedWithPinKeyComesBackOnlyWithThatPin() {
        val realmKey = RealmEncryption.initKey()
        assertEquals(RealmEncryption.KEY_LEN_IN_BYTE, realmKey.size)

        // Derivation is deterministic: the same PIN and salt give the same 32 bytes, while one
        // changed salt byte gives a different key.
        val pinKey = PinLock.genKey("2580".toCharArray(), salt)
        assertEquals(32, pinKey.size)
        assertArrayEquals(pinKey, PinLock.genKey("2580".toCharArray(), salt))

        val stored = RealmEncryption.encryptKey(pinKey, realmKey)
        assertArrayEquals(realmKey, RealmEncryption.decryptKey(pinKey, stored))

        val otherKey = PinLock.genKey("2581".toCharArray(), salt)
        // A wrong key may throw or unwrap to other bytes. Either way it must not produce the
        // database key.
        val other = runCatching { RealmEncryption.decryptKey(otherKey, stored) }.getOrNull()
        assertFalse(other != null && other.contentEquals(realmKey))
        assertNotEquals(pinKey.toList(), PinLock.genKey("2580".toCharArray(), byteArrayOf(7, 1, 8)).toList())
    }

    @Test
    fun inMemoryKeyTakesOnly64ByteKeys() {
        // Cloned so the snapshot cannot change with the held key.
        val before = PinLock.getRealmKey().clone()
        // A 16-byte key is ignored, leaving the earlier key in place.
        PinLock.setRealmKey(ByteArray(16) { 1 })
        assertArrayEquals(before, PinLock.getRealmKey())

        val key = RealmEncryption.initKey()
        PinLock.setRealmKey(key)
        assertTrue(PinLock.hasRealmKey())
        assertArrayEquals(key, PinLock.getRealmKey())
        // Changing the caller's array afterwards must not reach the held key, so setRealmKey has
        // to keep a copy.
        key[0] = (key[0] + 1).toByte()
        assertNotEquals(key[0], PinLock.getRealmKey()[0])
    }

    @Test
    fun aSetPinLeavesNoPinKeyInPlainPreferences() {
        val app = RuntimeEnvironment.getApplication()
        try {
            EkoPinFragmentConfiguration(app).pinSaver.save("2580")
            assertTrue(PinLock.isEnabled())
            // The preference must not hold the Base64 of the key derived from this PIN with
            // DEFAULT_SALT.
            assertNotEquals(Base64.encodeToString(PinLock.genKey("2580".toCharArray(), PinLock.DEFAULT_SALT), Base64.NO_WRAP),
                EkoSharedPreferences.pinLockKey.get())
        } finally {
            EkoSharedPreferences.pinLockKey.delete()
            PinLock.keyStore(app).delete()
        }
    }

    @Test
    fun aWrongPinIsRefusedEvenWhenItUnwrapsToSomething() {
        val app = RuntimeEnvironment.getApplication()
        try {
            // A fixed database key makes the wrapped bytes, and so the wrong PIN's unwrap result
            // below, the same on every run.
            PinLock.setRealmKey(ByteArray(RealmEncryption.KEY_LEN_IN_BYTE) { (it + 1).toByte() })
            val configuration = EkoPinFragmentConfiguration(app)
            configuration.pinSaver.save("2580")
            // With this database key, "0286" unwraps the stored key to 79 bytes without a padding error.
            assertFalse(configuration.validator.isValid("0286"))
            // The right PIN still passes after the wrong one was refused.
            assertTrue(configuration.validator.isValid("2580"))
        } finally {
            EkoSharedPreferences.pinLockKey.delete()
            PinLock.keyStore(app).delete()
        }
    }
}
