/*
 * Shows a user's photos in a three-column grid and lets the owner add photos or delete them.
 * onCreateView builds a Dagger component from the userId argument, which fills presenter and
 * viewModel, and then binds the layout to viewModel; onActivityCreated builds the grid and
 * listeners afterwards. Clicks on photos and on the add button are ignored while the view model
 * reports fetching or uploading. Results from activities come back through onActivityResult: a
 * delete from the image viewer goes to presenter.deletePhoto, and a picked image goes through
 * ImageService to presenter.addPhoto. The presenter reports outcomes through the contract
 * callbacks onPhotoNotFound, onAddPhotoFail and onDeletePhotoFail.
 */
package com.syvavia.presentation.profile.gallery

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.syvavia.App.EkoFragmentV2
import com.syvavia.colorizer.ColorType
import com.syvavia.colorizer.Colorizer
import com.syvavia.eko.Fragments.CameraGalleryDialogFragment
import com.syvavia.eko.Fragments.ErrorDialogFragment
import com.syvavia.eko.R
import com.syvavia.eko.Utils.ImageService
import com.syvavia.eko.databinding.FragmentProfileGalleryBinding
import com.syvavia.eko.intent.OpenImageViewerIntent
import com.syvavia.userprofile.galleryView.GridSpacingItemDecoration
import javax.inject.Inject

class ProfileGalleryFragment : EkoFragmentV2(), ProfileGalleryContract.View {

    @Inject
    lateinit var presenter: ProfileGalleryContract.Presenter
    @Inject lateinit var viewModel: ProfileGalleryViewModel

