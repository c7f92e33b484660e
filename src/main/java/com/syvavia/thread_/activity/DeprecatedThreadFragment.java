/*
 * Hosts a chat-room screen for one thread inside ThreadActivity, handing its compose bar, chat
 * room, toolbar and send button to a ChatRoomFragmentContract presenter. The presenter is injected
 * through a component built with this fragment and the compose view. onViewCreated casts the host
 * to ThreadActivity, sets up the toolbar and calls presenter.onCreate. The activity later calls
 * setupChat, which records the thread id, wires message forwarding and only then calls
 * presenter.onDataReady. During forwarding, the compose bar is hidden and the activity's action
 * mode runs; on finish, the compose bar is shown again.
 */
package com.syvavia.thread_.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.syvavia.App.EkoFragmentV2;
import com.syvavia.Models.ReplyToUser;
import com.syvavia.chatroom.view.ChatRoom;
import com.syvavia.chatv2.ui.customview.QuickReply;
import com.syvavia.eko.R;
import com.syvavia.eko.Utils.Dialogs;
import com.syvavia.eko.Utils.Utilities;
import com.syvavia.eko.intent.OpenTaskGroupAssigneeChooserIntent;
import com.syvavia.eko.views.DelayedToolbar;
import com.syvavia.messageforwarding.intent.MessageForwardingIntent;
import com.syvavia.presentation.chatroom.fragment.ChatRoomFragmentContract;
import com.syvavia.presentation.chatroom.fragment.DaggerChatRoomFragmentComponent;
import com.syvavia.presentation.chatroom.view.compose.ComposeView;
import com.syvavia.presentation.chatroom.view.compose.ComposeViewGetterListener;
import com.syvavia.presentation.chatroom.view.sendbutton.SendButtonView;
import com.syvavia.thread_.model.MessageForwardingListener;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.List;

import javax.inject.Inject;

@Deprecated
public class DeprecatedThreadFragment extends EkoFragmentV2 implements ChatRoomFragmentContract.View,
        ComposeViewGetterListener {

  @BindView(R.id.compose)
  ComposeView compose;
  @BindView(com.syvavia.workflow.R.id.toolbar)
  DelayedToolbar toolbar;
  @BindView(R.id.chat_room)
  ChatRoom chatRoom;

  @BindView(R.id.send_fab_menu)
  SendButtonView sendFab;

  /**
   * Set by casting the host in onViewCreated, so the fragment must be hosted by a ThreadActivity
   * or that cast throws ClassCastException.
   */
  private ThreadActivity activity;

  @Inject
  ChatRoomFragmentContract.Presenter presenter;

  /**
   * Holds the cgid given to setupChat; getTid returns null until setupChat has run.
   */
  private String tid;

  @Override
  protected int getFragmentLayoutRes() {
    return R.layout.fragment_thread_v2;
  }

  @Override
  public LifecycleProvider<FragmentEvent> getProvider() {
    return this;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The activity must be assigned before initToolbar, which calls setSupportActionBar on it.
    activity = (ThreadActivity) getActivity();
    initToolbar();
    presenter.onCreate();
  }

  /** The presenter follows the screen: back, the topic is read again; away, what is typed stays as its draft. */
  @Override
  public void onResume() {
    super.onResume();
    presenter.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
    presenter.onPause();
  }

  @Override
  public void injectDependencies() {
    // The component receives the current compose field, so whatever compose holds when this runs,
    // including null if not yet bound, is what the presenter graph gets.
    DaggerChatRoomFragmentComponent
            .factory()
            .create(this, compose)
            .inject(this);
  }

  private void initToolbar() {
    activity.setSupportActionBar(toolbar);
    toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
  }

  public void markAsRead(String tid) {
    chatRoom.markAsRead(tid);
  }

  /**
   * Passes sgid first and cgid second, the reverse of setupChat's parameter order.
   */
  public void setupComposeBar(String sgid, String cgid) {
    chatRoom.subscribe(sgid, cgid);
  }

  public void updateToolbar(String subtitle, boolean menuVisible) {
    toolbar.setSubtitle(subtitle, menuVisible);
  }

  public void updateToolbar(String title, String subtitle, boolean menuVisible) {
    toolbar.setTitle(title);
    toolbar.setSubtitle(subtitle, menuVisible);
  }

  public DelayedToolbar getToolbar() {
    return toolbar;
  }

  @Override
  public ComposeView getComposeView() {
    return compose;
  }

  /**
   * This screen has no quick-reply view, so callers of this getter receive null.
   */
  @Override
  public QuickReply getQuickReply() {
    return null;
  }

  @Override
  public ChatRoom getChatRoom() {
    return chatRoom;
  }

  @Override
  public SendButtonView getFloatingSendButtonView() {
    return sendFab;
  }

  public void hideMessageForwarding() {
    chatRoom.hideMessageForwarding();
  }

  /**
   * The tid, activity and forwarding listener are all set before presenter.onDataReady, so the
   * presenter can read getTid and the chat room is wired by the time it runs.
   */
  public void setupChat(final String cgid, final String sgid, String date) {
    this.tid = cgid;
    chatRoom.setActivity(activity);
    chatRoom.markAsRead(cgid);

    chatRoom.setMessageForwardingListener(new MessageForwardingListener() {
      @Override
      public void startMessageForwarding() {
        // The activity's action mode is started first, then the compose bar is hidden; stop runs
        // in the same order to restore it.
        activity.startMessageForwardingActionMode();
        onMessageForwardingStarted();
      }

      @Override
      public void stopMessageForwarding() {
        activity.stopMessageForwardingActionMode();
        onMessageForwardingFinished();
      }

      @Override
      public void forward(List<String> messageIds) {
        String[] messageIdArray = messageIds.toArray(new String[0]);

        Intent intent = MessageForwardingIntent.Companion
                .newIntent(activity, sgid, cgid, messageIdArray);

        // Started from the fragment, so the forwarding result comes back to this fragment's
        // onActivityResult.
        startActivityForResult(intent, MessageForwardingIntent.Companion.getREQUEST_CODE());
      }
    });

    presenter.onDataReady();
  }

  public void onMessageForwardingFinished() {
    compose.setVisibility(View.VISIBLE);
  }

  public void onMessageForwardingStarted() {
    // The keyboard and sticker popup are closed before the compose bar is hidden, so neither stays
    // open over the chat room.
    Utilities.hideKeyboard(compose.getMessageEditText());
    compose.showStickerPopup(false);
    compose.setVisibility(View.GONE);
  }

  /**
   * The sticker, send and recognition callbacks below do nothing in this screen.
   */
  @Override
  public void collapseStickers() {

  }

  @Override
  public void disableActionSend(boolean disable) {

  }

  @Override
  public void showRecognitionDialog(ReplyToUser replyToUser) {

  }

  @Override
  public void hideStickers() {

  }

  @Override
  public void showStickers() {

  }

  @Override
  public void createTask(String cgid) {
    OpenTaskGroupAssigneeChooserIntent intent = new OpenTaskGroupAssigneeChooserIntent(getContext(), cgid);
    intent.setIncludeMySelf(true);
    // Started from the activity with request code 30, so that result goes to the activity's
    // onActivityResult, not to this fragment.
    getActivity().startActivityForResult(intent, 30);
  }

  @Override
  public void showTaskErrorDialog() {
    Dialogs.showError(getFragmentManager(), getString(R.string.tasks_please_enter_task_title));
  }

  @Override
  public String getTid() {
    return tid;
  }
}
