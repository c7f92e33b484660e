/*
 * Profile header screen that shows a user's avatar, cover photo and badge. The owner can replace
 * the avatar or cover through a camera/gallery dialog, and anyone else can open the avatar in an
 * image viewer. Dagger injection runs in onCreateView with the userId taken from the arguments,
 * and click listeners are wired in onActivityCreated. Picked images come back through
 * onActivityResult and go to ImageService. Its callback either stores the returned url in the view
 * model and asks the presenter to apply it, or clears the view model's uploading flag and shows an
 * error.
 */
package com.syvavia.presentation.profile.profileheader

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.syvavia.App.EkoFragmentV2
import com.syvavia.colorizer.ColorType
import com.syvavia.colorizer.Colorizer
import com.syvavia.eko.Fragments.CameraGalleryDialogFragment
import com.syvavia.eko.R
import com.syvavia.eko.Utils.Dialogs
import com.syvavia.eko.Utils.GlideUtil
import com.syvavia.eko.Utils.ImageService
import com.syvavia.eko.Utils.ImageUtil
import com.syvavia.eko.databinding.FragmentProfileHeaderBinding
import com.syvavia.eko.intent.OpenImageViewerIntent
import javax.inject.Inject

class ProfileHeaderFragment : EkoFragmentV2(), ProfileHeaderContract.View {

    // A simple guard to prevent opening multiple activity as a result of a user double clicking
    // some buttons (or spamming the buttons or some ui elements with interactions)
    private var hasLeft: Boolean = false

    private lateinit var binding: FragmentProfileHeaderBinding

