package com.syvavia.Models;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A step (tier) of a form's approval: its number, when it is due and who acts on it.
 */
public class FormTierDB extends RealmObject {
    private int number;
    private Long dueDate;
    private RealmList<RealmString> approverIds = new RealmList<>();

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public Long getDueDate() {
        return dueDate;
    }

    public void setDueDate(Long dueDate) {
        this.dueDate = dueDate;
    }

    public RealmList<RealmString> getApproverIds() {
        return approverIds;
    }

    public void setApproverIds(RealmList<RealmString> approverIds) {
        this.approverIds = approverIds;
    }
}
