package com.syvavia.workflow.fragment

import android.os.Bundle
import android.view.View

import com.syvavia.Models.ChatCommentDataModel
import com.syvavia.Models.GroupDB
import com.syvavia.eko.Fragments.CommentFragment
import com.syvavia.workflow.extendsions.rx.BaseErrorConsumer
import com.trello.rxlifecycle3.android.FragmentEvent

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.realm.RealmObject

/**
 * The comments of a workflow: the discussion of the chat group the workflow keeps its comments in
 * (the comment group id).
 */
class WorkflowCommentFragment : CommentFragment() {

  private fun commentGroupId(): String = arguments?.getString(KEY_ID).orEmpty()

  /** The comment group by its id; the base fetches it from the server and follows the stored one. */
  override fun query(): Flowable<out RealmObject> = Flowable.just(GroupDB().apply { _id = commentGroupId() })

  override fun setGroupId(): Function<RealmObject, ChatCommentDataModel> = Function { realmObject ->
    ChatCommentDataModel().apply {
      gid = (realmObject as? GroupDB)?._id ?: commentGroupId()
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    loadData()
      .distinctUntilChanged(Function<ChatCommentDataModel, String> { it.tid })
      .observeOn(AndroidSchedulers.mainThread())
      .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
      .subscribe({ showComments(it) }, BaseErrorConsumer())
  }

  /** The group's topic is known: its comments are shown (the latest fetched from the server) and can be sent to it. */
  private fun showComments(model: ChatCommentDataModel) {
    tid = model.tid
    chatRoom.setActivity(activity)
    chatRoom.subscribe(model.gid, tid, model.messageCount.toLong())
    addCurrentTab(tid, true)
    presenter.onDataReady()
  }

  companion object {
    fun newInstance(commentGroupId: String): WorkflowCommentFragment =
      WorkflowCommentFragment().apply {
        arguments = Bundle().apply { putString(KEY_ID, commentGroupId) }
      }
  }
}
