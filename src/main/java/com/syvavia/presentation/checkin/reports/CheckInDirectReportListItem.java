package com.syvavia.presentation.checkin.reports;

import com.syvavia.contacts.model.Contact;

/**
 * A person in the check-in sharing lists as a contact row shows them; loading is set while a
 * removal is being sent.
 */
public class CheckInDirectReportListItem implements Contact {

    private String id = "";
    private String firstname;
    private String lastname;
    private String email = "";
    private String avatar;
    private String position;
    private String lastCheckInTime;
    private boolean loading;

    @Override
    public String get_id() {
        return id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    @Override
    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    @Override
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /** ISO-8601 time of the person's last check-in, null when none. */
    public String getLastCheckInTime() {
        return lastCheckInTime;
    }

    public void setLastCheckInTime(String lastCheckInTime) {
        this.lastCheckInTime = lastCheckInTime;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CheckInDirectReportListItem)) return false;
        CheckInDirectReportListItem other = (CheckInDirectReportListItem) o;
        return id.equals(other.id) && loading == other.loading
                && java.util.Objects.equals(firstname, other.firstname)
                && java.util.Objects.equals(lastname, other.lastname)
                && java.util.Objects.equals(position, other.position)
                && java.util.Objects.equals(avatar, other.avatar)
                && java.util.Objects.equals(lastCheckInTime, other.lastCheckInTime);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
