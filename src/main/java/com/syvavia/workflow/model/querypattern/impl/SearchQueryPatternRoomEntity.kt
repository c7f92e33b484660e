package com.syvavia.workflow.model.querypattern.impl

import com.syvavia.workflow.extendsions.model.entity.search.SearchQueryPatternModel

/**
 * A stored saved search (custom view).
 */
class SearchQueryPatternRoomEntity : SearchQueryPatternModel()
