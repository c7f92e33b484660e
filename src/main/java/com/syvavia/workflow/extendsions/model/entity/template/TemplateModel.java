/*
 * Holds one startable template: its id, name, description, icon, category, its form fields, and
 * creation and update timestamps, as plain mutable fields.
 */
package com.syvavia.workflow.extendsions.model.entity.template;

import java.util.List;

/**
 * A workflow template: what a user can start.
 */
public class TemplateModel {

    /**
     * _id and name start as empty strings, so they are non-null unless set to null; every other
     * field starts null.
     */
    private String _id = "";
    private String name = "";
    private String description;
    private String icon;
    private String category;
    /**
     * Null until set, not an empty list, so iterating it needs a null check; the setter stores the
     * caller's list itself.
     */
    private List<TemplateFieldModel> fields;
    /**
     * Both timestamps are kept as the raw strings received; nothing here parses or compares them.
     */
    private String createdAt;
    private String updatedAt;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<TemplateFieldModel> getFields() {
        return fields;
    }

    public void setFields(List<TemplateFieldModel> fields) {
        this.fields = fields;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

}
