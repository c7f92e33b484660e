// Written by hand in place of the Kotlin Android Extensions plugin (kotlinx.android.synthetic):
// one property per view id of R.layout.fragment_check_in_dashboard, looked up with findViewById on each access.

@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_check_in_dashboard.view

import android.view.View
import com.syvavia.eko.R

val View.check_in_btn: android.widget.Button
    get() = findViewById(R.id.check_in_btn)

val View.check_out_btn: android.widget.Button
    get() = findViewById(R.id.check_out_btn)

val View.container: android.widget.FrameLayout
    get() = findViewById(R.id.container)

val View.container_layout: androidx.coordinatorlayout.widget.CoordinatorLayout
    get() = findViewById(R.id.container_layout)

val View.layout_bottom_sheet: android.widget.RelativeLayout
    get() = findViewById(R.id.layout_bottom_sheet)

val View.layout_checkin_action: android.view.View
    get() = findViewById(R.id.layout_checkin_action)

val View.map_view: android.widget.FrameLayout
    get() = findViewById(R.id.map_view)

val View.update_location_btn: android.widget.Button
    get() = findViewById(R.id.update_location_btn)
