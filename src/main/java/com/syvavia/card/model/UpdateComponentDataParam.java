package com.syvavia.card.model;

/**
 * One component in a request that adds or updates components: its id, type and content.
 */
public class UpdateComponentDataParam {
    private String _id;
    private String type;
    private ComponentData data;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ComponentData getData() {
        return data;
    }

    public void setData(ComponentData data) {
        this.data = data;
    }

}
