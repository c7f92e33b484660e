/*
 * Fetches the active contacts from the contact repository and then runs two steps in order before
 * emitting the contact list. It first saves the online user count, if the result carries one. It
 * then sends each contact's last-seen time to the group repository. An error from either step
 * fails the whole Single, so the list is emitted only when both succeed.
 */
package com.syvavia.contacts.usecase

import com.syvavia.Models.UpdateLastSeenRequest
import com.syvavia.contacts.model.ActiveContact
import com.syvavia.data.contact.repository.ContactRepository
import com.syvavia.data.group.repository.GroupRepository
import com.syvavia.data.user.SaveOnlineUserCountUC

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Represents a use case to get active contacts.
 */
class GetActiveContactsUC(private val contactRepository: ContactRepository,
    private val groupRepository: GroupRepository) {

    fun execute(): Single<List<ActiveContact>> {
        return contactRepository.getActiveContacts()
            .flatMap { result ->
                updateOnlineUserCount(result.onlineUserCount)
                    .andThen(Completable.defer { updateGroupLastSeen(result.contacts) })
                    .andThen(Single.defer { Single.just(result.contacts) })
            }
    }

    private fun updateOnlineUserCount(count: Int?): Completable {
        // A null count skips the save and completes at once.
        return count?.let { SaveOnlineUserCountUC().execute(it) } ?: Completable.complete()
    }

    private fun updateGroupLastSeen(activeContactList: List<ActiveContact>): Completable {
        // Builds one request per contact, pairing its id with its last-seen value.
        val lastSeenMap = activeContactList.map {
            UpdateLastSeenRequest(it._id, it.lastSeen)
        }
        return groupRepository.updateLastSeen(lastSeenMap)
    }
}
