package com.syvavia.workflow.domain.history.di

import com.syvavia.workflow.model.history.impl.StageHistoryDetailRoomModule

import dagger.Component

/**
 * Builds the history domain from its module; screen components depend on it for [StageHistoryDetailDomain].
 */
@Component(modules = [StageHistoryDetailRoomModule::class])
interface StageHistoryDetailDomainComponent {

  fun stageHistoryDetailDomain(): StageHistoryDetailDomain

  @Component.Builder
  interface Builder {
    fun stageHistoryDetailRoomModule(module: StageHistoryDetailRoomModule): Builder
    fun build(): StageHistoryDetailDomainComponent
  }
}
