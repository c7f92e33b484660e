/*
 * Storage of the password-expiration reminder, with only the generic operations.
 */
package com.syvavia.core.model.passwordexpiration

import com.syvavia.common.api.UniqueDatabase

interface PasswordExpirationDatabase : UniqueDatabase<PasswordExpiration>
