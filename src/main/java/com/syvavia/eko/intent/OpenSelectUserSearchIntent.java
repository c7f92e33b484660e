/*
 * Builds the Intent for FormSelectUserSearchActivity with an optional toolbar title and a
 * return-model flag. Each value is paired with a static getter on the same key.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import com.syvavia.form.activity.FormSelectUserSearchActivity;

public class OpenSelectUserSearchIntent extends UserChooserIntent {

    private static final String TITLE_TOOLBAR = "com.ekocustom.makro.intent.extra..titleToolbar";
    /**
     * This is the same literal as the key in OpenRecipientChooserIntent, so both classes' getters
     * read one shared flag. If it was never set, it reads as false.
     */
    private static final String IS_RETURN_MODEL = "com.ekocustom.makro.intent.extra..isReturnModel";

    public OpenSelectUserSearchIntent(Context context) {
        super(context, FormSelectUserSearchActivity.class);
    }

    public static String getTitleToolbar(Intent intent) {
        return intent.getStringExtra(TITLE_TOOLBAR);
    }

    public OpenSelectUserSearchIntent setTitleToolbar(String titleToolbar) {
        putExtra(TITLE_TOOLBAR, titleToolbar);
        return this;
    }

    public static boolean getIsReturnModel(Intent intent) {
        return intent.getBooleanExtra(IS_RETURN_MODEL, false);
    }

    public OpenSelectUserSearchIntent setIsReturnModel(boolean isReturnModel) {
        putExtra(IS_RETURN_MODEL, isReturnModel);
        return this;
    }
}
