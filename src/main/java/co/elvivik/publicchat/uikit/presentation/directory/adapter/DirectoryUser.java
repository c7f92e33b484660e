package co.elvivik.publicchat.uikit.presentation.directory.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A user as the kit's directory lists it (a channel member or a friend). Implementations are
 * compared by value: the screens key their selections by user. (Java, so Kotlin callers can use
 * both {@code getUserId()} and {@code userId}.)
 */
public interface DirectoryUser {

    @NonNull
    String getUserId();

    @Nullable
    String getDisplayName();

    @Nullable
    String getAvatarUrl();
}
