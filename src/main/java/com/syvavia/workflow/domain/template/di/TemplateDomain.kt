package com.syvavia.workflow.domain.template.di

import com.syvavia.workflow.model.template.api.TemplateRepository

/**
 * What the template use cases work with: the repository.
 */
class TemplateDomain(val repository: TemplateRepository)
