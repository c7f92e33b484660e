/*
 * Lets the user choose people to share a card with: the people it is already shared with are
 * listed above a contact picker. The presenter, started with the card id, pushes that shared list
 * into presentSharedUsers, and the ids in sharedUserRows let later toggle and edit calls reach the
 * right rows. The picker's renderer builder gets the card's creator and its current shared ids
 * from the local card record. The next button sends the checked contacts to the invitation screen
 * under request code 1, and an OK result closes this screen with OK too.
 */
package com.syvavia.card.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.syvavia.api.EkoClientProperties
import com.syvavia.card.data.realm.CardUserDB
import com.syvavia.card.intent.CardAddPeopleIntent
import com.syvavia.card.presenter.CardSharedUserPresenter
import com.syvavia.card.renderer.AddPeopleRendererBuilder
import com.syvavia.card.view.CardSharedUserView
import com.syvavia.cards.extensions.deprecated.CardClient
import com.syvavia.cards.presentation.user.intent.CardUserInvitationIntent
import com.syvavia.chatv2.ui.activity.UserPickerActivity
import com.syvavia.colorizer.ColorType
import com.syvavia.colorizer.Colorizer
import com.syvavia.common.rx.EmptyConsumer
import com.syvavia.contacts.InviteTeamMateFragment
import com.syvavia.contacts.model.Contact
import com.syvavia.core.domain.auth.AuthGlobalConfig
import com.syvavia.eko.R
import com.syvavia.eko.Utils.NetUtil
import com.syvavia.eko.databinding.ViewCardUserPickerItemBinding
import com.syvavia.realm.CardDBGetter
import com.syvavia.rxlifecycle.extension.allowEmpty
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.syvavia.workflow.extendsions.rx.BaseErrorConsumer
import com.google.common.collect.Lists
import com.pedrogomez.renderers.RendererBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Shares a card: the people it is shared with (CardSharedUserPresenter, from the server's card
 * users) above the contacts to pick from.
 */
internal class CardAddPeopleActivity : UserPickerActivity(), CardSharedUserView {

    @Inject lateinit var configUseCase: AuthGlobalConfig

    /**
     * Reads the card record again on every access and copies its realm strings into a plain list;
     * a missing card gives an empty list.
     */
    private val selectedUserIds: List<String>
        get() {
            val cardDB = CardDBGetter.with()._idEqualTo(CardAddPeopleIntent.getCardId(intent)).get()
            if (cardDB != null) {
                val selectedUserIds = Lists.newArrayList<String>()
                for (realmString in cardDB.sharedUserIds) {
                    selectedUserIds.add(realmString.value)
                }
                return selectedUserIds

            }

            return Lists.newArrayList()
        }

    override val activityLayoutRes: Int
        get() = R.layout.activity_card_user_picker

    override val toolbarTitle: Int
        get() = R.string.card_shared_share_with

    override fun includeUserSelf(): Boolean {
        return true
    }

    override fun isShowCheckbox(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tints the next button with the action colour before wiring its click.
        Colorizer.apply(ColorType.ACTION_COLOR).toBackgroundColorFilter().on(findViewById<FrameLayout>(R.id.group_chat_next_button))
        resultsView.setRendererBuilder(getRendererBuilder())
        findViewById<FrameLayout>(R.id.group_chat_next_button).setOnClickListener { onNextButtonClick() }
        // The presenter loads the shared users for this card and calls back into
        // presentSharedUsers and the other view methods below.
        sharedUserPresenter.init(CardAddPeopleIntent.getCardId(intent))
    }

    override fun onResume() {
        super.onResume()
        sharedUserPresenter.onResume()
    }

    /**
     * Lazy, so the presenter is first built inside onCreate, after super.onCreate has run.
     */
    private val sharedUserPresenter by lazy { CardSharedUserPresenter(this, this) }

    /**
     * Maps each shared user id to its row binding and is replaced on every presentSharedUsers
     * call; addOrRemoveUser and setMemberEditable find rows only through it.
     */
    private var sharedUserRows: Map<String, ViewCardUserPickerItemBinding> = emptyMap()

    private var progressDialog: android.app.ProgressDialog? = null

