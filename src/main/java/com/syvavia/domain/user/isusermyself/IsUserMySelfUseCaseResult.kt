package com.syvavia.domain.user.isusermyself

/**
 * Whether a user is the current user.
 */
class IsUserMySelfUseCaseResult(val status: IsUserMySelfUseCase.Status)
