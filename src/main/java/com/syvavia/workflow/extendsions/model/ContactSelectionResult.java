/*
 * Wraps one mutable list of ids; the no-arg constructor starts it as a new ArrayList, so a fresh
 * result is empty, not null.
 */
package com.syvavia.workflow.extendsions.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The ids chosen in the host's contact picker.
 */
public class ContactSelectionResult {

    private List<String> selections;

    public ContactSelectionResult() {
        this(new ArrayList<>());
    }

    public ContactSelectionResult(List<String> selections) {
        // Keeps the caller's own list, not a copy, so the caller's later changes show here; null
        // is kept as well.
        this.selections = selections;
    }

    public List<String> getSelections() {
        return selections;
    }

    public void setSelections(List<String> selections) {
        this.selections = selections;
    }
}
