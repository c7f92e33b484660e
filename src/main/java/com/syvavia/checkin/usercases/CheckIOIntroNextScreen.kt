package com.syvavia.checkin.usercases

import io.reactivex.Single
import io.reactivex.functions.BiFunction

import javax.inject.Inject

/**
 * What decides the screen after the check-in intro: whether the user has been through the intro
 * before and whether a manager is set.
 */
class CheckIOIntroNextScreen @Inject constructor(
  private val hasVisited: CheckIOHasVisited,
  private val hasManager: CheckIOHasManager
) {

  data class NextScreen(val hasVisited: Boolean, val hasManager: Boolean)

  fun execute(): Single<NextScreen> =
    Single.zip(
      hasVisited.execute(),
      hasManager.execute().onErrorReturnItem(false),
      BiFunction { visited: Boolean, manager: Boolean -> NextScreen(visited, manager) }
    )
}
