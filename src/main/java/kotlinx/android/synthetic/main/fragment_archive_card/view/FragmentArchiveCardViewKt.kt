// Written by hand in place of the Kotlin Android Extensions plugin (kotlinx.android.synthetic):
// one property per view id of R.layout.fragment_archive_card, looked up with findViewById on each access.

@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_archive_card.view

import android.view.View
import com.syvavia.eko.R

/**
 * This searches only the receiver and its subtree. Called on the fragment's root view, it reaches
 * the same views as the Fragment accessors without going through requireView().
 */
val View.card__archive_edit_bar: android.widget.RelativeLayout
    get() = findViewById(R.id.card__archive_edit_bar)

val View.card_archive_edit_bar: android.widget.RelativeLayout
    get() = findViewById(R.id.card_archive_edit_bar)

val View.card_archive_edit_bar_archive_icon: android.widget.ImageView
    get() = findViewById(R.id.card_archive_edit_bar_archive_icon)

val View.card_archive_edit_bar_cancel_icon: android.widget.ImageView
    get() = findViewById(R.id.card_archive_edit_bar_cancel_icon)

val View.card_archive_edit_bar_container: android.widget.RelativeLayout
    get() = findViewById(R.id.card_archive_edit_bar_container)

val View.card_archive_edit_bar_select_textview: android.widget.TextView
    get() = findViewById(R.id.card_archive_edit_bar_select_textview)

/**
 * Like every accessor in this file, each read repeats the subtree walk and holds no cached
 * reference to the ImageView.
 */
val View.card_checked_checkbox_view: android.widget.ImageView
    get() = findViewById(R.id.card_checked_checkbox_view)

val View.card_edit_bar: android.widget.RelativeLayout
    get() = findViewById(R.id.card_edit_bar)

val View.card_edit_bar_archive_icon: android.widget.ImageView
    get() = findViewById(R.id.card_edit_bar_archive_icon)

val View.card_edit_bar_cancel_icon: android.widget.ImageView
    get() = findViewById(R.id.card_edit_bar_cancel_icon)

val View.card_edit_bar_select_textview: android.widget.TextView
    get() = findViewById(R.id.card_edit_bar_select_textview)

val View.card_empty_state_view: android.widget.LinearLayout
    get() = findViewById(R.id.card_empty_state_view)

val View.card_loading_view: android.widget.RelativeLayout
    get() = findViewById(R.id.card_loading_view)

val View.card_place_holder_view: android.view.View
    get() = findViewById(R.id.card_place_holder_view)

val View.card_recyclerview: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.card_recyclerview)

val View.card_select_all_view: android.widget.LinearLayout
    get() = findViewById(R.id.card_select_all_view)

val View.card_unchecked_checkbox_view: android.widget.ImageView
    get() = findViewById(R.id.card_unchecked_checkbox_view)

/**
 * On a view whose subtree holds more than one progress_bar, the first one found in depth-first
 * order is returned.
 */
val View.progress_bar: com.syvavia.eko.views.TintedProgressBar
    get() = findViewById(R.id.progress_bar)

/**
 * The same name exists as an extension on Activity and Fragment in the parent package. The
 * receivers differ, so importing both does not make a call ambiguous.
 */
val View.toolbar: com.syvavia.eko.views.ColoredToolbar
    get() = findViewById(R.id.toolbar)
