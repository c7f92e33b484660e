package com.syvavia.card.model;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

import com.syvavia.eko.R;

/**
 * A card's priority as the server stores it (0 none, 1 low, 2 medium, 3 high), with its colour and
 * short title.
 */
public enum CardPriority {
    NONE(0, R.color.secondary_text_color, R.string.workflow_priority_low_title),
    LOW(1, R.color.priority_low_color, R.string.workflow_priority_low_title),
    MEDIUM(2, R.color.priority_medium_color, R.string.workflow_priority_medium_title),
    HIGH(3, R.color.priority_high_color, R.string.workflow_priority_high_title);

    private final int apiInteger;
    @ColorRes
    private final int statusColorRes;
    @StringRes
    private final int shortTitleStringRes;

    CardPriority(int apiInteger, int statusColorRes, int shortTitleStringRes) {
        this.apiInteger = apiInteger;
        this.statusColorRes = statusColorRes;
        this.shortTitleStringRes = shortTitleStringRes;
    }

    public int getApiInteger() {
        return apiInteger;
    }

    public int getStatusColorRes() {
        return statusColorRes;
    }

    public int getShortTitleStringRes() {
        return shortTitleStringRes;
    }

    /** The priority stored as the number; an unknown or missing one is NONE. */
    public static CardPriority fromApiInteger(Integer apiInteger) {
        if (apiInteger != null) {
            for (CardPriority priority : values()) {
                if (priority.apiInteger == apiInteger) {
                    return priority;
                }
            }
        }
        return NONE;
    }
}
