package com.syvavia.card.domain.getunreadcount

import com.syvavia.card.domain.legacy.GetCardUnreadCountLegacyUC
import io.reactivex.Single
import javax.inject.Inject

/** How many of the user's cards have changes the user hasn't seen (the server's count). */
class GetCardUnreadCountUseCase @Inject constructor() {

    fun execute(): Single<Int> = GetCardUnreadCountLegacyUC().execute()
}