    @Inject
    lateinit var presenter: ProfileHeaderContract.Presenter
    @Inject
    lateinit var viewModel: ProfileHeaderViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Injection must come before binding.viewModel is set, because viewModel is lateinit and
        // reading it earlier throws.
        inject()

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile_header, container, false)

        // Binding to viewLifecycleOwner ties LiveData updates to the view's lifetime, not the
        // fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setUpViews()
        colorizeViews()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Camera / gallery results for the avatar (4, 5) and the cover photo (7, 8)
        val isAvatar = requestCode == 4 || requestCode == 5
        val isCoverPhoto = requestCode == 7 || requestCode == 8

        // Any code that is neither avatar nor cover lands in else, including
        // VIEW_IMAGE_REQUEST_CODE from the image viewer, and that clears hasLeft so
        // goToOtherScreen can open a screen again.
        when {
            isAvatar -> onAvatarActivityResult(requestCode, resultCode, data)
            isCoverPhoto -> onCoverPhotoActivityResult(requestCode, resultCode, data)
            else -> hasLeft = false
        }
    }

    override fun setAvatar() {
        // Nothing is drawn while the view model has no user record.
        viewModel.userDB?.let { binding.userAvatarImageView.withContact(it) }
    }

    override fun setCoverPhoto() {
        // Without a cover photo id nothing is loaded; while loading or on error the view shows the
        // dark background color.
        viewModel.userDB?.coverPhoto?.let { coverPhoto ->
            GlideUtil.load(context, ImageUtil.getImageUrlFromId(coverPhoto))
                .placeholder(R.color.app_dark_bg)
                .error(R.color.app_dark_bg)
                .into(binding.coverPhotoImageView)
        }
    }

    override fun setBadge(res: Int) {
        binding.userBadge.setImageResource(res)
    }

    override fun onUploadAvatarFail() {
        Dialogs.showError(fragmentManager, getString(R.string.general_uploading_image_error))
    }

    override fun onUploadCoverPhotoFail() {
        Dialogs.showError(fragmentManager, getString(R.string.general_uploading_image_error))
    }

    companion object {

        const val VIEW_IMAGE_REQUEST_CODE = 10001
        const val USER_ID = "userId"

        /**
         * The id is stored under USER_ID, the key inject reads back.
         */
        fun newInstance(userId: String): ProfileHeaderFragment {
            val fragment = ProfileHeaderFragment()
            val bundle = Bundle()

            bundle.putString(USER_ID, userId)
            fragment.arguments = bundle

            return fragment
        }
    }

    private fun inject() {

        // A fragment created without arguments or without the key is injected with an empty user
        // id.
        val userId = if (arguments != null && arguments!!.containsKey(USER_ID)) {
            arguments!!.getString(USER_ID, "")
        } else {
            ""
        }

        DaggerProfileHeaderComponent.builder().profileHeaderModule(
            ProfileHeaderModule(
                this,
                userId
            )
        ).build().inject(this)
    }

    private fun setUpViews() {
        binding.userAvatarContianer.setOnClickListener { onAvatarClick() }
        binding.coverPhotoContainer.setOnClickListener { onEditCoverPhoto() }
    }

    private fun colorizeViews() {
        Colorizer.apply(ColorType.ACTION_COLOR).toColorFilter().on(binding.avatarEdit)
        Colorizer.apply(ColorType.ACTION_COLOR).toColorFilter().on(binding.coverPhotoEdit)
    }

    private fun onAvatarClick() {
        // isUserMySelf must hold a value before the first tap, or the !! throws.
        val isUserMySelf = viewModel.isUserMySelf.value!!

        if (isUserMySelf) {
            onEditAvatar()
        } else {
            // For another user's profile the tap opens the avatar in the image viewer, and only
            // when an avatar is set.
            onViewAvatar()
        }
    }

    private fun onViewAvatar() {
        viewModel.userDB?.let { userDB ->
            userDB.avatar?.let {
                goToOtherScreen(OpenImageViewerIntent(context).add(it))
            }
        }
    }

    private fun onEditAvatar() {
        // canEditAvatar must hold a value here as well; when editing is not allowed the tap does
        // nothing.
        val canEditAvatar = viewModel.canEditAvatar.value!!
        if (!canEditAvatar) {
            return
        }

        val cameraGalleryDialogFragment = CameraGalleryDialogFragment.newInstance(
            null,
            this,
            3)
        cameraGalleryDialogFragment.show(
            fragmentManager!!,
            "com.syvavia.eko.CAMERA_GALLERY_DIALOG"
        )
    }

    private fun onEditCoverPhoto() {
        // Same rule as the avatar: canEditCoverPhoto must be set, and false turns the tap into a
        // no-op.
        val canEditCoverPhoto = viewModel.canEditCoverPhoto.value!!
        if (!canEditCoverPhoto) {
            return
        }

        CameraGalleryDialogFragment.newInstance(null, this, 6)
            .show(
                fragmentManager!!,
                "com.syvavia.eko.CAMERA_GALLERY_DIALOG"
            )
    }

    private fun onAvatarActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result other than RESULT_OK clears the uploading flag and skips ImageService.
        if (resultCode == Activity.RESULT_OK) {
            startUploadAvatar(requestCode, resultCode, data)
        } else {
            viewModel.isUploadingAvatar.postValue(false)
        }
    }

    private fun onCoverPhotoActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            startUploadCoverPhoto(requestCode, resultCode, data)
        } else {
            viewModel.isUploadingCoverPhoto.postValue(false)
        }
    }

    private fun startUploadAvatar(requestCode: Int, resultCode: Int, imageReturnedIntent: Intent?) {
        // The flag goes up before processing starts; only the empty-url branch below lowers it,
        // and the success branch leaves it set and hands off to presenter.updateAvatar.
        viewModel.isUploadingAvatar.postValue(true)

        // The avatar passes a square aspect ratio, and the cover photo path passes asCoverPhoto.
        ImageService.onImageResult(requestCode, resultCode, imageReturnedIntent, object : ImageService.FilePickerCallback() {
            override fun run() {
                // A null or empty url counts as a failed upload: the flag is cleared and the error
                // dialog shown.
                if (!url.isNullOrEmpty()) {
                    viewModel.tempAvatarUrl = url
                    presenter.updateAvatar()
                } else {
                    viewModel.isUploadingAvatar.postValue(false)
                    onUploadAvatarFail()
                }
            }
        }, object : ImageService.ThumbnailCallback() {
            // The thumbnail callback does nothing on this screen.
            override fun run() {
            }
        }, activity, this, ImageService.AspectRatio.asSquare())
    }

    private fun startUploadCoverPhoto(requestCode: Int, resultCode: Int, imageReturnedIntent: Intent?) {
        viewModel.isUploadingCoverPhoto.postValue(true)

        ImageService.onImageResult(requestCode, resultCode, imageReturnedIntent,
            object : ImageService.FilePickerCallback() {
            override fun run() {
                // Same split as the avatar: a usable url is stored as tempCoverPhotoUrl before
                // presenter.updateCoverPhoto runs, otherwise the flag is cleared and an error
                // shown.
                if (!url.isNullOrEmpty()) {
                    viewModel.tempCoverPhotoUrl = url
                    presenter.updateCoverPhoto()
                } else {
                    viewModel.isUploadingCoverPhoto.postValue(false)
                    onUploadCoverPhotoFail()
                }
            }
        }, object : ImageService.ThumbnailCallback() {
            override fun run() {
            }
        }, activity, this, ImageService.AspectRatio.asCoverPhoto())
    }

    private fun goToOtherScreen(intent: Intent) {
        // Setting hasLeft before starting the activity makes a second tap a no-op until
        // onActivityResult resets it.
        if (!hasLeft) {
            hasLeft = true
            startActivityForResult(intent, VIEW_IMAGE_REQUEST_CODE)
        }
    }
}
