/*
 * Keeps the extra details of a message as a Realm object with no primary key: the message it
 * replies to, lists of links and mentions, a caption, and file details (name, MIME type, size,
 * width, height, duration, thumbnail). It holds only plain fields with getters and setters.
 */
package com.syvavia.Models;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The extra data of a message: reply, links, mentions, upload details.
 */
public class MessageMetaDB extends RealmObject {
    /**
     * A ReplyTo object; null when the message replies to nothing.
     */
    private ReplyTo reply;
    /**
     * Both lists start empty, so an unmanaged meta never returns null from these getters.
     */
    private RealmList<UrlMeta> urls = new RealmList<>();
    /**
     * RealmString compares by value, so contains(new RealmString(id)) finds a mention whichever
     * object holds it.
     */
    private RealmList<RealmString> userMentions = new RealmList<>();
    private String caption;
    /**
     * Named isOriginal, so the column has that name, while the setter is setOriginal.
     */
    private boolean isOriginal;
    private String filename;
    private String mimetype;
    /**
     * The numeric file details read 0 until set; this class does not fix their units.
     */
    private long size;
    private int width;
    private int height;
    private long duration;
    private String thumbnail;

    public ReplyTo getReply() {
        return reply;
    }

    public void setReply(ReplyTo reply) {
        this.reply = reply;
    }

    public RealmList<UrlMeta> getUrls() {
        return urls;
    }

    public void setUrls(RealmList<UrlMeta> urls) {
        this.urls = urls;
    }

    public RealmList<RealmString> getUserMentions() {
        return userMentions;
    }

    public void setUserMentions(RealmList<RealmString> userMentions) {
        this.userMentions = userMentions;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public boolean isOriginal() {
        return isOriginal;
    }

    public void setOriginal(boolean isOriginal) {
        this.isOriginal = isOriginal;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getMimetype() {
        return mimetype;
    }

    public void setMimetype(String mimetype) {
        this.mimetype = mimetype;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
