/*
 * Turns an app-link URL into one action object and runs it. from reads the eko_action query
 * parameter with UrlQuerySanitizer and tests the when branches top to bottom, so the first
 * matching branch decides the subtype. Branches that also need a parameter such as id, uid or
 * clientId fall through to UnknownAction when it is missing. Each subtype keeps the original URL
 * and implements execute, which builds an Intent and starts it from the given Context.
 * isAppLinkClientMenu applies the same test as the OpenUrl branch without building an action.
 */
package com.syvavia.applink

import android.content.Context
import android.content.Intent
import android.net.UrlQuerySanitizer

import com.syvavia.chatv2.ui.activity.AutoCreateGroupIntent
import com.syvavia.eko.intent.EPSIntent
import com.syvavia.eko.intent.KMAppLinkIntent
import com.syvavia.home.HomeActivity2
import com.syvavia.perform.common.intent.OpenHomeIntent
import com.syvavia.workflow.presentation.activity.Intent.DailyLogSubmissionIntent

sealed class AppLinkActionType(val urlString: String) {
  companion object {

    const val EKO_ACTION = "eko_action"
    private const val EKO_ACTION_OPEN_URL = "redirect_client_menus"
    private const val EKO_ACTION_OPEN_LIBRARY = "open_library"
    private const val EKO_ACTION_OPEN_GOAL = "open_goal"
    private const val EKO_ACTION_OPEN_SELECT_EVALUATORS = "open_select_evaluators"
    private const val EKO_ACTION_OPEN_PROVIDE_REVIEW = "open_provide_review"
    private const val EKO_CLIENT_ID = "clientId"
    private const val EKO_ACTION_OPEN_DAILY_LOG = "open_submit_daily_log"
    const val EKO_REDIRECT_PATH = "redirect_path"
    const val EKO_ACTION_OPEN_CHAT = "open_chat"
    const val EKO_ACTION_MAKE_AUDIO_CALL = "make_audio_call"
    const val EKO_ACTION_MAKE_VIDEO_CALL = "make_video_call"
    const val EKO_APP_LINK_CLIENT_MENU = "app_link_client_menu"
    private const val EKO_UID = "uid"
    const val EKO_ID = "id"

    /**
     * Returns false when eko_action is absent, since getValue yields null and isOpenUrl compares
     * that null with a non-null constant.
     */
    fun isAppLinkClientMenu(urlString: String): Boolean {
      val query = UrlQuerySanitizer(urlString)
      return query.getValue(EKO_ACTION).isOpenUrl() &&
          query.hasParameter(EKO_CLIENT_ID) &&
          query.hasParameter(EKO_REDIRECT_PATH)
    }

    fun from(urlString: String): AppLinkActionType {
      val query = UrlQuerySanitizer(urlString)
      // A missing eko_action becomes the empty string, which matches no action name and so ends in
      // UnknownAction.
      val action = query.getValue(EKO_ACTION) ?: ""

      return when {
        action.isOpenKM() -> OpenKMAction(urlString)
        action.isOpenDailyLog() -> OpenDailyLogAction(urlString)
        action.isOpenGoalOrReview() && query.hasParameter(EKO_ID) -> {
          val id = query.getValue(EKO_ID)
          OpenGoalOrReviewAction(urlString, action, id)
        }
        action.isOpenChat() && query.hasParameter(EKO_UID) -> {
          val uid = query.getValue(EKO_UID)
          OpenChatAction(urlString, action, uid)
        }
        // make_call is split by the mode parameter. With mode=video and uid=7 this branch is
        // skipped and the next one builds MakeCallAction(url, "make_video_call", "7"); any other
        // mode, or no mode, reaches else.
        action.isMakeAudioCall(query.getValue("mode")) && query.hasParameter(EKO_UID) -> {
          val uid = query.getValue(EKO_UID)
          MakeCallAction(urlString, EKO_ACTION_MAKE_AUDIO_CALL, uid)
        }
        action.isMakeVideoCall(query.getValue("mode")) && query.hasParameter(EKO_UID) -> {
          val uid = query.getValue(EKO_UID)
          MakeCallAction(urlString, EKO_ACTION_MAKE_VIDEO_CALL, uid)
        }
        action.isOpenUrl() && query.hasParameter(EKO_CLIENT_ID) && query.hasParameter(
            EKO_REDIRECT_PATH
        ) -> {
          // For example, clientId=42 gives "com.syvavia.clientmenu.42".
          val featureId = "com.syvavia.clientmenu.${query.getValue(EKO_CLIENT_ID)}"
          val redirectPath = query.getValue(EKO_REDIRECT_PATH)
          OpenUrl(urlString, featureId, redirectPath)
        }
        else -> UnknownAction(urlString)
      }
    }

    /**
     * These extensions accept null and compare by equality, so a null or unknown action makes
     * every test false.
     */
    private fun String?.isOpenKM() = this == EKO_ACTION_OPEN_LIBRARY

    private fun String?.isOpenDailyLog() = this == EKO_ACTION_OPEN_DAILY_LOG

    private fun String?.isOpenGoalOrReview() = this == EKO_ACTION_OPEN_GOAL ||
        this == EKO_ACTION_OPEN_PROVIDE_REVIEW ||
        this == EKO_ACTION_OPEN_SELECT_EVALUATORS

    private fun String?.isOpenChat() = this == EKO_ACTION_OPEN_CHAT

    private fun String?.isMakeAudioCall(mode: String?) =
      this == "make_call" && mode == "audio"

    private fun String?.isMakeVideoCall(mode: String?) =
      this == "make_call" && mode == "video"

    private fun String?.isOpenUrl() = this == EKO_ACTION_OPEN_URL
  }

