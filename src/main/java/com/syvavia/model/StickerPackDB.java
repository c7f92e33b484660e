/*
 * Realm model of one sticker pack. The _id primary key makes each pack unique in the local store.
 * The pack's StickerDB rows are held in a RealmList field that starts empty, and the pack carries
 * the position it has in the server's list.
 */
package com.syvavia.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A pack of stickers as the app server lists it; order is its place in the list.
 */
public class StickerPackDB extends RealmObject {
    @PrimaryKey
    private String _id;
    private String name;
    private String icon;
    private int order;
    /**
     * Starts empty rather than null, so getStickers on a new pack can be iterated at once.
     */
    private RealmList<StickerDB> stickers = new RealmList<>();

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public RealmList<StickerDB> getStickers() {
        return stickers;
    }

    public void setStickers(RealmList<StickerDB> stickers) {
        this.stickers = stickers;
    }
}
