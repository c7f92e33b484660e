/*
 * Holds the id, name and icon of the template; unlike the other models here, _id has no default,
 * so it stays null until set.
 */
package com.syvavia.workflow.extendsions.model.entity.homeview;

/**
 * The template a home list row was started from.
 */
public class WorkflowHomeTemplate {

    private String _id;
    private String name;
    private String icon;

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

}
