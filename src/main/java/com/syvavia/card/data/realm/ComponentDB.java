/*
 * A card component row. CardRealmHelper builds these from the server's component JSON, marking
 * each synced, uploaded, created on the card and not deleted; its content lives in an embedded
 * ComponentDataDB whose subcomponents are further ComponentDB rows pointing back through
 * parentComponentId.
 */
package com.syvavia.card.data.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One component of a card (text, checkbox, photo, image gallery, file, link card, misc). index
 * orders the components of a card; appendId is the component it follows; syncStatus (SyncState)
 * and uploadStatus (UploadState) track what still has to reach the server; a component flagged
 * delete waits for its removal there.
 */
public class ComponentDB extends RealmObject {
    /**
     * A card's synced components are deleted and re-added under their ids on each sync, while rows
     * in any other sync state are kept.
     */
    @PrimaryKey
    private String _id;
    private String cardId;
    private String type;
    private String previousType;
    private ComponentDataDB data = new ComponentDataDB();
    /**
     * A double so a component can go between two others without renumbering: placed after one at
     * 1.0 with the next at 2.0, it gets 1.5.
     */
    private double index;
    private String parentComponentId;
    /**
     * For server components, the id of the preceding entry in the card's list, null for the first.
     */
    private String appendId;
    private String uploadStatus;
    private String syncStatus;
    /**
     * From the JSON's "lastEdited", else "updatedAt"; empty or the text "null" counts as absent.
     */
    private String lastEdited;
    /** The user who added the component (the server's "creatorId"). */
    private String creatorId;
    /**
     * Rows with this set are left out when a new component's index is worked out.
     */
    private boolean delete;
    private Boolean isCardCreated = false;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPreviousType() {
        return previousType;
    }

    public void setPreviousType(String previousType) {
        this.previousType = previousType;
    }

    public ComponentDataDB getData() {
        return data;
    }

    public void setData(ComponentDataDB data) {
        this.data = data;
    }

    public double getIndex() {
        return index;
    }

    public void setIndex(double index) {
        this.index = index;
    }

    public String getParentComponentId() {
        return parentComponentId;
    }

    public void setParentComponentId(String parentComponentId) {
        this.parentComponentId = parentComponentId;
    }

    public String getAppendId() {
        return appendId;
    }

    public void setAppendId(String appendId) {
        this.appendId = appendId;
    }

    public String getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(String uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public String getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(String syncStatus) {
        this.syncStatus = syncStatus;
    }

    public String getLastEdited() {
        return lastEdited;
    }

    public void setLastEdited(String lastEdited) {
        this.lastEdited = lastEdited;
    }

    /**
     * getDelete and isDelete return the same flag under both bean-style names.
     */
    public boolean getDelete() {
        return delete;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public Boolean getIsCardCreated() {
        return isCardCreated;
    }

    public void setIsCardCreated(Boolean isCardCreated) {
        this.isCardCreated = isCardCreated;
    }


    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }
}
