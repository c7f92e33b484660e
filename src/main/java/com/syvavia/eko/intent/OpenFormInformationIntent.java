/*
 * Opens the form-information screen for a single form; setFormId writes the id and getFormId reads
 * it back, returning null when it is absent.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import com.syvavia.form.activity.FormInformationActivity;

public class OpenFormInformationIntent extends EkoIntent {

    private static final String FORM_ID = EXTRA + ".form_id";

    public OpenFormInformationIntent(Context packageContext) {
        super(packageContext, FormInformationActivity.class);
    }

    public OpenFormInformationIntent setFormId(String formId) {
        putExtra(FORM_ID, formId);
        return this;
    }

    public static String getFormId(Intent intent) {
        return intent.getStringExtra(FORM_ID);
    }
}
