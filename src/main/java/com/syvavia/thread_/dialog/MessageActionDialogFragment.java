/*
 * Shows a list dialog of actions for one message and reports the one tapped. Builder adds one
 * Bundle entry per wanted action, and build makes those entries the fragment's arguments.
 * onBuildDialog checks only which keys are present and lists the matching actions in a fixed
 * order, whatever order they were added in; SHARE also needs the share-out feature to be on. A tap
 * sends the action to an AsyncSubject, completes it and dismisses the dialog, and callers read the
 * choice through result().
 */
package com.syvavia.thread_.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.syvavia.App.SimpleEkoDialogFragment;
import com.syvavia.common.view.TextViews;
import com.syvavia.config.EkoConfig;
import com.syvavia.config.EkoFeature;
import com.syvavia.eko.R;
import com.syvavia.util.Colors;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.AsyncSubject;

public class MessageActionDialogFragment extends SimpleEkoDialogFragment {
  public static final String TAG = MessageActionDialogFragment.class.getName();

  /**
   * Only the presence of each key matters to onBuildDialog; the int values stored under them are
   * not read there.
   */
  private static final String EXTRA_TITLE = "android.intent.extra.TITLE";
  private static final String EXTRA_ACKNOWLEDGE = "com.ekocustom.makro.intent.extra.acknowledge";
  private static final String EXTRA_VIEW_ACKNOWLEDGEMENT =
      "com.ekocustom.makro.intent.extra.view_acknowledgement";
  private static final String EXTRA_COPY = "com.ekocustom.makro.intent.extra.copy";
  private static final String EXTRA_REPLY = "com.ekocustom.makro.intent.extra.reply";
  private static final String EXTRA_EDIT = "com.ekocustom.makro.intent.extra.edit";
  private static final String EXTRA_RETRY = "com.ekocustom.makro.intent.extra.retry";
  private static final String EXTRA_FORWARD = "com.ekocustom.makro.intent.extra.forward";
  private static final String EXTRA_TASK = "com.ekocustom.makro.intent.extra.task";
  private static final String EXTRA_DELETE = "com.ekocustom.makro.intent.extra.delete";
  private static final String EXTRA_TRANSLATE = "com.ekocustom.makro.intent.extra.translate";
  private static final String EXTRA_SHARE = "com.ekocustom.makro.intent.extra.share";
  private static final String EXTRA_SAVE = "com.ekocustom.makro.intent.extra.save";

  /**
   * AsyncSubject delivers only its last value and only after onCompleted, so subscribers of
   * result() get nothing if the dialog closes without a tap, and a late subscriber still gets the
   * choice.
   */
  private final AsyncSubject<Action> action = AsyncSubject.create();

