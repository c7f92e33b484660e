/*
 * Base for comment screens that reuse the chat room views: a compose box, a send button that is
 * hidden here, and a sticker keyboard inside a bottom sheet. Dagger injects a presenter; the
 * fragment forwards its create, resume and pause events to it, and the presenter drives the screen
 * through the ChatRoomFragmentContract.View methods. Subclasses supply the Realm query and the
 * group-id step, and loadData chains them with group fetching, a thread and message-count lookup,
 * and the current user's id. A sticker tap goes to the presenter, while a long press shows a
 * preview dialog that stays open until release.
 */
package com.syvavia.eko.Fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.syvavia.App.EkoFragmentV2;
import com.syvavia.App.RealmLogger;
import com.syvavia.Models.ChatCommentDataModel;
import com.syvavia.Models.GroupDB;
import com.syvavia.Models.ReplyToUser;
import com.syvavia.Models.ThreadType;
import com.syvavia.Models.ThreadUnreadDB;
import com.syvavia.chatroom.view.ChatRoom;
import com.syvavia.chatv2.ui.customview.QuickReply;
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper;
import com.syvavia.domain.group.single.GroupGetThreadSafeUC;
import com.syvavia.eko.Utils.Dialogs;
import com.syvavia.eko.Utils.RealmWorkerScheduler;
import com.syvavia.eko.intent.OpenTaskGroupAssigneeChooserIntent;
import com.syvavia.feature.authorized.sticker.StickerKeyboardViewV2;
import com.syvavia.feature.authorized.sticker.StickerRecyclerAdapter;
import com.syvavia.form.views.CommentChatRoomView;
import com.syvavia.model.StickerDB;
import com.syvavia.presentation.chatroom.fragment.ChatRoomFragmentContract;
import com.syvavia.presentation.chatroom.fragment.DaggerChatRoomFragmentComponent;
import com.syvavia.presentation.chatroom.view.compose.ComposeView;
import com.syvavia.presentation.chatroom.view.compose.ComposeViewGetterListener;
import com.syvavia.presentation.chatroom.view.sendbutton.SendButtonView;
import com.syvavia.realm.ThreadDBGetter;
import com.syvavia.realm.ThreadUnreadDBGetter;
import com.syvavia.service.image.loader.ImageLoader;
import com.syvavia.thread_.model.Data;
import com.syvavia.util.Stickers;
import com.syvavia.workflow.extendsions.rx.BaseErrorConsumer;
import com.syvavia.workflow.extendsions.rx.BaseNextConsumer;
import com.ekocustom.makro.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.FragmentEvent;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.realm.RealmObject;

import javax.inject.Inject;

public abstract class CommentFragment extends EkoFragmentV2 implements ChatRoomFragmentContract.View, ComposeViewGetterListener, StickerRecyclerAdapter.OnStickerClickListener {

    public static final String KEY_ID = "id";

    @BindView(com.syvavia.eko.R.id.chat_room)
    public CommentChatRoomView chatRoom;

    @BindView(com.syvavia.eko.R.id.compose)
    public ComposeView compose;

    @BindView(com.syvavia.eko.R.id.send_fab_menu)
    public SendButtonView sendFab;

    @BindView(R.id.layout_bottom_sheet)
    RelativeLayout bottomSheetLayout;

    @BindView(com.syvavia.eko.R.id.bottom_sheet_top_line_imageview)
    ImageView btnExpandBottomSheet;

    @BindView(com.syvavia.eko.R.id.sticker_view_v2)
    StickerKeyboardViewV2 stickerKeyboardView;

    /**
     * Null until onViewCreated runs setupBottomSheetModal, which is why the show, hide and
     * collapse methods check it first.
     */
    private BottomSheetBehavior bottomSheetBehavior;

    /**
     * This class only reads it, through getTid; any value comes from subclasses or the package.
     */
    protected String tid;
    @Inject
    protected ChatRoomFragmentContract.Presenter presenter;

    /**
     * Non-null only while a long-press preview is open; onStickerRelease dismisses it and sets it
     * back to null.
     */
    private Dialog stickerPreviewDialog = null;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter starts after the base class has handled the new view, and before the
        // bottom sheet is set up and the send button is hidden.
        presenter.onCreate();
        setupBottomSheetModal();

