/*
 * Dagger component that injects WorkflowCustomViewCreationActivity from four domain components:
 * search query patterns, custom home views, templates and contacts. Each listed dependency has its
 * own Builder setter, and the activity's injected fields can only draw on what those four
 * components expose.
 */
package com.syvavia.workflow.presentation

import com.syvavia.workflow.domain.contact.di.WorkflowContactDomainComponent
import com.syvavia.workflow.domain.homeview.di.CustomHomeViewDomainComponent
import com.syvavia.workflow.domain.querypattern.di.SearchQueryPatternDomainComponent
import com.syvavia.workflow.domain.template.di.TemplateDomainComponent
import com.syvavia.workflow.presentation.activity.WorkflowCustomViewCreationActivity

import dagger.Component

/**
 * Injects the custom view editor.
 */
@Component(
  dependencies = [
    SearchQueryPatternDomainComponent::class,
    CustomHomeViewDomainComponent::class,
    TemplateDomainComponent::class,
    WorkflowContactDomainComponent::class
  ]
)
interface WorkflowCustomViewCreationActivityComponent {

  fun inject(activity: WorkflowCustomViewCreationActivity)

  /**
   * All four setters must be called before build(), since the generated builder throws for any
   * dependency left unset; the order of the calls does not matter.
   */
  @Component.Builder
  interface Builder {
    fun searchQueryPatternDomainComponent(component: SearchQueryPatternDomainComponent): Builder
    fun customHomeViewDomainComponent(component: CustomHomeViewDomainComponent): Builder
    fun templateDomainComponent(component: TemplateDomainComponent): Builder
    fun workflowContactDomainComponent(component: WorkflowContactDomainComponent): Builder
    fun build(): WorkflowCustomViewCreationActivityComponent
  }
}
