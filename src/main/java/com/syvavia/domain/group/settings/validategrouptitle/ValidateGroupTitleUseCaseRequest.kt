package com.syvavia.domain.group.settings.validategrouptitle

/**
 * The title to check.
 */
class ValidateGroupTitleUseCaseRequest(val title: String?)
