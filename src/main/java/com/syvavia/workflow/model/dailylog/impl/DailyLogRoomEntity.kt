package com.syvavia.workflow.model.dailylog.impl

import com.syvavia.workflow.extendsions.model.entity.dailylog.DailyLogDetailModel

/**
 * A stored daily log, keyed by its id.
 */
class DailyLogRoomEntity : DailyLogDetailModel()
