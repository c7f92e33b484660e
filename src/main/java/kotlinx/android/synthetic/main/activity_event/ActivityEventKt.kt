// Written by hand in place of the Kotlin Android Extensions plugin (kotlinx.android.synthetic):
// one property per view id of R.layout.activity_event, looked up with findViewById on each access.

@file:Suppress("unused")

package kotlinx.android.synthetic.main.activity_event

import android.app.Activity
import androidx.fragment.app.Fragment
import com.syvavia.eko.R

/**
 * The receiver activity must already have a content view that holds this id. If the id is absent,
 * findViewById returns null, and because the property type is non-null the getter throws a
 * NullPointerException.
 */
val Activity.activity_event_attachments_divider: android.view.View
    get() = findViewById(R.id.activity_event_attachments_divider)

/**
 * requireView throws IllegalStateException when the fragment has no view, that is before
 * onCreateView returns or after onDestroyView. The search covers only the fragment's own view
 * tree, not the host activity's.
 */
val Fragment.activity_event_attachments_divider: android.view.View
    get() = requireView().findViewById(R.id.activity_event_attachments_divider)

/**
 * No result is kept between calls, so code that touches this view several times in one method can
 * store it in a local.
 */
val Activity.activity_event_conference_link_divider: android.view.View
    get() = findViewById(R.id.activity_event_conference_link_divider)

/**
 * Because nothing is cached, after the fragment's view is recreated this returns the view from the
 * new tree.
 */
val Fragment.activity_event_conference_link_divider: android.view.View
    get() = requireView().findViewById(R.id.activity_event_conference_link_divider)

/**
 * findViewById's type argument is inferred from the declared property type, so a view of any other
 * class under this id fails with ClassCastException.
 */
val Activity.activity_event_description_divider: android.view.View
    get() = findViewById(R.id.activity_event_description_divider)

/**
 * Ids that exist only in the activity layout, outside the fragment's root view, need the Activity
 * version.
 */
val Fragment.activity_event_description_divider: android.view.View
    get() = requireView().findViewById(R.id.activity_event_description_divider)

/**
 * Dividers are typed as plain View, so any widget placed under this id passes the cast.
 */
val Activity.activity_event_external_invitees_divider: android.view.View
    get() = findViewById(R.id.activity_event_external_invitees_divider)

/**
 * The Fragment and Activity properties share one name; Kotlin picks the version by the receiver's
 * static type.
 */
val Fragment.activity_event_external_invitees_divider: android.view.View
    get() = requireView().findViewById(R.id.activity_event_external_invitees_divider)

/**
 * Importing this name brings in both receiver versions. The View-receiver property of the same
 * name lives in the .view package, so the import chooses between them.
 */
val Activity.activity_event_invitees_divider: android.view.View
    get() = findViewById(R.id.activity_event_invitees_divider)

val Fragment.activity_event_invitees_divider: android.view.View
    get() = requireView().findViewById(R.id.activity_event_invitees_divider)

/**
 * When an id occurs more than once, the lookup returns the first match in a depth-first walk of
 * the children, so only one of the duplicates is reachable.
 */
val Activity.activity_event_inviter_divider: android.view.View
    get() = findViewById(R.id.activity_event_inviter_divider)

val Fragment.activity_event_inviter_divider: android.view.View
    get() = requireView().findViewById(R.id.activity_event_inviter_divider)

/**
 * Typed LinearLayout: the element with this id must be a LinearLayout or a subclass, and any other
 * ViewGroup fails the cast.
 */
val Activity.activity_event_responses: android.widget.LinearLayout
    get() = findViewById(R.id.activity_event_responses)

/**
 * A LinearLayout subclass in the layout comes back as a LinearLayout, so its subclass methods need
 * an explicit cast.
 */
val Fragment.activity_event_responses: android.widget.LinearLayout
    get() = requireView().findViewById(R.id.activity_event_responses)

val Activity.activity_event_responses_divider: android.view.View
    get() = findViewById(R.id.activity_event_responses_divider)

val Fragment.activity_event_responses_divider: android.view.View
    get() = requireView().findViewById(R.id.activity_event_responses_divider)

val Activity.activity_event_room_divider: android.view.View
    get() = findViewById(R.id.activity_event_room_divider)

val Fragment.activity_event_room_divider: android.view.View
    get() = requireView().findViewById(R.id.activity_event_room_divider)

/**
 * The layout must use androidx.appcompat.widget.Toolbar; the platform android.widget.Toolbar is an
 * unrelated class and fails the cast.
 */
