package com.syvavia.presentation.profile.personalinfo

import com.syvavia.core.model.external.phone.ExternalPhone
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.FragmentEvent

/**
 * The personal info section of a profile: the user's fields (e-mail, phones, texts) and mood
 * sticker; e-mails and phone numbers can be used from it.
 */
interface ProfileInfoContract {

    interface View {
        fun getProvider(): LifecycleProvider<FragmentEvent>
        fun setMoodSticker(sticker: String)
        fun composeEmail(email: String)
        fun dial(phoneNumber: String)

        /** The caller's external phone is known: offer the ways to call [phoneNumber]. */
        fun onExternalPhoneNumberFetched(phoneNumber: String, externalPhone: ExternalPhone)
    }

    interface Presenter {
        fun handleItemClick(item: ProfileInfoItem)
        fun onDialRequested(phoneNumber: String)
    }
}
