package com.syvavia.workflow.domain.querypattern.di

import com.syvavia.workflow.model.querypattern.impl.SearchQueryPatternRoomModule

import dagger.Component

/**
 * Builds the querypattern domain from its module; screen components depend on it for [SearchQueryPatternDomain].
 */
@Component(modules = [SearchQueryPatternRoomModule::class])
interface SearchQueryPatternDomainComponent {

  fun searchQueryPatternDomain(): SearchQueryPatternDomain

  @Component.Builder
  interface Builder {
    fun searchQueryPatternRoomModule(module: SearchQueryPatternRoomModule): Builder
    fun build(): SearchQueryPatternDomainComponent
  }
}
