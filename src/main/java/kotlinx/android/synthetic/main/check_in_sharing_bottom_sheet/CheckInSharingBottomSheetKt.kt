// Written by hand in place of the Kotlin Android Extensions plugin (kotlinx.android.synthetic):
// one property per view id of R.layout.check_in_sharing_bottom_sheet, looked up with findViewById on each access.

@file:Suppress("unused")

package kotlinx.android.synthetic.main.check_in_sharing_bottom_sheet

import android.app.Activity
import androidx.fragment.app.Fragment
import com.syvavia.eko.R

val Activity.remove: android.widget.TextView
    get() = findViewById(R.id.remove)

val Fragment.remove: android.widget.TextView
    get() = requireView().findViewById(R.id.remove)

val Activity.view_user_profile: android.widget.TextView
    get() = findViewById(R.id.view_user_profile)

val Fragment.view_user_profile: android.widget.TextView
    get() = requireView().findViewById(R.id.view_user_profile)
