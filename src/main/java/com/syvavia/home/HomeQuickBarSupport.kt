package com.syvavia.home

/** Home's shortcuts to its tabs, for the tab fragments. */
interface HomeQuickBarSupport {
    fun moveToPeopleTab()

    fun moveToTaskTab()

    fun moveToWorkflowTab()
}
