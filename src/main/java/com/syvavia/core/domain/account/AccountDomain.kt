/*
 * Injectable holder giving account use cases the account repository.
 */
package com.syvavia.core.domain.account

import com.syvavia.core.model.account.AccountRepository
import javax.inject.Inject

class AccountDomain @Inject constructor(val repository: AccountRepository)
