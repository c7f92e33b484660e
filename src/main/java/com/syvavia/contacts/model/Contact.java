package com.syvavia.contacts.model;

/**
 * A person of the network as lists and avatars show it: a user, an entry of the contact list, a
 * group member. Implementations supply the stored fields; the names are formatted here.
 */
public interface Contact {

    String get_id();

    String getFirstname();

    String getLastname();

    String getEmail();

    /** URL of the avatar picture, null when the person has none. */
    String getAvatar();

    /** The person's job title, null when unknown. */
    default String getPosition() {
        return null;
    }

    /** True when the signed-in user marked this person as a favourite contact. */
    default boolean isFavoriteContact() {
        return false;
    }

    /** The name as the network's settings show it, e.g. "Ann Lee". */
    default String getName(NameSettings settings) {
        NameSettings s = settings == null ? NameSettings.DEFAULT : settings;
        return s.format(getFirstname(), getLastname());
    }

    default String getFullName(NameSettings settings) {
        return getName(settings);
    }

    default String getFullName() {
        return getName(Contacts.getNameSettings());
    }

    /** The e-mail address, or "" where the network hides e-mail addresses. */
    default String getDisplayEmail(NameSettings settings) {
        NameSettings s = settings == null ? NameSettings.DEFAULT : settings;
        String email = getEmail();
        return s.isEmailVisible() && email != null ? email : "";
    }
}
