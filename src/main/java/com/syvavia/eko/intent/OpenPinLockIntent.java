package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import com.syvavia.crypto.pinlock.activity.PinLockActivity;

/**
 * Intent สำหรับการเปิดหน้า {@link com.syvavia.crypto.pinlock.activity.PinLockActivity}
 */
public class OpenPinLockIntent extends EkoIntent {

    /**
     * This key uses the single-dot prefix, unlike the chooser intents' keys, and readers must
     * match it exactly.
     */
    private static final String KEY_SHOW_DIALOG_FINGERPRINT = "com.ekocustom.makro.intent.extra.show_dialog_fingerprint";

    public OpenPinLockIntent(Context context) {
        super(context, PinLockActivity.class);
    }

    /**
     * Intent ไปหน้าปลดล๊อค กรณีที่มีการถามว่าเป็นเจ้าของ device หรือไม่ด้วย fingerprint
     *
     * @param intent {@link OpenPinLockIntent}
     * @return true - กรณีที่มีการเรียก dialog hasShowFingerPrint
     */
    public static boolean isShowDialog(Intent intent) {
        // An absent extra reads as false, so a plain OpenPinLockIntent never shows the fingerprint
        // dialog.
        return intent.getBooleanExtra(KEY_SHOW_DIALOG_FINGERPRINT, false);
    }

    /**
     * @param show true - หากต้องการเรียก FingerPrint Dialog ออกมา
     * @return pin lock intent
     */
    public OpenPinLockIntent setShowDialog(boolean show) {
        putExtra(KEY_SHOW_DIALOG_FINGERPRINT, show);
        return this;
    }
}
