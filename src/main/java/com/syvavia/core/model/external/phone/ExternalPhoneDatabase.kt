/*
 * Storage of users' external call numbers, with only the generic operations.
 */
package com.syvavia.core.model.external.phone

import com.syvavia.common.api.UniqueDatabase

interface ExternalPhoneDatabase : UniqueDatabase<ExternalPhone>
