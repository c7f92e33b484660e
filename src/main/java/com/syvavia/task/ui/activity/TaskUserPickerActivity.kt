package com.syvavia.task.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import com.pedrogomez.renderers.RendererBuilder
import com.syvavia.card.renderer.AddPeopleRendererBuilder
import com.syvavia.chatv2.ui.activity.UserPickerActivity
import com.syvavia.colorizer.ColorType
import com.syvavia.colorizer.Colorizer
import com.syvavia.contacts.model.Contact
import com.syvavia.eko.R
import com.syvavia.realm.UserDBGetter

/**
 * Picking the assignees of a task among the network's people (several, the user too); the people
 * picked before come ticked. "Next" returns their ids under "users".
 */
abstract class TaskUserPickerActivity : UserPickerActivity() {

    override val activityLayoutRes: Int
        get() = R.layout.activity_card_user_picker

    override fun includeUserSelf(): Boolean = true

    override fun isShowCheckbox(): Boolean = true

    override fun injectDependencies() {}

    override fun getRendererBuilder(): RendererBuilder<Contact> =
        AddPeopleRendererBuilder(this, null, headerView, includeUserSelf(), emptyList())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        resultsView.setRendererBuilder(getRendererBuilder())
        intent.getStringArrayListExtra(EXTRA_SELECTED_USER)?.takeIf { it.isNotEmpty() }?.let { ids ->
            val users = UserDBGetter.with()._idIn(ids.toTypedArray()).get().associateBy { it._id }
            ids.mapNotNull { users[it] }.forEach { onContactSelectionToggled(it) }
        }
        val next = findViewById<FrameLayout>(R.id.group_chat_next_button)
        if (next != null && next.childCount == 0) {
            val padding = (12 * resources.displayMetrics.density).toInt()
            next.addView(android.widget.TextView(this).apply {
                setText(android.R.string.ok)
                gravity = android.view.Gravity.CENTER
                setPadding(padding, padding, padding, padding)
            })
        }
        Colorizer.apply(ColorType.ACTION_COLOR).toBackgroundColorFilter().on(next)
        next?.setOnClickListener {
            setResult(Activity.RESULT_OK, Intent().putStringArrayListExtra(RESULT_USERS, ArrayList(selectedUsers.map { it._id })))
            finish()
        }
    }

    companion object {
        /** The key OpenTaskUserPickerIntent puts the people picked before under. */
        const val EXTRA_SELECTED_USER = "com.ekocustom.makro.intent.extra..selectedUser"
        /** The ids picked, in the result. */
        const val RESULT_USERS = "users"
    }
}

/** The assignees of a new task (TaskAddFragment). */
class TaskCreateUserPickerActivity : TaskUserPickerActivity() {
    override val toolbarTitle: Int
        get() = R.string.general_tasks
}

/** Changing the assignees of a task (TaskAssigneesDetailFragment). */
class TaskEditUserPickerActivity : TaskUserPickerActivity() {
    override val toolbarTitle: Int
        get() = R.string.general_tasks
}
