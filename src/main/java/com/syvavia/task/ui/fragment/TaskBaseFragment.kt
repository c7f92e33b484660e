package com.syvavia.task.ui.fragment

import com.syvavia.App.EkoFragmentV2

/** The base of the task screens' fragments; a fragment says whether its host shows the toolbar. */
abstract class TaskBaseFragment : EkoFragmentV2() {

    open fun isShownToolbar(): Boolean = true
}
