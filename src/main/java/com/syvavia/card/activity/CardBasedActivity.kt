/*
 * Hosts a card's editable component list and passes what the list asks for to a presenter that
 * each subclass supplies through createPresenter. onCreate sets the layout, wires the toolbar and
 * action buttons, creates the presenter, adopts its card id, attaches the ComponentFragment with
 * this screen as its CardContext, and then follows the socket state. Most CardContext calls go
 * straight to the presenter and are ignored while it is null; removing sub components and saving
 * images call their services directly. The socket, mention and avatar subscriptions are kept in
 * fields and disposed in onDestroy, which also dismisses the progress dialog.
 */
package com.syvavia.card.activity

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.google.android.material.snackbar.Snackbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.linkedin.android.spyglass.tokenization.QueryToken
import com.syvavia.Models.UserDB
import com.syvavia.file.FileManager
import io.reactivex.schedulers.Schedulers
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager
import com.syvavia.card.CardContext
import com.syvavia.card.component.view.TextFieldView
import com.syvavia.card.data.repository.Components
import com.syvavia.card.data.realm.CardDB
import com.syvavia.card.data.realm.ComponentDataDB
import com.syvavia.card.fragment.ComponentFragment
import com.syvavia.card.intent.CardAddPeopleIntent
import com.syvavia.card.intent.CardIntent
import com.syvavia.card.intent.LinkCardIntent
import com.syvavia.card.model.CardPriority
import com.syvavia.card.model.ComponentType
import com.syvavia.card.model.SyncState
import com.syvavia.card.model.UploadState
import com.syvavia.card.presenter.CardPresenter
import com.syvavia.card.view.CardBasedView
import com.syvavia.cards.extensions.deprecated.CardClient
import com.syvavia.common.model.EkoErrorType
import com.syvavia.feature.authorized.avatar.view.AvatarView
import com.syvavia.eko.R
import com.syvavia.image.picker.model.ImagePickResult
import com.syvavia.image.picker.model.ImageUploadSpec
import com.syvavia.service.socket.RxSocketProvider
import com.syvavia.service.socket.event.state.SocketOpenEvent
import com.syvavia.service.socket.SocketConnectionState
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * The base of the card screens (R.layout.activity_card): the card's components in a
 * ComponentFragment it hosts (as its CardContext), the presenter the subclass creates, the
 * component buttons (text, checkbox, photo, file), the lock and offline banners, and the app
 * socket's connection (onReconnected / onDisconnected). Its toolbar (R.id.card_toolbar_fragment)
 * shows the card's title, the people it is shared with and its menu (favourite, status, priority,
 * due date, people, comments, history); the action menu (R.id.card_action_menu_fragment) adds a
 * checkbox, photos, a file or a linked card through the card client.
 */
