/*
 * Builds the picker that the chooser screens share: a subclass supplies people(), and this class
 * adds a search field and a checkbox list to content. The ids picked live in picked, which
 * onCreate seeds from the intent and each checkbox then changes. Every edit of the search text
 * stores the trimmed query and calls render, which rebuilds the list from people(). done returns
 * picked in a UserChooserIntent and finishes.
 */
package com.syvavia.form.activity

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import com.syvavia.contacts.model.Contact
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.eko.intent.UserChooserIntent

/**
 * Picking people for a form (UserChooserIntent's extras: who is picked already, at most how many,
 * whether the user may pick themselves): the people of [people] with a checkbox each and a search
 * field; "done" returns the ids picked (UserChooserIntent.getSelectedUserIds of the result).
 */
abstract class FormUserChooserActivity : FormScreenActivity() {

    /** The people offered, in order. */
    protected abstract fun people(): List<Contact>

    /**
     * A LinkedHashSet keeps each id once, in the order it was picked, which is the order done
     * returns. It outlives render, so picks survive a new search.
     */
    protected val picked = LinkedHashSet<String>()
    /**
     * The list is created once and kept; render only empties and refills it.
     */
    private val list by lazy { LinearLayout(this).apply { orientation = LinearLayout.VERTICAL } }
    private var query = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Seeded before the first render so earlier picks show as checked.
        UserChooserIntent.getSelectedUserIds(intent)?.let { picked.addAll(it) }
        content.addView(EditText(this).apply {
            setHint(android.R.string.search_go)
            setSingleLine()
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Null text gives an empty query, which shows every person.
                    query = s?.toString()?.trim().orEmpty()
                    render()
                }
            })
        })
        content.addView(list)
        setAction(getString(android.R.string.ok)) { done() }
        render()
    }

    /**
     * Rebuilds every row and calls people() again on each call, so a subclass that queries the
     * database repeats that query on each keystroke.
     */
    protected fun render() {
        list.removeAllViews()
        val me = EkoSharedPreferencesSingleWrapper.myUserId()
        val max = UserChooserIntent.getMaxUserSize(intent)
        // Example: with query "an", "Dana Lee" is kept; a null name counts as empty, so that
        // person shows only while the query is empty.
        people()
            .filter { UserChooserIntent.getIncludeMySelf(intent) || it._id != me }
            .filter { query.isEmpty() || it.getFullName().orEmpty().contains(query, ignoreCase = true) }
            .forEach { contact ->
                list.addView(CheckBox(this).apply {
                    text = contact.getFullName()
                    // Set before the listener is attached, so restoring the checked state changes
                    // nothing in picked.
                    isChecked = contact._id in picked
                    setOnCheckedChangeListener { button, checked ->
                        if (checked && picked.size >= max) {
                            button.isChecked = false
                            // The message is only the limit number.
                            showMessage("$max")
                        } else if (checked) {
                            picked.add(contact._id)
                        } else {
                            picked.remove(contact._id)
                        }
                    }
                })
            }
    }

    /** Returns the ids picked. */
    protected open fun done() {
        // The ArrayList copy keeps the order in which the ids were picked.
        val result = UserChooserIntent(this, javaClass).setSelectedUserIds(ArrayList(picked))
        setResult(Activity.RESULT_OK, result)
        finish()
    }
}
