/*
 * Builds explicit intents for the department people screen and reads their two extras back.
 * JvmStatic lets Java callers use create and the getters as static methods, and each getter
 * returns null when its extra is absent.
 */
package com.syvavia.eko.intent

import android.content.Context
import android.content.Intent

/** Opens the people of a department, by the department's tag. */
object OpenPeopleOfDepartmentsIntent {
    private const val EXTRA_TAG_ID = EkoIntent.EXTRA + "department.tag.id"
    private const val EXTRA_DEPARTMENTS_NAME = EkoIntent.EXTRA + "department.name"

    @JvmStatic
    fun create(context: Context, tagId: String, departmentsName: String): Intent =
        Intent().setClassName(context, Screens.name("eko.Activities.PeopleOfDepartmentActivity"))
            .putExtra(EXTRA_TAG_ID, tagId)
            .putExtra(EXTRA_DEPARTMENTS_NAME, departmentsName)

    @JvmStatic
    fun getTagId(intent: Intent): String? = intent.getStringExtra(EXTRA_TAG_ID)

    @JvmStatic
    fun getDepartmentsName(intent: Intent): String? = intent.getStringExtra(EXTRA_DEPARTMENTS_NAME)
}
