package com.syvavia.workflow.domain.template.di

import com.syvavia.workflow.model.template.impl.TemplateRoomModule

import dagger.Component

/**
 * Builds the template domain from its module; screen components depend on it for [TemplateDomain].
 */
@Component(modules = [TemplateRoomModule::class])
interface TemplateDomainComponent {

  fun templateDomain(): TemplateDomain

  @Component.Builder
  interface Builder {
    fun templateRoomModule(module: TemplateRoomModule): Builder
    fun build(): TemplateDomainComponent
  }
}
