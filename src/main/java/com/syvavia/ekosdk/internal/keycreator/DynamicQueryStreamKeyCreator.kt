package com.syvavia.ekosdk.internal.keycreator

/**
 * Describes one remote query (its filters) as a map. The hash of that map identifies the query's
 * stream of ids in the `amity_paging_id` table: the mediator stores the ids the server returned
 * under it, and the paging DAO reads them back with the same map.
 */
interface DynamicQueryStreamKeyCreator {

    fun toMap(): Map<String, Any?>
}
