/*
 * Ties the stored account row, the database engine and the socket together. objectClass and
 * arrayClass tell the UniqueRepository base which types to parse. logout is passed straight to
 * AccountRemote. onForcedLogout turns the socket's forceLogout live events into JSON and hands
 * them, with this device's id, to AccountRemote.
 */
package com.syvavia.core.model.account

import com.syvavia.common.UniqueRepository
import com.syvavia.common.api.DatabaseEngine
import com.syvavia.core.model.socket.SocketRepository
import io.reactivex.Completable
import io.reactivex.Flowable
import javax.inject.Inject

/**
 * The signed-in account: stored locally, logged out on the server, erased with the whole local
 * database (engine) on logout.
 */
class AccountRepository @Inject constructor(
    private val database: AccountDatabase,
    private val engine: DatabaseEngine,
    private val remote: AccountRemote,
    private val socketRepository: SocketRepository
) : UniqueRepository<Account>(database) {

    override fun objectClass() = Account::class.java

    override fun arrayClass() = Array<Account>::class.java

    fun erase(): Completable = engine.erase()

    fun logout(isMultipleNetwork: Boolean): Completable = remote.logout(isMultipleNetwork)

    /**
     * Each item pairs the event's reason with whether this device is meant; an event with no
     * deviceIds array counts as meant for every device.
     */
    fun onForcedLogout(deviceId: String): Flowable<Pair<String, Boolean>> =
        remote.onForcedLogout(
            socketRepository.onLiveEvent(AccountRemote.FORCE_LOGOUT_EVENT).map { it.jsonResult() },
            deviceId
        )
}
