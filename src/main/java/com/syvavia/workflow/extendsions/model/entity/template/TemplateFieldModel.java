/*
 * Describes one input of a template's starting form: its id, type string, label, whether it must
 * be filled, and its optional settings.
 */
package com.syvavia.workflow.extendsions.model.entity.template;

/**
 * One field of a template's starting form.
 */
public class TemplateFieldModel {

    private String id;
    private String type;
    private String label;
    /**
     * A primitive boolean, so a field never set reads as false, that is, not required.
     */
    private boolean required;
    /**
     * Null until set; holds the field's choices, placeholder and selection limits.
     */
    private TemplateFieldMetaModel meta;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public TemplateFieldMetaModel getMeta() {
        return meta;
    }

    public void setMeta(TemplateFieldMetaModel meta) {
        this.meta = meta;
    }

}
