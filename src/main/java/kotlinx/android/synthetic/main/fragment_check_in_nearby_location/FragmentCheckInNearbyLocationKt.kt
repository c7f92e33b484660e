// Written by hand in place of the Kotlin Android Extensions plugin (kotlinx.android.synthetic):
// one property per view id of R.layout.fragment_check_in_nearby_location, looked up with findViewById on each access.

@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_check_in_nearby_location

import android.app.Activity
import androidx.fragment.app.Fragment
import com.syvavia.eko.R

/**
 * The getters here share no state, and each returns whatever view carries the id at the moment of
 * the read. After setContentView is called again, the same property yields the view from the new
 * layout.
 */
val Activity.address_textview: android.widget.TextView
    get() = findViewById(R.id.address_textview)

/**
 * The Fragment variant goes through requireView(), so it throws IllegalStateException outside the
 * span from onCreateView to onDestroyView. The Activity variant depends only on the content view
 * being set.
 */
val Fragment.address_textview: android.widget.TextView
    get() = requireView().findViewById(R.id.address_textview)

/**
 * This is declared as plain View, so any element with this id matches without a narrowing cast.
 */
val Activity.bottom_space_view: android.view.View
    get() = findViewById(R.id.bottom_space_view)

val Fragment.bottom_space_view: android.view.View
    get() = requireView().findViewById(R.id.bottom_space_view)

/**
 * This returns the EditText itself, so text read through it shows its contents at the time of each
 * read.
 */
val Activity.checkin_add_note_edittext: android.widget.EditText
    get() = findViewById(R.id.checkin_add_note_edittext)

val Fragment.checkin_add_note_edittext: android.widget.EditText
    get() = requireView().findViewById(R.id.checkin_add_note_edittext)

val Activity.checkin_add_note_word_count_textview: android.widget.TextView
    get() = findViewById(R.id.checkin_add_note_word_count_textview)

val Fragment.checkin_add_note_word_count_textview: android.widget.TextView
    get() = requireView().findViewById(R.id.checkin_add_note_word_count_textview)

/**
 * checkin_address_textview and address_textview are distinct ids. Mixing them up still compiles
 * because both are TextViews, and only the text shown on screen reveals the error.
 */
val Activity.checkin_address_textview: android.widget.TextView
    get() = findViewById(R.id.checkin_address_textview)

val Fragment.checkin_address_textview: android.widget.TextView
    get() = requireView().findViewById(R.id.checkin_address_textview)

val Activity.checkin_date_textview: android.widget.TextView
    get() = findViewById(R.id.checkin_date_textview)

val Fragment.checkin_date_textview: android.widget.TextView
    get() = requireView().findViewById(R.id.checkin_date_textview)

val Activity.checkin_distance_textview: android.widget.TextView
    get() = findViewById(R.id.checkin_distance_textview)

val Fragment.checkin_distance_textview: android.widget.TextView
    get() = requireView().findViewById(R.id.checkin_distance_textview)

/**
 * The type is androidx.constraintlayout.widget.ConstraintLayout. An element of any other class
 * with this id makes the read throw ClassCastException.
 */
val Activity.checkin_location_confirmation_layout: androidx.constraintlayout.widget.ConstraintLayout
    get() = findViewById(R.id.checkin_location_confirmation_layout)

val Fragment.checkin_location_confirmation_layout: androidx.constraintlayout.widget.ConstraintLayout
    get() = requireView().findViewById(R.id.checkin_location_confirmation_layout)

/**
 * The getter returns only the RecyclerView. Nothing here sets an adapter or a layout manager on
 * it.
 */
val Activity.checkin_location_recyclerview: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.checkin_location_recyclerview)

val Fragment.checkin_location_recyclerview: androidx.recyclerview.widget.RecyclerView
    get() = requireView().findViewById(R.id.checkin_location_recyclerview)

val Activity.checkin_location_title_textview: android.widget.TextView
    get() = findViewById(R.id.checkin_location_title_textview)

val Fragment.checkin_location_title_textview: android.widget.TextView
    get() = requireView().findViewById(R.id.checkin_location_title_textview)

val Activity.checkin_location_type_imageview: android.widget.ImageView
    get() = findViewById(R.id.checkin_location_type_imageview)

val Fragment.checkin_location_type_imageview: android.widget.ImageView
    get() = requireView().findViewById(R.id.checkin_location_type_imageview)

/**
 * The declared type is ImageView, so the layout element with this id must be an ImageView or a
 * subclass of it for the cast to succeed.
 */
val Activity.close_checkin_textview: android.widget.ImageView
    get() = findViewById(R.id.close_checkin_textview)

val Fragment.close_checkin_textview: android.widget.ImageView
    get() = requireView().findViewById(R.id.close_checkin_textview)

val Activity.close_checkin_update_imageview: android.widget.ImageView
    get() = findViewById(R.id.close_checkin_update_imageview)

val Fragment.close_checkin_update_imageview: android.widget.ImageView
    get() = requireView().findViewById(R.id.close_checkin_update_imageview)

/**
 * findViewById does not check visibility, so this returns the layout even while it is GONE or
 * INVISIBLE.
 */
val Activity.current_location_layout: androidx.constraintlayout.widget.ConstraintLayout
    get() = findViewById(R.id.current_location_layout)

