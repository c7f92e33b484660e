/*
 * Looks up a user's manager and returns that manager as a workflow contact. getUser fetches both
 * the user and the manager; it checks the local Realm database first and falls back to a server
 * fetch. A user with no managerId yields NOT_FOUND rather than an error.
 */
package com.syvavia.workflow.domain

import com.syvavia.Models.UserDB
import com.syvavia.realm.UserDBGetter
import com.syvavia.workflow.extendsions.model.entity.contact.WorkflowContact

import io.reactivex.Single

object GetMyManagerUC {

    fun execute(userId: String): Single<WorkflowContact> {
        return getUser(userId).flatMap { user ->
            user.managerId?.let { managerId ->
                getUser(managerId).map { manager ->
                    WorkflowContact().apply {
                        // Only the identity and contact fields are copied from the manager record.
                        this._id = manager._id
                        this.avatar = manager.avatar
                        this.email = manager.email
                        this.firstname = manager.firstname
                        this.lastname = manager.lastname
                        this.username = manager.username
                    }
                }
            } ?: Single.just(WorkflowContact.NOT_FOUND)
        }
    }

    /**
     * The local query runs as soon as getUser is called, before anyone subscribes. Only a miss
     * defers to GetUserUC.
     */
    private fun getUser(userId: String): Single<UserDB> {
        val userDB = UserDBGetter.with()
            ._idEqualTo(userId)
            .get()
        return Single.fromPublisher { subscriber ->
            (userDB?.let { Single.just(it) } ?: kotlin.run { GetUserUC.execute(userId) })
                .doOnSuccess {
                    subscriber.onNext(it)
                    subscriber.onComplete()
                }
                .toFlowable()
                .subscribe(subscriber)
        }
    }
}
