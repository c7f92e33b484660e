package com.syvavia.workflow.domain.dailylog.di

import com.syvavia.workflow.model.dailylog.impl.DailyLogRoomModule

import dagger.Component

/**
 * Builds the dailylog domain from its module; screen components depend on it for [DailyLogDomain].
 */
@Component(modules = [DailyLogRoomModule::class])
interface DailyLogDomainComponent {

  fun dailyLogDomain(): DailyLogDomain

  @Component.Builder
  interface Builder {
    fun dailyLogRoomModule(module: DailyLogRoomModule): Builder
    fun build(): DailyLogDomainComponent
  }
}
