package co.elvivik.publicchat.uikit.data.user.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A user together with the current user's friendship with them. (Java, so Kotlin callers can read
 * it both as properties and through its getters.)
 */
public class UserWithFriendship {

    @NonNull
    private final UserEntity user;

    @NonNull
    private final FriendshipEntity friendship;

    public UserWithFriendship(@NonNull UserEntity user, @NonNull FriendshipEntity friendship) {
        this.user = user;
        this.friendship = friendship;
    }

    @NonNull
    public UserEntity getUser() {
        return user;
    }

    @NonNull
    public FriendshipEntity getFriendship() {
        return friendship;
    }

    @NonNull
    public String get_id() {
        return user.get_id();
    }

    @Nullable
    public String getDisplayName() {
        return user.getDisplayName();
    }

    @Nullable
    public String getAvatarUrl() {
        return user.getAvatarUrl();
    }

    @Nullable
    public String getEmail() {
        return user.getEmail();
    }

    @Nullable
    public String getPhoneNumber() {
        return user.getPhoneNumber();
    }

    @Nullable
    public String getDescription() {
        return user.getDescription();
    }
}
