package com.syvavia.ekosdk.internal.data.dao

/**
 * Marks a DAO whose rows (of type [T]) are shown in paged lists, so that its table takes part in
 * the query streams kept in `amity_paging_id`.
 */
interface AmityPagingDao<T : Any>
