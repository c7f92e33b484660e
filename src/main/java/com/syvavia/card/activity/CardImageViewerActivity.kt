/*
 * Shows a card's image components full screen in a swipeable pager, with a toolbar for the
 * uploader's name and upload time, an optional caption strip, and menu actions to edit the
 * caption, delete the image or save it to the gallery. onCreate reads the card, parent and
 * subcomponent ids from the intent, then subscribes to a Realm query; every emission is detached
 * from Realm and rebuilds the pager. When the subcomponent id is non-empty, the query lists all
 * non-deleted children of the parent; otherwise the parent component alone is shown as a one-item
 * list. Selecting a page calls updateViews to refresh the toolbar and caption, and a tap that is
 * not a drag toggles both after a 300 ms delay. Caption edits are sent to the remote first and
 * written locally afterwards, and a delete removes either one subcomponent or the whole parent,
 * depending on how many children remain.
 */
package com.syvavia.card.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import androidx.annotation.StringRes
import androidx.viewpager.widget.ViewPager
import butterknife.ButterKnife
import com.syvavia.App.RealmLogger
import com.syvavia.card.adapter.CardImageViewerPagerAdapter
import com.syvavia.card.data.realm.ComponentDB
import com.syvavia.card.data.repository.Components
import com.syvavia.card.fragment.CardEditCaptionDialogFragment
import com.syvavia.card.intent.CardImagePreviewIntent
import com.syvavia.card.model.AttachmentModel
import com.syvavia.card.model.ComponentData
import com.syvavia.cards.domain.permission.CardPermissionUC
import com.syvavia.cards.model.permission.model.Possession
import com.syvavia.cards.model.permission.model.Resource
import com.syvavia.common.dialog.ConfirmDialogFragment
import com.syvavia.contacts.model.Contacts
import com.syvavia.data.user.datastore.local.UserLocalDataStoreImpl
import com.syvavia.data.user.datastore.remote.UserRemoteDataStoreImpl
import com.syvavia.data.user.repository.UserRepositoryImpl
import com.syvavia.eko.Activities.BaseActivityV2
import com.syvavia.eko.R
import com.syvavia.eko.Utils.DateFormatterV2
import com.syvavia.eko.databinding.ActivityCardImageViewerBinding
import com.syvavia.file.FileManager
import com.syvavia.realm.ComponentDBGetter
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.allowEmpty
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.tbruyelle.rxpermissions.RxPermissions
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import java.util.Objects
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription

class CardImageViewerActivity : BaseActivityV2<ActivityCardImageViewerBinding>() {

    /**
     * Created lazily by getFileManager the first time an image is saved.
     */
    private var fileManager: FileManager? = null

    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP, so only a matching down/up pair is judged as a
     * tap.
     */
    private var isTouchDown = false

    /**
     * Position of the last ACTION_DOWN, compared with the ACTION_UP position to tell a tap from a
     * swipe.
     */
    private var x = 0f
    private var y = 0f

    /**
     * Read from the intent in onCreate; onCreateOptionsMenu requires it to be set.
     */
    private var cardId: String? = null

    /**
     * In gallery mode, the id of the image to open first. It is updated on every page selection so
     * it keeps tracking the visible image, and whether it is empty decides
     * isImageGalleryComponent.
     */
    private var subcomponentId: String? = null

    /**
     * In gallery mode, the parent whose children are listed; otherwise the id of the single
     * component that is shown.
     */
    private var parentComponentId: String? = null

    private val cardPermission = CardPermissionUC()

    /**
     * Replaced with a new instance every time the Realm query emits.
     */
    var adapter: CardImageViewerPagerAdapter? = null

    /**
     * Holds at most one pending visibility timer, because it is cleared before each new timer and
     * on destroy.
     */
    private val toolbarVisibilityCompositeSubscription = CompositeSubscription()

    /**
     * True only while the current page has a non-empty caption, so a toolbar toggle reveals the
     * caption strip only in that case.
     */
    var shouldShowCaption = false

    private var tempComponentList: List<ComponentDB> = ArrayList()

    /**
     * Caption of the current page, reset to empty on each page change; updateCompleteAction
     * compares against it to choose the snackbar text.
     */
    private var curentCaption = ""

    /**
     * The ids must be read before subscribeComponent, because the query is chosen through
     * isImageGalleryComponent and filtered by parentComponentId.
     */
    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        setContentView(R.layout.activity_card_image_viewer)
        ButterKnife.bind(this)

        subcomponentId = CardImagePreviewIntent.getSubComponentId(intent)
        parentComponentId = CardImagePreviewIntent.getParentComponentId(intent)
        cardId = CardImagePreviewIntent.getCardId(intent)