  @Override protected void onBuildDialog(Bundle savedInstanceState, AlertDialog.Builder builder,
      LayoutInflater inflater) {
    Bundle args = getArguments();
    // A missing title falls back to an empty string.
    CharSequence title = args.getCharSequence(EXTRA_TITLE, "");
    // The list order is acknowledge, view acknowledgement, reply, copy, forward, task, retry,
    // save, share, delete, edit, translate; add order on the Builder has no effect.
    final List<Action> actions = new ArrayList<>();
    if (args.containsKey(EXTRA_ACKNOWLEDGE)) {
      actions.add(Action.ACKNOWLEDGE);
    }
    if (args.containsKey(EXTRA_VIEW_ACKNOWLEDGEMENT)) {
      actions.add(Action.VIEW_ACKNOWLEDGEMENT);
    }
    if (args.containsKey(EXTRA_REPLY)) {
      actions.add(Action.REPLY);
    }
    if (args.containsKey(EXTRA_COPY)) {
      actions.add(Action.COPY);
    }
    if (args.containsKey(EXTRA_FORWARD)) {
      actions.add(Action.FORWARD);
    }
    if (args.containsKey(EXTRA_TASK)) {
      actions.add(Action.TASK);
    }
    if (args.containsKey(EXTRA_RETRY)) {
      actions.add(Action.RETRY);
    }
    if (args.containsKey(EXTRA_SAVE)) {
      actions.add(Action.SAVE);
    }
    if (args.containsKey(EXTRA_SHARE)) {
      // SHARE is listed only when the SHARE_OUT feature check returns true, so the key alone is
      // not enough.
      if (shareOutEnabled()) {
        actions.add(Action.SHARE);
      }
    }
    if (args.containsKey(EXTRA_DELETE)) {
      actions.add(Action.DELETE);
    }
    if (args.containsKey(EXTRA_EDIT)) {
      actions.add(Action.EDIT);
    }
    if (args.containsKey(EXTRA_TRANSLATE)) {
      actions.add(Action.TRANSLATE);
    }

    MessageActionAdapter adapter =
        new MessageActionAdapter(getContext(), android.R.layout.simple_list_item_1, actions);
    ListView list = new ListView(getContext());
    list.setDivider(null);
    list.setDividerHeight(0);
    list.setAdapter(adapter);
    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // onNext must be followed by onCompleted, since the AsyncSubject emits nothing until it
        // completes; positions match the actions list that the adapter shows.
        action.onNext(actions.get(position));
        action.onCompleted();
        dismiss();
      }
    });
    builder.setView(list);
    builder.setTitle(title);
  }

  /**
   * Returns this so a caller can chain result() after showing.
   */
  public MessageActionDialogFragment show(FragmentManager fm) {
    show(fm, TAG);
    return this;
  }

  public Observable<Action> result() {
    return action.asObservable();
  }

  public static Builder builder() {
    return new Builder();
  }

  private boolean shareOutEnabled() {
    return new EkoConfig().getFeatureConfig(EkoFeature.SHARE_OUT).isEnabled(false);
  }

  /**
   * Each constant's apiKey holds a string resource id, used both as the row label and as the value
   * the Builder stores.
   */
  public enum Action {
    UNKNOWN(R.string.empty),
    ACKNOWLEDGE(R.string.general_ack),
    VIEW_ACKNOWLEDGEMENT(R.string.general_view_ack),
    COPY(R.string.general_copy),
    FORWARD(R.string.general_forward),
    REPLY(R.string.general_reply),
    TASK(R.string.task_turn_message_to_task),
    RETRY(R.string.general_retry),
    DELETE(R.string.general_delete),
    EDIT(R.string.general_edit),
    TRANSLATE(R.string.general_translate),
    SAVE(R.string.general_download),
    SHARE(R.string.general_share);

    private final int apiKey;

    Action(int apiKey) {
      this.apiKey = apiKey;
    }

    public int getApiKey() {
      return apiKey;
    }

    /**
     * Linear scan that returns the first constant whose id matches, and UNKNOWN when none does.
     */
    @SuppressWarnings("all") public static Action fromApiString(int apiKey) {
      Action[] values = Action.values();
      for (Action v : values) {
        if (v.apiKey == apiKey) {
          return v;
        }
      }
      return UNKNOWN;
    }
  }

  public static class Builder {
    /**
     * Collects the title and one entry per added action; build hands this same bundle to the
     * fragment.
     */
    private Bundle bundle = new Bundle();

    private Builder() {

    }

    public Builder setTitle(CharSequence title) {
      bundle.putCharSequence(EXTRA_TITLE, title);
      return this;
    }

    public Builder addAcknowledge() {
      bundle.putInt(EXTRA_ACKNOWLEDGE, Action.ACKNOWLEDGE.getApiKey());
      return this;
    }

    public Builder addViewAcknowledgement() {
      bundle.putInt(EXTRA_VIEW_ACKNOWLEDGEMENT, Action.VIEW_ACKNOWLEDGEMENT.getApiKey());
      return this;
    }

    public Builder addCopy() {
      bundle.putInt(EXTRA_COPY, Action.COPY.getApiKey());
      return this;
    }

    public Builder addForward() {
      bundle.putInt(EXTRA_FORWARD, Action.FORWARD.getApiKey());
      return this;
    }

    public Builder addTask() {
      bundle.putInt(EXTRA_TASK, Action.TASK.getApiKey());
      return this;
    }

    public Builder addRetry() {
      bundle.putInt(EXTRA_RETRY, Action.RETRY.getApiKey());
      return this;
    }

    public Builder addDelete() {
      bundle.putInt(EXTRA_DELETE, Action.DELETE.getApiKey());
      return this;
    }

    public Builder addEdit() {
      bundle.putInt(EXTRA_EDIT, Action.EDIT.getApiKey());
      return this;
    }

    public Builder addReply() {
      bundle.putInt(EXTRA_REPLY, Action.REPLY.getApiKey());
      return this;
    }

    public Builder addTranslate() {
      bundle.putInt(EXTRA_TRANSLATE, Action.TRANSLATE.getApiKey());
      return this;
    }

    public Builder addSave() {
      bundle.putInt(EXTRA_SAVE, Action.SAVE.getApiKey());
      return this;
    }

    public Builder addShare() {
      bundle.putInt(EXTRA_SHARE, Action.SHARE.getApiKey());
      return this;
    }

    /**
     * Counts only action keys, so a builder with just a title is still empty.
     */
    public boolean isEmpty() {
      return !(bundle.containsKey(EXTRA_ACKNOWLEDGE)
          || bundle.containsKey(EXTRA_VIEW_ACKNOWLEDGEMENT)
          || bundle.containsKey(EXTRA_COPY)
          || bundle.containsKey(EXTRA_FORWARD)
          || bundle.containsKey(EXTRA_TASK)
          || bundle.containsKey(EXTRA_RETRY)
          || bundle.containsKey(EXTRA_DELETE)
          || bundle.containsKey(EXTRA_REPLY)
          || bundle.containsKey(EXTRA_EDIT)
          || bundle.containsKey(EXTRA_TRANSLATE)
          || bundle.containsKey(EXTRA_SAVE)
          || bundle.containsKey(EXTRA_SHARE));
    }

    public MessageActionDialogFragment build() {
      MessageActionDialogFragment fragment = new MessageActionDialogFragment();
      fragment.setArguments(bundle);
      return fragment;
    }
  }

  private class MessageActionAdapter extends ArrayAdapter<Action> {
    private final Context context;
    private final int resource;
    private final List<Action> actions;

    private MessageActionAdapter(Context context, int textViewResourceId,
        List<Action> actions) {
      super(context, textViewResourceId, actions);
      this.context = context;
      this.resource = textViewResourceId;
      this.actions = actions;
    }

    /**
     * Rows are built from the action's string resource; every row's text color is primary_text.
     */
    @Override public View getView(int position, View convertView, ViewGroup parent) {
      // A recycled row is reused as is, so only new rows are inflated, with no parent.
      if (convertView == null) {
        convertView = getLayoutInflater().inflate(resource, null);
      }
      TextView text = convertView.findViewById(android.R.id.text1);
      text.setTextColor(ContextCompat.getColor(context, R.color.primary_text));
      // Highlights the first occurrence of the acknowledge label in the row text, so only a row
      // that contains that label is colored.
      TextViews.setTextAndHighlightFirstMatch(
          text,
          getResources().getString(actions.get(position).getApiKey()),
          Colors.INSTANCE.action(),
          Lists.newArrayList(getResources().getString(Action.ACKNOWLEDGE.getApiKey()))
      );
      return convertView;
    }
  }
}
