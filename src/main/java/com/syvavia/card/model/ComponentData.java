package com.syvavia.card.model;

import com.syvavia.card.data.realm.ComponentDB;
import io.realm.RealmList;

/**
 * The content of a component as sent to the server: value, meta (JSON text), the checkbox state
 * (checkboxes only) and the sub-components (gallery images).
 */
public class ComponentData {
    private String value;
    private String meta;
    private Boolean checked;
    private RealmList<ComponentDB> subcomponents;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getMeta() {
        return meta;
    }

    public void setMeta(String meta) {
        this.meta = meta;
    }

    public Boolean getChecked() {
        return checked;
    }

    public Boolean isChecked() {
        return checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    public RealmList<ComponentDB> getSubcomponents() {
        return subcomponents;
    }

    public void setSubcomponents(RealmList<ComponentDB> subcomponents) {
        this.subcomponents = subcomponents;
    }

}
