/*
 * Drives the profile header. On construction it starts two lookups keyed by viewModel.userId: one
 * decides whether the profile is the current user's and so whether avatar and cover may be edited,
 * the other loads the user record into name, position and badge LiveData. Each use case returns a
 * reactive-streams publisher that is turned into LiveData and observed with the given lifecycle
 * owner. Photo updates read the pending URL from the ViewModel, skip LOADING emissions, and on
 * success copy that URL into the cached user before asking the view to redraw.
 */
package com.syvavia.presentation.profile.profileheader

import android.content.res.Resources

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.Observer

import com.syvavia.Models.UserDB
import com.syvavia.contacts.model.Contacts
import com.syvavia.domain.user.adduserphoto.UpdateAvatarUseCase
import com.syvavia.domain.user.adduserphoto.UpdateAvatarUseCaseRequest
import com.syvavia.domain.user.adduserphoto.UpdateAvatarUseCaseResult
import com.syvavia.domain.user.adduserphoto.UpdateCoverPhotoUseCase
import com.syvavia.domain.user.adduserphoto.UpdateCoverPhotoUseCaseRequest
import com.syvavia.domain.user.adduserphoto.UpdateCoverPhotoUseCaseResult
import com.syvavia.domain.user.getuser.GetUserUseCase
import com.syvavia.domain.user.getuser.GetUserUseCaseRequest
import com.syvavia.domain.user.getuser.GetUserUseCaseResult
import com.syvavia.domain.user.isusermyself.IsUserMySelfUseCase
import com.syvavia.domain.user.isusermyself.IsUserMySelfUseCaseRequest
import com.syvavia.domain.user.isusermyself.IsUserMySelfUseCaseResult
import com.syvavia.eko.R
import com.syvavia.presentation.extensions.livedata.observeOnce

