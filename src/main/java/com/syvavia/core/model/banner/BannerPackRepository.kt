package com.syvavia.core.model.banner

import com.syvavia.common.UniqueRepository
import com.syvavia.core.model.socket.SocketRemote
import com.syvavia.service.socket.model.RxSocketAction
import com.syvavia.service.socket.model.SocketMessageRequest
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

/**
 * The banner pack: fetched from the app server over the socket, kept as one local row.
 */
class BannerPackRepository @Inject constructor(
    private val database: BannerDatabase,
    private val remote: SocketRemote
) : UniqueRepository<BannerPack>(database) {

    override fun objectClass() = BannerPack::class.java

    override fun arrayClass() = Array<BannerPack>::class.java

    fun first(): Single<BannerPack> = database.first()

    /** Replaces the stored pack with the server's. */
    fun sync(): Completable =
        remote.send(SocketMessageRequest(RxSocketAction(GET_BANNER_PACK)))
            .map { it.jsonResult().apply { put("_id", "this_entity_has_no_id") } }
            .flatMapCompletable { json -> clear().andThen(createOrUpdate(json)) }

    companion object {
        const val GET_BANNER_PACK = "v3/banner.getPack"
    }
}
