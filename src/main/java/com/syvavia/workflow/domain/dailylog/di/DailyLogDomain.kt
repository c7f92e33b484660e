package com.syvavia.workflow.domain.dailylog.di

import com.syvavia.workflow.model.dailylog.api.DailyLogRepository

/**
 * What the dailylog use cases work with: the repository.
 */
class DailyLogDomain(val repository: DailyLogRepository)
