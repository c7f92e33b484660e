package com.syvavia.workflow.fragment

import android.os.Bundle

import com.syvavia.Models.ChatCommentDataModel
import com.syvavia.Models.GroupDB
import com.syvavia.domain.group.single.GroupGetThreadSafeUC
import com.syvavia.eko.Fragments.CommentFragment

import io.reactivex.Flowable
import io.reactivex.functions.Function
import io.realm.RealmObject

/**
 * The comments of a workflow: the discussion of the chat group the workflow keeps its comments in
 * (the comment group id).
 */
class WorkflowCommentFragment : CommentFragment() {

  private fun commentGroupId(): String = arguments?.getString(KEY_ID).orEmpty()

  /** The comment group, re-emitted when it changes. */
  override fun query(): Flowable<out RealmObject> = GroupGetThreadSafeUC().execute(commentGroupId())

  override fun setGroupId(): Function<RealmObject, ChatCommentDataModel> = Function { realmObject ->
    ChatCommentDataModel().apply {
      gid = (realmObject as? GroupDB)?._id ?: commentGroupId()
    }
  }

  companion object {
    fun newInstance(commentGroupId: String): WorkflowCommentFragment =
      WorkflowCommentFragment().apply {
        arguments = Bundle().apply { putString(KEY_ID, commentGroupId) }
      }
  }
}
