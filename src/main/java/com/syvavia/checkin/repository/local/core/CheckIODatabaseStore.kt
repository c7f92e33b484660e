package com.syvavia.checkin.repository.local.core

import com.syvavia.checkin.repository.local.entity.CheckIODirectReportUser
import com.syvavia.checkin.repository.local.entity.CheckIOLastAction
import com.syvavia.checkin.repository.local.entity.CheckIOLog
import com.syvavia.checkin.repository.local.entity.CheckIOManager
import com.syvavia.checkin.repository.local.entity.CheckIONotification
import com.syvavia.checkin.repository.local.entity.CheckIOVisited

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * The check-in data kept on the device. Writes run when the returned Completable is subscribed;
 * the *OnUpdate / lastAction Flowables emit the current rows and again after each write.
 */
interface CheckIODatabaseStore {

  /** Fails (NoSuchElementException) when the intro was never marked visited. */
  fun visited(): Single<CheckIOVisited>

  fun markAsVisited(visited: CheckIOVisited): Completable

  /** The user's logs between fromUTC and toUTC (ISO-8601), newest first. */
  fun logsOnUpdate(userId: String, fromUTC: String, toUTC: String): Flowable<List<CheckIOLog>>

  fun saveLog(log: CheckIOLog): Completable

  fun saveLogs(logs: List<CheckIOLog>): Completable

  fun directReportUsersOnUpdate(): Flowable<List<CheckIODirectReportUser>>

  fun directReportUsers(): Single<List<CheckIODirectReportUser>>

  fun saveDirectReportUsers(users: List<CheckIODirectReportUser>): Completable

  fun deleteDirectReportUser(userId: String): Completable

  fun deleteDirectReportUsers(): Completable

  fun managersOnUpdate(): Flowable<List<CheckIOManager>>

  fun managers(): Single<List<CheckIOManager>>

  fun saveManager(manager: CheckIOManager): Completable

  fun saveManagers(vararg managers: CheckIOManager): Completable

  fun deleteManager(managerId: String): Completable

  fun clearManagers(): Completable

  /** The current state; nothing while none is stored. */
  fun lastAction(): Flowable<CheckIOLastAction>

  fun saveLastAction(lastAction: CheckIOLastAction): Completable

  fun clearLastAction(): Completable

  /** The newest limit notifications. */
  fun notificationsOnUpdate(limit: Int): Flowable<List<CheckIONotification>>

  fun saveNotifications(notifications: List<CheckIONotification>): Completable

  fun markNotificationsAsRead(): Completable
}
