/*
 * Builds the Intent that opens FormSignatureActivity and lets that activity read back what it was
 * given. The constructor stores nothing. Callers chain setters that each return this, and each
 * static getter reads its value under the same private key. If a setter is skipped, its string
 * getter returns null, getIndex returns 0 and the signature requirement reads as false.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import com.syvavia.form.activity.FormSignatureActivity;

public class OpenSignatureActivityIntent extends EkoIntent {
    private static final String KEY_FORM_ID = "com.ekocustom.makro.intent.extra.form_id";
    private static final String KEY_ACTION_ID = "com.ekocustom.makro.intent.extra.action_id";
    private static final String KEY_LABEL = "com.ekocustom.makro.intent.extra.label";
    private static final String KEY_TYPE = "com.ekocustom.makro.intent.extra.type";
    private static final String KEY_VALUE = "com.ekocustom.makro.intent.extra.value";
    private static final String KEY_INDEX = "com.ekocustom.makro.intent.extra.index";
    private static final String KEY_SIGNATURE_REQUIRE = "com.ekocustom.makro.intent.extra.signature_require";
    private static final String KEY_CONFIRM_MESSAGE = "com.ekocustom.makro.intent.extra.confirm_msg";
    private static final String KEY_REASON = "com.ekocustom.makro.intent.extra.reason";

    public OpenSignatureActivityIntent(Context context) {
        super(context, FormSignatureActivity.class);
    }

    public OpenSignatureActivityIntent setFormId(String formId) {
        putExtra(KEY_FORM_ID, formId);
        return this;
    }

    public static String getFormId(Intent intent) {
        return intent.getStringExtra(KEY_FORM_ID);
    }

    public OpenSignatureActivityIntent setActionId(String actionId) {
        putExtra(KEY_ACTION_ID, actionId);
        return this;
    }

    public static String getActionId(Intent intent) {
        return intent.getStringExtra(KEY_ACTION_ID);
    }

    public OpenSignatureActivityIntent setLabel(String label) {
        putExtra(KEY_LABEL, label);
        return this;
    }

    public static String getLabel(Intent intent) {
        return intent.getStringExtra(KEY_LABEL);
    }

    /**
     * Marked as an override, but it stores the value as an extra under KEY_TYPE and never calls
     * super. Whatever behaviour the inherited setType has does not run on this intent.
     */
    @Override
    public OpenSignatureActivityIntent setType(String type) {
        putExtra(KEY_TYPE, type);
        return this;
    }

    public static String getType(Intent intent) {
        return intent.getStringExtra(KEY_TYPE);
    }

    public OpenSignatureActivityIntent setValue(String value) {
        putExtra(KEY_VALUE, value);
        return this;
    }

    public static String getValue(Intent intent) {
        return intent.getStringExtra(KEY_VALUE);
    }

    public OpenSignatureActivityIntent setIndex(int index) {
        putExtra(KEY_INDEX, index);
        return this;
    }

    /**
     * 0 is also the default, so a stored index of 0 cannot be told apart from a missing extra.
     */
    public static int getIndex(Intent intent) {
        return intent.getIntExtra(KEY_INDEX, 0);
    }

    public OpenSignatureActivityIntent setSignatureRequire(boolean signatureRequire) {
        putExtra(KEY_SIGNATURE_REQUIRE, signatureRequire);
        return this;
    }

    /**
     * Defaults to false, so a signature is optional unless setSignatureRequire(true) was called.
     * Note that the getter's name differs from the setter's.
     */
    public static boolean getIsSignatureRequire(Intent intent) {
        return intent.getBooleanExtra(KEY_SIGNATURE_REQUIRE, false);
    }

    public OpenSignatureActivityIntent setConfirmMessage(String message) {
        putExtra(KEY_CONFIRM_MESSAGE, message);
        return this;
    }

    public static String getConfirmMessage(Intent intent) {
        return intent.getStringExtra(KEY_CONFIRM_MESSAGE);
    }

    public OpenSignatureActivityIntent setReason(String reason) {
        putExtra(KEY_REASON, reason);
        return this;
    }

    public static String getReason(Intent intent) {
        return intent.getStringExtra(KEY_REASON);
    }
}
