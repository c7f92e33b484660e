/*
 * Realm model for one banner: plain getters and setters over its fields, plus shouldBeVisible,
 * which checks the current time against the display window. ChatListBannerData keeps a list of
 * these, and ChatListBannerViews reads them to fill the banner layout.
 */
package com.syvavia.presentation.chatlist.renderer.banner;

import io.realm.RealmObject;

/**
 * One banner of the chat list, as the server sends it: a picture (background) with a logo, a
 * title and description on top and another pair at the bottom, and an optional link. It shows
 * between {@code startAt} and {@code endAt} (epoch milliseconds, 0 = open-ended).
 */
public class ChatListBanner extends RealmObject {

    private String _id;
    private String title;
    private String description;
    private String bottomTitle;
    private String bottomDescription;
    private String logo;
    private String background;
    /**
     * Colors are strings that ChatListBannerViews passes to Color.parseColor; blank or unparsable
     * values are ignored there.
     */
    private String backgroundColor;
    private String textColor;
    private String link;
    /**
     * A banner is dismissible unless told otherwise, so its close button shows.
     */
    private boolean dismissible = true;
    /**
     * A startAt or endAt of 0 or less leaves that side of the window open.
     */
    private long startAt;
    private long endAt;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBottomTitle() {
        return bottomTitle;
    }

    public void setBottomTitle(String bottomTitle) {
        this.bottomTitle = bottomTitle;
    }

    public String getBottomDescription() {
        return bottomDescription;
    }

    public void setBottomDescription(String bottomDescription) {
        this.bottomDescription = bottomDescription;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean isDismissible() {
        return dismissible;
    }

    public void setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
    }

    public long getStartAt() {
        return startAt;
    }

    public void setStartAt(long startAt) {
        this.startAt = startAt;
    }

    public long getEndAt() {
        return endAt;
    }

    public void setEndAt(long endAt) {
        this.endAt = endAt;
    }

    /** True when the banner's display period includes now. */
    public boolean shouldBeVisible() {
        long now = System.currentTimeMillis();
        // The start is inclusive and the end exclusive. With startAt 1000 and endAt 2000 the
        // banner shows from 1000 through 1999 and hides at 2000; with endAt 0 it never expires.
        return (startAt <= 0 || now >= startAt) && (endAt <= 0 || now < endAt);
    }
}
