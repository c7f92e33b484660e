package com.syvavia.presentation.chatlist.renderer.banner;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The banners of the chat list, stored as one row (id "banner") that each sync replaces.
 */
public class ChatListBannerData extends RealmObject {

    @PrimaryKey
    private String _id = "banner";

    private RealmList<ChatListBanner> banner = new RealmList<>();

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public RealmList<ChatListBanner> getBanner() {
        return banner;
    }

    public void setBanner(RealmList<ChatListBanner> banner) {
        this.banner = banner;
    }

    /** True when at least one banner is to be shown now. */
    public boolean shouldBeAdded() {
        if (banner == null) {
            return false;
        }
        for (ChatListBanner b : banner) {
            if (b != null && b.shouldBeVisible()) {
                return true;
            }
        }
        return false;
    }
}
