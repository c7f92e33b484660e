// Written by hand in place of the Kotlin Android Extensions plugin (kotlinx.android.synthetic):
// one property per view id of R.layout.activity_time_zone, looked up with findViewById on each access.

@file:Suppress("unused")

package kotlinx.android.synthetic.main.activity_time_zone

import android.app.Activity
import androidx.fragment.app.Fragment
import com.syvavia.eko.R

val Activity.activity_time_zone_edit_text: android.widget.EditText
    get() = findViewById(R.id.activity_time_zone_edit_text)

val Fragment.activity_time_zone_edit_text: android.widget.EditText
    get() = requireView().findViewById(R.id.activity_time_zone_edit_text)

val Activity.activity_time_zone_recycler_view: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.activity_time_zone_recycler_view)

val Fragment.activity_time_zone_recycler_view: androidx.recyclerview.widget.RecyclerView
    get() = requireView().findViewById(R.id.activity_time_zone_recycler_view)

val Activity.activity_time_zone_toolbar: androidx.appcompat.widget.Toolbar
    get() = findViewById(R.id.activity_time_zone_toolbar)

val Fragment.activity_time_zone_toolbar: androidx.appcompat.widget.Toolbar
    get() = requireView().findViewById(R.id.activity_time_zone_toolbar)