    /** A row per person the card is shared with (avatar, name; its creator marked). */
    override fun presentSharedUsers(users: List<CardUserDB>) {
        val container = findViewById<LinearLayout>(R.id.card_shared_users_view)
        // If the card is not in the local database this is null, so no row shows the creator
        // marker.
        val creatorId = CardDBGetter.with()._idEqualTo(CardAddPeopleIntent.getCardId(intent)).get()?.creatorId
        // Clearing first keeps repeated presenter calls from stacking duplicate rows.
        container.removeAllViews()
        // With associate, a repeated id inflates two rows but only the later one stays in the map.
        sharedUserRows = users.associate { user ->
            val row = ViewCardUserPickerItemBinding.inflate(layoutInflater, container, true)
            // The raw id shows until the contact lookup below replaces it with a name.
            row.contactNameTextView.text = user._id
            row.creatorView.visibility = if (user._id == creatorId) View.VISIBLE else View.GONE
            row.root.setOnClickListener { sharedUserPresenter.onUserClick(user._id) }
            user._id to row
        }
        // Without a current client the rows keep showing raw ids.
        val client = CardClient.current ?: return
        // Names join the non-null parts with a space, so firstName "Ann" with a null lastName
        // gives "Ann". Contacts whose id has no row are ignored.
        client.users(users.map { it._id }.toTypedArray())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .untilLifecycleEnd(this)
            .allowEmpty()
            .subscribe({ contacts ->
                contacts.forEach { contact ->
                    sharedUserRows[contact.id]?.let { row ->
                        row.contactNameTextView.text = listOfNotNull(contact.firstName, contact.lastName).joinToString(" ")
                        row.contactAvatarImageView.oval().withContactInfo(contact.id, contact.firstName, contact.lastName, contact.avatarUrl)
                    }
                }
            }, BaseErrorConsumer())
    }

    override fun addOrRemoveUser(userId: String) {
        // Flips the row's checkbox; an id with no row does nothing.
        sharedUserRows[userId]?.contactCheckbox?.let { it.isChecked = !it.isChecked }
    }

    override fun setMemberEditable(editable: Boolean) {
        sharedUserRows.values.forEach { row ->
            row.contactCheckbox.visibility = if (editable) View.VISIBLE else View.GONE
            // Leaving edit mode also clears every checkbox, so no hidden selection remains.
            if (!editable) row.contactCheckbox.isChecked = false
        }
    }

    @Suppress("DEPRECATION")
    override fun showProgressDialog() {
        // Skips a second dialog while one is already showing.
        if (progressDialog?.isShowing == true) return
        progressDialog = android.app.ProgressDialog(this).apply { setCancelable(false); show() }
    }

    override fun dismissProgressDialog() {
        progressDialog?.dismiss()
        // Clearing the reference lets the next showProgressDialog create a fresh dialog.
        progressDialog = null
    }

    override fun terminateView() {
        finish()
    }

    override fun injectDependencies() {
        DaggerCardAddPeopleComponent.factory()
            .create(application, EkoClientProperties(), NetUtil.getOkHttpClient())
            .inject(this)
    }

    override fun getRendererBuilder(): RendererBuilder<Contact> {
        val cardId = CardAddPeopleIntent.getCardId(intent)
        // Requires the card to exist locally, since its creatorId is read with !!.
        val cardDB = CardDBGetter.with()._idEqualTo(cardId).get()
        return AddPeopleRendererBuilder(
            this,
            cardDB!!.creatorId,
            headerView,
            includeUserSelf(),
            selectedUserIds
        )
    }

    /**
     * Collects the ids of the picker's selected contacts in their selection order.
     */
    private fun onNextButtonClick() {
        val userIds = Lists.newArrayList<String>()
        for (contact in selectedUsers) {
            userIds.add(contact._id)
        }
        startActivityForResult(
            CardUserInvitationIntent(this, CardAddPeopleIntent.getCardId(intent), userIds.toTypedArray()),
            1
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 matches the invitation launch above; any other result leaves this screen
        // open.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onEmptyContacts() {
        super.onEmptyContacts()
        showEmptyState()
    }

    override fun updateContactRecyclerView() {
        super.updateContactRecyclerView()
        hideEmptyState()
    }

    private fun showEmptyState() {
        // Uses only the first config emission; the invite fragment is added only when
        // requireSignUpEnabled is true, otherwise the empty state shows nothing extra.
        configUseCase.execute()
            .firstOrError()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { config ->
                if (config.requireSignUpEnabled()) {
                    findViewById<FrameLayout>(R.id.card_fragment_container).visibility = View.VISIBLE
                    supportFragmentManager.beginTransaction()
                        .add(R.id.card_fragment_container, InviteTeamMateFragment(), javaClass.simpleName)
                        .commit()
                }
            }
            .subscribeOn(Schedulers.io())
            .untilLifecycleEnd(this)
            .allowEmpty()
            .subscribe(EmptyConsumer(), BaseErrorConsumer())
    }

    private fun hideEmptyState() {
        // Contacts are present again, so the invite container is hidden.
        findViewById<FrameLayout>(R.id.card_fragment_container).visibility = View.GONE
    }

}