    private lateinit var binding: FragmentProfileGalleryBinding
    private lateinit var adapter: ProfileGalleryAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Must run before binding.viewModel is set, since viewModel is lateinit and only injection
        // assigns it.
        inject()

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile_gallery, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setUpViews()
    }

    private fun inject() {
        // If there are no arguments or no USER_ID key, the module gets an empty userId.
        val userId = if (arguments != null && arguments!!.containsKey(USER_ID))
            arguments!!.getString(USER_ID, "")
        else ""

        DaggerProfileGalleryComponent.builder()
                .profileGalleryModule(ProfileGalleryModule(this, userId))
                .build()
                .inject(this)
    }

    private fun setUpViews() {
        setUpRecyclerView()
        setViewListeners()
        colorizeViews()
    }

    private fun setUpRecyclerView() {
        adapter = ProfileGalleryAdapter(object : ProfileGalleryAdapter.OnItemListener{
            override fun onItemClick(item: ProfileGalleryItem) {
                // Assumes both LiveData flags already hold values; otherwise the !! throws.
                if(viewModel.isFetching().value!!|| viewModel.isUploading().value!!){
                    return
                }
                // The item's position in viewModel.items is the viewer's start index; indexOf uses
                // equality, so the first equal item wins.
                openImageViewer(viewModel.items.value!!.indexOf(item))
            }
        })

        // The decoration below is given the same column count, 3.
        val layoutManager = GridLayoutManager(activity, 3)
        val spacing = resources.getDimensionPixelSize(R.dimen.grid_margin)

        binding.photoRecyclerview.layoutManager = layoutManager
        binding.photoRecyclerview.addItemDecoration(GridSpacingItemDecoration(3, spacing, true))
        // Keeps the grid out of nested scrolling with any scrolling parent.
        binding.photoRecyclerview.isNestedScrollingEnabled = false
        binding.photoRecyclerview.adapter = adapter
    }

    private fun setViewListeners() {
        binding.addPhotoButtonContainer.setOnClickListener { onAddPhotoButtonClick() }
    }

    private fun colorizeViews() {
        Colorizer.apply(ColorType.THEME_COLOR)
            .toBackground()
            .on(binding.photoUnderline)

        Colorizer.apply(ColorType.THEME_COLOR)
            .toTextColor()
            .on(binding.photoHeaderTextview)

        Colorizer.apply(ColorType.ACTION_COLOR)
            .toTextColor()
            .on(binding.addPhotoTextview)

        Colorizer.apply(ColorType.ACTION_COLOR)
            .toColorFilter()
            .on(binding.addPhotoImageview)

        Colorizer.apply(ColorType.THEME_COLOR)
            .toColorFilter()
            .on(binding.photoHeaderImageview)

        Colorizer.apply(ColorType.ACTION_COLOR)
            .toBackgroundColorFilter()
            .on(binding.addPhotoButtonContainer)
    }

    private fun openImageViewer(startPosition: Int) {
        val imageViewerIntent = OpenImageViewerIntent(context)
        // Keys are passed in the same order as viewModel.items, so the viewer's positions,
        // including a returned deleteItemPosition, index that list.
        val viewerIntent = imageViewerIntent.add(getImageKeys())
                .canDelete(viewModel.isUserMySelf().value!!)
                .startAt(startPosition)
        startActivityForResult(viewerIntent, VIEW_PHOTO_REQUEST_CODE)
    }

    private fun getImageKeys(): List<String> {
        val imageKeyList = ArrayList<String>()
        viewModel.items.value?.forEach {item->
            imageKeyList.add(item.imageKey)
        }
        return imageKeyList
    }

    override fun onPhotoNotFound() {
        // The empty-state text depends on whether the viewer owns the profile.
        viewModel.errorText.value = if(viewModel.isUserMySelf().value!!){
            getString(R.string.profile_photo_empty_state)
        }else{
            getString(R.string.profile_photo_empty_state_other)
        }
    }

    private fun onAddPhotoButtonClick() {
        if(viewModel.isFetching().value!!|| viewModel.isUploading().value!!){
            return
        }
        // Only the owner can open the camera/gallery dialog; for other users the tap does nothing.
        if(viewModel.isUserMySelf().value!!) {
            val cameraDialogFragment = CameraGalleryDialogFragment.newInstance(null, this, 14)
            // The dialog is shown only while the fragment still has a FragmentManager.
            if (fragmentManager != null)
                cameraDialogFragment.show(fragmentManager!!, "com.syvavia.eko.CAMERA_GALLERY_DIALOG")
        }
    }

    override fun onAddPhotoFail() {
        if (fragmentManager != null) {
            ErrorDialogFragment.newInstance(getString(R.string.general_uploading_image_error))
                    .show(fragmentManager!!, "com.syvavia.eko.ERROR_DIALOG")
        }
    }

    override fun onDeletePhotoFail() {
        if (fragmentManager != null) {
            ErrorDialogFragment.newInstance(getString(R.string.general_error))
                    .show(fragmentManager!!, "com.syvavia.eko.ERROR_DIALOG")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == VIEW_PHOTO_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra("deleteItemPosition")) {
                // The hasExtra check means the default 0 is never used; for example, deleting the
                // third photo returns 2, and items[2].imageId is sent to the presenter.
                presenter.deletePhoto(viewModel.items.value!![data.getIntExtra("deleteItemPosition", 0)].imageId)
            }
        // 12 and 13 are the image picker request codes
        }else if ((requestCode == 12 || requestCode == 13) && resultCode == Activity.RESULT_OK) {
            startUploadPhoto(requestCode, resultCode, data)
        } else {
            // Any other result, including a cancelled picker (12 or 13 without RESULT_OK), clears
            // the uploading flag.
            viewModel.isUploading().value = false
        }
    }

    private fun startUploadPhoto(requestCode: Int, resultCode: Int, data: Intent?) {
        // Set before the asynchronous upload so that clicks are blocked until it finishes or
        // fails.
        viewModel.isUploading().value = true
        ImageService.onImageResult(requestCode, resultCode, data, object : ImageService.FilePickerCallback() {
            override fun run() {
                // A null or empty url counts as a failure: the flag is cleared and the error
                // dialog is shown.
                if(!url.isNullOrEmpty()) {
                    presenter.addPhoto(url)
                }else{
                    viewModel.isUploading().value = false
                    onAddPhotoFail()
                }
            }
        }, object : ImageService.ThumbnailCallback() {
            // Thumbnails are not used here.
            override fun run() {
            }
        }, activity, this, null)
    }

    companion object {
        const val USER_ID = "userId"
        /**
         * Kept apart from the picker codes 12 and 13 so onActivityResult can tell the results
         * apart.
         */
        const val VIEW_PHOTO_REQUEST_CODE = 10009

        /**
         * The userId is stored under USER_ID, where inject reads it back.
         */
        fun newInstance(userId: String): ProfileGalleryFragment {
            val myFragment = ProfileGalleryFragment()
            val args = Bundle()
            args.putString(USER_ID, userId)
            myFragment.arguments = args
            return myFragment
        }
    }

}
