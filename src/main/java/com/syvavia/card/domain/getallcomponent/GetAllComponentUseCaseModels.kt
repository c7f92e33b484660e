package com.syvavia.card.domain.getallcomponent

import com.syvavia.card.data.realm.ComponentDB

class GetAllComponentUseCaseRequest(val cardId: String)

/** The card's components (plain copies), in order. */
class GetAllComponentUseCaseResult(val data: List<ComponentDB>)
