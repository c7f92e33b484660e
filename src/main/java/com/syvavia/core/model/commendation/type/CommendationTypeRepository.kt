/*
 * Repository over the commendation-type store; it only names CommendationType and its array class
 * for the generic base repository.
 */
package com.syvavia.core.model.commendation.type

import com.syvavia.common.UniqueRepository
import javax.inject.Inject

class CommendationTypeRepository @Inject constructor(
    database: CommendationTypeDatabase
) : UniqueRepository<CommendationType>(database) {

    override fun objectClass() = CommendationType::class.java

    override fun arrayClass() = Array<CommendationType>::class.java
}
