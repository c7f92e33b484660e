/*
 * Injectable holder giving commendation use cases the commendation type repository.
 */
package com.syvavia.core.domain.commendation

import com.syvavia.core.model.commendation.type.CommendationTypeRepository
import javax.inject.Inject

class CommendationDomain @Inject constructor(val typeRepository: CommendationTypeRepository)