val Activity.activity_event_toolbar: androidx.appcompat.widget.Toolbar
    get() = findViewById(R.id.activity_event_toolbar)

/**
 * From a fragment this finds the toolbar only if it sits inside the fragment's own layout.
 */
val Fragment.activity_event_toolbar: androidx.appcompat.widget.Toolbar
    get() = requireView().findViewById(R.id.activity_event_toolbar)

/**
 * This id is separate from the switch below, so this returns the container, not the SwitchCompat.
 */
val Activity.view_input_event_all_day: android.widget.LinearLayout
    get() = findViewById(R.id.view_input_event_all_day)

val Fragment.view_input_event_all_day: android.widget.LinearLayout
    get() = requireView().findViewById(R.id.view_input_event_all_day)

/**
 * The layout needs the appcompat SwitchCompat here; the platform Switch does not extend it.
 */
val Activity.view_input_event_all_day_switch: androidx.appcompat.widget.SwitchCompat
    get() = findViewById(R.id.view_input_event_all_day_switch)

val Fragment.view_input_event_all_day_switch: androidx.appcompat.widget.SwitchCompat
    get() = requireView().findViewById(R.id.view_input_event_all_day_switch)

/**
 * Typed TextView, so an EditText or any other TextView subclass under this id also passes the
 * cast.
 */
val Activity.view_input_event_all_end_date_text_view: android.widget.TextView
    get() = findViewById(R.id.view_input_event_all_end_date_text_view)

val Fragment.view_input_event_all_end_date_text_view: android.widget.TextView
    get() = requireView().findViewById(R.id.view_input_event_all_end_date_text_view)

val Activity.view_input_event_all_end_time_text_view: android.widget.TextView
    get() = findViewById(R.id.view_input_event_all_end_time_text_view)

val Fragment.view_input_event_all_end_time_text_view: android.widget.TextView
    get() = requireView().findViewById(R.id.view_input_event_all_end_time_text_view)

/**
 * Start and end date and time are four separate ids; swapping two of them in the layout would
 * still compile and cast without error.
 */
val Activity.view_input_event_all_start_date_text_view: android.widget.TextView
    get() = findViewById(R.id.view_input_event_all_start_date_text_view)

val Fragment.view_input_event_all_start_date_text_view: android.widget.TextView
    get() = requireView().findViewById(R.id.view_input_event_all_start_date_text_view)

val Activity.view_input_event_all_start_time_text_view: android.widget.TextView
    get() = findViewById(R.id.view_input_event_all_start_time_text_view)

val Fragment.view_input_event_all_start_time_text_view: android.widget.TextView
    get() = requireView().findViewById(R.id.view_input_event_all_start_time_text_view)

/**
 * Returns only the container; the add button and the recycler view have their own properties.
 */
val Activity.view_input_event_attachments: android.widget.LinearLayout
    get() = findViewById(R.id.view_input_event_attachments)

val Fragment.view_input_event_attachments: android.widget.LinearLayout
    get() = requireView().findViewById(R.id.view_input_event_attachments)

/**
 * Button subclasses such as AppCompatButton or MaterialButton in the layout also pass the cast.
 */
val Activity.view_input_event_attachments_add_button: android.widget.Button
    get() = findViewById(R.id.view_input_event_attachments_add_button)

val Fragment.view_input_event_attachments_add_button: android.widget.Button
    get() = requireView().findViewById(R.id.view_input_event_attachments_add_button)

/**
 * Returns the RecyclerView as found; the getter sets no adapter or layout manager.
 */
val Activity.view_input_event_attachments_recycler_view: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.view_input_event_attachments_recycler_view)

val Fragment.view_input_event_attachments_recycler_view: androidx.recyclerview.widget.RecyclerView
    get() = requireView().findViewById(R.id.view_input_event_attachments_recycler_view)

/**
 * Returns the color container only; its image view and text view are separate ids.
 */
val Activity.view_input_event_color: android.widget.LinearLayout
    get() = findViewById(R.id.view_input_event_color)

val Fragment.view_input_event_color: android.widget.LinearLayout
    get() = requireView().findViewById(R.id.view_input_event_color)

val Activity.view_input_event_color_divider: android.view.View
    get() = findViewById(R.id.view_input_event_color_divider)

val Fragment.view_input_event_color_divider: android.view.View
    get() = requireView().findViewById(R.id.view_input_event_color_divider)

