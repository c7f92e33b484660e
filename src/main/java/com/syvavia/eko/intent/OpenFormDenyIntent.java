/*
 * Carries the details of one form field to the deny screen: form id, form action id, value, label,
 * field type and option index. Each is set through a chaining setter and read by a static getter
 * keyed on the same constant.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import com.syvavia.form.activity.FormDenyActivity;

public class OpenFormDenyIntent extends EkoIntent {

    private static final String FORM_ID = EXTRA + ".form_id";
    private static final String FORM_ACTION_ID = EXTRA + ".form_action_id";
    private static final String FORM_VALUE = EXTRA + ".form_value";
    private static final String FORM_INDEX = EXTRA + ".form_index";
    private static final String FORM_LABEL = EXTRA + ".form_label";
    private static final String FORM_TYPE = EXTRA + ".form_type";

    public OpenFormDenyIntent(Context packageContext) {
        super(packageContext, FormDenyActivity.class);
    }

    public OpenFormDenyIntent setFormId(String formId) {
        putExtra(FORM_ID, formId);
        return this;
    }

    public static String getFormId(Intent intent) {
        return intent.getStringExtra(FORM_ID);
    }

    public OpenFormDenyIntent setFormActionId(String formActionId) {
        putExtra(FORM_ACTION_ID, formActionId);
        return this;
    }

    public static String getFormActionId(Intent intent) {
        return intent.getStringExtra(FORM_ACTION_ID);
    }

    public OpenFormDenyIntent setValue(String value) {
        putExtra(FORM_VALUE, value);
        return this;
    }

    /**
     * Stores an int. Read it with getIndexOption, which returns -1 when no index was set, so
     * callers can tell a missing index from option 0.
     */
    public OpenFormDenyIntent setIndexOption(int index) {
        putExtra(FORM_INDEX, index);
        return this;
    }

    /**
     * Returns null when no value was set. The value and the index are separate extras, so setting
     * one does not set the other.
     */
    public static String getValue(Intent intent) {
        return intent.getStringExtra(FORM_VALUE);
    }

    public OpenFormDenyIntent setLabel(String label) {
        putExtra(FORM_LABEL, label);
        return this;
    }

    public static String getLabel(Intent intent) {
        return intent.getStringExtra(FORM_LABEL);
    }

    // Stores the form field type as an extra instead of setting the intent's MIME type
    @Override
    public OpenFormDenyIntent setType(String type) {
        putExtra(FORM_TYPE, type);
        return this;
    }

    /**
     * Static and takes an Intent, so it reads the field-type extra written by setType rather than
     * the intent's MIME type.
     */
    public static String getType(Intent intent) {
        return intent.getStringExtra(FORM_TYPE);
    }

    public static int getIndexOption(Intent intent) {
        return intent.getIntExtra(FORM_INDEX, -1);
    }
}