  class OpenKMAction(urlString: String) : AppLinkActionType(urlString) {
    override fun execute(context: Context) {
      // redirect_path is read from the stored URL when execute runs rather than in from, so it is
      // null when the link lacks it.
      val redirectPath = UrlQuerySanitizer(urlString).getValue(EKO_REDIRECT_PATH)

      val intent = KMAppLinkIntent(context, redirectPath)
      intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)

      context.startActivity(intent)
    }
  }

  class OpenDailyLogAction(urlString: String) : AppLinkActionType(urlString) {
    /**
     * Starts the EPS screen first, then the daily-log submission screen, both without transition
     * animation, so the daily-log screen is the one launched last.
     */
    override fun execute(context: Context) {
      val homeIntent = EPSIntent(context)
      homeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
      context.startActivity(homeIntent)

      val intent = DailyLogSubmissionIntent(context)
      intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)

      context.startActivity(intent)
    }
  }

  class OpenGoalOrReviewAction(
    urlString: String,
    val action: String,
    val id: String
  ) :
      AppLinkActionType(urlString) {
    override fun execute(context: Context) {
      val intent = EPSIntent(context, action, id)
      intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)

      context.startActivity(intent)
    }
  }

  open class OpenChatAction(urlString: String, val action: String, val id: String) :
      AppLinkActionType(urlString) {
    override fun execute(context: Context) {
      val intent = AutoCreateGroupIntent(context, action, id)
      intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)

      context.startActivity(intent)
    }
  }

  /**
   * Adds no behaviour of its own: execute from OpenChatAction opens AutoCreateGroupIntent, with
   * action set to make_audio_call or make_video_call instead of the raw make_call.
   */
  class MakeCallAction(urlString: String, action: String, id: String) :
      OpenChatAction(urlString, action, id)

  class OpenUrl(urlString: String, val featureId: String, val redirectPath: String) :
      AppLinkActionType(urlString) {
    override fun execute(context: Context) {
      val intent = Intent(context, HomeActivity2::class.java).apply {
        putExtra("identifier", featureId)
        putExtra(EKO_APP_LINK_CLIENT_MENU, true)
        putExtra(EKO_REDIRECT_PATH, redirectPath)
        // Assigning flags replaces any set earlier; CLEAR_TASK together with NEW_TASK clears the
        // existing task, so HomeActivity2 starts as its new root, carrying the client-menu
        // identifier and redirect path as extras.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
      }

      context.startActivity(intent)
    }
  }

  class UnknownAction(urlString: String) : AppLinkActionType(urlString) {
    /**
     * Any link that no branch in from matched simply opens the home screen.
     */
    override fun execute(context: Context) {
      context.startActivity(OpenHomeIntent(context))
    }
  }

  abstract fun execute(context: Context)
}