        if (sendFab != null)
            sendFab.setVisibility(View.GONE);
    }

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
        // The component is built from this fragment and from compose as the field stands at call
        // time, and then fills in presenter.
        DaggerChatRoomFragmentComponent.factory().
                create(this, compose).inject(this);
    }

    public void addCurrentTab(String tid, boolean isCommentTab) {
        // Nothing happens when chatRoom is unbound; otherwise the tab flag is set before
        // markAsRead, so the read marking runs with the flag already in place.
        if (chatRoom != null) {
            chatRoom.isCommentTab = isCommentTab;
            chatRoom.markAsRead(tid);
        }
    }


    public void clearComposeView() {
        // Does nothing when compose is not bound.
        if (compose != null) compose.clearSelected();
    }

    @Override
    protected int getFragmentLayoutRes() {
        return com.syvavia.eko.R.layout.fragment_comment;
    }

    @Override
    public LifecycleProvider<FragmentEvent> getProvider() {
        // Returns the fragment itself, which compiles only because EkoFragmentV2 makes it a
        // LifecycleProvider of FragmentEvent.
        return this;
    }

    protected Flowable<ChatCommentDataModel> loadData() {
        // The same Realm worker scheduler is handed to fetchGroup and also used for both
        // subscription and disposal of the whole chain.
        final Scheduler scheduler = RealmWorkerScheduler.INSTANCE.rx2();
        // Steps run in a fixed order, and each relies on the previous one: fetchGroup and the
        // thread lookup both read the gid set by setGroupId, and setUserId comes last.
        return
                query()
                        .map(setGroupId())
                        .flatMap(fetchGroup(scheduler))
                        .flatMap(setThreadIdAndMessageCount())
                        .map(setUserId())
                        .subscribeOn(scheduler)
                        .unsubscribeOn(scheduler);
    }

    /**
     * Source of Realm objects; each emission is turned into one ChatCommentDataModel further down
     * the chain.
     */
    protected abstract Flowable<? extends RealmObject> query();

    /**
     * Must return a model whose getGid is filled in, since fetchGroup and
     * setThreadIdAndMessageCount both filter on it.
     */
    protected abstract Function<RealmObject, ChatCommentDataModel> setGroupId();

    protected Function<ChatCommentDataModel, Flowable<ChatCommentDataModel>> fetchGroup(Scheduler scheduler) {
        return model -> {
            final String gid = model.getGid();
            Flowable<GroupDB> group = new GroupGetThreadSafeUC().execute(scheduler, gid);
            // A second request for the same group runs on the side; its subscription is not kept,
            // and its items and errors go to the base consumers, so it never changes what this
            // step emits.
            RxJavaInterop.toV2Flowable(Data.<GroupDB>get(GroupDB.class, gid))
                    .subscribe(
                            new BaseNextConsumer<>(),
                            new BaseErrorConsumer()
                    );
            // Each group emission re-emits the same unchanged model, so the chain moves forward
            // once per group emission rather than once per query result.
            return group.map(db -> model);
        };
    }

    protected final Function<ChatCommentDataModel, Flowable<ChatCommentDataModel>> setThreadIdAndMessageCount() {
        // Finds the group's GENERAL_DISCUSSION threads asynchronously and uses the first one; its
        // id becomes the model's tid, and the message count is read synchronously from the
        // ThreadUnreadDB row with that same id.
        return model -> ThreadDBGetter.with()
                .gidEqualTo(model.getGid())
                .typeEqualTo(ThreadType.GENERAL_DISCUSSION.getTypeName())
                .getAsync(RealmLogger.getInstance())
                .map(threads -> threads.first())
                .map(threadDB -> {
                    ThreadUnreadDB threadUnreadDB= ThreadUnreadDBGetter.with()._idEqualTo(threadDB.get_id()).get();
                    model.setTid(threadDB.get_id());
                    model.setMessageCount(threadUnreadDB.getMessageCount());
                    return model;
                });
    }

    protected final Function<ChatCommentDataModel, ChatCommentDataModel> setUserId() {
        // setUid returns the model itself, so this step both fills in the stored user id from
        // myUserId and passes the model on.
        return model -> model.setUid(EkoSharedPreferencesSingleWrapper.INSTANCE.myUserId());
    }

    @Override
    public ComposeView getComposeView() {
        return compose;
    }

    @Override
    public ChatRoom getChatRoom() {
        return chatRoom;
    }

    @Override
    public SendButtonView getFloatingSendButtonView() {
        return sendFab;
    }

    @Override
    public void createTask(String tid) {
        OpenTaskGroupAssigneeChooserIntent i = new OpenTaskGroupAssigneeChooserIntent(getContext(), tid);
        i.setIncludeMySelf(true);
        // The chooser opens with the current user included and reports back to the activity, not
        // to this fragment, under request code 30.
        getActivity().startActivityForResult(i, 30);
    }

    @Override
    public void showTaskErrorDialog() {
        Dialogs.showError(getFragmentManager(), getString(com.syvavia.eko.R.string.tasks_please_enter_task_title));
    }

    @Override
    public String getTid() {
        return tid;
    }

    public ChatRoomFragmentContract.Presenter getPresenter() {
        return presenter;
    }

    private void setupBottomSheetModal() {
        // Set-up order: the sheet starts hidden, the callback keeps the sticker icon and the
        // layout in step with its movement, the top-line image expands it fully, and the sticker
        // keyboard reports touches to this fragment.
        this.bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout);
        this.bottomSheetBehavior.setHideable(true);
        this.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        this.bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Only the hidden state turns the sticker icon off; the collapsed and expanded
                // states leave it unchanged.
                if (newState == BottomSheetBehavior.STATE_HIDDEN)
                    compose.setStickerIconActive(false);
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // Runs on every slide step, so the layout is recomputed continuously while the
                // sheet is being dragged.
                stickToBottomView();
            }
        });

        btnExpandBottomSheet.setOnClickListener(view -> {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });

        stickerKeyboardView.setListener(this);
    }

    // Keeps the sticker tabs and compose view positioned above the sliding bottom sheet
    private void stickToBottomView() {
        // Visible sheet height is the layout's height minus its top offset; for example, a height
        // of 900 and a top of 300 give 600, so the tab strip is placed at 600 minus the
        // amity_sixty_four dimension.
        int bottomSheetHeight = bottomSheetLayout.getHeight() - bottomSheetLayout.getTop();
        stickerKeyboardView.getTabStrip().setY(bottomSheetHeight - getResources().getDimension(com.syvavia.eko.R.dimen.amity_sixty_four));
        int composeViewTopMargin = getResources().getDimensionPixelSize(com.syvavia.eko.R.dimen.twelve);
        // The bottom margin switches between two values: it is 0 below the two_hundred_sixty
        // dimension in pixels and equals that dimension otherwise; if that dimension were 520px,
        // heights of 500 and 600 would give 0 and 520.
        int composeViewBottomMargin = bottomSheetHeight < getResources().getDimensionPixelSize(com.syvavia.eko.R.dimen.two_hundred_sixty)
                ?
                0
                :
                getResources().getDimensionPixelSize(com.syvavia.eko.R.dimen.two_hundred_sixty);

        // The cast requires compose to sit inside a RelativeLayout; the top margin is always the
        // twelve dimension, whatever the sheet height.
        RelativeLayout.LayoutParams composeViewLayoutParams = (RelativeLayout.LayoutParams) compose.getLayoutParams();
        composeViewLayoutParams.setMargins(0, composeViewTopMargin, 0, composeViewBottomMargin);
        compose.setLayoutParams(composeViewLayoutParams);
    }

    @Override
    public void showStickers() {
        // Only collapses the sheet to its peek height; a full expansion comes from tapping the
        // top-line image.
        if (bottomSheetBehavior != null)
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    public void hideStickers() {
        if (bottomSheetBehavior != null)
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    @Override
    public void onStickerClick(String _id, StickerDB stickerDB) {
        presenter.onStickerClicked(_id, stickerDB);
        // Once the sticker has been handed to the presenter, the compose box's reply-to view is
        // asked to close.
        compose.getReplyToView().onCloseRequested();
    }

    @Override
    public void onStickerLongPress(String _id, StickerDB stickerDB) {
        showStickerPreview(_id, stickerDB);
    }

    @Override
    public void onStickerRelease(String _id, StickerDB stickerDB) {
        // The field is cleared only when a preview that is still showing is dismissed here.
        if (stickerPreviewDialog != null && stickerPreviewDialog.isShowing()) {
            stickerPreviewDialog.dismiss();
            stickerPreviewDialog = null;
        }
    }

    private void showStickerPreview(String _id, StickerDB stickerDB) {
        FragmentActivity fragmentActivity = getActivity();
        // Nothing is shown while the fragment is detached; otherwise a dialog without a title
        // shows the sticker image from its Stickers path, and a back press or outside touch closes
        // it.
        if (fragmentActivity != null) {
            stickerPreviewDialog = new Dialog(fragmentActivity);
            // The title feature has to be requested before setContentView, because Android rejects
            // window feature requests once content has been added.
            stickerPreviewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            stickerPreviewDialog.setCancelable(true);
            stickerPreviewDialog.setContentView(com.syvavia.eko.R.layout.layout_sticker_preview);
            stickerPreviewDialog.setCanceledOnTouchOutside(true);

            ImageView imageViewPreview = stickerPreviewDialog.findViewById(com.syvavia.eko.R.id.sticker_image_view);
            ImageLoader.of(getContext()).loadBitmap(Stickers.INSTANCE.path(_id, stickerDB)).into(imageViewPreview);
            stickerPreviewDialog.show();
        }
    }

    @Override
    public QuickReply getQuickReply() {
        return null;
    }

    @Override
    public void showRecognitionDialog(ReplyToUser replyToUser) {

    }

    @Override
    public void collapseStickers() {
        // Has the same effect as showStickers: the sheet goes to its collapsed state.
        if (bottomSheetBehavior != null)
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    public void disableActionSend(boolean disable) {

    }
}
