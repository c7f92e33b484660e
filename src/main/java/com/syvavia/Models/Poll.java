/*
 * Stores a poll as a Realm row keyed by _id, with its thread id, question, choice mode, answer
 * options and optional closing time. It also writes a poll from the server's JSON in one call.
 */
package com.syvavia.Models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A poll of an Unlock topic: its question and answers.
 */
public class Poll extends RealmObject {
    @PrimaryKey
    private String _id;
    private String tid;
    private String question;
    private boolean multipleChoice;
    private RealmList<PollOption> options = new RealmList<>();
    /**
     * A boxed Long, so null can mean no closing time is stored, where a primitive would read 0.
     */
    private Long closesAt;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public boolean isMultipleChoice() {
        return multipleChoice;
    }

    public void setMultipleChoice(boolean multipleChoice) {
        this.multipleChoice = multipleChoice;
    }

    public RealmList<PollOption> getOptions() {
        return options;
    }

    public void setOptions(RealmList<PollOption> options) {
        this.options = options;
    }

    public Long getClosesAt() {
        return closesAt;
    }

    public void setClosesAt(Long closesAt) {
        this.closesAt = closesAt;
    }

    /** Stores the poll of the app server's answer, with its options. */
    public static Poll createOrUpdate(io.realm.Realm realm, org.json.JSONObject json) {
        // Realm writes need an open transaction on this realm. Rows are matched by _id, nested
        // options with their own _id are updated in place, and fields absent from the JSON keep
        // their stored values.
        return realm.createOrUpdateObjectFromJson(Poll.class, json);
    }
}
