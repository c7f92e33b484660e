// Written by hand in place of the Kotlin Android Extensions plugin (kotlinx.android.synthetic):
// one property per view id of R.layout.fragment_check_in_nearby_location, looked up with findViewById on each access.

@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_check_in_nearby_location.view

import android.view.View
import com.syvavia.eko.R

/**
 * With a View receiver, the search covers only that view and its descendants. Called on an item
 * root or a dialog root, these getters find ids inside that root and nothing elsewhere in the
 * window.
 */
val View.address_textview: android.widget.TextView
    get() = findViewById(R.id.address_textview)

/**
 * The receiver itself is checked first: View.findViewById returns the receiver when its own id
 * matches.
 */
val View.bottom_space_view: android.view.View
    get() = findViewById(R.id.bottom_space_view)

val View.checkin_add_note_edittext: android.widget.EditText
    get() = findViewById(R.id.checkin_add_note_edittext)

val View.checkin_add_note_word_count_textview: android.widget.TextView
    get() = findViewById(R.id.checkin_add_note_word_count_textview)

val View.checkin_address_textview: android.widget.TextView
    get() = findViewById(R.id.checkin_address_textview)

val View.checkin_date_textview: android.widget.TextView
    get() = findViewById(R.id.checkin_date_textview)

val View.checkin_distance_textview: android.widget.TextView
    get() = findViewById(R.id.checkin_distance_textview)

val View.checkin_location_confirmation_layout: androidx.constraintlayout.widget.ConstraintLayout
    get() = findViewById(R.id.checkin_location_confirmation_layout)

val View.checkin_location_recyclerview: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.checkin_location_recyclerview)

val View.checkin_location_title_textview: android.widget.TextView
    get() = findViewById(R.id.checkin_location_title_textview)

val View.checkin_location_type_imageview: android.widget.ImageView
    get() = findViewById(R.id.checkin_location_type_imageview)

val View.close_checkin_textview: android.widget.ImageView
    get() = findViewById(R.id.close_checkin_textview)

val View.close_checkin_update_imageview: android.widget.ImageView
    get() = findViewById(R.id.close_checkin_update_imageview)

val View.current_location_layout: androidx.constraintlayout.widget.ConstraintLayout
    get() = findViewById(R.id.current_location_layout)

/**
 * This is declared as LinearLayout. If the XML element under this id becomes another class, this
 * type must change too, or reads throw ClassCastException.
 */
val View.default_check_in_layout: android.widget.LinearLayout
    get() = findViewById(R.id.default_check_in_layout)

val View.distance_textview: android.widget.TextView
    get() = findViewById(R.id.distance_textview)

val View.empty_text_view: android.widget.TextView
    get() = findViewById(R.id.empty_text_view)

val View.location_error_layout: androidx.constraintlayout.widget.ConstraintLayout
    get() = findViewById(R.id.location_error_layout)

val View.location_error_textview: android.widget.TextView
    get() = findViewById(R.id.location_error_textview)

/**
 * This is the same AppCompat SearchView class used by the Activity and Fragment getters. A
 * framework SearchView under this id would fail the cast.
 */
val View.location_search_view: androidx.appcompat.widget.SearchView
    get() = findViewById(R.id.location_search_view)

val View.location_title_textview: android.widget.TextView
    get() = findViewById(R.id.location_title_textview)

val View.location_type_imageview: android.widget.ImageView
    get() = findViewById(R.id.location_type_imageview)

/**
 * Suppose the receiver is a parent that holds several inflated copies of this layout. Reading
 * office_btn from it returns the first copy found in depth-first order.
 */
val View.office_btn: android.widget.ToggleButton
    get() = findViewById(R.id.office_btn)

val View.offsite_btn: android.widget.ToggleButton
    get() = findViewById(R.id.offsite_btn)

val View.out_of_range__error_textview: android.widget.TextView
    get() = findViewById(R.id.out_of_range__error_textview)

val View.out_of_range_checking_warning_layout: androidx.constraintlayout.widget.ConstraintLayout
    get() = findViewById(R.id.out_of_range_checking_warning_layout)

val View.out_of_range_warning_imageview: android.widget.ImageView
    get() = findViewById(R.id.out_of_range_warning_imageview)

val View.search_filter_layout: android.widget.LinearLayout
    get() = findViewById(R.id.search_filter_layout)

val View.search_result_count: android.widget.TextView
    get() = findViewById(R.id.search_result_count)

val View.topSpaceView: android.view.View
    get() = findViewById(R.id.topSpaceView)

val View.update_checkin_header_layout: androidx.constraintlayout.widget.ConstraintLayout
    get() = findViewById(R.id.update_checkin_header_layout)

/**
 * These getters need no lifecycle check, unlike the Fragment getters. They work on any inflated
 * View, even one not yet attached to a window.
 */
val View.warning_imageview: android.widget.ImageView
    get() = findViewById(R.id.warning_imageview)