/**
 * ImageView subclasses such as ImageButton and AppCompatImageView also pass the cast.
 */
val Activity.view_input_event_color_image_view: android.widget.ImageView
    get() = findViewById(R.id.view_input_event_color_image_view)

val Fragment.view_input_event_color_image_view: android.widget.ImageView
    get() = requireView().findViewById(R.id.view_input_event_color_image_view)

val Activity.view_input_event_color_text_view: android.widget.TextView
    get() = findViewById(R.id.view_input_event_color_text_view)

val Fragment.view_input_event_color_text_view: android.widget.TextView
    get() = requireView().findViewById(R.id.view_input_event_color_text_view)

/**
 * The conference link container; its action button, join button and text view have their own
 * properties.
 */
val Activity.view_input_event_conference_link: android.widget.LinearLayout
    get() = findViewById(R.id.view_input_event_conference_link)

val Fragment.view_input_event_conference_link: android.widget.LinearLayout
    get() = requireView().findViewById(R.id.view_input_event_conference_link)

/**
 * Although named a button, this property is typed ImageView, so an ImageButton or ImageView in the
 * layout casts, but a Button does not.
 */
val Activity.view_input_event_conference_link_action_button: android.widget.ImageView
    get() = findViewById(R.id.view_input_event_conference_link_action_button)

val Fragment.view_input_event_conference_link_action_button: android.widget.ImageView
    get() = requireView().findViewById(R.id.view_input_event_conference_link_action_button)

/**
 * Typed Button, unlike the ImageView-typed action button beside it.
 */
val Activity.view_input_event_conference_link_join_button: android.widget.Button
    get() = findViewById(R.id.view_input_event_conference_link_join_button)

val Fragment.view_input_event_conference_link_join_button: android.widget.Button
    get() = requireView().findViewById(R.id.view_input_event_conference_link_join_button)

val Activity.view_input_event_conference_link_text_view: android.widget.TextView
    get() = findViewById(R.id.view_input_event_conference_link_text_view)

val Fragment.view_input_event_conference_link_text_view: android.widget.TextView
    get() = requireView().findViewById(R.id.view_input_event_conference_link_text_view)

/**
 * Typed TextView; the editable field under the next id is typed EditText.
 */
val Activity.view_input_event_description: android.widget.TextView
    get() = findViewById(R.id.view_input_event_description)

val Fragment.view_input_event_description: android.widget.TextView
    get() = requireView().findViewById(R.id.view_input_event_description)

/**
 * EditText subclasses such as AppCompatEditText or TextInputEditText also pass the cast.
 */
val Activity.view_input_event_description_edit_text: android.widget.EditText
    get() = findViewById(R.id.view_input_event_description_edit_text)

val Fragment.view_input_event_description_edit_text: android.widget.EditText
    get() = requireView().findViewById(R.id.view_input_event_description_edit_text)

/**
 * External invitees have their own container, button and list ids, apart from the invitees group.
 */
val Activity.view_input_event_external_invitees: android.widget.LinearLayout
    get() = findViewById(R.id.view_input_event_external_invitees)

val Fragment.view_input_event_external_invitees: android.widget.LinearLayout
    get() = requireView().findViewById(R.id.view_input_event_external_invitees)

val Activity.view_input_event_external_invitees_add_button: android.widget.Button
    get() = findViewById(R.id.view_input_event_external_invitees_add_button)

val Fragment.view_input_event_external_invitees_add_button: android.widget.Button
    get() = requireView().findViewById(R.id.view_input_event_external_invitees_add_button)

val Activity.view_input_event_external_invitees_recycler_view: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.view_input_event_external_invitees_recycler_view)

val Fragment.view_input_event_external_invitees_recycler_view: androidx.recyclerview.widget.RecyclerView
    get() = requireView().findViewById(R.id.view_input_event_external_invitees_recycler_view)

val Activity.view_input_event_invitees: android.widget.LinearLayout
    get() = findViewById(R.id.view_input_event_invitees)

val Fragment.view_input_event_invitees: android.widget.LinearLayout
    get() = requireView().findViewById(R.id.view_input_event_invitees)

val Activity.view_input_event_invitees_add_button: android.widget.Button
    get() = findViewById(R.id.view_input_event_invitees_add_button)

val Fragment.view_input_event_invitees_add_button: android.widget.Button
    get() = requireView().findViewById(R.id.view_input_event_invitees_add_button)

val Activity.view_input_event_invitees_recycler_view: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.view_input_event_invitees_recycler_view)

