/*
 * Joins the two sticker pack sources. Reads come only from the local store, while fetch pulls the
 * list from the server and then saves it locally.
 */
package com.syvavia.feature.authorized.sticker.repository

import com.syvavia.model.StickerPackDB
import io.reactivex.Completable
import io.reactivex.Single

class StickerPackRepositoryImpl(
        private val localRepository: StickerPackLocalRepository,
        private val remoteRepository: StickerPackRemoteRepository
) : StickerPackRepository {

    override fun getAllAsSingle(): Single<List<StickerPackDB>> = localRepository.getAllAsSingle()

    override fun getAll(): List<StickerPackDB> = localRepository.getAll()

    /**
     * The save starts only after the remote Single succeeds. A remote failure ends the Completable
     * with that error and writes nothing.
     */
    override fun fetch(): Completable =
            remoteRepository.get()
                    .flatMapCompletable { localRepository.save(it) }

}
