// Written by hand in place of the Kotlin Android Extensions plugin (kotlinx.android.synthetic):
// one property per view id of R.layout.fragment_user_picker, looked up with findViewById on each access.

@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_user_picker.view

import android.view.View
import com.syvavia.eko.R

/**
 * Each View getter searches the receiver's subtree. Passing the inflated root of
 * fragment_user_picker reaches every id listed here.
 */
val View.all_contacts_drag_scroll_bar: com.turingtechnologies.materialscrollbar.DragScrollBar
    get() = findViewById(R.id.all_contacts_drag_scroll_bar)

val View.all_contacts_recycler_view: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.all_contacts_recycler_view)

val View.contact_search_results_view: com.syvavia.search.view.UserPickerSearchResultsView
    get() = findViewById(R.id.contact_search_results_view)

/**
 * The search is scoped to the receiver. When the receiver is this layout's root, the reuse of the
 * container id in other layouts cannot return a view from one of them.
 */
val View.container: android.widget.RelativeLayout
    get() = findViewById(R.id.container)

val View.line_view: android.view.View
    get() = findViewById(R.id.line_view)

val View.search_edit_frame: android.widget.LinearLayout
    get() = findViewById(R.id.search_edit_frame)

val View.search_result_text_view: android.widget.TextView
    get() = findViewById(R.id.search_result_text_view)

val View.submit: com.syvavia.common.view.TintedButtonWithProgress
    get() = findViewById(R.id.submit)

val View.toLabel: android.widget.TextView
    get() = findViewById(R.id.toLabel)

val View.toolbar: com.syvavia.eko.views.ColoredToolbar
    get() = findViewById(R.id.toolbar)

val View.user_require_text_view: android.widget.TextView
    get() = findViewById(R.id.user_require_text_view)

/**
 * The RelativeLayout type must match the layout element. A different container class under this id
 * throws ClassCastException on read.
 */
val View.user_tag_container: android.widget.RelativeLayout
    get() = findViewById(R.id.user_tag_container)
