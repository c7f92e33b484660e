/*
 * Repository over the external-phone store; it only names ExternalPhone and its array class for
 * the base repository.
 */
package com.syvavia.core.model.external.phone

import com.syvavia.common.UniqueRepository
import javax.inject.Inject

class ExternalPhoneRepository @Inject constructor(
    database: ExternalPhoneDatabase
) : UniqueRepository<ExternalPhone>(database) {

    override fun objectClass() = ExternalPhone::class.java

    override fun arrayClass() = Array<ExternalPhone>::class.java
}
