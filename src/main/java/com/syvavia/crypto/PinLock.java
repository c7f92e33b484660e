/*
 * Holds the PIN-lock state: a stored key string, a wrong-attempt counter, a waiting time and two
 * flags, each kept in the "Eko.sharedPreferences" file, plus the database key in a volatile static
 * field. genKey derives a 32-byte key from a PIN with PBKDF2. recheckWithRequestCode can put a
 * false extra on an activity's intent, which recheckWithActivity later reads to decide whether to
 * open the verification screen.
 */
package com.syvavia.crypto;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.syvavia.common.intent.FileProviderIntent;
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper;
import com.syvavia.eko.Activities.BaseActivity;
import com.syvavia.eko.Activities.BaseActivityV2;
import com.syvavia.eko.intent.PinLockVerifyIntentV2;
import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.google.common.collect.ImmutableList;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import timber.log.Timber;

/**
 * PIN Lock Feature API
 *
 * Use {@link #keyStore(Context)} to persist and access PIN information
 */
public class PinLock {
    /**
     * Doubles as the intent-extra name for the per-activity lock flag and as the log message in
     * genKey.
     */
    public static final String TAG = "PinLock";

    /**
     * Request code for the startActivityForResult call in openVerificationScreen, so the launching
     * activity can recognise the verification result.
     */
    public static final int REQUEST_CODE = 13838;

    public static final char[] DEFAULT_PIN = {'1', '2', '3', '4'};
    public static final byte[] DEFAULT_SALT = new byte[1];

    private static final int KEY_LENGTH_IN_BIT = 256;

    private static final String PREFERENCE_KEY = "com.ekocustom.makro.pin.lock";

    private static final String PREFERENCE_KEY2 = "com.ekocustom.makro.pin.lock2";

    private static final String PREFERENCE_KEY_COUNT = "com.ekocustom.makro.pin.lock.count";

    private static final String PREFERENCE_KEY_TIME = "com.ekocustom.makro.pin.lock.time";

    private static final String PREFERENCE_ENABLE_KEY = "com.ekocustom.makro.pin.lock.enable";

    private static final String PREFERENCE_ERROR_FINGERPRINT = "com.ekocustom.makro.pin.lock.enablefingerprint";

    /**
     * Reactive view of the stored PIN-lock key string; PinLockVerifyActivity shows its PIN screen
     * only when this is set, and deletes it after a successful verification.
     */
    public static Preference<String> keyStore(Context context) {
        SharedPreferences preferences =
                context.getSharedPreferences(
                        "Eko.sharedPreferences",
                        Context.MODE_PRIVATE);
        return RxSharedPreferences.create(preferences).getString(PREFERENCE_KEY);
    }


    /**
     * PBKDF2 with HMAC-SHA1, 1000 iterations and KEY_LENGTH_IN_BIT of 256 yields 32 bytes, the
     * same for the same pin and salt. Any exception is logged and a new 32-byte array is returned
     * instead, so callers always get that length and never an exception.
     */
    public static byte[] genKey(char[] pin, byte[] salt) {
        byte[] key;

        try {
            SecretKeyFactory factory =
                    SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            SecretKey secret = factory.generateSecret(
                    new PBEKeySpec(pin, salt, 1000, KEY_LENGTH_IN_BIT));
            key = secret.getEncoded();

        } catch (Exception e) {
            Timber.e(e, TAG);
            key = new byte[KEY_LENGTH_IN_BIT / 8];
        }

        return key;
    }

    // In-memory key of real database
    private static final byte[] nullRealmKey = new byte[RealmEncryption.KEY_LEN_IN_BYTE];
    /**
     * Starts as the nullRealmKey sentinel; volatile so a key set on one thread is visible to
     * readers on other threads.
     */
    private static volatile byte[] realmKey = nullRealmKey;

    /**
     * Whether a real database key has been set.
     *
     * @return
     */
    public static boolean hasRealmKey() {
        // Compares references, not contents, so any array stored by the copying branch of
        // setRealmKey counts as a key.
        return realmKey != nullRealmKey;
    }

    /**
     * Key to open real Realm database.
     */
    public static byte[] getRealmKey() {
        return realmKey;
    }

    /**
     * Setup {realmKey} for real Realm database. Keys of the wrong length are ignored.
     * @param key
     */
    public static void setRealmKey(byte[] key) {
        // Passing the nullRealmKey instance itself clears the key. Otherwise null or any length
        // other than 64 leaves the current key unchanged; a 32-byte genKey result, for example, is
        // ignored.
        if (nullRealmKey == key) {
            realmKey = nullRealmKey;
        }
        else {
            // must be exactly 64 bytes
            if (key != null && key.length == RealmEncryption.KEY_LEN_IN_BYTE) {
                // A fresh copy keeps later changes to the caller's array from reaching the stored
                // key.
                byte[] temp = new byte[RealmEncryption.KEY_LEN_IN_BYTE]; // 512 bit

                System.arraycopy(key, 0, temp, 0, RealmEncryption.KEY_LEN_IN_BYTE);

                realmKey = temp;
            }
        }
    }

    public static Preference<Integer> getWrongCount(Context context) {
        SharedPreferences preferences =
                context.getSharedPreferences(
                        "Eko.sharedPreferences",
                        Context.MODE_PRIVATE);
        return RxSharedPreferences.create(preferences).getInteger(PREFERENCE_KEY_COUNT,0);
    }

