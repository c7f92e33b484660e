// Written by hand in place of the Kotlin Android Extensions plugin (kotlinx.android.synthetic):
// one property per view id of R.layout.activity_workflow_cutomview_creation, looked up with findViewById on each access.

@file:Suppress("unused")

package kotlinx.android.synthetic.main.activity_workflow_cutomview_creation

import android.app.Activity
import androidx.fragment.app.Fragment
import com.syvavia.eko.R

/**
 * Activity.findViewById searches the window hierarchy installed by setContentView. It works only
 * after that call, and it returns the first view in the tree that carries R.id.btn_save.
 */
val Activity.btn_save: android.widget.Button
    get() = findViewById(R.id.btn_save)

/**
 * requireView() throws IllegalStateException when the fragment has no view. Every Fragment
 * accessor in this file may therefore be read only from the moment onCreateView has returned a
 * view until onDestroyView.
 */
val Fragment.btn_save: android.widget.Button
    get() = requireView().findViewById(R.id.btn_save)

/**
 * The declared type is plain View, so the cast inside findViewById cannot fail whatever widget
 * class the layout puts under this id. In return, callers get only the View API.
 */
val Activity.workflow_custom_view_creation_creator_selector: android.view.View
    get() = findViewById(R.id.workflow_custom_view_creation_creator_selector)

val Fragment.workflow_custom_view_creation_creator_selector: android.view.View
    get() = requireView().findViewById(R.id.workflow_custom_view_creation_creator_selector)

/**
 * The generic findViewById takes RecyclerView from the declared type. If the layout holds a
 * different class under this id, reading the property throws ClassCastException rather than
 * handing back a wrong view.
 */
val Activity.workflow_custom_view_creation_creator_tag_view: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.workflow_custom_view_creation_creator_tag_view)

val Fragment.workflow_custom_view_creation_creator_tag_view: androidx.recyclerview.widget.RecyclerView
    get() = requireView().findViewById(R.id.workflow_custom_view_creation_creator_tag_view)

/**
 * Nothing is cached, so each read walks the view tree again. Code that reads this label several
 * times in a row can hold the result in a local.
 */
val Activity.workflow_custom_view_creation_creator_textview: android.widget.TextView
    get() = findViewById(R.id.workflow_custom_view_creation_creator_textview)

val Fragment.workflow_custom_view_creation_creator_textview: android.widget.TextView
    get() = requireView().findViewById(R.id.workflow_custom_view_creation_creator_textview)

/**
 * The name, keyword, priority, status and workflow-name rows each have a cancel ImageView under
 * its own id. A listener set through one of these accessors is invisible through the others.
 */
val Activity.workflow_custom_view_creation_keyword_cancel_imageview: android.widget.ImageView
    get() = findViewById(R.id.workflow_custom_view_creation_keyword_cancel_imageview)

val Fragment.workflow_custom_view_creation_keyword_cancel_imageview: android.widget.ImageView
    get() = requireView().findViewById(R.id.workflow_custom_view_creation_keyword_cancel_imageview)

val Activity.workflow_custom_view_creation_keyword_input_edit_text: android.widget.EditText
    get() = findViewById(R.id.workflow_custom_view_creation_keyword_input_edit_text)

/**
 * This EditText is looked up only inside the fragment's own view. A view with the same id in the
 * host activity's layout, outside that view, is not found here.
 */
val Fragment.workflow_custom_view_creation_keyword_input_edit_text: android.widget.EditText
    get() = requireView().findViewById(R.id.workflow_custom_view_creation_keyword_input_edit_text)

val Activity.workflow_custom_view_creation_name_cancel_imageview: android.widget.ImageView
    get() = findViewById(R.id.workflow_custom_view_creation_name_cancel_imageview)

val Fragment.workflow_custom_view_creation_name_cancel_imageview: android.widget.ImageView
    get() = requireView().findViewById(R.id.workflow_custom_view_creation_name_cancel_imageview)

/**
 * The name input is an EditText, while workflow_custom_view_creation_workflow_name below is a
 * TextView. They are separate ids, so text set on one never shows through the other.
 */
val Activity.workflow_custom_view_creation_name_input_edit_text: android.widget.EditText
    get() = findViewById(R.id.workflow_custom_view_creation_name_input_edit_text)

val Fragment.workflow_custom_view_creation_name_input_edit_text: android.widget.EditText
    get() = requireView().findViewById(R.id.workflow_custom_view_creation_name_input_edit_text)

val Activity.workflow_custom_view_creation_priority_cancel_imageview: android.widget.ImageView
    get() = findViewById(R.id.workflow_custom_view_creation_priority_cancel_imageview)

val Fragment.workflow_custom_view_creation_priority_cancel_imageview: android.widget.ImageView
    get() = requireView().findViewById(R.id.workflow_custom_view_creation_priority_cancel_imageview)

