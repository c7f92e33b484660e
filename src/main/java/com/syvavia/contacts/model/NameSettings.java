package com.syvavia.contacts.model;

/**
 * How the network shows people's names: the order of first and last name, and whether e-mail
 * addresses are shown. {@link Contacts#getNameSettings()} holds the settings in force.
 */
public final class NameSettings {

    public static final NameSettings DEFAULT = new NameSettings(false, true);

    private final boolean lastNameFirst;
    private final boolean emailVisible;

    public NameSettings(boolean lastNameFirst, boolean emailVisible) {
        this.lastNameFirst = lastNameFirst;
        this.emailVisible = emailVisible;
    }

    public boolean isLastNameFirst() {
        return lastNameFirst;
    }

    public boolean isEmailVisible() {
        return emailVisible;
    }

    /**
     * Joins the two names in the configured order, skipping a missing one: ("Ann", null) gives
     * "Ann".
     */
    public String format(String firstname, String lastname) {
        String first = firstname == null ? "" : firstname.trim();
        String last = lastname == null ? "" : lastname.trim();
        String leading = lastNameFirst ? last : first;
        String trailing = lastNameFirst ? first : last;
        if (leading.isEmpty()) {
            return trailing;
        }
        if (trailing.isEmpty()) {
            return leading;
        }
        return leading + " " + trailing;
    }
}
