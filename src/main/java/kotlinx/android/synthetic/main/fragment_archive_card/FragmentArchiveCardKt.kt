// Written by hand in place of the Kotlin Android Extensions plugin (kotlinx.android.synthetic):
// one property per view id of R.layout.fragment_archive_card, looked up with findViewById on each access.

@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_archive_card

import android.app.Activity
import androidx.fragment.app.Fragment
import com.syvavia.eko.R

/**
 * card__archive_edit_bar, with two underscores, and card_archive_edit_bar below are separate ids,
 * each with its own pair of accessors. Renaming one id in the layout leaves the other's lookup
 * unchanged.
 */
val Activity.card__archive_edit_bar: android.widget.RelativeLayout
    get() = findViewById(R.id.card__archive_edit_bar)

val Fragment.card__archive_edit_bar: android.widget.RelativeLayout
    get() = requireView().findViewById(R.id.card__archive_edit_bar)

val Activity.card_archive_edit_bar: android.widget.RelativeLayout
    get() = findViewById(R.id.card_archive_edit_bar)

val Fragment.card_archive_edit_bar: android.widget.RelativeLayout
    get() = requireView().findViewById(R.id.card_archive_edit_bar)

/**
 * These archive and cancel icons belong to the card_archive_edit_bar_ ids.
 * card_edit_bar_archive_icon and card_edit_bar_cancel_icon further down are a second, separate
 * set, and a listener set through one set is not seen through the other.
 */
val Activity.card_archive_edit_bar_archive_icon: android.widget.ImageView
    get() = findViewById(R.id.card_archive_edit_bar_archive_icon)

val Fragment.card_archive_edit_bar_archive_icon: android.widget.ImageView
    get() = requireView().findViewById(R.id.card_archive_edit_bar_archive_icon)

val Activity.card_archive_edit_bar_cancel_icon: android.widget.ImageView
    get() = findViewById(R.id.card_archive_edit_bar_cancel_icon)

val Fragment.card_archive_edit_bar_cancel_icon: android.widget.ImageView
    get() = requireView().findViewById(R.id.card_archive_edit_bar_cancel_icon)

val Activity.card_archive_edit_bar_container: android.widget.RelativeLayout
    get() = findViewById(R.id.card_archive_edit_bar_container)

val Fragment.card_archive_edit_bar_container: android.widget.RelativeLayout
    get() = requireView().findViewById(R.id.card_archive_edit_bar_container)

val Activity.card_archive_edit_bar_select_textview: android.widget.TextView
    get() = findViewById(R.id.card_archive_edit_bar_select_textview)

val Fragment.card_archive_edit_bar_select_textview: android.widget.TextView
    get() = requireView().findViewById(R.id.card_archive_edit_bar_select_textview)

/**
 * The checked and unchecked states are two separate ImageViews, not one widget. Reading one
 * accessor tells nothing about the other's visibility or image.
 */
val Activity.card_checked_checkbox_view: android.widget.ImageView
    get() = findViewById(R.id.card_checked_checkbox_view)

val Fragment.card_checked_checkbox_view: android.widget.ImageView
    get() = requireView().findViewById(R.id.card_checked_checkbox_view)

val Activity.card_edit_bar: android.widget.RelativeLayout
    get() = findViewById(R.id.card_edit_bar)

val Fragment.card_edit_bar: android.widget.RelativeLayout
    get() = requireView().findViewById(R.id.card_edit_bar)

val Activity.card_edit_bar_archive_icon: android.widget.ImageView
    get() = findViewById(R.id.card_edit_bar_archive_icon)

val Fragment.card_edit_bar_archive_icon: android.widget.ImageView
    get() = requireView().findViewById(R.id.card_edit_bar_archive_icon)

val Activity.card_edit_bar_cancel_icon: android.widget.ImageView
    get() = findViewById(R.id.card_edit_bar_cancel_icon)

val Fragment.card_edit_bar_cancel_icon: android.widget.ImageView
    get() = requireView().findViewById(R.id.card_edit_bar_cancel_icon)

val Activity.card_edit_bar_select_textview: android.widget.TextView
    get() = findViewById(R.id.card_edit_bar_select_textview)

val Fragment.card_edit_bar_select_textview: android.widget.TextView
    get() = requireView().findViewById(R.id.card_edit_bar_select_textview)

/**
 * The empty state is typed LinearLayout, while card_loading_view is a RelativeLayout. Each
 * declared type must match the layout, or reading it throws ClassCastException.
 */
val Activity.card_empty_state_view: android.widget.LinearLayout
    get() = findViewById(R.id.card_empty_state_view)

val Fragment.card_empty_state_view: android.widget.LinearLayout
    get() = requireView().findViewById(R.id.card_empty_state_view)

val Activity.card_loading_view: android.widget.RelativeLayout
    get() = findViewById(R.id.card_loading_view)

val Fragment.card_loading_view: android.widget.RelativeLayout
    get() = requireView().findViewById(R.id.card_loading_view)

val Activity.card_place_holder_view: android.view.View
    get() = findViewById(R.id.card_place_holder_view)

val Fragment.card_place_holder_view: android.view.View
    get() = requireView().findViewById(R.id.card_place_holder_view)

val Activity.card_recyclerview: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.card_recyclerview)

val Fragment.card_recyclerview: androidx.recyclerview.widget.RecyclerView
    get() = requireView().findViewById(R.id.card_recyclerview)

val Activity.card_select_all_view: android.widget.LinearLayout
    get() = findViewById(R.id.card_select_all_view)

val Fragment.card_select_all_view: android.widget.LinearLayout
    get() = requireView().findViewById(R.id.card_select_all_view)

val Activity.card_unchecked_checkbox_view: android.widget.ImageView
    get() = findViewById(R.id.card_unchecked_checkbox_view)

val Fragment.card_unchecked_checkbox_view: android.widget.ImageView
    get() = requireView().findViewById(R.id.card_unchecked_checkbox_view)

/**
 * progress_bar and toolbar are generic ids that other layouts can reuse. Activity.findViewById
 * returns the first match in depth-first order across the whole window, so it may pick a view
 * outside this fragment, while the Fragment form searches only requireView().
 */
val Activity.progress_bar: com.syvavia.eko.views.TintedProgressBar
    get() = findViewById(R.id.progress_bar)

val Fragment.progress_bar: com.syvavia.eko.views.TintedProgressBar
    get() = requireView().findViewById(R.id.progress_bar)

/**
 * This is declared as ColoredToolbar, so a plain Toolbar placed under R.id.toolbar in the layout
 * would fail the cast on read.
 */
val Activity.toolbar: com.syvavia.eko.views.ColoredToolbar
    get() = findViewById(R.id.toolbar)

/**
 * Because of requireView(), this read throws when the fragment has no view, for example after
 * onDestroyView.
 */
val Fragment.toolbar: com.syvavia.eko.views.ColoredToolbar
    get() = requireView().findViewById(R.id.toolbar)
