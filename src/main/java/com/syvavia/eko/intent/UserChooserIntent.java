/*
 * Packs and unpacks the extras for starting a user-picker screen. A caller builds the intent with
 * the activity class to start and chains the instance setters, each of which returns this. The
 * receiving screen reads the values back through the static getters, which accept any Intent. Each
 * setter and getter pair uses one key constant, so a value is found only by the getter that reads
 * the same key. When an extra is absent the getters fall back to Integer.MAX_VALUE for the maximum
 * count, false for the flags, 0 for tier and minimum weight, and null for strings and lists.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

public class UserChooserIntent extends EkoIntent {


    /**
     * Public keys can be read by other classes directly, while the private ones are reachable only
     * through the accessors below.
     */
    private static final String SELECTED_USER = "com.ekocustom.makro.intent.extra..selectedUser";
    public static final String EXTRA_MAX_USERS = "com.ekocustom.makro.intent.extra..maxUsers";
    private static final String IS_INCLUDE_MY_SELF = "com.ekocustom.makro.intent.extra..isIncludeMySelf";
    private static final String IS_HIERARCHY = "com.ekocustom.makro.intent.extra..isHierarchy";
    public static final String TIER_KEY = "com.ekocustom.makro.intent.extra..tierKey";
    public static final String TIER = "com.ekocustom.makro.intent.extra..tier";
    public static final String TITLE = "com.ekocustom.makro.intent.extra..title";
    private static final String DESCRIPTION = "com.ekocustom.makro.intent.extra..description";
    private static final String EXCLUDED_USER = "com.ekocustom.makro.intent.extra..excludedUser";
    private static final String SELECT_ALL_USER = "com.ekocustom.makro.intent.extra..selectAll";
    private static final String CONDITION_DETAIL = "com.ekocustom.makro.intent.extra..conditionDetail";
    private static final String MINIMUM_WEIGHT = "com.ekocustom.makro.intent.extra..minimumWeight";


    /**
     * GLOBAL_MAX_USERS equals the value getMaxUserSize returns when no limit was stored;
     * FORM_MAX_USERS is a fixed cap of 100 that callers can pass to setMaxUserSize.
     */
    public static final int GLOBAL_MAX_USERS = Integer.MAX_VALUE;
    public static final int FORM_MAX_USERS = 100;

    public UserChooserIntent setSelectedUserIds(@NonNull ArrayList<String> selectedUsers) {
        putStringArrayListExtra(SELECTED_USER, selectedUsers);
        return this;
    }

    /**
     * putStringArrayListExtra only accepts an ArrayList, so the array is first copied into a new
     * one with Guava.
     */
    public UserChooserIntent setSelectedUserIds(@NonNull String[] selectedUsers) {
        putStringArrayListExtra(SELECTED_USER, Lists.newArrayList(selectedUsers));
        return this;
    }

    /**
     * Returns null when no selection was stored, so callers must treat a missing list differently
     * from an empty one.
     */
    public static List<String> getSelectedUserIds(@NonNull Intent intent) {
        return intent.getStringArrayListExtra(SELECTED_USER);
    }

    public UserChooserIntent setMaxUserSize(int maxUsers) {
        putExtra(EXTRA_MAX_USERS, maxUsers);
        return this;
    }

    /**
     * With no stored limit this returns Integer.MAX_VALUE, which in practice means no limit and
     * matches GLOBAL_MAX_USERS.
     */
    public static int getMaxUserSize(@NonNull Intent intent) {
        return intent.getIntExtra(EXTRA_MAX_USERS, Integer.MAX_VALUE);
    }

    public UserChooserIntent setIncludeMySelf(boolean isIncludeMySelf) {
        putExtra(IS_INCLUDE_MY_SELF, isIncludeMySelf);
        return this;
    }

    public static boolean getIncludeMySelf(@NonNull Intent intent) {
        return intent.getBooleanExtra(IS_INCLUDE_MY_SELF, false);
    }

    /**
     * cls is the component the intent will start, and packageContext supplies its package.
     */
    public UserChooserIntent(Context packageContext, Class<?> cls) {
        super(packageContext, cls);
    }

    public UserChooserIntent setIsHierarchy(boolean isHierarchy) {
        putExtra(IS_HIERARCHY, isHierarchy);
        return this;
    }

    public static boolean getIsHierarchy(@NonNull Intent intent) {
        return intent.getBooleanExtra(IS_HIERARCHY, false);
    }


    public UserChooserIntent setTierKey(String tierKey) {
        putExtra(TIER_KEY, tierKey);
        return this;
    }

    public static String getTierKey(@NonNull Intent intent) {
        return intent.getStringExtra(TIER_KEY);
    }


    public UserChooserIntent setTier(int Tier) {
        putExtra(TIER, Tier);
        return this;
    }

    /**
     * A stored tier of 0 and a missing tier both read back as 0, so the two cases can't be told
     * apart here.
     */
    public static int getTier(@NonNull Intent intent) {
        return intent.getIntExtra(TIER, 0);
    }


    public static String getTitle(Intent intent) {
        return intent.getStringExtra(TITLE);
    }

    public UserChooserIntent setTitle(String title) {
        putExtra(TITLE, title);
        return this;
    }

    public static String getDescription(Intent intent) {
        return intent.getStringExtra(DESCRIPTION);
    }

    public UserChooserIntent setDescription(String description) {
        putExtra(DESCRIPTION, description);
        return this;
    }



    public UserChooserIntent setExcludeUserIds(@NonNull ArrayList<String> excludedUsers) {
        putStringArrayListExtra(EXCLUDED_USER, excludedUsers);
        return this;
    }

    /**
     * Returns null if setExcludeUserIds was never called.
     */
    public static ArrayList<String> getExcludeUserIds(@NonNull Intent intent) {
        return intent.getStringArrayListExtra(EXCLUDED_USER);
    }

    public UserChooserIntent setIsSelectAll(boolean SelectAll) {
        putExtra(SELECT_ALL_USER, SelectAll);
        return this;
    }

    public static boolean getIsSelectAll(@NonNull Intent intent) {
        return intent.getBooleanExtra(SELECT_ALL_USER, false);
    }

    public UserChooserIntent setConditionDetail(String conditionDetail) {
        putExtra(CONDITION_DETAIL, conditionDetail);
        return this;
    }

    public static String getConditionDetail(Intent intent) {
        return intent.getStringExtra(CONDITION_DETAIL);
    }

    public UserChooserIntent setMinimumWeight(int minimumWeight) {
        putExtra(MINIMUM_WEIGHT, minimumWeight);
        return this;
    }

    /**
     * Defaults to 0 when unset, so a stored 0 reads the same as no minimum being given.
     */
    public static int getMinimumWeight(Intent intent) {
        return intent.getIntExtra(MINIMUM_WEIGHT,0);
    }


}
