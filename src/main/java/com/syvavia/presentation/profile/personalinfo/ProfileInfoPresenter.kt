/*
 * Loads one user's profile details as soon as the presenter is built, turns them into list rows in
 * the view model, and sends taps on those rows to the view. In init, the use case's publisher is
 * wrapped in LiveData and observed with lifecycleOwner, and each emitted result passes through
 * processProfileInfo and ProfileInfoItemMapper into viewModel.items. Because of this,
 * viewModel.userId has to be filled in before construction. Dial requests run a separate lookup
 * for the current user's external phone, tied to the view's fragment lifecycle.
 */
package com.syvavia.presentation.profile.personalinfo

import android.content.res.Resources
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.Observer
import com.syvavia.core.domain.external.phone.ExternalPhoneById
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.domain.user.ProfileInfoField
import com.syvavia.domain.user.getprofileinfo.GetProfileInfoUseCase
import com.syvavia.domain.user.getprofileinfo.GetProfileInfoUseCaseRequest
import com.syvavia.domain.user.getprofileinfo.GetProfileInfoUseCaseResult
import com.syvavia.rxlifecycle.extension.allowEmpty
import com.syvavia.workflow.extendsions.rx.BaseErrorConsumer
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.kotlin.bindUntilEvent

class ProfileInfoPresenter(
    val view: ProfileInfoContract.View,
    val lifecycleOwner: LifecycleOwner,
    val resources: Resources,
    val viewModel: ProfileInfoViewModel,
    val getProfileInfoUseCase: GetProfileInfoUseCase,
    val externalPhoneById: ExternalPhoneById
) : ProfileInfoContract.Presenter {

    /**
     * The load runs during construction, so the request uses whatever userId the view model holds
     * at that moment, including an empty string.
     */
    init {
        getProfileInfo()
    }

    private fun getProfileInfo() {
        val getProfileInfoUseCaseRequest = GetProfileInfoUseCaseRequest(viewModel.userId)

        // LiveDataReactiveStreams subscribes to the publisher only while the LiveData has an
        // active observer, and observing with lifecycleOwner removes the observer when that owner
        // is destroyed.
        LiveDataReactiveStreams.fromPublisher(getProfileInfoUseCase.execute(getProfileInfoUseCaseRequest)).observe(lifecycleOwner,
            Observer {
                processProfileInfo(it)
            })
    }

    private fun processProfileInfo(result: GetProfileInfoUseCaseResult) {
        // Only DATA_FOUND with a non-null userDB changes anything; every other status leaves the
        // current rows and sticker untouched.
        when (result.status) {
            GetProfileInfoUseCase.Status.DATA_FOUND -> {
                result.userDB?.let { userDB ->
                    userDB.mood_sticker?.let {
                        view.setMoodSticker(it)
                    }

                    val items = ProfileInfoItemMapper.mapList(resources, userDB,
                        result.data, result.isUserMySelf, result.callerHasExtPhone)

                    items.let {
                        // postValue delivers the rows on the main thread later, not at once, so a
                        // read of items.value right after this line can still return the old list.
                        viewModel.items.postValue(it)
                    }
                }
            }
            else -> {

            }

        }
    }

    override fun handleItemClick(item: ProfileInfoItem) {
        // Rows that are not selectable, and types other than email and the two phone types, are
        // ignored; mobile and office phones both dial the row value.
        if (item.isSelectable) {
            when (item.type) {
                ProfileInfoField.Type.EMAIL -> view.composeEmail(item.value)
                ProfileInfoField.Type.MOBILE_PHONE -> view.dial(item.value)
                ProfileInfoField.Type.OFFICE_PHONE -> view.dial(item.value)
                else -> {

                }
            }
        }
    }

    override fun onDialRequested(phoneNumber: String) {
        // The returned disposable is not kept; bindUntilEvent ends the stream when the view's
        // fragment reaches DESTROY, and errors go to BaseErrorConsumer.
        @Suppress("CheckResult")
        externalPhoneById
            .execute(EkoSharedPreferencesSingleWrapper.myUserId())
            .bindUntilEvent(view.getProvider(), FragmentEvent.DESTROY)
            .doOnSubscribe { }
            .doOnDispose { }
            .doOnTerminate { }
            .allowEmpty()
            .subscribe(
                {
                    // The requested number is handed back together with the fetched result.
                    view.onExternalPhoneNumberFetched(phoneNumber, it)
                },
                BaseErrorConsumer()
            )
    }

}