abstract class CardBasedActivity<P : CardPresenter<V>, V : CardBasedView, VB : ViewBinding> :
    RxAppCompatActivity(), CardBasedView, CardContext {

    /** The screen's binding; null lets the base inflate R.layout.activity_card. */
    protected open val viewBinding: VB?
        get() = null

    /** The card shown (for a new card, the id its presenter made for it). */
    var cardId: String? = null
        /**
         * Set from the intent in onCreate, then replaced by the presenter's cardId when that is
         * non-null; while it is null no component fragment is attached.
         */
        protected set

    /**
     * Created once in onCreate by the subclass; every delegating call below does nothing while it
     * is null.
     */
    var presenter: P? = null
        private set

    /** Whether the app socket is connected. */
    var hasConnection: Boolean = true
        /**
         * Starts true, so a first connected state does not count as a reconnection; only
         * subscribeConnection changes it.
         */
        private set

    protected lateinit var cardActionMenuFragment: View
    protected lateinit var cardLoadingView: View
    protected lateinit var cardSnackView: View

    /**
     * Set in attachComponentFragment; stays null when there is no card id, so edit mode and focus
     * calls are skipped.
     */
    private var componentFragment: ComponentFragment? = null
    private var connectionDisposable: Disposable? = null
    private var lockBanner: TextView? = null
    private var offlineBanner: Snackbar? = null
    private var progressDialog: ProgressDialog? = null

    /**
     * Called after cardId holds the intent's id, so the presenter may read it; the presenter's own
     * cardId then takes precedence.
     */
    protected abstract fun createPresenter(): P?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = viewBinding
        // A subclass binding replaces the default layout; the ids looked up next are read from
        // whichever layout is set.
        if (binding != null) setContentView(binding.root) else setContentView(R.layout.activity_card)
        cardActionMenuFragment = findViewById(R.id.card_action_menu_fragment)
        cardLoadingView = findViewById(R.id.card_loading_view)
        cardSnackView = findViewById(R.id.card_snack_view)
        findViewById<View>(R.id.suggestions_view)?.visibility = View.GONE
        findViewById<Toolbar>(R.id.toolbar)?.let { toolbar ->
            setSupportActionBar(toolbar)
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
            toolbar.setNavigationOnClickListener { onBackPressed() }
        }
        // Read before createPresenter so the subclass can use the intent's card id when building
        // it.
        cardId = CardIntent.getCardId(intent)
        setupCardControls()
        presenter = createPresenter()
        // A presenter that made an id for a new card overrides the intent's id; the fragment below
        // is built with the result.
        cardId = presenter?.cardId ?: cardId
        attachComponentFragment(savedInstanceState)
        subscribeConnection()
    }

    /** The toolbar's people (plus: the people picker) and the action menu's buttons, through the card client. */
    private fun setupCardControls() {
        // Installs a listener only when the view exists in the layout; the action runs only if a
        // card client is current at tap time.
        fun tap(id: Int, action: (CardClient) -> Unit) =
            findViewById<View>(id)?.setOnClickListener { CardClient.current?.let(action) }
        // The people picker opens only once the card has an id.
        tap(R.id.plus_icon) { client -> cardId?.let { client.userPicker(this, it) } }
        tap(R.id.card_action_checkbox) { it.checkBox(this) }
        tap(R.id.card_action_photo) { it.image(this) }
        tap(R.id.card_action_file) { it.file(this) }
        tap(R.id.card_action_link_card) { it.subCard(this) }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_card, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = cardId
        when (item.itemId) {
            R.id.action_card_favourite -> presenter?.onFavouriteSelect()
            R.id.action_card_status -> presenter?.onStatusSelect()
            R.id.action_card_priority -> {
                // NONE is left out, and the dialog's labels are built from this same filtered
                // list, so the tapped index which picks the matching priority.
                val priorities = CardPriority.values().filter { it != CardPriority.NONE }
                AlertDialog.Builder(this)
                    .setTitle(R.string.card_menu_priority)
                    .setItems(priorities.map { getString(it.shortTitleStringRes) }.toTypedArray()) { _, which ->
                        presenter?.onPrioritySelect(priorities[which])
                    }
                    .show()
            }
            R.id.action_card_due_date -> {
                // DatePickerDialog months count from 0, hence month + 1: picking March gives month
                // 2 and LocalDate month 3. The date's start of day in the device zone is sent as a
                // UTC instant string, so in a UTC+2 zone the 5th becomes the 4th at 22:00Z.
                val today = java.util.Calendar.getInstance()
                android.app.DatePickerDialog(this, { _, year, month, day ->
                    presenter?.onDueDateSelect(org.joda.time.LocalDate(year, month + 1, day).toDateTimeAtStartOfDay().toInstant().toString())
                }, today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH), today.get(java.util.Calendar.DAY_OF_MONTH)).show()
            }
            R.id.action_card_add_people -> onAddPeopleClick()
            // Comments and history need both a card id and a current card client; otherwise the
            // tap is consumed with no effect.
            R.id.action_card_comments -> if (id != null) CardClient.current?.chat(this, id)
            R.id.action_card_history -> if (id != null) CardClient.current?.historyLog(this, id)
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /** The menu's people item: the people picker. */
    open fun onAddPeopleClick() {
        openSharedPeopleActivity()
    }

    private fun attachComponentFragment(savedInstanceState: Bundle?) {
        val id = cardId ?: return
        // After recreation the fragment manager already holds the fragment under this tag, so it
        // is reused instead of duplicated.
        val existing = supportFragmentManager.findFragmentByTag(COMPONENT_FRAGMENT_TAG) as? ComponentFragment
        val fragment = existing ?: ComponentFragment.newInstance(id, true)
        // Reassigned every time, because a reused fragment would otherwise keep the destroyed
        // previous activity as its context.
        fragment.cardContext = this
        componentFragment = fragment
        // Added only when no fragment exists and no state is being restored; commitNow attaches it
        // before onCreate returns.
        if (existing == null && savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.component_fragment_container, fragment, COMPONENT_FRAGMENT_TAG)
                .commitNow()
        }
    }

    private fun subscribeConnection() {
        // Each socket state event becomes a connected flag. distinctUntilChanged drops repeats,
        // and the comparison with hasConnection skips a first emission that matches the initial
        // true. An error is swallowed, which ends the stream with no further callbacks.
        connectionDisposable = RxSocketProvider.getManager().onStateEvent()
            .map { it is SocketOpenEvent || it.state == SocketConnectionState.CONNECTED }
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ connected ->
                if (connected != hasConnection) {
                    hasConnection = connected
                    if (connected) onReconnected() else onDisconnected()
                }
            }, { })
    }

    override fun onDestroy() {
        // Disposed before super so pending socket, mention and avatar results no longer update
        // this destroyed screen; a dialog left showing would leak its window.
        connectionDisposable?.dispose()
        mentionDisposable?.dispose()
        avatarDisposable?.dispose()
        progressDialog?.dismiss()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // The presenter handles back; the default behaviour runs only when that call yields null,
        // as when there is no presenter.
        presenter?.onViewTerminate() ?: super.onBackPressed()
    }

    /** The socket came back. */
    open fun onReconnected() {}

    /** The socket went away. */
    open fun onDisconnected() {}

    /** Called when a component starts being edited. */
    override fun onComponentEdit() {}

    /** Lets the components be edited, if the card allows. */
    open fun enableEditMode() {
        // Open so a subclass can check the card's state before enabling editing.
        enableComponentEdit()
    }

    fun enableComponentEdit() {
        componentFragment?.enableEditMode(true)
    }

    fun disableComponentEdit() {
        componentFragment?.enableEditMode(false)
    }

    // --- component buttons

    open fun onTextComponentButtonClick() {
        insertComponent(ComponentType.TEXT)
    }

    open fun onCheckboxButtonClick() {
        insertComponent(ComponentType.CHECKBOX)
    }

    open fun onPhotoComponentButtonClick() {
        // Lets the user pick several images; the result comes back in onActivityResult under
        // REQUEST_PHOTOS.
        startActivityForResult(
            Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true),
            REQUEST_PHOTOS
        )
    }

    open fun onFileComponentButtonClick() {
        // Any file type, limited to openable content; the uri comes back under REQUEST_FILE.
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE), REQUEST_FILE)
    }

    private fun insertComponent(type: ComponentType) {
        // A null previous id leaves the position to the presenter; once the new id is emitted,
        // that component gets the focus on the main thread. The edit hook below runs at once, not
        // after the insert.
        presenter?.insert(type, null, null)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ componentId -> componentFragment?.requestComponentFocus(componentId) }, { })
        onComponentEdit()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or one without data changes nothing.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            REQUEST_PHOTOS -> {
                val uris = ArrayList<Uri>()
                // Several picks arrive in clipData, while a single pick may come only in data;
                // data is read only when clipData gave nothing, so three picked images yield three
                // uris.
                data.clipData?.let { clip -> for (i in 0 until clip.itemCount) uris.add(clip.getItemAt(i).uri) }
                if (uris.isEmpty()) data.data?.let { uris.add(it) }
                if (uris.isNotEmpty()) {
                    // All uris go up in one pick result with one upload spec each; the edit hook
                    // fires only when something was picked.
                    presenter?.uploadPhotos(ImagePickResult.create(uris.map { ImageUploadSpec.create(it, "", false) }), null)
                    onComponentEdit()
                }
            }
            REQUEST_FILE -> data.data?.let {
                presenter?.uploadFile(it, null)
                onComponentEdit()
            }
        }
    }

    /** Opens the card search to link a card (saved at once when autoSave). */
    fun openLinkCardActivity(autoSave: Boolean) {
        val id = cardId ?: return
        startActivity(LinkCardIntent.newIntent(this, id, null, autoSave))
    }

    fun openSharedPeopleActivity() {
        startActivity(CardAddPeopleIntent(this, cardId))
    }

    // --- lock and offline banners

    /** Shows that [userName] is editing the card. */
    fun presentLockFragment(userName: String) {
        // The banner lives inside the action menu container; nothing is shown if that view is not
        // a ViewGroup.
        val container = cardActionMenuFragment as? ViewGroup ?: return
        // Created once and cached, so later calls reuse the same view.
        val banner = lockBanner ?: TextView(this).apply {
            gravity = Gravity.CENTER
            setBackgroundColor(0xFFFFF3CD.toInt())
            // 12 dp in pixels: at density 2.0 that is 24 px on each side.
            val padding = (12 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            lockBanner = this
        }
        banner.text = "$userName \u270E"
        // Added only when detached, so repeated calls just change the text.
        if (banner.parent == null) {
            container.addView(banner, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    fun removeLockFragment() {
        // Detaches the banner but keeps it cached for the next presentLockFragment.
        lockBanner?.let { (it.parent as? ViewGroup)?.removeView(it) }
    }

    fun presentOfflineFragment() {
        if (offlineBanner?.isShown == true) return
        // Indefinite, so it stays until removeOfflineFragment dismisses it; the check above
        // prevents a second one.
        offlineBanner = Snackbar.make(cardSnackView, R.string.card_general_warning, Snackbar.LENGTH_INDEFINITE).also { it.show() }
    }

    fun removeOfflineFragment() {
        offlineBanner?.dismiss()
        offlineBanner = null
    }

    // --- CardBasedView

    override fun presentCardData(cardDB: CardDB) {
        supportActionBar?.title = cardDB.title
        // Null map values are dropped, and a missing map gives an empty list.
        presentSharedUsers(cardDB.sharedUserIds?.mapNotNull { it.value }.orEmpty())
    }

    /** The first three people the card is shared with (a tap: their profile), and how many more. */
    private fun presentSharedUsers(userIds: List<String>) {
        // With no card client, the avatars and counter are left unchanged.
        val client = CardClient.current ?: return
        // Only avatar views present in the layout count, at most three.
        val avatars = listOf(R.id.left_avatar, R.id.mid_avatar, R.id.right_avatar).mapNotNull { findViewById<AvatarView>(it) }
        // The counter shows only when there are more people than avatars: 5 people and 3 avatars
        // show +2.
        findViewById<View>(R.id.card_more_avatar_container)?.visibility = if (userIds.size > avatars.size) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.card_more_avatar_textview)?.text = "+${userIds.size - avatars.size}"
        // Cancels an earlier lookup so its late reply cannot overwrite the newer users.
        avatarDisposable?.dispose()
        // Only the ids that fit the avatars are looked up.
        avatarDisposable = client.users(userIds.take(avatars.size).toTypedArray())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ users ->
                avatars.forEachIndexed { index, avatar ->
                    val user = users.getOrNull(index)
                    // Avatars pair with users by position in the reply; with 2 users the third
                    // avatar is hidden.
                    avatar.visibility = if (user == null) View.GONE else View.VISIBLE
                    if (user != null) {
                        avatar.oval().withContactInfo(user.id, user.firstName, user.lastName, user.avatarUrl)
                        // A tap opens the profile only when the user has an id.
                        avatar.setOnClickListener { user.id?.let { userId -> client.userProfile(this, userId) } }
                    }
                }
            }, { })
    }

    private var avatarDisposable: Disposable? = null

    override fun presentLoadingView(show: Boolean) {
        cardLoadingView.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun presentErrorDialog(errorType: EkoErrorType) {
        // On OK the screen closes only for a deleted card or denied permission; other errors just
        // dismiss the dialog.
        AlertDialog.Builder(this)
            .setTitle(R.string.card_general_warning)
            .setMessage(R.string.card_failed_to_update_description)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                if (errorType == EkoErrorType.CARD_IS_DELETED || errorType == EkoErrorType.CARD_PERMISSION_DENIED) finish()
            }
            .show()
    }

    override fun presentExitConfirmDialog() {
        // Yes stops every pending upload before finishing; Cancel keeps the screen open.
        AlertDialog.Builder(this)
            .setMessage(R.string.card_leaving_confirmation_with_pending_upload_title)
            .setPositiveButton(R.string.card_button_yes) { _, _ ->
                presenter?.stopAllPendingUpload()
                finish()
            }
            .setNegativeButton(R.string.card_button_cancel, null)
            .show()
    }

    override fun presentImageExceedLimitDialog() {
        AlertDialog.Builder(this)
            .setMessage(R.string.card_image_exceed_limit)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    @Suppress("DEPRECATION")
    fun showProgressDialog() {
        // At most one dialog: a call while one is showing does nothing. The user cannot cancel it;
        // only dismissProgressDialog or onDestroy closes it.
        if (progressDialog?.isShowing == true) return
        progressDialog = ProgressDialog(this).apply {
            setCancelable(false)
            show()
        }
    }

    override fun dismissProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    override fun finishActivity() {
        finish()
    }

    // --- CardContext

    override fun getCardFragmentManager(): FragmentManager = supportFragmentManager

    /** Shows the mention suggestions list (R.id.suggestions_view) over the card while asked. */
    private val mentionSuggestions: SuggestionsVisibilityManager = object : SuggestionsVisibilityManager {
        // The view's visibility is the only state; isDisplayingSuggestions reads it back.
        override fun displaySuggestions(display: Boolean) {
            findViewById<View>(R.id.suggestions_view)?.visibility = if (display) View.VISIBLE else View.GONE
        }

        override fun isDisplayingSuggestions(): Boolean =
            findViewById<View>(R.id.suggestions_view)?.visibility == View.VISIBLE
    }

    override fun getSuggestionsVisibilityManager(): SuggestionsVisibilityManager = mentionSuggestions

    /** The component whose text field has the focus (mentions go there). */
    var activeComponentId: String? = null
        private set

    private var mentionDisposable: Disposable? = null

    /**
     * A null type becomes TEXT; without a presenter the stream completes with no id.
     */
    override fun insert(type: ComponentType?, previousComponentId: String?, data: ComponentDataDB?): Flowable<String> =
        presenter?.insert(type ?: ComponentType.TEXT, previousComponentId, data) ?: Flowable.empty()

    /**
     * This and the following delegations are silently dropped while there is no presenter.
     */
    override fun updateComponent(componentId: String?, componentDataDB: ComponentDataDB?) {
        presenter?.updateComponent(componentId, componentDataDB)
    }

    override fun updateComponent(componentId: String?, componentDataDB: ComponentDataDB?, newType: ComponentType?) {
        presenter?.updateComponent(componentId, componentDataDB, newType)
    }

    override fun updateComponentLocally(componentId: String?, componentDataDB: ComponentDataDB?) {
        presenter?.updateComponentLocally(componentId, componentDataDB)
    }

    override fun deleteComponent(componentId: String?) {
        presenter?.deleteComponent(componentId)
    }

    override fun removeSubComponents(parentComponentId: String?, subComponentIds: List<String>?) {
        val id = cardId ?: return
        // Needs a card id, a parent and at least one sub component; otherwise nothing is sent.
        if (parentComponentId == null || subComponentIds.isNullOrEmpty()) return
        // Goes to the remote component service directly rather than through the presenter; a
        // failure shows the generic error dialog, which does not close the screen.
        Components.remoteRemoveSubComponents(id, parentComponentId, subComponentIds)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { presentErrorDialog(EkoErrorType.UNKNOWN) })
    }

    override fun saveImage(imageKey: String?) {
        // A null or empty key saves nothing and shows no message.
        if (imageKey.isNullOrEmpty()) return
        // The saving message shows before the work starts; if saveImage returns null, no further
        // message follows.
        Snackbar.make(cardSnackView, R.string.general_saving_to_gallery, Snackbar.LENGTH_SHORT).show()
        FileManager(this, supportFragmentManager).saveImage(imageKey)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                Snackbar.make(cardSnackView, R.string.general_saved_to_gallery, Snackbar.LENGTH_SHORT).show()
            }, {
                Snackbar.make(cardSnackView, R.string.general_error_saving, Snackbar.LENGTH_SHORT).show()
            })
    }

    override fun updateSyncState(componentId: String, syncState: SyncState) {
        presenter?.updateSyncState(componentId, syncState)
    }

    override fun updateUploadState(componentId: String, uploadState: UploadState) {
        presenter?.updateUploadState(componentId, uploadState)
    }

    /**
     * Without a presenter there is never a text component below.
     */
    override fun hasTextComponentBelow(componentId: String): Flowable<Boolean> =
        presenter?.hasTextComponentBelow(componentId) ?: Flowable.just(false)

    override fun setActiveComponent(componentId: String?) {
        activeComponentId = componentId
    }

    /**
     * Asks the presenter for the card's users matching the query and lists them in
     * R.id.suggestions_view; a tap hands the user to the text field.
     */
    override fun requestMentions(view: TextFieldView?, cardId: String?, queryToken: QueryToken?) {
        // Without a field, token or list view the request is dropped and the list keeps its state.
        val field = view ?: return
        val token = queryToken ?: return
        val list = findViewById<RecyclerView>(R.id.suggestions_view) ?: return
        // Only the newest query's answer is shown; an earlier one still in flight is cancelled.
        mentionDisposable?.dispose()
        mentionDisposable = presenter?.requestMention(token)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ users ->
                if (users.isEmpty()) {
                    // No matches hide the list, as does a failed lookup below.
                    mentionSuggestions.displaySuggestions(false)
                } else {
                    // The layout manager is set once; the adapter is replaced on every answer.
                    if (list.layoutManager == null) list.layoutManager = LinearLayoutManager(this)
                    list.adapter = MentionAdapter(users.toList()) { user ->
                        mentionSuggestions.displaySuggestions(false)
                        field.onMentionChosen(user)
                    }
                    mentionSuggestions.displaySuggestions(true)
                }
            }, { mentionSuggestions.displaySuggestions(false) })
    }

    /** One line per user: the user's full name. */
    private class MentionAdapter(
        private val users: List<UserDB>,
        private val onPick: (UserDB) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // The platform's simple_list_item_1 has a TextView as its root, which the cast in
            // onBindViewHolder relies on.
            val text = LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
            return object : RecyclerView.ViewHolder(text) {}
        }

        override fun getItemCount(): Int = users.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val user = users[position]
            (holder.itemView as TextView).text =
                user.getTextForDisplayMode(com.linkedin.android.spyglass.mentions.Mentionable.MentionDisplayMode.FULL)
            holder.itemView.setOnClickListener { onPick(user) }
        }
    }

    private companion object {
        /**
         * The tag by which attachComponentFragment finds the fragment after recreation.
         */
        const val COMPONENT_FRAGMENT_TAG = "card_components"
        const val REQUEST_PHOTOS = 4101
        const val REQUEST_FILE = 4102
    }
}
