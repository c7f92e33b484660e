// Written by hand in place of the Kotlin Android Extensions plugin (kotlinx.android.synthetic):
// one property per view id of R.layout.fragment_check_in_intro, looked up with findViewById on each access.

@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_check_in_intro.view

import android.view.View
import com.syvavia.eko.R

val View.check_attendance: android.widget.TextView
    get() = findViewById(R.id.check_attendance)

val View.container: android.widget.RelativeLayout
    get() = findViewById(R.id.container)

val View.keep_track: android.widget.TextView
    get() = findViewById(R.id.keep_track)

val View.manage_time: android.widget.TextView
    get() = findViewById(R.id.manage_time)

val View.next: com.syvavia.common.view.TintedButtonWithProgress
    get() = findViewById(R.id.next)

val View.placeholder: android.widget.ImageView
    get() = findViewById(R.id.placeholder)

val View.text_box: android.widget.RelativeLayout
    get() = findViewById(R.id.text_box)

val View.title: android.widget.TextView
    get() = findViewById(R.id.title)
