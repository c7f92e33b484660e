/*
 * Keeps a user's gallery state in ProfileGalleryViewModel up to date by turning each use case's
 * publisher into LiveData observed against the given lifecycle owner. Construction itself starts
 * the work: it records whether the gallery is the viewer's own and begins loading the photos, so
 * viewModel.userId must already be set. Adding or deleting a photo runs its use case and, on
 * success, loads the whole list again; failures are reported to the view.
 */
package com.syvavia.presentation.profile.gallery

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.Observer

import com.syvavia.domain.user.adduserphoto.AddUserPhotoUseCase
import com.syvavia.domain.user.adduserphoto.AddUserPhotoUseCaseRequest
import com.syvavia.domain.user.getuserphoto.GetUserPhotoUseCase
import com.syvavia.domain.user.getuserphoto.GetUserPhotoUseCaseRequest
import com.syvavia.domain.user.getuserphoto.GetUserPhotoUseCaseResult
import com.syvavia.domain.user.isusermyself.IsUserMySelfUseCase
import com.syvavia.domain.user.isusermyself.IsUserMySelfUseCaseRequest
import com.syvavia.domain.user.removeuserphoto.DeleteUserPhotoUseCase
import com.syvavia.domain.user.removeuserphoto.DeleteUserPhotoUseCaseRequest
import com.syvavia.presentation.extensions.livedata.observeOnce
import com.syvavia.presentation.extensions.livedata.observeUntil

/**
 * Loads the gallery of [ProfileGalleryViewModel.getUserId] when built, and reloads it after a photo
 * is added or deleted.
 */
class ProfileGalleryPresenter(
    val view: ProfileGalleryContract.View,
    val lifecycleOwner: LifecycleOwner,
    val viewModel: ProfileGalleryViewModel,
    val isUserMySelfUseCase: IsUserMySelfUseCase,
    val getUserPhotoUseCase: GetUserPhotoUseCase,
    val addUserPhotoUseCase: AddUserPhotoUseCase,
    val deleteUserPhotoUseCase: DeleteUserPhotoUseCase
) : ProfileGalleryContract.Presenter {

    /**
     * The current photo stream, kept only so that the next load can detach from it.
     */
    private var photos: LiveData<GetUserPhotoUseCaseResult>? = null

    init {
        checkIfUserMySelf()
        getPhotos()
    }

    private fun checkIfUserMySelf() {
        // Any status other than IS_MY_SELF stores false.
        LiveDataReactiveStreams.fromPublisher(isUserMySelfUseCase.execute(IsUserMySelfUseCaseRequest(viewModel.userId)))
            .observeOnce(lifecycleOwner, Observer { result ->
                viewModel.isUserMySelf().value = result.status == IsUserMySelfUseCase.Status.IS_MY_SELF
            })
    }

    private fun getPhotos() {
        // Detaches the previous stream before a reload, so a late result from it cannot overwrite
        // the new list; on the first load this is null and nothing is removed.
        photos?.removeObservers(lifecycleOwner)
        val data = LiveDataReactiveStreams.fromPublisher(
            getUserPhotoUseCase.execute(GetUserPhotoUseCaseRequest(viewModel.userId))
        )
        photos = data
        data.observe(lifecycleOwner, Observer { result ->
            when (result.status) {
                GetUserPhotoUseCase.Status.LOADING -> viewModel.isFetching().value = true
                GetUserPhotoUseCase.Status.DATA_FOUND -> {
                    viewModel.isFetching().value = false
                    // A successful load clears any error text, and a null photo list maps to an
                    // empty gallery.
                    viewModel.errorText.value = ""
                    viewModel.items.value = ProfileGalleryItemMapper.mapList(result.userPhotos ?: emptyList())
                }
                else -> {
                    viewModel.isFetching().value = false
                    viewModel.items.value = emptyList()
                    view.onPhotoNotFound()
                }
            }
        })
    }

    override fun addPhoto(imageUrl: String) {
        // Raised before the request and lowered only on SUCCESS or FAIL; any other status leaves
        // the upload flag up.
        viewModel.isUploading().value = true
        LiveDataReactiveStreams.fromPublisher(addUserPhotoUseCase.execute(AddUserPhotoUseCaseRequest(imageUrl)))
            .observeUntil(2, lifecycleOwner, Observer { result ->
                when (result.status) {
                    AddUserPhotoUseCase.Status.SUCCESS -> {
                        viewModel.isUploading().value = false
                        // Reloads the whole gallery instead of inserting the new photo, which
                        // replaces the photo stream.
                        getPhotos()
                    }
                    AddUserPhotoUseCase.Status.FAIL -> {
                        viewModel.isUploading().value = false
                        view.onAddPhotoFail()
                    }
                    else -> Unit
                }
            })
    }

    /**
     * Unlike addPhoto, this sets no progress flag; the gallery changes only when the reload after
     * SUCCESS arrives.
     */
    override fun deletePhoto(imageId: String) {
        LiveDataReactiveStreams.fromPublisher(deleteUserPhotoUseCase.execute(DeleteUserPhotoUseCaseRequest(imageId)))
            .observeUntil(2, lifecycleOwner, Observer { result ->
                when (result.status) {
                    DeleteUserPhotoUseCase.Status.SUCCESS -> getPhotos()
                    DeleteUserPhotoUseCase.Status.FAIL -> view.onDeletePhotoFail()
                    else -> Unit
                }
            })
    }
}
