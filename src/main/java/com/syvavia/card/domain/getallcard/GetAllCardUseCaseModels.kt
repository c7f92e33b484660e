/*
 * Request and result types of the use case that reads all matching cards.
 */
package com.syvavia.card.domain.getallcard

import com.syvavia.card.data.realm.CardDB
import com.syvavia.card.model.cardquery.CardQueryOption

/**
 * Carries the query option: filters, sort order, skip and limit.
 */
class GetAllCardUseCaseRequest(val cardQueryOption: CardQueryOption)

/** The cards found (plain copies). */
class GetAllCardUseCaseResult(val data: List<CardDB>)
