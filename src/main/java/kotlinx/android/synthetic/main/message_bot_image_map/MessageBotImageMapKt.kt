// Written by hand in place of the Kotlin Android Extensions plugin (kotlinx.android.synthetic):
// one property per view id of R.layout.message_bot_image_map, looked up with findViewById on each access.

@file:Suppress("unused")

package kotlinx.android.synthetic.main.message_bot_image_map

import android.app.Activity
import androidx.fragment.app.Fragment
import com.syvavia.eko.R

val Activity.image: android.widget.ImageView
    get() = findViewById(R.id.image)

val Fragment.image: android.widget.ImageView
    get() = requireView().findViewById(R.id.image)
