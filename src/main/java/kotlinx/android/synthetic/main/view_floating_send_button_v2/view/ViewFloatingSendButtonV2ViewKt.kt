// Written by hand in place of the Kotlin Android Extensions plugin (kotlinx.android.synthetic):
// one property per view id of R.layout.view_floating_send_button_v2, looked up with findViewById on each access.

@file:Suppress("unused")

package kotlinx.android.synthetic.main.view_floating_send_button_v2.view

import android.view.View
import com.syvavia.eko.R

val View.menu: com.github.clans.fab.FloatingActionMenu
    get() = findViewById(R.id.menu)

val View.send_task_fab: com.github.clans.fab.FloatingActionButton
    get() = findViewById(R.id.send_task_fab)

val View.send_text_fab: com.github.clans.fab.FloatingActionButton
    get() = findViewById(R.id.send_text_fab)
