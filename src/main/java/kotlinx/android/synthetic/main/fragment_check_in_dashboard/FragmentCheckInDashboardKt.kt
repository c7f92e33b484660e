// Written by hand in place of the Kotlin Android Extensions plugin (kotlinx.android.synthetic):
// one property per view id of R.layout.fragment_check_in_dashboard, looked up with findViewById on each access.

@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_check_in_dashboard

import android.app.Activity
import androidx.fragment.app.Fragment
import com.syvavia.eko.R

/**
 * check_in_btn, check_out_btn and update_location_btn are three separate Button ids. Each accessor
 * looks up only its own button.
 */
val Activity.check_in_btn: android.widget.Button
    get() = findViewById(R.id.check_in_btn)

val Fragment.check_in_btn: android.widget.Button
    get() = requireView().findViewById(R.id.check_in_btn)

val Activity.check_out_btn: android.widget.Button
    get() = findViewById(R.id.check_out_btn)

val Fragment.check_out_btn: android.widget.Button
    get() = requireView().findViewById(R.id.check_out_btn)

/**
 * container is a FrameLayout and container_layout a CoordinatorLayout. Because these ids are
 * generic, the Activity form returns the first match in the window, which can lie outside this
 * layout.
 */
val Activity.container: android.widget.FrameLayout
    get() = findViewById(R.id.container)

val Fragment.container: android.widget.FrameLayout
    get() = requireView().findViewById(R.id.container)

val Activity.container_layout: androidx.coordinatorlayout.widget.CoordinatorLayout
    get() = findViewById(R.id.container_layout)

val Fragment.container_layout: androidx.coordinatorlayout.widget.CoordinatorLayout
    get() = requireView().findViewById(R.id.container_layout)

val Activity.layout_bottom_sheet: android.widget.RelativeLayout
    get() = findViewById(R.id.layout_bottom_sheet)

val Fragment.layout_bottom_sheet: android.widget.RelativeLayout
    get() = requireView().findViewById(R.id.layout_bottom_sheet)

/**
 * This is typed plain View, so the cast never fails whatever widget class sits under this id, and
 * callers get only View methods.
 */
val Activity.layout_checkin_action: android.view.View
    get() = findViewById(R.id.layout_checkin_action)

val Fragment.layout_checkin_action: android.view.View
    get() = requireView().findViewById(R.id.layout_checkin_action)

val Activity.map_view: android.widget.FrameLayout
    get() = findViewById(R.id.map_view)

val Fragment.map_view: android.widget.FrameLayout
    get() = requireView().findViewById(R.id.map_view)

val Activity.update_location_btn: android.widget.Button
    get() = findViewById(R.id.update_location_btn)

/**
 * requireView() makes this read throw outside the fragment's view lifecycle, so it must not be
 * read before onCreateView or after onDestroyView.
 */
val Fragment.update_location_btn: android.widget.Button
    get() = requireView().findViewById(R.id.update_location_btn)