        setupToolbar()
        subscribeComponent()
    }

    override fun getViewBinding(): ActivityCardImageViewerBinding {
        return ActivityCardImageViewerBinding.inflate(layoutInflater)
    }

    /**
     * Each emission, the first one and every one after a Realm change, rebuilds the pager. The
     * subscription lasts until the lifecycle ends.
     */
    private fun subscribeComponent() {
        getComponentsFlowable()
            .untilLifecycleEnd(this)
            .subscribe({ presentImage(it) }, ErrorConsumer())
    }

    private fun presentImage(componentList: List<ComponentDB>) {
        tempComponentList = componentList
        createImageViewPager(componentList)
    }

    /**
     * Old page listeners are cleared first so that repeated rebuilds don't stack duplicate
     * listeners. The page is restored from subcomponentId; for example, if that id is the third
     * item, position 2 is set and onPageSelected(2) refreshes the views. ViewPager does not report
     * selecting the page it already shows, so position 0 needs an explicit updateViews call.
     */
    private fun createImageViewPager(componentList: List<ComponentDB>) {
        adapter = CardImageViewerPagerAdapter(supportFragmentManager, componentList)
        binding.imageViewpager.adapter = adapter
        binding.imageViewpager.clearOnPageChangeListeners()
        binding.imageViewpager.addOnPageChangeListener(pageChangedListener)

        // The caption stays hidden until updateViews decides whether this page has one.
        shouldShowCaption = false
        binding.captionContainer.visibility = View.GONE
        adapter?.let {
            val position = it.getPositionBySubComponentId(subcomponentId)
            binding.imageViewpager.currentItem = position
            if (position == 0) {
                updateViews(0)
            }
        }
    }

    /**
     * Builds a new use case on each call and skips LOADING states. The toolbar title becomes the
     * user's full name, formatted with the contact name settings, or empty when no user record
     * comes back.
     */
    private fun getUser(userId: String) {
        com.syvavia.domain.user.getuser.GetUserUseCase(
            UserRepositoryImpl(
                UserLocalDataStoreImpl(),
                UserRemoteDataStoreImpl()
            )
        )
            .execute(com.syvavia.domain.user.getuser.GetUserUseCaseRequest(userId))
            .filter { it.status !== com.syvavia.domain.user.getuser.GetUserUseCase.Status.LOADING }
            .untilLifecycleEnd(this)
            .subscribe({
                binding.includeCardImageViewerToolbar.cardToolbarTitle.text =
                    it.userDB?.getFullName(Contacts.getNameSettings()) ?: ""
            }, ErrorConsumer())
    }

    /**
     * The getter returns a new listener object on every access; only the instance added in
     * createImageViewPager receives events.
     */
    private val pageChangedListener: ViewPager.OnPageChangeListener
        get() = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }
            override fun onPageSelected(position: Int) {
                if (isImageGalleryComponent) {
                    // Remembering the selected id means a later Realm emission, which rebuilds the
                    // pager, returns to this same image.
                    subcomponentId = adapter?.getCurrentComponent(position)?._id
                }
                updateViews(position)
            }
            override fun onPageScrollStateChanged(state: Int) { }
        }

    private fun updateViews(position: Int) {
        // The attachment is looked up once and shared by the toolbar and caption updates.
        val attachment = adapter?.getCurrentAttachment(position)
        updateToolbar(position, attachment)
        updateCaptionView(position, attachment)
    }

    private fun updateToolbar(position: Int, attachment: AttachmentModel?) {
        // The uploader's name is filled in asynchronously, while the subtitle is set at once from
        // uploadedAt, or left blank when that is missing.
        adapter?.getCurrentCreatorId(position)?.let { getUser(it) }

        binding.includeCardImageViewerToolbar.cardToolbarSubtitle.text =
            attachment?.uploadedAt?.let { DateFormatterV2.DATE_TIME_SHORT.format(it) } ?: ""
    }

    private fun updateCaptionView(position: Int, attachment: AttachmentModel?) {
        // All caption state is reset first so a page without a caption does not keep the previous
        // page's text.
        binding.captionContainer.visibility = View.GONE
        shouldShowCaption = false
        curentCaption = ""
        attachment?.caption?.let {
            if (!TextUtils.isEmpty(it)) {
                binding.captionTextview.text = attachment.caption
                curentCaption = attachment.caption.orEmpty()
                shouldShowCaption = true
                // Shown now only while the toolbar is visible; otherwise shouldShowCaption lets
                // the next toggle reveal it.
                if (binding.toolbarContainer.visibility == View.VISIBLE) {
                    binding.captionContainer.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun getComponentsFlowable(): Flowable<List<ComponentDB>> {
        // This instance detaches the query results through copyFromRealm, so the adapter holds
        // unmanaged objects.
        val realm = RealmLogger.getInstance()
        return if (isImageGalleryComponent) getImageGalleryComponentFlowable(realm)
        else getPictureComponentFlowable(realm)
    }

    /**
     * Non-deleted children of the parent component; emissions equal to Components.PROXY are
     * skipped.
     */
    private fun getImageGalleryComponentFlowable(realm: Realm) =
        ComponentDBGetter.with()
            .deleteEqualTo(false)
            .parentComponentIdEqualTo(parentComponentId)
            .getAsync(RealmLogger.getInstance())
            .filter { Objects.equals(it, Components.PROXY).not() }
            .map { realm.copyFromRealm(it) }

    /**
     * The single non-deleted component whose _id is parentComponentId, wrapped in a list so both
     * modes feed the same pager code.
     */
    private fun getPictureComponentFlowable(realm: Realm) =
        ComponentDBGetter.with()
            .deleteEqualTo(false)
            ._idEqualTo(parentComponentId)
            .getAsync(RealmLogger.getInstance())
            .filter { Objects.equals(it, Components.PROXY).not() }
            .map { realm.copyFromRealm(it) }
            .map { listOf(it) }

    private fun setupToolbar() {
        setSupportActionBar(binding.includeCardImageViewerToolbar.toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayShowTitleEnabled(false)
    }

    private fun setToolbarVisibility(visible: Boolean) {
        resetToolbarVisibilitySubscription(visible)
    }

    private fun resetToolbarVisibilitySubscription(visible: Boolean) {
        // Clearing cancels any pending timer, so with rapid taps only the last requested state is
        // applied after 300 ms. The caption then follows the toolbar, but only when
        // shouldShowCaption is set.
        toolbarVisibilityCompositeSubscription.clear()
        toolbarVisibilityCompositeSubscription.add(
            Observable.timer(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    override fun onCompleted() {}
                    override fun onError(throwable: Throwable) {}
                    override fun onNext(integer: Long) {
                        binding.toolbarContainer.visibility = if (visible) View.VISIBLE else View.GONE
                        if (binding.toolbarContainer.visibility == View.VISIBLE && shouldShowCaption)
                            binding.captionContainer.visibility = View.VISIBLE
                        else
                            binding.captionContainer.visibility = View.GONE
                    }
                })
        )
    }

    override fun onDestroy() {
        toolbarVisibilityCompositeSubscription.clear()
        super.onDestroy()
    }

    /**
     * A tap toggles the toolbar only if the finger moved at most 30 px on each axis. For example,
     * down at (100,100) and up at (120,95) gives diffs -20 and 5, so it toggles; up at (100,140)
     * gives diffY -40, so it counts as a swipe. The event is always passed to super so the pager
     * still receives swipes.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when {
            event.action == MotionEvent.ACTION_DOWN -> {
                isTouchDown = true
                x = event.x
                y = event.y
            }
            event.action == MotionEvent.ACTION_UP && isTouchDown -> {
                val diffX = x - event.x
                val diffY = y - event.y
                if (diffX > 30 || diffX < -30 || diffY > 30 || diffY < -30) {
                    // nothing to be done here
                } else {
                    setToolbarVisibility(binding.toolbarContainer.visibility != View.VISIBLE)
                }
                isTouchDown = false
            }
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu is inflated only if the user may UPDATE their OWN card; blockingGet waits
        // synchronously for that answer.
        if (!cardPermission.execute(
                cardId!!,
                Resource.CARD,
                com.syvavia.cards.model.permission.model.Action.UPDATE,
                Possession.OWN
            ).blockingGet()
        ) {
            return super.onCreateOptionsMenu(menu)
        }
        menuInflater.inflate(R.menu.menu_card_image_viewer, menu)

        val deleteMenuItem = menu.findItem(R.id.action_card_image_delete)
        // The delete item is explicitly enabled and drawn fully opaque (alpha 255).
        deleteMenuItem.isEnabled = true
        deleteMenuItem.icon?.alpha = 255

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        when (id) {
            R.id.action_card_image_caption -> {
                subscribeEditCaptionDialog()
                return true
            }

            R.id.action_card_image_delete -> {
                presentRemoveConfirmation()
                return true
            }

            R.id.action_card_image_save -> {
                checkForWriteExternalStoragePermission()
                return true
            }
        }

        // Items not handled above, such as the home/up button, fall through to the default
        // handling.
        return super.onOptionsItemSelected(item)
    }

    private fun subscribeEditCaptionDialog() {
        // The dialog is prefilled with the caption parsed from the current component's meta JSON,
        // or with empty text when there is no meta or no caption.
        var caption = ""
        adapter?.getCurrentComponent(binding.imageViewpager.currentItem)?.data?.meta?.let {
            caption = Gson().fromJson(it, AttachmentModel::class.java)?.caption.orEmpty()
        }

        CardEditCaptionDialogFragment.newInstance(supportFragmentManager, caption)
            .asFlowable()
            .untilLifecycleEnd(this)
            .subscribe({ editCaption(it) }, ErrorConsumer())
    }

    private fun editCaption(newCaption: String) {
        adapter?.getCurrentComponent(binding.imageViewpager.currentItem)?.let {
            updateCaption(it, createUpdatedAttachmentData(newCaption, it))
        }
    }

    private fun createUpdatedAttachmentData(newCaption: String, componentDB: ComponentDB): AttachmentModel {
        // Builds a fresh model that copies only the caption and uploadedAt; any other fields in
        // the stored meta are not carried over.
        val attachmentModel = AttachmentModel()
        val attachmentData = Gson().fromJson(componentDB.data.meta, AttachmentModel::class.java)
        attachmentModel.caption = newCaption
        if (attachmentData != null) attachmentModel.uploadedAt = attachmentData.uploadedAt
        return attachmentModel
    }

    private fun updateCaption(componentDB: ComponentDB, updatedAttachment: AttachmentModel) {
        // The value is kept as is, and meta is replaced with the serialized attachment.
        val data = ComponentData()
        data.value = componentDB.data.value
        data.meta = Gson().toJson(updatedAttachment)

        // In gallery mode the remote call names the subcomponent by its own parent and id;
        // otherwise it uses the activity's parent id with no subcomponent id.
        val remoteUpdateCaptionCompletable = if (isImageGalleryComponent) {
            Components.remoteUpdateCaption(
                componentDB.cardId,
                componentDB.parentComponentId,
                componentDB._id,
                updatedAttachment.caption
            )
        } else {
            Components.remoteUpdateCaption(
                componentDB.cardId, parentComponentId, null, updatedAttachment.caption
            )
        }

        // The local save runs only after the remote update completes, so a remote failure skips it
        // and shows the error snackbar instead.
        remoteUpdateCaptionCompletable
            .andThen(saveLocally(componentDB, data))
            .subscribeOn(Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .untilLifecycleEnd(this)
            .allowInComplete()
            .subscribe(updateCompleteAction(updatedAttachment.caption), updateErrorConsumer())
    }

    private fun updateCompleteAction(newCaption: String): Action {
        // The message is chosen when the action is built, from the caption before the update. A
        // blank old caption gives "added"; otherwise a blank new caption gives "removed", and
        // anything else gives "updated". For example, old "sunset" and new "" gives "removed".
        val isAdding = curentCaption.isBlank() || curentCaption.isEmpty()
        val isRemoving = newCaption.isBlank()
        val snackbarRes = when {
            isAdding -> R.string.card_caption_edit_added
            isRemoving -> R.string.card_caption_edit_removed
            else -> R.string.card_caption_edit_updated
        }
        return Action {
            // Recorded only on success, so the next edit compares against the saved caption.
            curentCaption = newCaption
            showSnackBar(snackbarRes)
        }
    }

    private fun updateErrorConsumer(): Consumer<Throwable> {
        return object : ErrorConsumer() {
            override fun accept(throwable: Throwable) {
                super.accept(throwable)
                showSnackBar(R.string.general_error_saving)
            }
        }
    }

    private fun saveLocally(componentDB: ComponentDB, componentData: ComponentData): Completable {
        // Mutates the detached componentDB's meta and persists it through
        // Components.updateLocally. It runs on the io scheduler set by the caller's chain.
        return Completable.fromAction {
            componentDB.data.meta = componentData.meta
            Components.updateLocally(componentDB._id, componentDB.data)
        }
    }

    private fun checkForWriteExternalStoragePermission() {
        // On API level R (30) and above, the image is saved without asking for a runtime write
        // permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val imageUrl: String? = adapter?.getCurrentImageKey(binding.imageViewpager.currentItem)
            saveImage(imageUrl)
        } else {
            // On older versions WRITE_EXTERNAL_STORAGE is requested; if it is denied, a snackbar
            // offers a link to the app settings.
            val requestPermission = RxPermissions.getInstance(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val imageViewpager = binding.imageViewpager
            requestPermission.subscribe(object : Observer<Boolean> {
                override fun onCompleted() {}
                override fun onError(e: Throwable) { }
                override fun onNext(granted: Boolean?) {
                    if (granted!!) {
                        val imageUrl: String? = adapter?.getCurrentImageKey(imageViewpager.currentItem)
                        saveImage(imageUrl)
                    } else {
                        showPermissionDeniedFeedback()
                    }
                }
            })
        }
    }

    internal fun saveImage(imageKey: String?) {
        // A null key does nothing. Otherwise a progress snackbar is shown first, followed by a
        // success or an error snackbar once the save finishes.
        if (imageKey != null) {
            showSnackBar(R.string.general_saving_to_gallery)
            getFileManager()?.let {
                it.saveImage(imageKey)?.let { single ->
                    single.subscribeOn(Schedulers.io())
                        ?.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        ?.untilLifecycleEnd(this)
                        ?.allowEmpty()
                        ?.subscribe({ showSnackBar(R.string.general_saved_to_gallery) }, object : ErrorConsumer() {
                            override fun accept(throwable: Throwable) {
                                super.accept(throwable)
                                showSnackBar(R.string.general_error_saving)
                            }
                        })
                }
            }
        }
    }

    private fun getFileManager(): FileManager? {
        if (fileManager == null) {
            fileManager = FileManager(this, supportFragmentManager)
        }

        return fileManager
    }

    internal fun showPermissionDeniedFeedback() {
        Snackbar.make(
            binding.imageViewpager,
            getString(R.string.image_viewer_alert_no_write_permission),
            Snackbar.LENGTH_LONG
        ).setAction(R.string.image_viewer_alert_no_write_permission_button_settings) { goToAppSettings() }.show()
    }

    private fun showSnackBar(@StringRes stringRes: Int) {
        Snackbar.make(binding.captionContainer, getString(stringRes), Snackbar.LENGTH_SHORT).show()
    }

    /**
     * Opens the system details screen for this app's package, where the user can grant the
     * permission.
     */
    private fun goToAppSettings() {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.fromParts("package", applicationContext.packageName, null)
        startActivity(intent)
    }

    /**
     * Gallery mode applies whenever subcomponentId is neither null nor empty.
     */
    private val isImageGalleryComponent: Boolean
        get() = subcomponentId.isNullOrEmpty().not()

    private fun removePhoto() {
        // Nothing happens unless the card, parent and current component ids are all known.
        val componentId = adapter?.getCurrentComponent(binding.imageViewpager.currentItem)?._id

        if (cardId != null && parentComponentId != null && componentId != null) {
            countSubcomponents().flatMapCompletable {
                // With more than one remaining child, only this subcomponent is removed remotely;
                // with one or none, the whole parent component is deleted. For example, 3 images
                // removes one, while the last image deletes the parent. The activity finishes on
                // success.
                if (it > 1) Components.remoteRemoveSubComponents(cardId!!, parentComponentId!!, listOf(componentId))
                else Components.delete(cardId, parentComponentId)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .untilLifecycleEnd(this)
                .allowInComplete()
                .subscribe({ finish() }, object : ErrorConsumer() {
                    override fun accept(throwable: Throwable) {
                        super.accept(throwable)
                        showSnackBar(R.string.card_delete_images_failed_title)
                    }
                })
        }
    }

    /**
     * The count of non-deleted children of the parent is computed when the Single is subscribed,
     * which happens on the io scheduler in removePhoto.
     */
    private fun countSubcomponents(): Single<Long> {
        return Single.fromCallable {
            ComponentDBGetter.with()
                .deleteEqualTo(false)
                .parentComponentIdEqualTo(parentComponentId)
                .count()
        }
    }

    private fun presentRemoveConfirmation() {
        getDeleteConfirmDialog()
            .untilLifecycleEnd(this)
            .subscribe({ shouldRemove -> if (shouldRemove) removePhoto() }, ErrorConsumer())
    }

    /**
     * Bridges the RxJava 1 confirm dialog result to an RxJava 2 Flowable;
     * presentRemoveConfirmation deletes only when it emits true.
     */
    private fun getDeleteConfirmDialog(): Flowable<Boolean> {
        return RxJavaInterop.toV2Flowable(
            ConfirmDialogFragment.builder()
                .setText(getString(R.string.card_delete_image_confirmation_title))
                .setConfirmText(getString(R.string.general_delete))
                .setCancelText(getString(R.string.general_default_dialog_cancel))
                .build()
                .show(supportFragmentManager)
                .result()
        )
    }
}
