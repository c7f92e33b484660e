// Written by hand in place of the Kotlin Android Extensions plugin (kotlinx.android.synthetic):
// one property per view id of R.layout.message_bot_buttons, looked up with findViewById on each access.

@file:Suppress("unused")

package kotlinx.android.synthetic.main.message_bot_buttons.view

import android.view.View
import com.syvavia.eko.R

val View.column: com.syvavia.chatv2.ui.customview.MessageColumn
    get() = findViewById(R.id.column)
