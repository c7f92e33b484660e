/*
 * Dagger component whose single inject method fills WorkflowHomepageFragment from two upstream
 * components: custom home views and search query patterns. Both Builder setters must be called
 * before build(), because the generated builder throws when a component dependency is left unset.
 */
package com.syvavia.workflow.presentation

import com.syvavia.workflow.domain.homeview.di.CustomHomeViewDomainComponent
import com.syvavia.workflow.domain.querypattern.di.SearchQueryPatternDomainComponent
import com.syvavia.workflow.presentation.fragment.WorkflowHomepageFragment

import dagger.Component

/**
 * Injects the workflow home: its list and custom view use cases.
 */
@Component(dependencies = [CustomHomeViewDomainComponent::class, SearchQueryPatternDomainComponent::class])
interface HomeViewComponent {

  fun inject(fragment: WorkflowHomepageFragment)

  @Component.Builder
  interface Builder {
    fun customHomeViewDomainComponent(component: CustomHomeViewDomainComponent): Builder
    fun searchQueryPatternDomainComponent(component: SearchQueryPatternDomainComponent): Builder
    fun build(): HomeViewComponent
  }
}
