package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import com.syvavia.crypto.pinlock.activity.PinLockSettingActivityV2;

public class PinLockSettingIntent extends EkoIntent {
    /**
     * This key differs from OpenPinLockIntent's fingerprint key, so the two dialogs are flagged
     * independently.
     */
    private static final String KEY_SHOW_DIALOG_DETAIL = "com.ekocustom.makro.intent.extra.show_dialog_detail";

    public PinLockSettingIntent(Context context) {
        super(context, PinLockSettingActivityV2.class);
    }

    /**
     * Intent ไปหน้าตั่งค่าล๊อค กรณีที่มีการถามข้อมูลเพิ่มเติม (detail dialog)
     *
     * @param intent {@link PinLockSettingIntent}
     * @return true - กรณีที่มีการเรียก dialog info ออกมา
     */
    public static boolean isShowDialog(Intent intent) {
        // An absent extra reads as false, so the detail dialog shows only after
        // setShowDialog(true).
        return intent.getBooleanExtra(KEY_SHOW_DIALOG_DETAIL, false);
    }

    /**
     * @param show true - หากต้องการเรียก show dialog
     * @return pin lock setting intent
     */
    public PinLockSettingIntent setShowDialog(boolean show) {
        putExtra(KEY_SHOW_DIALOG_DETAIL, show);
        return this;
    }
}
