/*
 * Runs the screen for editing a card's photo gallery as the view side of a presenter contract. It
 * reads the parent component id and card id from the launching intent, builds a three-column grid
 * over a shared collection and adapter, then creates the presenter and asks it for sub-components.
 * The presenter reports back through updateView and the progress and dialog methods, and the
 * activity passes user choices (add, delete, retry download, retry upload) back to it. The canAdd,
 * canDelete and canDownload flags hold toolbar state, and each change is followed by
 * invalidateOptionsMenu so that onPrepareOptionsMenu applies it. Each dialog's result becomes an
 * RxJava 2 Flowable bound to the activity's destroy event.
 */
package com.syvavia.card.activity

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.syvavia.card.adapter.CardEditGalleryImageAdapter
import com.syvavia.card.collection.ImageComponentCollection
import com.syvavia.card.data.realm.ComponentDB
import com.syvavia.card.intent.CardEditGalleryIntent
import com.syvavia.card.presenter.CardEditGalleryPresenter
import com.syvavia.card.view.CardEditGalleryContract
import com.syvavia.common.dialog.ConfirmDialogFragment
import com.syvavia.common.dialog.ErrorDialogFragment
import com.syvavia.eko.Activities.BaseActivityV2
import com.syvavia.eko.Fragments.CameraGalleryDialogFragment
import com.syvavia.eko.R
import com.syvavia.eko.Utils.ImageService
import com.syvavia.eko.databinding.ActivityCardEditGalleryBinding
import com.syvavia.file.FileManager
import com.syvavia.image.picker.intent.OpenImagePickerIntent
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.allowEmpty
import com.google.android.material.snackbar.Snackbar
import com.syvavia.userprofile.galleryView.GridSpacingItemDecoration
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.kotlin.bindUntilEvent