class ProfileHeaderPresenter(
        val view: ProfileHeaderContract.View,
        val lifecycleOwner: LifecycleOwner,
        val resources: Resources,
        val viewModel: ProfileHeaderViewModel,
        val isUserMySelfUseCase: IsUserMySelfUseCase,
        val getUserUseCase: GetUserUseCase,
        val updateAvatarUseCase: UpdateAvatarUseCase,
        val updateCoverPhotoUseCase: UpdateCoverPhotoUseCase) : ProfileHeaderContract.Presenter {

    /**
     * Both lookups start here, so viewModel.userId has to be set before the presenter is built, as
     * ProfileHeaderModule does.
     */
    init {
        checkIfUserMySelf()
        getUserData()
    }

    private fun checkIfUserMySelf() {
        val isUserMySelfUseCaseRequest = IsUserMySelfUseCaseRequest(viewModel.userId)
        val liveDataIsUserMySelfResult = LiveDataReactiveStreams.fromPublisher(isUserMySelfUseCase.execute(
                isUserMySelfUseCaseRequest))
        liveDataIsUserMySelfResult.observeOnce(lifecycleOwner, Observer { result ->
            processIsUserMySelfResult(result)
        })
    }

    private fun getUserData() {
        val userUseCaseRequest = GetUserUseCaseRequest(viewModel.userId)
        val liveGetUserResult = LiveDataReactiveStreams.fromPublisher(getUserUseCase.execute(userUseCaseRequest))
        // Uses observe rather than observeOnce, so each later emission of the user while the owner
        // is active runs processUserData again and refreshes the header.
        liveGetUserResult.observe(lifecycleOwner, Observer { result ->
            processUserData(result)
        })
    }

    private fun processIsUserMySelfResult(result: IsUserMySelfUseCaseResult) {
        // Any status other than IS_MY_SELF is treated as another person's profile, which posts
        // false to both edit flags.
        val isUserMySelf = result.status == IsUserMySelfUseCase.Status.IS_MY_SELF
        viewModel.isUserMySelf.postValue(isUserMySelf)
        viewModel.canEditAvatar.postValue(isUserMySelf)
        viewModel.canEditCoverPhoto.postValue(isUserMySelf)
    }

    private fun processUserData(result: GetUserUseCaseResult) {
        // Only DATA_FOUND with a non-null user changes anything; other statuses or a null userDB
        // leave the previous header values in place.
        when (result.status) {
            GetUserUseCase.Status.DATA_FOUND -> {
                result.userDB.also {
                    if (it != null) {
                        viewModel.userDB = it
                        // A null name or position is posted as an empty string, matching the
                        // ViewModel's initial values.
                        viewModel.fullName.postValue(it.getFullName(Contacts.getNameSettings()) ?: "")
                        viewModel.position.postValue(it.position ?: "")

                        view.setAvatar()
                        view.setCoverPhoto()

                        processBadgeValue(it)
                    }
                }
            }
            else -> {
            }
        }
    }

    private fun processBadgeValue(userDB: UserDB) {
        // Reset to hidden first so reloading a non-bot user clears an earlier badge; for a bot the
        // later true is the value LiveData keeps.
        viewModel.isBadgeVisible.postValue(false)
        if (userDB.isBot) {
            view.setBadge(R.drawable.ic_profile_badge_bot)
            viewModel.isBadgeVisible.postValue(true)
        }
    }

    /**
     * Call after viewModel.tempAvatarUrl holds the new image location, since the request is built
     * from it here.
     */
    override fun updateAvatar() {
        val updateAvatarUseCaseRequest = UpdateAvatarUseCaseRequest(
                viewModel.tempAvatarUrl)
        // LOADING results are filtered out, so the observer receives only a final status.
        val liveDataUpdateAvatar = LiveDataReactiveStreams.fromPublisher(updateAvatarUseCase
                .execute(updateAvatarUseCaseRequest)
                .filter { result -> result.status != UpdateAvatarUseCase.Status.LOADING })
        liveDataUpdateAvatar.observeOnce(lifecycleOwner, Observer { result ->
            processUpdateAvatarResult(result)
        })
    }

    override fun updateCoverPhoto() {
        val updateCoverPhotoUseCaseRequest = UpdateCoverPhotoUseCaseRequest(
                viewModel.tempCoverPhotoUrl)
        val liveDataUpdateCoverPhoto = LiveDataReactiveStreams.fromPublisher(updateCoverPhotoUseCase
                .execute(updateCoverPhotoUseCaseRequest)
                .filter { result -> result.status != UpdateCoverPhotoUseCase.Status.LOADING })
        liveDataUpdateCoverPhoto.observeOnce(lifecycleOwner, Observer { result ->
            processUpdateCoverPhotoResult(result)
        })
    }

    private fun processUpdateAvatarResult(result: UpdateAvatarUseCaseResult) {
        // The uploading flag is cleared whatever the outcome; any status other than SUCCESS goes
        // to onUploadAvatarFail.
        viewModel.isUploadingAvatar.postValue(false)
        if (result.status == UpdateAvatarUseCase.Status.SUCCESS) {
            // The cached user is patched only if it has loaded, and the pending URL is emptied
            // before the view is told to redraw.
            viewModel.userDB?.setAvatar(viewModel.tempAvatarUrl)
            viewModel.tempAvatarUrl = ""
            view.setAvatar()
        } else {
            view.onUploadAvatarFail()
        }
    }

    private fun processUpdateCoverPhotoResult(result: UpdateCoverPhotoUseCaseResult) {
        // Same path as the avatar: clear the flag, patch the cached user and empty the pending
        // cover URL on SUCCESS, otherwise report failure.
        viewModel.isUploadingCoverPhoto.postValue(false)
        if (result.status == UpdateCoverPhotoUseCase.Status.SUCCESS) {
            viewModel.userDB?.setCoverPhoto(viewModel.tempCoverPhotoUrl)
            viewModel.tempCoverPhotoUrl = ""
            view.setCoverPhoto()
        } else {
            view.onUploadCoverPhotoFail()
        }
    }
}
