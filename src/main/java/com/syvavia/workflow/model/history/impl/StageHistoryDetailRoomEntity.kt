package com.syvavia.workflow.model.history.impl

import com.syvavia.workflow.extendsions.model.entity.stage.StageDetailModel

/**
 * A stored stage detail, keyed by stage id.
 */
class StageHistoryDetailRoomEntity : StageDetailModel()
