/*
 * Builds the intent that opens the form-creation screen. Chained setters write the template,
 * group, thread and form ids plus a draft flag as extras, and matching static getters read them
 * back on the receiving side. The string getters return null for a key that was never set.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import com.syvavia.form.activity.FormCreateActivity;

public class OpenFormCreateIntent extends EkoIntent {

    private static final String FORM_TEMPLATE_ID = EXTRA + ".formTemplateId";
    private static final String GROUP_ID = EXTRA + ".groupId";
    private static final String THREAD_ID = EXTRA + ".threadId";
    private static final String FORM_ID = EXTRA + ".formId";
    private static final String DRAFT = EXTRA + ".draft";

    public OpenFormCreateIntent(Context packageContext) {
        super(packageContext, FormCreateActivity.class);
    }

    public OpenFormCreateIntent setFormTemplateId(String formTemplateId) {
        putExtra(FORM_TEMPLATE_ID, formTemplateId);
        return this;
    }

    public static String getFormTemplateId(Intent intent) {
        return intent.getStringExtra(FORM_TEMPLATE_ID);
    }

    public OpenFormCreateIntent setGroupId(String groupId) {
        putExtra(GROUP_ID, groupId);
        return this;
    }

    public static String getGroupId(Intent intent) {
        return intent.getStringExtra(GROUP_ID);
    }

    public OpenFormCreateIntent setThreadId(String threadId) {
        putExtra(THREAD_ID, threadId);
        return this;
    }

    public static String getThreadId(Intent intent) {
        return intent.getStringExtra(THREAD_ID);
    }

    public OpenFormCreateIntent setFormId(String formId) {
        putExtra(FORM_ID, formId);
        return this;
    }

    public static String getFormId(Intent intent) {
        return intent.getStringExtra(FORM_ID);
    }

    public OpenFormCreateIntent setDraft(boolean isDraft) {
        putExtra(DRAFT, isDraft);
        return this;
    }

    /**
     * Returns a boxed Boolean, but the value is never null because an absent flag defaults to
     * false.
     */
    public static Boolean isDraft(Intent intent) {
        return intent.getBooleanExtra(DRAFT, false);
    }
}
