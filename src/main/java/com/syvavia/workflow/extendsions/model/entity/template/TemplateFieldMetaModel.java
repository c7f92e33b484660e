/*
 * Holds the optional settings of one template field as nullable fields.
 */
package com.syvavia.workflow.extendsions.model.entity.template;

import java.util.List;

/**
 * Settings of a template field: choices, placeholder and selection limits.
 */
public class TemplateFieldMetaModel {

    /**
     * Null until set; the setter keeps the caller's list itself.
     */
    private List<String> options;
    private String placeholder;
    /**
     * Integer rather than int, so null means no limit was given, which differs from 0. Nothing
     * here checks that minSelection is at most maxSelection or within the number of options.
     */
    private Integer minSelection;
    private Integer maxSelection;

    public List<String> getOptions() {
        return options;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public Integer getMinSelection() {
        return minSelection;
    }

    public void setMinSelection(Integer minSelection) {
        this.minSelection = minSelection;
    }

    public Integer getMaxSelection() {
        return maxSelection;
    }

    public void setMaxSelection(Integer maxSelection) {
        this.maxSelection = maxSelection;
    }

}
