// preferences: ids, flags, badges and stored objects with their defaults
package com.syvavia.data.preferences

import com.syvavia.App.RealmLogger
import com.syvavia.Models.AccountDB
import com.syvavia.Models.UserDB
import com.syvavia.feature.authorized.forceupdate.ForceUpdateResult
import com.syvavia.testing.RealApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * EkoSharedPreferences and its single wrapper: the signed-in user's id comes from the stored
 * account when unset, the onboarding flag is kept per user, the server's upgrade information is stored as an
 * object (unreadable = no update), and each flag has its own default.
 */
@RunWith(RobolectricTestRunner::class)
class EkoPreferencesTest {

    /**
     * Runs after every test in this class; the tests share preference keys and Realm rows, so each
     * one removes what it depends on before asserting.
     */
    @After
    fun tearDown() = RealApp.release()

    @Test
    fun anUnsetUserIdIsTakenFromTheStoredAccount() {
        // The stored id is removed first, so the lookup below finds no preference value and has to
        // go to the Realm account.
        EkoSharedPreferences.myUserId().delete()
        RealmLogger.getInstance().use { realm ->
            realm.executeTransaction {
                // All existing accounts are removed, leaving "acc-1" as the only account the
                // lookup can reach.
                it.delete(AccountDB::class.java)
                // The account key is "acc-1" but the expected id is "user-9", so the assertions
                // show the id is taken from the linked user, not from the account itself.
                it.createObject(AccountDB::class.java, "acc-1").user = it.createObject(UserDB::class.java, "user-9")
            }
        }
        assertEquals("user-9", EkoSharedPreferencesSingleWrapper.myUserId())
        // Reading the raw preference after the wrapper call shows the id found in Realm was also
        // written back to the preference.
        assertEquals("user-9", EkoSharedPreferences.myUserId().get())
    }

    @Test
    fun theOnboardingFlagIsKeptPerUser() {
        // The flag is set while the id is "ann", so setting the id must come before setting the
        // flag it belongs to.
        EkoSharedPreferences.myUserId().set("ann")
        EkoSharedPreferences.onBoardingShown().set(true)
        EkoSharedPreferences.myUserId().set("bob")
        // After switching to "bob" the flag reads false, and after switching back to "ann" it
        // reads true again; each user's flag is kept apart by the current id.
        assertFalse(EkoSharedPreferencesSingleWrapper.onBoardingShown())
        EkoSharedPreferences.myUserId().set("ann")
        assertTrue(EkoSharedPreferencesSingleWrapper.onBoardingShown())
    }

    @Test
    fun theUpgradeInformationIsStoredAsAnObject() {
        EkoSharedPreferences.forceUpdateResult().set(ForceUpdateResult(true, "market://app", "Please update"))
        // This passes only if ForceUpdateResult instances compare equal by value after the round
        // trip through the stored text.
        assertEquals(ForceUpdateResult(true, "market://app", "Please update"), EkoSharedPreferencesSingleWrapper.forceUpdateResult())

        // Malformed text is written straight under the raw key, skipping the typed setter, so the
        // read below has to handle a parse failure.
        EkoSharedPreferences.pref.getString(EkoSharedPreferencesKey.FORCE_UPDATE_RESULT).set("{not json")
        assertEquals(ForceUpdateResult.NO_UPDATE, EkoSharedPreferencesSingleWrapper.forceUpdateResult())
    }

    @Test
    fun eachFlagHasItsDefault() {
        // Each key is deleted so that the reads below return defaults rather than values left by
        // an earlier test.
        EkoSharedPreferences.allowPasswordReset().delete()
        EkoSharedPreferences.allowAccountUpdate().delete()
        EkoSharedPreferences.realmSchemaVersion().delete()
        EkoSharedPreferences.cardBadgeCount().delete()
        // Defaults differ by flag: password reset true, account update false, schema version -1,
        // badge count 0.
        assertTrue(EkoSharedPreferencesSingleWrapper.isPasswordResetAllowed)
        assertFalse(EkoSharedPreferencesSingleWrapper.isAccountUpdateAllowed)
        assertEquals(-1, EkoSharedPreferencesSingleWrapper.realmSchemaVersion())
        assertEquals(0, EkoSharedPreferencesSingleWrapper.cardBadgeCount())
        // Once a value is stored it replaces the default; false here overrides the default of
        // true.
        EkoSharedPreferences.allowPasswordReset().set(false)
        assertFalse(EkoSharedPreferencesSingleWrapper.isPasswordResetAllowed)
    }
}
