// Written by hand in place of the Kotlin Android Extensions plugin (kotlinx.android.synthetic):
// one property per view id of R.layout.activity_workflow_cutomview_creation, looked up with findViewById on each access.

@file:Suppress("unused")

package kotlinx.android.synthetic.main.activity_workflow_cutomview_creation.view

import android.view.View
import com.syvavia.eko.R

/**
 * View.findViewById checks the receiver itself and then its descendants. This works on a freshly
 * inflated root before it is attached to any window, as well as on any ancestor of the button.
 */
val View.btn_save: android.widget.Button
    get() = findViewById(R.id.btn_save)

/**
 * The search covers only the receiver's subtree. Calling this on a sibling or child that does not
 * contain the selector finds nothing, and the non-null type turns that into a failure on access.
 */
val View.workflow_custom_view_creation_creator_selector: android.view.View
    get() = findViewById(R.id.workflow_custom_view_creation_creator_selector)

val View.workflow_custom_view_creation_creator_tag_view: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.workflow_custom_view_creation_creator_tag_view)

val View.workflow_custom_view_creation_creator_textview: android.widget.TextView
    get() = findViewById(R.id.workflow_custom_view_creation_creator_textview)

val View.workflow_custom_view_creation_keyword_cancel_imageview: android.widget.ImageView
    get() = findViewById(R.id.workflow_custom_view_creation_keyword_cancel_imageview)

/**
 * This uses the same id as the Activity and Fragment accessors in the parent package. The View
 * form is for code that holds only a view reference, with no activity or fragment to start from.
 */
val View.workflow_custom_view_creation_keyword_input_edit_text: android.widget.EditText
    get() = findViewById(R.id.workflow_custom_view_creation_keyword_input_edit_text)

val View.workflow_custom_view_creation_name_cancel_imageview: android.widget.ImageView
    get() = findViewById(R.id.workflow_custom_view_creation_name_cancel_imageview)

val View.workflow_custom_view_creation_name_input_edit_text: android.widget.EditText
    get() = findViewById(R.id.workflow_custom_view_creation_name_input_edit_text)

val View.workflow_custom_view_creation_priority_cancel_imageview: android.widget.ImageView
    get() = findViewById(R.id.workflow_custom_view_creation_priority_cancel_imageview)

val View.workflow_custom_view_creation_priority_selector: android.view.View
    get() = findViewById(R.id.workflow_custom_view_creation_priority_selector)

val View.workflow_custom_view_creation_priority_textview: android.widget.TextView
    get() = findViewById(R.id.workflow_custom_view_creation_priority_textview)

val View.workflow_custom_view_creation_recipient_selector: android.view.View
    get() = findViewById(R.id.workflow_custom_view_creation_recipient_selector)

/**
 * As with every RecyclerView accessor, the declared type drives the cast inside findViewById. A
 * class mismatch in the layout therefore shows up as ClassCastException on the first read.
 */
val View.workflow_custom_view_creation_recipient_tag_view: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.workflow_custom_view_creation_recipient_tag_view)

val View.workflow_custom_view_creation_recipient_textview: android.widget.TextView
    get() = findViewById(R.id.workflow_custom_view_creation_recipient_textview)

val View.workflow_custom_view_creation_status_cancel_imageview: android.widget.ImageView
    get() = findViewById(R.id.workflow_custom_view_creation_status_cancel_imageview)

val View.workflow_custom_view_creation_status_selector: android.view.View
    get() = findViewById(R.id.workflow_custom_view_creation_status_selector)

val View.workflow_custom_view_creation_status_textview: android.widget.TextView
    get() = findViewById(R.id.workflow_custom_view_creation_status_textview)

/**
 * Each read repeats the subtree search and keeps no reference. Hold the result in a local when it
 * is used more than once.
 */
val View.workflow_custom_view_creation_workflow_name: android.widget.TextView
    get() = findViewById(R.id.workflow_custom_view_creation_workflow_name)

val View.workflow_custom_view_creation_workflow_name_cancel_imageview: android.widget.ImageView
    get() = findViewById(R.id.workflow_custom_view_creation_workflow_name_cancel_imageview)

val View.workflow_custom_view_creation_workflow_name_container: android.widget.LinearLayout
    get() = findViewById(R.id.workflow_custom_view_creation_workflow_name_container)

/**
 * This extension and the Activity or Fragment workflow_toolbar do not clash, because their
 * receivers differ. Importing View.workflow_toolbar from two view packages at once does make the
 * name ambiguous.
 */
val View.workflow_toolbar: com.syvavia.workflow.presentation.customview.WorkflowToolbar
    get() = findViewById(R.id.workflow_toolbar)