val Fragment.current_location_layout: androidx.constraintlayout.widget.ConstraintLayout
    get() = requireView().findViewById(R.id.current_location_layout)

val Activity.default_check_in_layout: android.widget.LinearLayout
    get() = findViewById(R.id.default_check_in_layout)

val Fragment.default_check_in_layout: android.widget.LinearLayout
    get() = requireView().findViewById(R.id.default_check_in_layout)

val Activity.distance_textview: android.widget.TextView
    get() = findViewById(R.id.distance_textview)

val Fragment.distance_textview: android.widget.TextView
    get() = requireView().findViewById(R.id.distance_textview)

val Activity.empty_text_view: android.widget.TextView
    get() = findViewById(R.id.empty_text_view)

val Fragment.empty_text_view: android.widget.TextView
    get() = requireView().findViewById(R.id.empty_text_view)

val Activity.location_error_layout: androidx.constraintlayout.widget.ConstraintLayout
    get() = findViewById(R.id.location_error_layout)

val Fragment.location_error_layout: androidx.constraintlayout.widget.ConstraintLayout
    get() = requireView().findViewById(R.id.location_error_layout)

val Activity.location_error_textview: android.widget.TextView
    get() = findViewById(R.id.location_error_textview)

val Fragment.location_error_textview: android.widget.TextView
    get() = requireView().findViewById(R.id.location_error_textview)

/**
 * This is the AppCompat SearchView from androidx.appcompat.widget, not android.widget.SearchView.
 * The two classes are unrelated, so the layout must use the AppCompat class or the cast fails.
 */
val Activity.location_search_view: androidx.appcompat.widget.SearchView
    get() = findViewById(R.id.location_search_view)

val Fragment.location_search_view: androidx.appcompat.widget.SearchView
    get() = requireView().findViewById(R.id.location_search_view)

val Activity.location_title_textview: android.widget.TextView
    get() = findViewById(R.id.location_title_textview)

val Fragment.location_title_textview: android.widget.TextView
    get() = requireView().findViewById(R.id.location_title_textview)

val Activity.location_type_imageview: android.widget.ImageView
    get() = findViewById(R.id.location_type_imageview)

val Fragment.location_type_imageview: android.widget.ImageView
    get() = requireView().findViewById(R.id.location_type_imageview)

/**
 * office_btn and offsite_btn are separate ToggleButtons with separate ids. Nothing in these
 * getters links their checked states, so any rule between the two is kept by the code that uses
 * them.
 */
val Activity.office_btn: android.widget.ToggleButton
    get() = findViewById(R.id.office_btn)

val Fragment.office_btn: android.widget.ToggleButton
    get() = requireView().findViewById(R.id.office_btn)

val Activity.offsite_btn: android.widget.ToggleButton
    get() = findViewById(R.id.offsite_btn)

val Fragment.offsite_btn: android.widget.ToggleButton
    get() = requireView().findViewById(R.id.offsite_btn)

/**
 * The property name repeats the id exactly, double underscore included, because it reads that R.id
 * field by name.
 */
val Activity.out_of_range__error_textview: android.widget.TextView
    get() = findViewById(R.id.out_of_range__error_textview)

val Fragment.out_of_range__error_textview: android.widget.TextView
    get() = requireView().findViewById(R.id.out_of_range__error_textview)

val Activity.out_of_range_checking_warning_layout: androidx.constraintlayout.widget.ConstraintLayout
    get() = findViewById(R.id.out_of_range_checking_warning_layout)

val Fragment.out_of_range_checking_warning_layout: androidx.constraintlayout.widget.ConstraintLayout
    get() = requireView().findViewById(R.id.out_of_range_checking_warning_layout)

val Activity.out_of_range_warning_imageview: android.widget.ImageView
    get() = findViewById(R.id.out_of_range_warning_imageview)

val Fragment.out_of_range_warning_imageview: android.widget.ImageView
    get() = requireView().findViewById(R.id.out_of_range_warning_imageview)

val Activity.search_filter_layout: android.widget.LinearLayout
    get() = findViewById(R.id.search_filter_layout)

val Fragment.search_filter_layout: android.widget.LinearLayout
    get() = requireView().findViewById(R.id.search_filter_layout)

val Activity.search_result_count: android.widget.TextView
    get() = findViewById(R.id.search_result_count)

val Fragment.search_result_count: android.widget.TextView
    get() = requireView().findViewById(R.id.search_result_count)

/**
 * The id keeps the camelCase spelling of the layout, since R.id fields take the id string as
 * written.
 */
val Activity.topSpaceView: android.view.View
    get() = findViewById(R.id.topSpaceView)

val Fragment.topSpaceView: android.view.View
    get() = requireView().findViewById(R.id.topSpaceView)

val Activity.update_checkin_header_layout: androidx.constraintlayout.widget.ConstraintLayout
    get() = findViewById(R.id.update_checkin_header_layout)

val Fragment.update_checkin_header_layout: androidx.constraintlayout.widget.ConstraintLayout
    get() = requireView().findViewById(R.id.update_checkin_header_layout)

val Activity.warning_imageview: android.widget.ImageView
    get() = findViewById(R.id.warning_imageview)

/**
 * Each id here has one Activity getter and one Fragment getter with the same name and type.
 * Changing a view's class in the layout means changing both declarations.
 */
val Fragment.warning_imageview: android.widget.ImageView
    get() = requireView().findViewById(R.id.warning_imageview)
