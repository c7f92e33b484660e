/*
 * Builds a people-picker screen in code. onCreate reads the limits and preselection from the
 * intent, loads people from a Realm instance that stays open until onDestroy, filters them, and
 * shows them in a RecyclerView under a toolbar. Tapping a row calls toggle, which edits
 * selectedIds and rebinds that row, and the Done item calls deliver, which subclasses may
 * override. selectedIds survives recreation through onSaveInstanceState, saved under the same key
 * as the result.
 */
package com.syvavia.NewGroup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syvavia.App.RealmLogger
import com.syvavia.contacts.model.Contact
import com.syvavia.contacts.model.Contacts
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.eko.R
import com.syvavia.eko.intent.UserChooserIntent
import com.syvavia.feature.authorized.avatar.view.AvatarView

import io.realm.Realm

/**
 * The base of the screens that pick people (assignees, recipients) as a UserChooserIntent asks:
 * the people of [loadPeople] with a checkbox each, those picked before already ticked, at most
 * the intent's maximum, the user only when it includes them, and the excluded ids left out.
 * "Done" answers RESULT_OK with the picked ids under [EXTRA_USERS].
 */
abstract class ContactChooserActivity : AppCompatActivity() {

    /** The people offered, read from the local store [realm] (open while the screen lives). */
    protected abstract fun loadPeople(realm: Realm): List<Contact>

    /** The toolbar title when the intent gives none. */
    protected abstract val defaultTitle: Int

    /** The toolbar subtitle: the intent's description by default. */
    protected open fun subtitle(): String? = UserChooserIntent.getDescription(intent)

    private var realm: Realm? = null
    /**
     * The set keeps insertion order and drops duplicates, so the answer lists ids in the order
     * they were picked; subclasses read it in deliver.
     */
    protected val selectedIds = linkedSetOf<String>()
    private var people: List<Contact> = emptyList()
    /**
     * onCreate replaces this with the intent's maximum before any toggle can compare against it.
     */
    private var maxUsers = UserChooserIntent.GLOBAL_MAX_USERS
    private val adapter = PeopleAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        maxUsers = UserChooserIntent.getMaxUserSize(intent)
        // Saved state wins over the intent, so a recreated screen keeps the user's edits; a saved
        // empty list stays empty rather than going back to the preselection.
        val restored = savedInstanceState?.getStringArrayList(EXTRA_USERS)
        // These ids are not checked against the exclusions or the maximum.
        selectedIds.addAll(restored ?: UserChooserIntent.getSelectedUserIds(intent).orEmpty())

        val realm = RealmLogger.getInstance().also { this.realm = it }
        val me = EkoSharedPreferencesSingleWrapper.myUserId()
        val excluded = UserChooserIntent.getExcludeUserIds(intent).orEmpty().toSet()
        val includeMe = UserChooserIntent.getIncludeMySelf(intent)
        // Drops people without an id, excluded ids and, unless the intent includes the user, the
        // user's own id: with me "u1", excluded {"u2"} and people u1, u2, u3, only u3 remains.
        people = loadPeople(realm).filter { person ->
            val id = person._id ?: return@filter false
            id !in excluded && (includeMe || id != me)
        }
        // Select-all ticks the first maxUsers people in list order and adds them to any ids
        // already selected: with a maximum of 3 and 5 people, it ticks the first three.
        if (UserChooserIntent.getIsSelectAll(intent)) people.take(maxUsers).forEach { it._id?.let(selectedIds::add) }

        val toolbar = Toolbar(this).apply {
            title = UserChooserIntent.getTitle(intent) ?: getString(defaultTitle)
            // The qualifier makes the call reach the activity's subtitle() rather than the
            // Toolbar's own subtitle property inside this apply block.
            this@ContactChooserActivity.subtitle()?.let { subtitle = it }
            setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
            setNavigationOnClickListener { finish() }
            menu.add(Menu.NONE, MENU_DONE, Menu.NONE, R.string.general_done)
                .setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS)
            setOnMenuItemClickListener { item ->
                if (item.itemId == MENU_DONE) {
                    deliver()
                    true
                } else {
                    false
                }
            }
        }
        // The toolbar is added as an ordinary view rather than set as the action bar, so hiding
        // the theme's action bar leaves only the toolbar as a bar.
        supportActionBar?.hide()
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(toolbar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // A height of 0 with weight 1 lets the list fill the space below the toolbar.
            addView(RecyclerView(this@ContactChooserActivity).apply {
                layoutManager = LinearLayoutManager(this@ContactChooserActivity)
                adapter = this@ContactChooserActivity.adapter
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putStringArrayList(EXTRA_USERS, ArrayList(selectedIds))
    }

    private fun toggle(id: String, position: Int) {
        // A true result from remove means the row was ticked, so a tap on a ticked row always
        // unticks it and only adding is limited: with a maximum of 2 and two ticked, a third tap
        // shows the toast and changes nothing.
        if (!selectedIds.remove(id)) {
            if (selectedIds.size >= maxUsers) {
                Toast.makeText(this, getString(R.string.general_user_require, maxUsers.toString()), Toast.LENGTH_SHORT).show()
                return
            }
            selectedIds.add(id)
        }
        // Rebinds just this row so its checkbox shows the new state.
        adapter.notifyItemChanged(position)
    }

    /** Answers the picked ids and closes. */
    protected open fun deliver() {
        setResult(Activity.RESULT_OK, Intent().putStringArrayListExtra(EXTRA_USERS, ArrayList(selectedIds)))
        finish()
    }

    override fun onDestroy() {
        // The Realm is closed here and the field cleared, so a later close call finds null and
        // does nothing.
        realm?.close()
        realm = null
        super.onDestroy()
    }

    private class Holder(itemView: View, val avatar: AvatarView, val name: TextView, val checkbox: CheckBox) :
        RecyclerView.ViewHolder(itemView)

    private inner class PeopleAdapter : RecyclerView.Adapter<Holder>() {

        override fun getItemCount(): Int = people.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val context = parent.context
            // Converts dp to pixels and truncates the result: 16dp at density 2.0 gives 32.
            fun dp(value: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics).toInt()
            val avatar = AvatarView(context)
            val name = TextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f) }
            val checkbox = CheckBox(context).apply {
                // The checkbox is neither clickable nor focusable, so the tap goes to the row's
                // listener and the box changes only through toggle and rebinding.
                isClickable = false
                isFocusable = false
            }
            val row = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(dp(16f), dp(8f), dp(16f), dp(8f))
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                addView(avatar, LinearLayout.LayoutParams(dp(40f), dp(40f)).apply { marginEnd = dp(12f) })
                addView(name, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                addView(checkbox)
            }
            return Holder(row, avatar, name, checkbox)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val person = people[position]
            val id = person._id.orEmpty()
            holder.avatar.withContact(person)
            holder.name.text = person.getFullName(Contacts.getNameSettings())
            holder.checkbox.isChecked = id in selectedIds
            // Reads the position when the row is tapped, not when it was bound, so the rebind
            // targets the row's current place.
            holder.itemView.setOnClickListener { toggle(id, holder.bindingAdapterPosition) }
        }
    }

    companion object {
        /** The picked ids in the answer. */
        const val EXTRA_USERS = "users"
        private const val MENU_DONE = 1
    }
}
