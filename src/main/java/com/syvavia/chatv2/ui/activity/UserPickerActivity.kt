package com.syvavia.chatv2.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout

import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar

import com.pedrogomez.renderers.RendererBuilder
import com.syvavia.App.RealmLogger
import com.syvavia.chatv2.ui.customview.SelectedContactsView
import com.syvavia.contacts.model.Contact
import com.syvavia.contacts.model.ContactDB
import com.syvavia.contacts.model.Contacts
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.search.view.UserPickerSearchResultsView

import com.syvavia.rx.ErrorConsumer
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.realm.Realm
import io.realm.Sort

/**
 * The base of the screens that pick people from the network's contacts (e.g. sharing a card,
 * assigning a task): a toolbar with [toolbarTitle], a search field, the picked people
 * ([headerView]) and the contact list ([resultsView], drawn by the renderers the subclass gives
 * it). The subclass's own layout ([activityLayoutRes], e.g. its "next" button) goes below.
 *
 * Rows report picks through [UserPickerSelectionListener], which this screen implements: the renderers of a
 * subclass (e.g. AddPeopleRendererBuilder) get the screen, [headerView], [includeUserSelf] and the
 * ids picked before.
 */
abstract class UserPickerActivity : RxAppCompatActivity(), UserPickerSelectionListener {

    @get:LayoutRes
    abstract val activityLayoutRes: Int

    @get:StringRes
    abstract val toolbarTitle: Int

    /** Whether the signed-in user is offered too. */
    open fun includeUserSelf(): Boolean = false

    /** Whether rows show a checkbox (several people can be picked). */
    open fun isShowCheckbox(): Boolean = false

    /** Called first in onCreate: the subclass injects what it needs. */
    abstract fun injectDependencies()

    /** The renderers of the contact rows. */
    abstract fun getRendererBuilder(): RendererBuilder<Contact>

    lateinit var headerView: SelectedContactsView
        private set

    lateinit var resultsView: UserPickerSearchResultsView
        private set

    /** The people picked, in picking order. */
    val selectedUsers: MutableList<Contact> = mutableListOf()

    private var realm: Realm? = null
    private var contacts: List<ContactDB>? = null
    private var following: Disposable? = null
    private var query: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        injectDependencies()
        super.onCreate(savedInstanceState)
        setContentView(buildContent())
        headerView.onContactClicked = { onContactSelectionToggled(it) }
        loadContacts()
    }

    /** The picker's views above the subclass's layout. */
    private fun buildContent(): View {
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        // The toolbar is the screen's own (not the action bar): the theme may supply one already.
        val toolbar = Toolbar(this).apply {
            setTitle(toolbarTitle)
            setNavigationIcon(com.syvavia.eko.R.drawable.ic_arrow_back_white_24dp)
            setNavigationOnClickListener { onBackPressed() }
        }
        supportActionBar?.hide()
        root.addView(toolbar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
        val search = EditText(this).apply {
            setHint(android.R.string.search_go)
            setSingleLine()
            setPadding(padding, padding / 2, padding, padding / 2)
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    query = s?.toString()?.trim().orEmpty()
                    showContacts()
                }
            })
        }
        root.addView(search, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        headerView = SelectedContactsView(this)
        root.addView(headerView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        resultsView = UserPickerSearchResultsView(this)
        root.addView(resultsView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))

        val own = LayoutInflater.from(this).inflate(activityLayoutRes, root, false)
        // The subclass's layout fills the rest when it asks for the whole screen; its own empty
        // views (shown instead of the list) then share the space with the list.
        root.addView(own, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return root
    }

    /** Follows the stored contacts, in the server's order. */
    private fun loadContacts() {
        val realm = RealmLogger.getInstance().also { this.realm = it }
        following = realm.where(ContactDB::class.java)
            .sort("localPosition", Sort.ASCENDING)
            .findAllAsync()
            .asFlowable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ results ->
                contacts = results
                showContacts()
            }, ErrorConsumer())
    }

    private fun showContacts() {
        val all = contacts ?: return
        val me = EkoSharedPreferencesSingleWrapper.myUserId()
        val settings = Contacts.getNameSettings()
        val shown = all.filter { contact ->
            (includeUserSelf() || contact._id != me) &&
                (query.isEmpty() || contact.getFullName(settings).orEmpty().contains(query, ignoreCase = true))
        }
        resultsView.setContacts(shown)
        if (shown.isEmpty()) onEmptyContacts() else updateContactRecyclerView()
    }

    /** No contact to show (none stored, or none matches the search). */
    open fun onEmptyContacts() {}

    /** The contact list was refreshed with at least one contact. */
    open fun updateContactRecyclerView() {}

    override fun isContactSelected(contact: Contact): Boolean = selectedUsers.any { it._id == contact._id }

    override fun onContactSelectionToggled(contact: Contact) {
        val picked = selectedUsers.firstOrNull { it._id == contact._id }
        if (picked != null) {
            selectedUsers.remove(picked)
        } else {
            if (!isShowCheckbox()) selectedUsers.clear()
            selectedUsers.add(contact)
        }
        headerView.setContacts(selectedUsers)
        resultsView.refresh()
    }

    override fun onDestroy() {
        following?.dispose()
        following = null
        contacts = null
        realm?.close()
        realm = null
        super.onDestroy()
    }
}
