/*
 * Builds a list screen entirely in code and gives subclasses a small API. screenTitle names the
 * toolbar, and hasSearch with onQueryChanged adds a search field. showLoading and showRows drive
 * the progress bar, the rows and the empty text. onCreate stacks toolbar, optional search field,
 * progress bar, empty text and list in one vertical root. Subclasses call super.onCreate first and
 * may then add their own views to root below the list.
 */
package com.syvavia.card.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity

/**
 * The frame of the card module's simple list screens (history, comments, search, a chat's cards):
 * a toolbar, an optional search field, a list of two-line rows and an empty text, laid out in code.
 */
abstract class CardSimpleListActivity : RxAppCompatActivity() {

    /** One row: its title, its second line, and what a tap does. */
    data class Row(val id: String, val title: CharSequence, val subtitle: CharSequence?, val onClick: (() -> Unit)? = null)

    /**
     * These lateinit views are set in onCreate; reading them before super.onCreate has run throws.
     */
    protected lateinit var list: RecyclerView
    protected lateinit var emptyText: TextView
    protected lateinit var progress: ProgressBar
    protected lateinit var root: LinearLayout
    /**
     * Null unless hasSearch returned true when onCreate ran.
     */
    protected var searchField: EditText? = null

    /**
     * Created with the activity object and attached to list in onCreate. It is filled only through
     * showRows.
     */
    private val adapter = RowAdapter()

    protected abstract fun screenTitle(): CharSequence

    /** Whether the screen has a search field (its text goes to onQueryChanged). */
    protected open fun hasSearch(): Boolean = false

    /**
     * Called after every edit with the field's full text, including an empty string once it is
     * cleared.
     */
    protected open fun onQueryChanged(query: String) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val padding = dp(16)
        root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        // screenTitle is called here, inside super.onCreate, before the subclass's own onCreate
        // body runs, so it must not depend on state the subclass sets there.
        val toolbar = Toolbar(this).apply { title = screenTitle() }
        root.addView(toolbar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(56)))
        // Checked only here, once per onCreate.
        if (hasSearch()) {
            searchField = EditText(this).apply {
                isSingleLine = true
                addTextChangedListener(object : TextWatcher {
                    // Fires for programmatic setText as well as typing; a null Editable becomes an
                    // empty string.
                    override fun afterTextChanged(s: Editable?) = onQueryChanged(s?.toString().orEmpty())
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                })
            }
            root.addView(searchField, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                setMargins(padding, 0, padding, 0)
            })
        }
        progress = ProgressBar(this).apply { visibility = View.GONE }
        root.addView(progress, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = android.view.Gravity.CENTER_HORIZONTAL
        })
        emptyText = TextView(this).apply {
            setPadding(padding, padding, padding, padding)
            visibility = View.GONE
        }
        root.addView(emptyText)
        list = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@CardSimpleListActivity)
            adapter = this@CardSimpleListActivity.adapter
        }
        // Zero height with weight 1 makes the list take the space the other children leave, so
        // views added to root after it stay on screen.
        root.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)
        // With the toolbar as action bar, the up arrow reports android.R.id.home to
        // onOptionsItemSelected.
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up just closes this screen.
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** Shows the rows (the empty text when there are none). */
    protected fun showRows(rows: List<Row>, empty: CharSequence = "") {
        // Replaces the whole list and redraws every row; there is no diff.
        adapter.rows = rows
        adapter.notifyDataSetChanged()
        emptyText.text = empty
        // The empty text shows only with no rows and a non-empty text. showRows(emptyList()) hides
        // it, while showRows(emptyList(), "failed") shows "failed".
        emptyText.visibility = if (rows.isEmpty() && empty.isNotEmpty()) View.VISIBLE else View.GONE
    }

    protected fun showLoading(loading: Boolean) {
        progress.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * Truncates toward zero: 10 dp at density 2.625 is 26.25, giving 26 px.
     */
    protected fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

    private inner class RowAdapter : RecyclerView.Adapter<RowHolder>() {
        // Replaced only by showRows, which then notifies the adapter.
        var rows: List<Row> = emptyList()

        override fun getItemCount(): Int = rows.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
            val padding = dp(16)
            val item = LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(padding, dp(10), padding, dp(10))
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val outValue = TypedValue()
                // Resolves the theme's selectable background so rows give touch feedback.
                context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
                setBackgroundResource(outValue.resourceId)
            }
            val title = TextView(parent.context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f) }
            val subtitle = TextView(parent.context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f) }
            item.addView(title)
            item.addView(subtitle)
            return RowHolder(item, title, subtitle)
        }

        override fun onBindViewHolder(holder: RowHolder, position: Int) {
            val row = rows[position]
            holder.title.text = row.title
            holder.subtitle.text = row.subtitle
            // Rows with a null or empty subtitle collapse to a single line.
            holder.subtitle.visibility = if (row.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Every row gets a listener, so a row without onClick still takes taps that do
            // nothing.
            holder.itemView.setOnClickListener { row.onClick?.invoke() }
        }
    }

    private class RowHolder(view: View, val title: TextView, val subtitle: TextView) : RecyclerView.ViewHolder(view)
}
