package com.syvavia.workflow.model

import androidx.annotation.ColorInt

/**
 * The colours of a day button: selectedColor when picked, unselectedColor otherwise.
 */
data class WorkflowDaysListItemColor(@ColorInt val selectedColor: Int, @ColorInt val unselectedColor: Int)
