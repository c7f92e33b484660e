// Written by hand in place of the Kotlin Android Extensions plugin (kotlinx.android.synthetic):
// one property per view id of R.layout.fragment_check_in_intro, looked up with findViewById on each access.

@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_check_in_intro

import android.app.Activity
import androidx.fragment.app.Fragment
import com.syvavia.eko.R

/**
 * Activity.findViewById searches the whole view tree of the activity's window, depth-first, and
 * returns the first view with this id. The TextView must therefore be in the content view the
 * activity has set.
 */
val Activity.check_attendance: android.widget.TextView
    get() = findViewById(R.id.check_attendance)

/**
 * requireView() throws IllegalStateException when the fragment has no view, such as before
 * onCreateView returns or after onDestroyView. Read this only while the view exists.
 */
val Fragment.check_attendance: android.widget.TextView
    get() = requireView().findViewById(R.id.check_attendance)

/**
 * The getter casts whatever view carries R.id.container to RelativeLayout. If that view is another
 * class, the read throws ClassCastException.
 */
val Activity.container: android.widget.RelativeLayout
    get() = findViewById(R.id.container)

val Fragment.container: android.widget.RelativeLayout
    get() = requireView().findViewById(R.id.container)

val Activity.keep_track: android.widget.TextView
    get() = findViewById(R.id.keep_track)

val Fragment.keep_track: android.widget.TextView
    get() = requireView().findViewById(R.id.keep_track)

val Activity.manage_time: android.widget.TextView
    get() = findViewById(R.id.manage_time)

val Fragment.manage_time: android.widget.TextView
    get() = requireView().findViewById(R.id.manage_time)

val Activity.next: com.syvavia.common.view.TintedButtonWithProgress
    get() = findViewById(R.id.next)

val Fragment.next: com.syvavia.common.view.TintedButtonWithProgress
    get() = requireView().findViewById(R.id.next)

val Activity.placeholder: android.widget.ImageView
    get() = findViewById(R.id.placeholder)

val Fragment.placeholder: android.widget.ImageView
    get() = requireView().findViewById(R.id.placeholder)

val Activity.text_box: android.widget.RelativeLayout
    get() = findViewById(R.id.text_box)

val Fragment.text_box: android.widget.RelativeLayout
    get() = requireView().findViewById(R.id.text_box)

val Activity.title: android.widget.TextView
    get() = findViewById(R.id.title)

/**
 * Like every Fragment getter here, this searches only below the fragment's own root view, not the
 * rest of the host activity's tree.
 */
val Fragment.title: android.widget.TextView
    get() = requireView().findViewById(R.id.title)
