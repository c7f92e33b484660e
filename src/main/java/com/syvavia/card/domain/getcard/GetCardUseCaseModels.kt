package com.syvavia.card.domain.getcard

import com.syvavia.card.data.realm.CardDB

class GetCardUseCaseRequest(val cardId: String)

/** The card (a plain copy). */
class GetCardUseCaseResult(val data: CardDB)
