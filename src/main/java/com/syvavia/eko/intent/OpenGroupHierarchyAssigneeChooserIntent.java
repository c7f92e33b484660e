/*
 * Builds the launch Intent for GroupHierarchyAssigneeChooserActivity and gives that screen static
 * getters that read the same extras back. The constructor stores the template id, tier and
 * hierarchy flag. Optional chained setters add the rest, and each returns this so calls can follow
 * one another before the activity starts. Each getter must use the same key constant as its
 * setter, or it finds nothing.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import com.syvavia.form.activity.GroupHierarchyAssigneeChooserActivity;
import com.syvavia.form.model.FormUserModel;

import java.util.ArrayList;

import org.parceler.Parcels;

public class OpenGroupHierarchyAssigneeChooserIntent extends UserChooserIntent {

    /**
     * The keys are private, so the intent's getters are the way to read them. GROUP_ID and
     * THREAD_ID have the same literal text as keys in other intents in this package, so another
     * class's getters also return the ids stored here.
     */
    private static final String DESCRIPTION = "com.ekocustom.makro.intent.extra..description";
    private static final String MODEL_USERS = "com.ekocustom.makro.intent.extra..modelUser";
    private static final String TEMPLATE_ID = "com.ekocustom.makro.intent.extra..templateId";
    private static final String TIER = "com.ekocustom.makro.intent.extra..tier";
    private static final String IS_HIERARCHY = "com.ekocustom.makro.intent.extra..hierarchy";
    private static final String TITLE = "com.ekocustom.makro.intent.extra..title";
    private static final String GROUP_ID = "com.ekocustom.makro.intent.extra..groupId";
    private static final String THREAD_ID = "com.ekocustom.makro.intent.extra..threadId";
    private static final String CONDITION_DETAIL = "com.ekocustom.makro.intent.extra..conditionDetail";

    public OpenGroupHierarchyAssigneeChooserIntent(Context context, String templateId, int tier, boolean isHierarchy) {
        super(context, GroupHierarchyAssigneeChooserActivity.class);
        putExtra(TEMPLATE_ID, templateId);
        putExtra(TIER, tier);
        putExtra(IS_HIERARCHY, isHierarchy);
    }

    /**
     * Parceler wraps the list as a single Parcelable extra, and getSelectedHierarchyUsers unwraps
     * it under the same key to get the list back.
     */
    public OpenGroupHierarchyAssigneeChooserIntent setSelectedHierarchyUsers(ArrayList<FormUserModel> userModels) {
        putExtra(MODEL_USERS, Parcels.wrap(userModels));
        return this;
    }

    public static ArrayList<FormUserModel> getSelectedHierarchyUsers(Intent intent) {
        return Parcels.unwrap(intent.getParcelableExtra(MODEL_USERS));
    }

    public static String getTemplateId(Intent intent) {
        return intent.getStringExtra(TEMPLATE_ID);
    }

    /**
     * Falls back to 0 if the extra is absent, but an Intent built with this class's constructor
     * always has a tier.
     */
    public static int getTier(Intent intent) {
        return intent.getIntExtra(TIER, 0);
    }

    /**
     * Defaults to true, so an Intent that lacks the flag is treated as a hierarchy chooser.
     */
    public static boolean getIsHierarchy(Intent intent) {
        return intent.getBooleanExtra(IS_HIERARCHY, true);
    }

    public static String getDescription(Intent intent) {
        return intent.getStringExtra(DESCRIPTION);
    }

    public static String getTitle(Intent intent) {
        return intent.getStringExtra(TITLE);
    }

    @Override
    public OpenGroupHierarchyAssigneeChooserIntent setTitle(String title) {
        putExtra(TITLE, title);
        return this;
    }

    @Override
    public OpenGroupHierarchyAssigneeChooserIntent setTierKey(String tierKey) {
        // The key is written inline, and no getter in this class reads it, so the receiving screen
        // has to use this exact literal.
        putExtra("com.ekocustom.makro.intent.extra..tierKey", tierKey);
        return this;
    }

    @Override
    public OpenGroupHierarchyAssigneeChooserIntent setDescription(String description) {
        putExtra(DESCRIPTION, description);
        return this;
    }

    public OpenGroupHierarchyAssigneeChooserIntent setGroupId(String groupId) {
        putExtra(GROUP_ID, groupId);
        return this;
    }

    public static String getGroupId(Intent intent) {
        return intent.getStringExtra(GROUP_ID);
    }

    public OpenGroupHierarchyAssigneeChooserIntent setThreadId(String threadId) {
        putExtra(THREAD_ID, threadId);
        return this;
    }

    public static String getThreadId(Intent intent) {
        return intent.getStringExtra(THREAD_ID);
    }

    @Override
    public OpenGroupHierarchyAssigneeChooserIntent setConditionDetail(String conditionDetail) {
        putExtra(CONDITION_DETAIL, conditionDetail);
        return this;
    }

    public static String getConditionDetail(Intent intent) {
        return intent.getStringExtra(CONDITION_DETAIL);
    }
}
