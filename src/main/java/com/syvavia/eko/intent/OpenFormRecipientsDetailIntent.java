/*
 * Opens the form recipients-detail screen with a form id and an int tier. getTier returns 0 when
 * no tier was set, and getFormId returns null when no id was set.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import com.syvavia.form.activity.FormRecipientsDetailActivity;

public class OpenFormRecipientsDetailIntent extends EkoIntent {

    private static final String FORM_ID = EXTRA + ".form_id";
    private static final String TIER = EXTRA + ".tier";

    public OpenFormRecipientsDetailIntent(Context packageContext) {
        super(packageContext, FormRecipientsDetailActivity.class);
    }

    public OpenFormRecipientsDetailIntent setFormId(String formId) {
        putExtra(FORM_ID, formId);
        return this;
    }

    public static String getFormId(Intent intent) {
        return intent.getStringExtra(FORM_ID);
    }

    public static int getTier(Intent intent) {
        return intent.getIntExtra(TIER, 0);
    }

    /**
     * Must be stored as an int so that getIntExtra in getTier finds it.
     */
    public OpenFormRecipientsDetailIntent setTier(int tier) {
        putExtra(TIER, tier);
        return this;
    }
}