    public static void addWrongCount(Context context){
        int count = 0;
        // getWrongCount defaults to 0, so with nothing stored the count is 0 and 1 is written; a
        // stored 2 becomes 3.
        if (getWrongCount(context).get()!= null) {
            count = getWrongCount(context).get();
        }
        SharedPreferences preferences =
                context.getSharedPreferences(
                        "Eko.sharedPreferences",
                        Context.MODE_PRIVATE);
        // apply updates the in-memory preferences at once and persists in the background, so an
        // immediate getWrongCount already sees the new value.
        preferences.edit().putInt(PREFERENCE_KEY_COUNT,1+count).apply();
    }

    public static Preference<Long> getWaitingTime(Context context) {
        SharedPreferences preferences =
                context.getSharedPreferences(
                        "Eko.sharedPreferences",
                        Context.MODE_PRIVATE);
        return RxSharedPreferences.create(preferences).getLong(PREFERENCE_KEY_TIME,0L);
    }

    public static void setWaitingTime(Context context, long time){
        SharedPreferences preferences =
                context.getSharedPreferences(
                        "Eko.sharedPreferences",
                        Context.MODE_PRIVATE);
        preferences.edit().putLong(PREFERENCE_KEY_TIME,time).apply();
    }

    /**
     * Defaults to false. isEnabled does not read this flag; it checks the pin-lock key from
     * EkoSharedPreferencesSingleWrapper.
     */
    public static Preference<Boolean> getEnablePin(Context context) {
        SharedPreferences preferences =
                context.getSharedPreferences(
                        "Eko.sharedPreferences",
                        Context.MODE_PRIVATE);
        return RxSharedPreferences.create(preferences).getBoolean(PREFERENCE_ENABLE_KEY,false);
    }

    public static void setEnablePin(Context context, boolean state){
        SharedPreferences preferences =
                context.getSharedPreferences(
                        "Eko.sharedPreferences",
                        Context.MODE_PRIVATE);
        preferences.edit().putBoolean(PREFERENCE_ENABLE_KEY,state).apply();
    }

    public static Preference<Boolean> getFingerprintError(Context context) {
        SharedPreferences preferences =
                context.getSharedPreferences(
                        "Eko.sharedPreferences",
                        Context.MODE_PRIVATE);
        return RxSharedPreferences.create(preferences).getBoolean(PREFERENCE_ERROR_FINGERPRINT,false);
    }

    public static void setFingerprintError(Context context, boolean state){
        SharedPreferences preferences =
                context.getSharedPreferences(
                        "Eko.sharedPreferences",
                        Context.MODE_PRIVATE);
        preferences.edit().putBoolean(PREFERENCE_ERROR_FINGERPRINT,state).apply();
    }

    // By default all activities show pinlock screen, and we can disable it case by case
    private static ImmutableList<Integer> requestCodeIgnorePinlock = ImmutableList.<Integer>builder()
            .add(1)
            .add(9)
            .add(10)
            .add(FileProviderIntent.REQUEST_CODE)
            .add(1)
            .add(2)
            .add(4)
            .add(5)
            .add(7)
            .add(8)
            .add(10)
            .add(11)
            .add(12)
            .add(13)
            .add(16)
            .add(17)
            .build();

    /**
     * For a code listed in requestCodeIgnorePinlock, writes false under TAG on the intent so the
     * next recheckWithActivity skips the PIN screen; for example 9 is listed and sets the extra,
     * while 3 is not and changes nothing.
     */
    public static void recheckWithRequestCode(Activity activity, int requestCode) {
        if (!isPinLockSupportedForRequestedCode(requestCode)) {
            activity.getIntent()
                    .putExtra(TAG, false);
        }
    }

    /**
     * Checks run in order and stop at the first failure: a non-empty stored pin-lock key, an
     * activity extending BaseActivity or BaseActivityV2, then the TAG extra not being false. Only
     * when all three pass is the extra removed and the verification screen opened with type 4.
     */
    public static void recheckWithActivity(Activity activity) {
        // Validate Pin Lock
        if (!isEnabled() || !activitySupportsPinLock(activity) || !pinLockEnabledForActivity(activity)) {
            return;
        }
        activity.getIntent().removeExtra(TAG);
        openVerificationScreen(activity);
    }

    public static boolean isEnabled() {
        if (!EkoSharedPreferencesSingleWrapper.INSTANCE.pinLockKey().isEmpty()) {
            return true;
        }
        return false;
    }

    private static boolean activitySupportsPinLock(Activity activity) {
        return activity instanceof BaseActivity || activity instanceof BaseActivityV2;
    }

    private static boolean pinLockEnabledForActivity(Activity activity) {
        // An absent extra counts as true, so supported activities are locked unless something has
        // set it to false.
        return activity.getIntent().getBooleanExtra(TAG, true);
    }

    private static void openVerificationScreen(final Activity activity) {
        activity.startActivityForResult(
                new PinLockVerifyIntentV2(activity).putExtra("type", 4),
                REQUEST_CODE
        );
    }

    private static boolean isPinLockSupportedForRequestedCode(int requestCode) {
        return !requestCodeIgnorePinlock.contains(requestCode);
    }
}