val Fragment.view_input_event_invitees_recycler_view: androidx.recyclerview.widget.RecyclerView
    get() = requireView().findViewById(R.id.view_input_event_invitees_recycler_view)

val Activity.view_input_event_inviter: android.widget.LinearLayout
    get() = findViewById(R.id.view_input_event_inviter)

val Fragment.view_input_event_inviter: android.widget.LinearLayout
    get() = requireView().findViewById(R.id.view_input_event_inviter)

val Activity.view_input_event_inviter_text_view: android.widget.TextView
    get() = findViewById(R.id.view_input_event_inviter_text_view)

val Fragment.view_input_event_inviter_text_view: android.widget.TextView
    get() = requireView().findViewById(R.id.view_input_event_inviter_text_view)

/**
 * The three responses are typed TextView, not Button, and the getter attaches no click listener.
 */
val Activity.view_input_event_response_accept: android.widget.TextView
    get() = findViewById(R.id.view_input_event_response_accept)

val Fragment.view_input_event_response_accept: android.widget.TextView
    get() = requireView().findViewById(R.id.view_input_event_response_accept)

val Activity.view_input_event_response_decline: android.widget.TextView
    get() = findViewById(R.id.view_input_event_response_decline)

val Fragment.view_input_event_response_decline: android.widget.TextView
    get() = requireView().findViewById(R.id.view_input_event_response_decline)

val Activity.view_input_event_response_maybe: android.widget.TextView
    get() = findViewById(R.id.view_input_event_response_maybe)

val Fragment.view_input_event_response_maybe: android.widget.TextView
    get() = requireView().findViewById(R.id.view_input_event_response_maybe)

/**
 * Typed LinearLayout, while the note's EditText sits under its own id.
 */
val Activity.view_input_event_response_note: android.widget.LinearLayout
    get() = findViewById(R.id.view_input_event_response_note)

val Fragment.view_input_event_response_note: android.widget.LinearLayout
    get() = requireView().findViewById(R.id.view_input_event_response_note)

val Activity.view_input_event_response_note_edit_text: android.widget.EditText
    get() = findViewById(R.id.view_input_event_response_note_edit_text)

val Fragment.view_input_event_response_note_edit_text: android.widget.EditText
    get() = requireView().findViewById(R.id.view_input_event_response_note_edit_text)

val Activity.view_input_event_room: android.widget.LinearLayout
    get() = findViewById(R.id.view_input_event_room)

val Fragment.view_input_event_room: android.widget.LinearLayout
    get() = requireView().findViewById(R.id.view_input_event_room)

val Activity.view_input_event_room_edit_text: android.widget.EditText
    get() = findViewById(R.id.view_input_event_room_edit_text)

val Fragment.view_input_event_room_edit_text: android.widget.EditText
    get() = requireView().findViewById(R.id.view_input_event_room_edit_text)

/**
 * Typed LinearLayout; the time zone text comes from the separate TextView property below.
 */
val Activity.view_input_event_time_zone: android.widget.LinearLayout
    get() = findViewById(R.id.view_input_event_time_zone)

val Fragment.view_input_event_time_zone: android.widget.LinearLayout
    get() = requireView().findViewById(R.id.view_input_event_time_zone)

val Activity.view_input_event_time_zone_text_view: android.widget.TextView
    get() = findViewById(R.id.view_input_event_time_zone_text_view)

val Fragment.view_input_event_time_zone_text_view: android.widget.TextView
    get() = requireView().findViewById(R.id.view_input_event_time_zone_text_view)

/**
 * A separate id from view_input_event_color_image_view, though both are typed ImageView.
 */
val Activity.view_input_event_title_color_image_view: android.widget.ImageView
    get() = findViewById(R.id.view_input_event_title_color_image_view)

val Fragment.view_input_event_title_color_image_view: android.widget.ImageView
    get() = requireView().findViewById(R.id.view_input_event_title_color_image_view)

/**
 * From an Activity this works once setContentView has run; called earlier in onCreate, it finds
 * nothing and throws.
 */
val Activity.view_input_event_title_edit_text: android.widget.EditText
    get() = findViewById(R.id.view_input_event_title_edit_text)

/**
 * From a Fragment this works inside onViewCreated and later, until onDestroyView; outside that
 * range requireView throws.
 */
val Fragment.view_input_event_title_edit_text: android.widget.EditText
    get() = requireView().findViewById(R.id.view_input_event_title_edit_text)