val Activity.workflow_custom_view_creation_priority_selector: android.view.View
    get() = findViewById(R.id.workflow_custom_view_creation_priority_selector)

val Fragment.workflow_custom_view_creation_priority_selector: android.view.View
    get() = requireView().findViewById(R.id.workflow_custom_view_creation_priority_selector)

val Activity.workflow_custom_view_creation_priority_textview: android.widget.TextView
    get() = findViewById(R.id.workflow_custom_view_creation_priority_textview)

val Fragment.workflow_custom_view_creation_priority_textview: android.widget.TextView
    get() = requireView().findViewById(R.id.workflow_custom_view_creation_priority_textview)

/**
 * Recipient uses the same trio of ids as creator: a selector typed View, a TextView and a
 * RecyclerView tag view. Each member of the trio is looked up independently.
 */
val Activity.workflow_custom_view_creation_recipient_selector: android.view.View
    get() = findViewById(R.id.workflow_custom_view_creation_recipient_selector)

val Fragment.workflow_custom_view_creation_recipient_selector: android.view.View
    get() = requireView().findViewById(R.id.workflow_custom_view_creation_recipient_selector)

val Activity.workflow_custom_view_creation_recipient_tag_view: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.workflow_custom_view_creation_recipient_tag_view)

val Fragment.workflow_custom_view_creation_recipient_tag_view: androidx.recyclerview.widget.RecyclerView
    get() = requireView().findViewById(R.id.workflow_custom_view_creation_recipient_tag_view)

val Activity.workflow_custom_view_creation_recipient_textview: android.widget.TextView
    get() = findViewById(R.id.workflow_custom_view_creation_recipient_textview)

val Fragment.workflow_custom_view_creation_recipient_textview: android.widget.TextView
    get() = requireView().findViewById(R.id.workflow_custom_view_creation_recipient_textview)

val Activity.workflow_custom_view_creation_status_cancel_imageview: android.widget.ImageView
    get() = findViewById(R.id.workflow_custom_view_creation_status_cancel_imageview)

val Fragment.workflow_custom_view_creation_status_cancel_imageview: android.widget.ImageView
    get() = requireView().findViewById(R.id.workflow_custom_view_creation_status_cancel_imageview)

/**
 * The status selector is typed View like the other selectors, so changing its widget class in the
 * layout needs no change here unless callers want a narrower type.
 */
val Activity.workflow_custom_view_creation_status_selector: android.view.View
    get() = findViewById(R.id.workflow_custom_view_creation_status_selector)

val Fragment.workflow_custom_view_creation_status_selector: android.view.View
    get() = requireView().findViewById(R.id.workflow_custom_view_creation_status_selector)

val Activity.workflow_custom_view_creation_status_textview: android.widget.TextView
    get() = findViewById(R.id.workflow_custom_view_creation_status_textview)

val Fragment.workflow_custom_view_creation_status_textview: android.widget.TextView
    get() = requireView().findViewById(R.id.workflow_custom_view_creation_status_textview)

val Activity.workflow_custom_view_creation_workflow_name: android.widget.TextView
    get() = findViewById(R.id.workflow_custom_view_creation_workflow_name)

val Fragment.workflow_custom_view_creation_workflow_name: android.widget.TextView
    get() = requireView().findViewById(R.id.workflow_custom_view_creation_workflow_name)

val Activity.workflow_custom_view_creation_workflow_name_cancel_imageview: android.widget.ImageView
    get() = findViewById(R.id.workflow_custom_view_creation_workflow_name_cancel_imageview)

val Fragment.workflow_custom_view_creation_workflow_name_cancel_imageview: android.widget.ImageView
    get() = requireView().findViewById(R.id.workflow_custom_view_creation_workflow_name_cancel_imageview)

/**
 * The declared LinearLayout must match the class used in the layout. If the container's class
 * changes there, this type must change with it, or every read throws ClassCastException.
 */
val Activity.workflow_custom_view_creation_workflow_name_container: android.widget.LinearLayout
    get() = findViewById(R.id.workflow_custom_view_creation_workflow_name_container)

val Fragment.workflow_custom_view_creation_workflow_name_container: android.widget.LinearLayout
    get() = requireView().findViewById(R.id.workflow_custom_view_creation_workflow_name_container)

/**
 * workflow_toolbar is also declared, with the same id and type, in the
 * activity_workflow_stage_details and activity_workflow_template_browse packages. Importing two of
 * them into one file makes the name ambiguous, so import one or use an import alias.
 */
val Activity.workflow_toolbar: com.syvavia.workflow.presentation.customview.WorkflowToolbar
    get() = findViewById(R.id.workflow_toolbar)

/**
 * The declared type is non-null. A missing id makes findViewById yield null, so the read fails at
 * access time instead of returning null, and this holds for every accessor here.
 */
val Fragment.workflow_toolbar: com.syvavia.workflow.presentation.customview.WorkflowToolbar
    get() = requireView().findViewById(R.id.workflow_toolbar)
