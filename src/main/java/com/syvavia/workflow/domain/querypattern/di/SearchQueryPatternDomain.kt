package com.syvavia.workflow.domain.querypattern.di

import com.syvavia.workflow.model.querypattern.api.SearchQueryPatternRepository

/**
 * What the querypattern use cases work with: the repository.
 */
class SearchQueryPatternDomain(val repository: SearchQueryPatternRepository)
