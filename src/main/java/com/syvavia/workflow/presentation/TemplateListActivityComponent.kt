/*
 * Dagger component that injects WorkflowTemplateListFragment from TemplateDomainComponent. The
 * builder must be given that component before build(), or the generated build() throws.
 */
package com.syvavia.workflow.presentation

import com.syvavia.workflow.domain.template.di.TemplateDomainComponent
import com.syvavia.workflow.presentation.fragment.WorkflowTemplateListFragment

import dagger.Component

/**
 * Injects the template list.
 */
@Component(dependencies = [TemplateDomainComponent::class])
interface TemplateListActivityComponent {

  fun inject(fragment: WorkflowTemplateListFragment)

  @Component.Builder
  interface Builder {
    fun templateDomainComponent(component: TemplateDomainComponent): Builder
    fun build(): TemplateListActivityComponent
  }
}
