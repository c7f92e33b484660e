// Written by hand in place of the Kotlin Android Extensions plugin (kotlinx.android.synthetic):
// one property per view id of R.layout.view_floating_send_button_v2, looked up with findViewById on each access.

@file:Suppress("unused")

package kotlinx.android.synthetic.main.view_floating_send_button_v2

import android.app.Activity
import androidx.fragment.app.Fragment
import com.syvavia.eko.R

val Activity.menu: com.github.clans.fab.FloatingActionMenu
    get() = findViewById(R.id.menu)

val Fragment.menu: com.github.clans.fab.FloatingActionMenu
    get() = requireView().findViewById(R.id.menu)

val Activity.send_task_fab: com.github.clans.fab.FloatingActionButton
    get() = findViewById(R.id.send_task_fab)

val Fragment.send_task_fab: com.github.clans.fab.FloatingActionButton
    get() = requireView().findViewById(R.id.send_task_fab)

val Activity.send_text_fab: com.github.clans.fab.FloatingActionButton
    get() = findViewById(R.id.send_text_fab)

val Fragment.send_text_fab: com.github.clans.fab.FloatingActionButton
    get() = requireView().findViewById(R.id.send_text_fab)
