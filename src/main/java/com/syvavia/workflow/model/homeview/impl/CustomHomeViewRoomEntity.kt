package com.syvavia.workflow.model.homeview.impl

import com.syvavia.workflow.extendsions.model.entity.homeview.CustomWorkflowHomeViewModel

/**
 * A stored home list row, kept per custom view (searchQueryPatternId).
 */
class CustomHomeViewRoomEntity : CustomWorkflowHomeViewModel()
