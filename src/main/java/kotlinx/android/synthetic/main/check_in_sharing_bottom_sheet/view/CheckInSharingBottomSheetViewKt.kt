// Written by hand in place of the Kotlin Android Extensions plugin (kotlinx.android.synthetic):
// one property per view id of R.layout.check_in_sharing_bottom_sheet, looked up with findViewById on each access.

@file:Suppress("unused")

package kotlinx.android.synthetic.main.check_in_sharing_bottom_sheet.view

import android.view.View
import com.syvavia.eko.R

val View.remove: android.widget.TextView
    get() = findViewById(R.id.remove)

val View.view_user_profile: android.widget.TextView
    get() = findViewById(R.id.view_user_profile)
