package com.syvavia.thread_.model;

import com.syvavia.Models.ReplyTo;
import com.syvavia.Models.UrlMeta;
import com.syvavia.thread_.model.bot.BotMessageMeta;
import com.syvavia.thread_.view.Mention;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The meta data of a message (keyed by the message id): what it replies to, the people it
 * mentions, its links, the file it carries (name, type, caption, whether sent in original size),
 * its size, dimensions and length, its translations and, for bot messages, the bot content.
 */
public class MetaDB extends RealmObject {

    @PrimaryKey
    private String _id;
    private ReplyTo reply;
    private RealmList<Mention> userMentions = new RealmList<>();
    private RealmList<UrlMeta> urls = new RealmList<>();
    private String filename;
    private String mimetype;
    private String caption;
    private boolean isOriginal;
    private String localPath;
    private long size;
    private int width;
    private int height;
    private long duration;
    private String thumbnail;
    private RealmList<MessageTranslation> translations = new RealmList<>();
    private BotMessageMeta botMeta;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public ReplyTo getReply() {
        return reply;
    }

    public void setReply(ReplyTo reply) {
        this.reply = reply;
    }

    public RealmList<Mention> getUserMentions() {
        return userMentions;
    }

    public void setUserMentions(RealmList<Mention> userMentions) {
        this.userMentions = userMentions;
    }

    public RealmList<UrlMeta> getUrls() {
        return urls;
    }

    public void setUrls(RealmList<UrlMeta> urls) {
        this.urls = urls;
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

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public boolean isOriginal() {
        return isOriginal;
    }

    public void setOriginal(boolean original) {
        isOriginal = original;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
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

    public RealmList<MessageTranslation> getTranslations() {
        return translations;
    }

    public void setTranslations(RealmList<MessageTranslation> translations) {
        this.translations = translations;
    }

    public BotMessageMeta getBotMeta() {
        return botMeta;
    }

    public void setBotMeta(BotMessageMeta botMeta) {
        this.botMeta = botMeta;
    }
}