import hu.akarnokd.rxjava.interop.RxJavaInterop

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CardEditGalleryActivity : BaseActivityV2<ActivityCardEditGalleryBinding>(), CardEditGalleryContract.View {

    /**
     * Used for both the GridLayoutManager column count and the spacing decoration, so the two stay
     * in step.
     */
    private val SPAN_COUNT = 3
    /**
     * Null when the intent carries no id. In that case no adapter and no presenter are created, so
     * every adapter?. and presenter?. call on this screen does nothing.
     */
    private var parentComponentId: String? = null

    private var adapter: CardEditGalleryImageAdapter? = null
    private var collection: ImageComponentCollection? = null

    private var presenter: CardEditGalleryContract.Presenter? = null
    private var fileManager: FileManager? = null

    /**
     * Toolbar state flags. Adding starts enabled; delete and download stay off until something is
     * selected.
     */
    private var canAdd = true
    private var canDelete = false
    private var canDownload = false

    /**
     * Set by notifyUploading and cleared only when updateView finds no pending upload left.
     */
    private var isUploading = false

    /**
     * Icon alpha on the 0–255 scale: disabled items are drawn at 50, enabled ones fully opaque.
     */
    private val OPACITY_LOW = 50
    private val OPACITY_SOLID = 255

    override fun getActivityLayoutRes(): Int {
        return R.layout.activity_card_edit_gallery
    }

    override fun getViewBinding(): ActivityCardEditGalleryBinding {
        return ActivityCardEditGalleryBinding.inflate(layoutInflater)
    }

    /**
     * The order matters. The parent id must be read before the adapter is built,
     * setupSelectAllStates subscribes to the adapter's flowables, and loadData comes last so the
     * presenter's first update reaches an existing collection.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parentComponentId = CardEditGalleryIntent.getParentComponentId(intent)
        setupToolbar()
        setupRecyclerView()
        setupSelectAllStates()
        loadData()
    }

    /**
     * Both the camera/gallery pick and the markup screen end up in handleImageResult.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 18 ||
            requestCode == OpenImagePickerIntent.REQUEST_CODE) {
            handleImageResult(resultCode, data)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_card_edit_gallery, menu)
        binding.toolbar.colorizeIcons()
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Delete does not remove anything directly. It opens a confirmation showing the current
     * selection count, or 0 when there is no adapter.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.edit_gallery_action_add_photo -> {
                openCameraGallery()
                true
            }
            R.id.edit_gallery_action_delete -> {
                presentRemoveConfirmation(adapter?.selectedComponentIds?.size ?: 0)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Runs after every invalidateOptionsMenu and turns the flags into enabled state plus icon
     * opacity.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val addItem = menu?.findItem(R.id.edit_gallery_action_add_photo)
        val deleteItem = menu?.findItem(R.id.edit_gallery_action_delete)
        enableMenuItem(addItem, canAdd)
        enableMenuItem(deleteItem, canDelete)
        binding.toolbar.colorizeIcons()
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Back does not finish on its own. The presenter decides, and may call
     * presentPendingUploadsDialog, presentPendingDownloadsDialog or finishActivity.
     */
    override fun onBackPressed() {
        presenter?.onViewTerminate()
    }

    /**
     * Asks the presenter to drop unsynced components before the activity is torn down.
     */
    override fun onDestroy() {
        presenter?.clearUnsyncedComponents()
        super.onDestroy()
    }

    override fun context(): Context = this

    /**
     * Created on first request and reused after that, so every caller gets the same FileManager.
     */
    override fun fileManager(): FileManager {
        if (fileManager == null) {
            fileManager = FileManager(this, supportFragmentManager)
        }
        return fileManager!!
    }

    /**
     * The diff is taken while the collection still holds the old items and sent to the adapter.
     * Only then is the collection refilled with the new list. A null list leaves the grid
     * unchanged.
     */
    override fun updateView(data: List<ComponentDB?>?) {
        // diff old and new data set and dispatch the changes to the adapter
        data?.let { component ->
            collection?.run {
                calculateDiff(component)?.run {
                    dispatchUpdatesTo(adapter!!)
                }
                clearAndAddItem(component)
            }
        }
        // keep editing disabled while uploads are still pending
        if (isUploading) {
            // While an upload is in progress, each update re-checks on the io thread and handles
            // the answer on the main thread. Editing stays off while uploads are pending. Once
            // none remain, editing comes back and isUploading is cleared, so later updates skip
            // this query.
            presenter
                ?.hasPendingUpload()
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.bindUntilEvent(this, ActivityEvent.DESTROY)
                ?.doOnSubscribe { }
                ?.doOnDispose { }
                ?.doOnTerminate { }
                ?.allowEmpty()
                ?.subscribe({ pendingUpload ->
                    if (pendingUpload) {
                        disableEdit()
                    } else {
                        enableEdit()
                        isUploading = false
                    }
                }, ErrorConsumer())
        }
    }

    override fun updateDownloadProgress(successCount: Int, totalCount: Int) {
        disableEdit()
        var count = "$successCount/$totalCount"
        binding.cardEditGalleryDownloadContainer.visibility = View.VISIBLE
        binding.cardEditGalleryDownloadTextview.text = getString(R.string.card_downloading_images_title, count)
        binding.cardEditGalleryDownloadProgressbar.progress = ((successCount.toDouble() / totalCount) * 100).toInt()
    }

    /**
     * Restores editing, then clears the whole selection and the select-all checkbox. Since the
     * selection is cleared after enableEdit, the flags set there may still reflect the old
     * selection until the adapter reports the change.
     */
    override fun hideDownloadProgress() {
        enableEdit()
        binding.cardEditGalleryDownloadContainer.visibility = View.GONE
        adapter?.deselectAll()
        binding.cardEditGalleryCheckbox.isChecked = false
    }

    override fun presentDownloadSuccess(successCount: Int) {
        Snackbar.make(
            binding.cardEditGalleryRecyclerView,
            getString(R.string.card_download_done_title, successCount.toString()),
            Snackbar.LENGTH_SHORT
        ).show()
    }

    /**
     * Marks the screen as uploading so that updateView keeps polling for pending uploads.
     */
    override fun notifyUploading() {
        isUploading = true
        disableEdit()
    }

    /**
     * Confirming discards the pending uploads and leaves the screen. Cancelling keeps the screen
     * open with uploads intact.
     */
    override fun presentPendingUploadsDialog() {
        getConfirmDialog(R.string.card_general_warning, R.string.card_leaving_confirmation_with_pending_upload_title)
            .bindUntilEvent(this, ActivityEvent.DESTROY)
            .doOnSubscribe { }
            .doOnCancel { }
            .doOnTerminate { }
            .subscribe({ exit ->
                if (exit) {
                    presenter?.clearPendingUploads()
                    finishActivity()
                }
            }, ErrorConsumer())
    }

    /**
     * Same flow as the upload warning, but confirming discards pending downloads.
     */
    override fun presentPendingDownloadsDialog() {
        getConfirmDialog(R.string.card_general_warning, R.string.card_leaving_confirmation_with_pending_download_title)
            .bindUntilEvent(this, ActivityEvent.DESTROY)
            .doOnSubscribe { }
            .doOnCancel { }
            .doOnTerminate { }
            .subscribe({ exit ->
                if (exit) {
                    presenter?.clearPendingDownloads()
                    finishActivity()
                }
            }, ErrorConsumer())
    }

    /**
     * Uses a state-loss-tolerant commit, so it can be shown even after state has been saved.
     */
    override fun presentImageExceedLimitDialog() {
        ErrorDialogFragment.builder()
            .setText(resources.getString(R.string.card_image_exceed_limit))
            .build()
            .showWithCommitAllowingStateLoss(supportFragmentManager)
    }

    /**
     * Sends the selected ids and the select-all state to the presenter. With no adapter it sends
     * an empty list and false.
     */
    override fun presentRemoveConfirmation(count: Int) {
        getDeleteConfirmDialog(count)
            .bindUntilEvent(this, ActivityEvent.DESTROY)
            .doOnSubscribe { }
            .doOnCancel { }
            .doOnTerminate { }
            .subscribe({ yes ->
                if (yes) {
                    presenter?.removePhotos(
                        adapter?.selectedComponentIds ?: arrayListOf(),
                        adapter?.isSelectedAll() ?: false
                    )
                }
            }, ErrorConsumer())
    }

    override fun presentRemoveFailed() {
        Snackbar.make(
            binding.cardEditGalleryRecyclerView,
            getString(R.string.card_delete_images_failed_title),
            Snackbar.LENGTH_SHORT
        ).show()
    }

    /**
     * After a successful delete, the selection is emptied and delete and download are turned off,
     * since the selected items no longer exist.
     */
    override fun presentRemoveSuccess(successCount: Int) {
        Snackbar.make(
            binding.cardEditGalleryRecyclerView,
            getString(R.string.card_delete_images_done_title, successCount.toString()),
            Snackbar.LENGTH_SHORT
        ).show()
        adapter?.selectedComponentIds?.clear()
        canDelete = false
        canDownload = false
        invalidateOptionsMenu()
    }

    /**
     * Retrying re-runs the failed downloads. Declining discards them, just like the cancel icon.
     */
    override fun presentDownloadRetryDialog(failedCount: Int) {
        getDownloadRetryDialog(failedCount)
            .bindUntilEvent(this, ActivityEvent.DESTROY)
            .doOnSubscribe { }
            .doOnCancel { }
            .doOnTerminate { }
            .subscribe({ yes ->
                if (yes) {
                    presenter?.retryDownload()
                } else {
                    presenter?.clearPendingDownloads()
                }
            }, ErrorConsumer())
    }

    override fun finishActivity() {
        finish()
    }

    /**
     * Only RESULT_OK is handled. When there is no picker result, the image came from the camera,
     * so the last camera URI goes to the markup screen. That screen returns under
     * OpenImagePickerIntent.REQUEST_CODE with a result, and this method then uploads it.
     */
    private fun handleImageResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            if (data == null || (OpenImagePickerIntent.getResult(data)) == null) {
                ImageService.lastCameraImageUri?.let { markUpImages(it) }
            } else {
                presenter?.uploadPhotos(OpenImagePickerIntent.getResult(data))
            }
        }
    }

    private fun markUpImages(uri: Uri) {
        val markUpImageIntent = OpenImagePickerIntent(this, uri)
        startActivityForResult(markUpImageIntent, OpenImagePickerIntent.REQUEST_CODE)
    }

    /**
     * The navigation icon goes through the presenter just like a back press, so pending-work
     * warnings apply to it too.
     */
    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener { presenter?.onViewTerminate() }
        binding.toolbar.colorizeIcons()
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle("")
    }

    /**
     * The adapter exists only when a parent id is present, but the collection is always created.
     * Turning off change animations makes changed items rebind without a cross-fade.
     */
    private fun setupRecyclerView() {
        collection = ImageComponentCollection()
        if (parentComponentId != null) {
            adapter = CardEditGalleryImageAdapter(parentComponentId!!, collection!!)
            binding.cardEditGalleryRecyclerView.adapter = adapter
            (binding.cardEditGalleryRecyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
        val spacing = resources.getDimensionPixelSize(R.dimen.grid_margin)
        binding.cardEditGalleryRecyclerView.apply {
            addItemDecoration(GridSpacingItemDecoration(SPAN_COUNT, spacing, true))
            layoutManager = GridLayoutManager(this@CardEditGalleryActivity, SPAN_COUNT)
        }
    }

    /**
     * The presenter is created only when a parent id exists and is given the card id read from the
     * intent.
     */
    private fun loadData() {
        val cardId = CardEditGalleryIntent.getCardId(intent)
        presenter = parentComponentId?.let { CardEditGalleryPresenter(this, this, cardId, it) }
        presenter?.getSubComponents()
    }

    /**
     * A disabled item is both unclickable and visibly dimmed. A null item is ignored.
     */
    private fun enableMenuItem(menuItem: MenuItem?, enable: Boolean) {
        if (enable) {
            menuItem?.isEnabled = true
            menuItem?.icon?.alpha = OPACITY_SOLID
        } else {
            menuItem?.isEnabled = false
            menuItem?.icon?.alpha = OPACITY_LOW
        }
    }

    /**
     * The dialog's confirm and cancel callbacks do nothing here.
     */
    private fun openCameraGallery() {
        val cameraGalleryDialogFragment = CameraGalleryDialogFragment.newInstance(
            object : com.syvavia.eko.Fragments.ConfirmDialogFragment.ConfirmDialogCallback {
                override fun onPositiveButtonClicked(dialog: DialogInterface?) {
                }

                override fun onNegativeButtonClicked(dialog: DialogInterface?) {
                }
            }, 101
        )
        cameraGalleryDialogFragment.show(supportFragmentManager.beginTransaction(), "com.syvavia.eko.CAMERA_GALLERY_DIALOG")
    }

    /**
     * On confirmation, asks the presenter to delete the component itself.
     */
    private fun presentDeleteComponentConfirmDialog() {
        getConfirmDialog(R.string.card_general_warning, R.string.card_delete_photos_confirmation_title)
            .bindUntilEvent(this, ActivityEvent.DESTROY)
            .doOnSubscribe { }
            .doOnCancel { }
            .doOnTerminate { }
            .subscribe({ agree ->
                if (agree) {
                    presenter?.deleteComponent()
                }
            }, ErrorConsumer())
    }

    /**
     * Builds and shows the dialog, then wraps its result stream as an RxJava 2 Flowable so it can
     * use the activity's lifecycle binding.
     */
    private fun getConfirmDialog(title: Int, text: Int): Flowable<Boolean> {
        val dialogObservable = ConfirmDialogFragment.builder()
            .setTitle(getString(title))
            .setText(getString(text))
            .setConfirmText(getString(R.string.general_default_dialog_confirm))
            .setCancelText(getString(R.string.general_default_dialog_cancel))
            .build()
            .show(supportFragmentManager)
            .result()
        return RxJavaInterop.toV2Flowable(dialogObservable)
    }

    /**
     * The message includes the number of selected photos, and the confirm button reads as delete.
     */
    private fun getDeleteConfirmDialog(count: Int): Flowable<Boolean> {
        val dialogObservable = ConfirmDialogFragment.builder()
            .setText(getString(R.string.card_delete_images_with_number_confirmation_title, count.toString()))
            .setConfirmText(getString(R.string.general_delete))
            .setCancelText(getString(R.string.general_default_dialog_cancel))
            .build()
            .show(supportFragmentManager)
            .result()
        return RxJavaInterop.toV2Flowable(dialogObservable)
    }

    /**
     * Not cancelable, so the user has to choose between retrying and cancelling.
     */
    private fun getDownloadRetryDialog(failedCount: Int): Flowable<Boolean> {
        val dialogObservable = ConfirmDialogFragment.builder()
            .setCancelable(false)
            .setText(getString(R.string.card_download_failed_title, failedCount.toString()))
            .setConfirmText(getString(R.string.general_retry))
            .setCancelText(getString(R.string.general_default_dialog_cancel))
            .build()
            .show(supportFragmentManager)
            .result()
        return RxJavaInterop.toV2Flowable(dialogObservable)
    }

    /**
     * The cancel icon on the progress bar discards pending downloads. Tapping the checkbox selects
     * or deselects everything and sets download and delete to match.
     */
    private fun setupSelectAllStates() {
        binding.cardEditGalleryDownloadCancelIcon.setOnClickListener { presenter?.clearPendingDownloads() }
        binding.cardEditGalleryCheckbox.setOnClickListener {
            val isSelectedAll = binding.cardEditGalleryCheckbox.isChecked
            binding.cardEditGalleryCheckbox.isChecked = isSelectedAll
            if (isSelectedAll) {
                adapter?.selectAll()
            } else {
                adapter?.deselectAll()
            }
            canDownload = isSelectedAll
            canDelete = isSelectedAll
            invalidateOptionsMenu()
        }
        subscribeSelectAllChange()
        subscribeRetryUpload()
    }

    /**
     * The adapter reports each selection change. Any non-zero count enables delete and download,
     * and the checkbox mirrors isSelectAll. For example, 2 of 5 selected enables delete, while the
     * checkbox follows whatever the adapter reports for isSelectAll.
     */
    private fun subscribeSelectAllChange() {
        adapter
            ?.selectAllFlowable()
            ?.bindUntilEvent(this, ActivityEvent.DESTROY)
            ?.doOnSubscribe { }
            ?.doOnCancel { }
            ?.doOnTerminate { }
            ?.subscribe({ item ->
                canDownload = item.selectedItemCount > 0
                canDelete = item.selectedItemCount > 0
                invalidateOptionsMenu()
                binding.cardEditGalleryCheckbox.isChecked = item.isSelectAll
            }, ErrorConsumer())
    }

    /**
     * A retry tapped on a single grid item goes to the presenter with that item's component id.
     */
    private fun subscribeRetryUpload() {
        adapter
            ?.retryUploadFlowable()
            ?.bindUntilEvent(this, ActivityEvent.DESTROY)
            ?.doOnSubscribe { }
            ?.doOnCancel { }
            ?.doOnTerminate { }
            ?.subscribe({ componentId ->
                presenter?.retryUpload(componentId)
            }, ErrorConsumer())
    }

    /**
     * Turns off every toolbar action while an upload or download is running.
     */
    private fun disableEdit() {
        canDownload = false
        canAdd = false
        canDelete = false
        invalidateOptionsMenu()
    }

    /**
     * Adding always comes back. Delete and download come back only if the adapter still has
     * selected ids, and stay off when there is no adapter.
     */
    private fun enableEdit() {
        val hasSelection = adapter?.selectedComponentIds?.isNotEmpty() == true
        canDownload = hasSelection
        canAdd = true
        canDelete = hasSelection
        invalidateOptionsMenu()
    }

}
