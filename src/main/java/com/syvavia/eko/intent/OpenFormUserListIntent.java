/*
 * Builds the intent for the form user-list screen, carrying group and template ids, a tier,
 * selected user ids, excluded user ids and a condition detail string. setExcludeUser reads this
 * intent's own tier extra, so setTier must be called before it; otherwise the lookup uses tier 0.
 * TIER and SELECTED_USER are public keys, so code outside this class can use them.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import com.syvavia.form.activity.FormUserListActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OpenFormUserListIntent extends EkoIntent {

    private static final String GROUP_ID = EXTRA + ".group_id";
    private static final String TEMPLATE_ID = EXTRA + ".templateId";
    public static final String TIER = EXTRA + ".tier";
    public static final String SELECTED_USER = EXTRA + ".selected_user";
    private static final String EXCLUDE_USER = EXTRA + ".exclude_user";
    private static final String CONDITION_DETAIL = EXTRA + ".conditionDetail";

    public OpenFormUserListIntent(Context packageContext) {
        super(packageContext, FormUserListActivity.class);
    }

    public OpenFormUserListIntent setGroupId(String groupId) {
        putExtra(GROUP_ID, groupId);
        return this;
    }

    public static String getTemplateId(Intent intent) {
        return intent.getStringExtra(TEMPLATE_ID);
    }

    public OpenFormUserListIntent setTemplateId(String templateId) {
        putExtra(TEMPLATE_ID, templateId);
        return this;
    }

    public static int getTier(Intent intent) {
        return intent.getIntExtra(TIER, 0);
    }

    /**
     * Returns null when no selected users were set; unlike the list getters in the image viewer
     * intent, it has no empty-list fallback.
     */
    public static ArrayList<String> getUserIds(Intent intent) {
        return intent.getStringArrayListExtra(SELECTED_USER);
    }

    public OpenFormUserListIntent setTier(int tier) {
        putExtra(TIER, tier);
        return this;
    }

    public OpenFormUserListIntent setUserIds(ArrayList<String> selectedUserId) {
        putStringArrayListExtra(SELECTED_USER, selectedUserId);
        return this;
    }

    public static String getGroupId(Intent intent) {
        return intent.getStringExtra(GROUP_ID);
    }

    // Collects the excluded users of the entry whose tier matches this intent's tier
    public OpenFormUserListIntent setExcludeUser(JSONArray jsonArray) {
        JSONObject jsonObject;
        JSONArray excludedUsers = new JSONArray();
        ArrayList<String> userIds = new ArrayList<>();
        // Scans entries in order and stops at the first whose "tier" equals this intent's tier; an
        // entry without a "tier" key compares as 0.
        for (int i = 0; i < jsonArray.length(); i++) {
            jsonObject = jsonArray.optJSONObject(i);
            if (getTier(this) == jsonObject.optInt("tier")) {
                JSONArray tierExcludedUser = jsonObject.optJSONArray("excludedUsers");
                // A matching entry without an "excludedUsers" array leaves the empty array in
                // place, so the extra is still written, as an empty list.
                if (tierExcludedUser != null) {
                    excludedUsers = tierExcludedUser;
                }
                break;
            }
        }
        // Example: with tier 2 and entries [{tier:1}, {tier:2, excludedUsers:["u1","u2"]}] the
        // extra becomes [u1, u2]; when no entry matches it becomes an empty list.
        for (int i = 0; i < excludedUsers.length(); i++) {
            userIds.add(excludedUsers.optString(i));
        }
        putStringArrayListExtra(EXCLUDE_USER, userIds);
        return this;
    }

    public static ArrayList<String> getExcludeUser(Intent intent) {
        return intent.getStringArrayListExtra(EXCLUDE_USER);
    }

    public OpenFormUserListIntent setConditionDetail(String conditionDetail) {
        putExtra(CONDITION_DETAIL, conditionDetail);
        return this;
    }

    public static String getConditionDetail(Intent intent) {
        return intent.getStringExtra(CONDITION_DETAIL);
    }
}
