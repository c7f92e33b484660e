// Written by hand in place of the Kotlin Android Extensions plugin (kotlinx.android.synthetic):
// one property per view id of R.layout.fragment_user_picker, looked up with findViewById on each access.

@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_user_picker

import android.app.Activity
import androidx.fragment.app.Fragment
import com.syvavia.eko.R

/**
 * DragScrollBar comes from com.turingtechnologies.materialscrollbar. The getter only finds it;
 * linking it to a list is left to the caller.
 */
val Activity.all_contacts_drag_scroll_bar: com.turingtechnologies.materialscrollbar.DragScrollBar
    get() = findViewById(R.id.all_contacts_drag_scroll_bar)

val Fragment.all_contacts_drag_scroll_bar: com.turingtechnologies.materialscrollbar.DragScrollBar
    get() = requireView().findViewById(R.id.all_contacts_drag_scroll_bar)

val Activity.all_contacts_recycler_view: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.all_contacts_recycler_view)

val Fragment.all_contacts_recycler_view: androidx.recyclerview.widget.RecyclerView
    get() = requireView().findViewById(R.id.all_contacts_recycler_view)

/**
 * UserPickerSearchResultsView is a custom class. The layout must inflate exactly this class or a
 * subclass of it for the cast to hold.
 */
val Activity.contact_search_results_view: com.syvavia.search.view.UserPickerSearchResultsView
    get() = findViewById(R.id.contact_search_results_view)

val Fragment.contact_search_results_view: com.syvavia.search.view.UserPickerSearchResultsView
    get() = requireView().findViewById(R.id.contact_search_results_view)

/**
 * R.id.container is also a RelativeLayout in fragment_check_in_intro and a ConstraintLayout in
 * fragment_check_out. If several such layouts share one activity window, this getter returns the
 * first container in depth-first order. That view may belong to another layout and may fail the
 * cast.
 */
val Activity.container: android.widget.RelativeLayout
    get() = findViewById(R.id.container)

val Fragment.container: android.widget.RelativeLayout
    get() = requireView().findViewById(R.id.container)

val Activity.line_view: android.view.View
    get() = findViewById(R.id.line_view)

val Fragment.line_view: android.view.View
    get() = requireView().findViewById(R.id.line_view)

val Activity.search_edit_frame: android.widget.LinearLayout
    get() = findViewById(R.id.search_edit_frame)

val Fragment.search_edit_frame: android.widget.LinearLayout
    get() = requireView().findViewById(R.id.search_edit_frame)

val Activity.search_result_text_view: android.widget.TextView
    get() = findViewById(R.id.search_result_text_view)

val Fragment.search_result_text_view: android.widget.TextView
    get() = requireView().findViewById(R.id.search_result_text_view)

/**
 * submit is a TintedButtonWithProgress, like done and next in other layouts. Each of them is found
 * only by its own id.
 */
val Activity.submit: com.syvavia.common.view.TintedButtonWithProgress
    get() = findViewById(R.id.submit)

val Fragment.submit: com.syvavia.common.view.TintedButtonWithProgress
    get() = requireView().findViewById(R.id.submit)

val Activity.toLabel: android.widget.TextView
    get() = findViewById(R.id.toLabel)

val Fragment.toLabel: android.widget.TextView
    get() = requireView().findViewById(R.id.toLabel)

/**
 * The type is ColoredToolbar, the same class that fragment_task_assignees_detail declares for its
 * toolbar id, so both packages cast that id alike.
 */
val Activity.toolbar: com.syvavia.eko.views.ColoredToolbar
    get() = findViewById(R.id.toolbar)

val Fragment.toolbar: com.syvavia.eko.views.ColoredToolbar
    get() = requireView().findViewById(R.id.toolbar)

val Activity.user_require_text_view: android.widget.TextView
    get() = findViewById(R.id.user_require_text_view)

val Fragment.user_require_text_view: android.widget.TextView
    get() = requireView().findViewById(R.id.user_require_text_view)

val Activity.user_tag_container: android.widget.RelativeLayout
    get() = findViewById(R.id.user_tag_container)

/**
 * This getter reaches only views under the fragment's root. An id placed in the activity's own
 * layout is not found through it.
 */
val Fragment.user_tag_container: android.widget.RelativeLayout
    get() = requireView().findViewById(R.id.user_tag_container)
