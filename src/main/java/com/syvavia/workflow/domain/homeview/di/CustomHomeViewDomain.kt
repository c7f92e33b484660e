package com.syvavia.workflow.domain.homeview.di

import com.syvavia.workflow.model.homeview.api.CustomHomeViewRepository

/**
 * What the homeview use cases work with: the repository.
 */
class CustomHomeViewDomain(val repository: CustomHomeViewRepository)
