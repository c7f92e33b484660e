package com.syvavia.workflow.domain.homeview.di

import com.syvavia.workflow.model.homeview.impl.CustomHomeViewRoomModule

import dagger.Component

/**
 * Builds the homeview domain from its module; screen components depend on it for [CustomHomeViewDomain].
 */
@Component(modules = [CustomHomeViewRoomModule::class])
interface CustomHomeViewDomainComponent {

  fun customHomeViewDomain(): CustomHomeViewDomain

  @Component.Builder
  interface Builder {
    fun customHomeViewRoomModule(module: CustomHomeViewRoomModule): Builder
    fun build(): CustomHomeViewDomainComponent
  }
}
