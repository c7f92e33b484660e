/*
 * Assembles everything the form-preview screen needs as extras on one intent: template and form
 * ids, a field-template model, due date, subject, group and thread ids, name, response tier,
 * select-all data and flags. Simple values are stored directly. The model is wrapped with Parceler
 * so it can travel as a Parcelable, and the select-all JSON array travels as its string form and
 * is parsed again on read. Each setter returns this for chaining, and each static getter reads the
 * same key on the receiving side.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import com.syvavia.form.activity.FormPreviewActivity;
import com.syvavia.form.model.FormFieldTemplateModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.parceler.Parcels;

import timber.log.Timber;

public class OpenFormPreviewIntent extends EkoIntent {

    private static final String RESPONSE_TIER = EXTRA + ".response_tier";
    private static final String TEMPLATE_ID = EXTRA + ".template_id";
    private static final String DATA = EXTRA + ".data";
    private static final String DUE_DATE = EXTRA + ".due_date";
    private static final String SUBJECT = EXTRA + ".subject";
    private static final String GROUP_ID = EXTRA + ".group_id";
    private static final String THREAD_ID = EXTRA + ".thread_id";
    private static final String NAME = EXTRA + ".name";
    private static final String SELECT_ALL = EXTRA + ".select_all";
    private static final String IS_SELECT_ALL = EXTRA + ".is_select_all";
    private static final String FORM_ID = EXTRA + ".form_id";
    private static final String IS_DRAFT = EXTRA + ".draft";

    public OpenFormPreviewIntent(Context packageContext) {
        super(packageContext, FormPreviewActivity.class);
    }

    public OpenFormPreviewIntent setResponseTier(String responseTier) {
        putExtra(RESPONSE_TIER, responseTier);
        return this;
    }

    public static String getResponseTier(Intent intent) {
        return intent.getStringExtra(RESPONSE_TIER);
    }

    public OpenFormPreviewIntent setTemplateId(String templateId) {
        putExtra(TEMPLATE_ID, templateId);
        return this;
    }

    public static String getTemplateId(Intent intent) {
        return intent.getStringExtra(TEMPLATE_ID);
    }

    /**
     * Parcels.wrap turns the model into a Parcelable, which an Intent extra can hold; getData must
     * unwrap it with Parcels.unwrap.
     */
    public OpenFormPreviewIntent setData(FormFieldTemplateModel formFieldTemplateModel) {
        putExtra(DATA, Parcels.wrap(FormFieldTemplateModel.class, formFieldTemplateModel));
        return this;
    }

    public static FormFieldTemplateModel getData(Intent intent) {
        return Parcels.unwrap(intent.getParcelableExtra(DATA));
    }

    /**
     * Stored as a long. getDueDate returns 0 when none was set, so an unset date cannot be told
     * apart from a stored 0.
     */
    public OpenFormPreviewIntent setDueDate(long dueDate) {
        putExtra(DUE_DATE, dueDate);
        return this;
    }

    public static long getDueDate(Intent intent) {
        return intent.getLongExtra(DUE_DATE, 0);
    }

    public OpenFormPreviewIntent setSubject(String subject) {
        putExtra(SUBJECT, subject);
        return this;
    }

    public static String getSubject(Intent intent) {
        return intent.getStringExtra(SUBJECT);
    }

    public OpenFormPreviewIntent setGroupId(String groupId) {
        putExtra(GROUP_ID, groupId);
        return this;
    }

    public static String getGroupId(Intent intent) {
        return intent.getStringExtra(GROUP_ID);
    }

    public OpenFormPreviewIntent setThreadId(String threadId) {
        putExtra(THREAD_ID, threadId);
        return this;
    }

    public static String getThreadId(Intent intent) {
        return intent.getStringExtra(THREAD_ID);
    }

    public OpenFormPreviewIntent setFormName(String formName) {
        putExtra(NAME, formName);
        return this;
    }

    public static String getFormName(Intent intent) {
        return intent.getStringExtra(NAME);
    }

    /**
     * A JSONArray is not Parcelable, so it is stored as its JSON text; the array must not be null
     * because toString is called on it.
     */
    public OpenFormPreviewIntent setSelectAll(JSONArray jsonArray) {
        putExtra(SELECT_ALL, jsonArray.toString());
        return this;
    }

    /**
     * Parses the stored text back into an array. If parsing throws JSONException, the error is
     * logged and an empty array is returned instead.
     */
    public static JSONArray getSelectAll(Intent intent) {
        JSONArray jsonArray;
        String data = intent.getStringExtra(SELECT_ALL);
        try {
            jsonArray  = new JSONArray(data);
        } catch (JSONException jsonException) {
            jsonArray = new JSONArray();
            Timber.e(jsonException);
        }
        return jsonArray;
    }

    /**
     * Separate from the select-all array; this boolean flag reads as false when absent.
     */
    public OpenFormPreviewIntent setIsSelectAll(boolean isSelectAll) {
        putExtra(IS_SELECT_ALL, isSelectAll);
        return this;
    }

    public static boolean getIsSelectAll(Intent intent) {
        return intent.getBooleanExtra(IS_SELECT_ALL, false);
    }

    public OpenFormPreviewIntent setFormId(String formId) {
        putExtra(FORM_ID, formId);
        return this;
    }

    public static String getFormId(Intent intent) {
        return intent.getStringExtra(FORM_ID);
    }

    public OpenFormPreviewIntent setDraft(boolean isDraft) {
        putExtra(IS_DRAFT, isDraft);
        return this;
    }

    /**
     * An absent draft flag reads as false.
     */
    public static boolean getIsDraft(Intent intent) {
        return intent.getBooleanExtra(IS_DRAFT, false);
    }
}
