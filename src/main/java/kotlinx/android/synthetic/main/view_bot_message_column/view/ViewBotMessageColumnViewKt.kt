// Written by hand in place of the Kotlin Android Extensions plugin (kotlinx.android.synthetic):
// one property per view id of R.layout.view_bot_message_column, looked up with findViewById on each access.

@file:Suppress("unused")

package kotlinx.android.synthetic.main.view_bot_message_column.view

import android.view.View
import com.syvavia.eko.R

val View.column_image: com.makeramen.roundedimageview.RoundedImageView
    get() = findViewById(R.id.column_image)

val View.column_items: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.column_items)

val View.column_text: android.widget.TextView
    get() = findViewById(R.id.column_text)

val View.column_title: android.widget.TextView
    get() = findViewById(R.id.column_title)
