package com.syvavia.workflow.domain.history.di

import com.syvavia.workflow.model.history.api.StageHistoryDetailRepository

/**
 * What the history use cases work with: the repository.
 */
class StageHistoryDetailDomain(val repository: StageHistoryDetailRepository)
