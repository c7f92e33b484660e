package com.syvavia.presentation.chatroom.chatsettings;

import com.syvavia.Models.GroupDB;
import com.syvavia.Models.GroupUserDB;

/**
 * Contract of the chat settings screen: one presenter per section (each observes the shared group
 * data and fills its own view model) and the views they talk back to.
 */
public interface ChatSettingsContract {

    interface View {
        void displayProgressDialog();

        void dismissProgressDialog();

        void displayErrorDialog();

        /** Leaves the settings and the chat room behind them (after leaving or archiving). */
        void exitChatRoom();

        /** Leaves only the settings. */
        void exitSettings();
    }

    interface ToolbarView {
        void setToolbarTitle(String title);
    }

    interface CoverPhotoView {
        void renderCoverPhoto();

        void renderGroupPhoto(GroupDB group);

        void onUpdateCoverPhotoFail();
    }

    interface ChatTitleView extends View {
        /** The title may or may not be edited now: redraw the edit controls. */
        void updateEditMode();

        void onUpdateChatTitleSuccess();
    }

    interface DirectChatView {
        void updateDirectChatUser(GroupUserDB user);

        /** Text of "last seen" for an activity time in epoch milliseconds. */
        String formatLastSeenStatus(long lastActivity);
    }

    interface ToolbarPresenter {
    }

    interface CoverPhotoPresenter {
        /** Saves the cover held in CoverPhotoViewModel.tempUrl. */
        void updateCoverPhoto();
    }

    interface ChatTitlePresenter {
        void validateChatTitle();

        /** Saves the title held in ChatTitleViewModel.chatTitle. */
        void updateChatTitle();
    }

    interface DirectChatPresenter {
    }

    interface MediaPresenter {
    }

    interface MembersPresenter {
    }

    interface EngagementPresenter {
    }

    interface GroupDataPresenter {
    }

    interface ArchivedTopicsPresenter {
    }

    interface NotificationSettingsPresenter {
        /** Applies the level held in NotificationSettingsViewModel.tempApiValue. */
        void updateNotificationSettings();
    }

    interface ClosedGroupSettingsPresenter {
        /** Saves the switch held in ClosedGroupSettingsViewModel.isOpenGroup. */
        void updateClosedGroupSettings();
    }

    interface ArchiveChatPresenter {
        void archiveChat();

        void unArchiveChat();
    }

    interface LeaveChatPresenter {
        void leaveChat();
    }
}
