// Written by hand in place of the Kotlin Android Extensions plugin (kotlinx.android.synthetic):
// one property per view id of R.layout.view_bot_message_column, looked up with findViewById on each access.

@file:Suppress("unused")

package kotlinx.android.synthetic.main.view_bot_message_column

import android.app.Activity
import androidx.fragment.app.Fragment
import com.syvavia.eko.R

val Activity.column_image: com.makeramen.roundedimageview.RoundedImageView
    get() = findViewById(R.id.column_image)

val Fragment.column_image: com.makeramen.roundedimageview.RoundedImageView
    get() = requireView().findViewById(R.id.column_image)

val Activity.column_items: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.column_items)

val Fragment.column_items: androidx.recyclerview.widget.RecyclerView
    get() = requireView().findViewById(R.id.column_items)

val Activity.column_text: android.widget.TextView
    get() = findViewById(R.id.column_text)

val Fragment.column_text: android.widget.TextView
    get() = requireView().findViewById(R.id.column_text)

val Activity.column_title: android.widget.TextView
    get() = findViewById(R.id.column_title)

val Fragment.column_title: android.widget.TextView
    get() = requireView().findViewById(R.id.column_title)
