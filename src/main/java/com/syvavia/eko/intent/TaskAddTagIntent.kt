package com.syvavia.eko.intent

import android.content.Context
import android.content.Intent

/** Opens the tag chooser of a task, and carries the chosen tags back. */
object TaskAddTagIntent {
    private const val EXTRA_TASK_ID = EkoIntent.EXTRA + "task.id"
    private const val EXTRA_TAG_IDS = EkoIntent.EXTRA + "task.tag.ids"

    @JvmStatic
    fun create(context: Context, taskId: String?, selectedTagIds: ArrayList<String>): Intent =
        Intent().setClassName(context, Screens.name("task.ui.activity.TagChooserActivity"))
            .putExtra(EXTRA_TASK_ID, taskId)
            .putStringArrayListExtra(EXTRA_TAG_IDS, selectedTagIds)

    @JvmStatic
    fun getTasKId(intent: Intent): String? = intent.getStringExtra(EXTRA_TASK_ID)

    @JvmStatic
    fun getSelectedTagIds(intent: Intent): ArrayList<String>? = intent.getStringArrayListExtra(EXTRA_TAG_IDS)

    /** The result of the chooser: the chosen tags. */
    @JvmStatic
    fun putTagIds(tagIds: ArrayList<String>): Intent = Intent().putStringArrayListExtra(EXTRA_TAG_IDS, tagIds)
}
