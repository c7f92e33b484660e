/*
 * Binds the audio message layout: a RelativeLayout root holding a play button, a seek bar,
 * duration text and containers, plus two included sub-layouts (reaction preview and read-by time)
 * kept as their own binding objects. Inflate creates the tree and passes it to bind. Bind finds
 * nine children in a fixed order, wraps the two included ones by calling their binding classes'
 * bind, and builds the instance only after every lookup succeeds. Callers then reach widgets
 * through the public fields and the root through getRoot.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;

public final class ViewHolderChatsdkMessageAudioBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Binding for the included layout found under reaction_preview. It is separate from
   * viewHolderMessageAudioReactionPreview, which is a plain LinearLayoutCompat under a different
   * id.
   */
  @NonNull
  public final ViewHolderChatsdkMessageReactionPreviewBinding reactionPreview;

  @NonNull
  public final ViewHolderChatsdkMessageReadbyTimeBinding readbyTime;

  @NonNull
  public final LinearLayoutCompat viewHolderMessageAudio;

  @NonNull
  public final TextView viewHolderMessageAudioDuration;

  @NonNull
  public final ConstraintLayout viewHolderMessageAudioParent;

  @NonNull
  public final AppCompatImageButton viewHolderMessageAudioPlayer;

  @NonNull
  public final LinearLayoutCompat viewHolderMessageAudioReactionPreview;

  @NonNull
  public final SeekBar viewHolderMessageAudioSeekBar;

  /**
   * Typed as plain View, so bind accepts any widget placed under view_holder_message_view.
   */
  @NonNull
  public final View viewHolderMessageView;

  private ViewHolderChatsdkMessageAudioBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewHolderChatsdkMessageReactionPreviewBinding reactionPreview,
      @NonNull ViewHolderChatsdkMessageReadbyTimeBinding readbyTime,
      @NonNull LinearLayoutCompat viewHolderMessageAudio,
      @NonNull TextView viewHolderMessageAudioDuration,
      @NonNull ConstraintLayout viewHolderMessageAudioParent,
      @NonNull AppCompatImageButton viewHolderMessageAudioPlayer,
      @NonNull LinearLayoutCompat viewHolderMessageAudioReactionPreview,
      @NonNull SeekBar viewHolderMessageAudioSeekBar, @NonNull View viewHolderMessageView) {
    this.rootView = rootView;
    this.reactionPreview = reactionPreview;
    this.readbyTime = readbyTime;
    this.viewHolderMessageAudio = viewHolderMessageAudio;
    this.viewHolderMessageAudioDuration = viewHolderMessageAudioDuration;
    this.viewHolderMessageAudioParent = viewHolderMessageAudioParent;
    this.viewHolderMessageAudioPlayer = viewHolderMessageAudioPlayer;
    this.viewHolderMessageAudioReactionPreview = viewHolderMessageAudioReactionPreview;
    this.viewHolderMessageAudioSeekBar = viewHolderMessageAudioSeekBar;
    this.viewHolderMessageView = viewHolderMessageView;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderChatsdkMessageAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderChatsdkMessageAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the parent for its layout params but not attached, so bind
    // receives the layout root. When attachToParent is true, the parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.view_holder_chatsdk_message_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderChatsdkMessageAudioBinding bind(@NonNull View rootView) {
    int id;
    // If any lookup returns null, the break jumps past the return, and id still holds the id that
    // was just tried, which is then used for the error message.
    missingId: {
      id = R.id.reaction_preview;
      View reactionPreview = ViewBindings.findChildViewById(rootView, id);
      if (reactionPreview == null) {
        break missingId;
      }
      // The included layout is wrapped right after its lookup. An exception from that nested bind
      // leaves this method before any later id is checked.
      ViewHolderChatsdkMessageReactionPreviewBinding binding_reactionPreview = ViewHolderChatsdkMessageReactionPreviewBinding.bind(reactionPreview);

      id = R.id.readby_time;
      View readbyTime = ViewBindings.findChildViewById(rootView, id);
      if (readbyTime == null) {
        break missingId;
      }
      ViewHolderChatsdkMessageReadbyTimeBinding binding_readbyTime = ViewHolderChatsdkMessageReadbyTimeBinding.bind(readbyTime);

      id = R.id.view_holder_message_audio;
      LinearLayoutCompat viewHolderMessageAudio = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageAudio == null) {
        break missingId;
      }

      id = R.id.view_holder_message_audio_duration;
      TextView viewHolderMessageAudioDuration = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageAudioDuration == null) {
        break missingId;
      }

      id = R.id.view_holder_message_audio_parent;
      ConstraintLayout viewHolderMessageAudioParent = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageAudioParent == null) {
        break missingId;
      }

      id = R.id.view_holder_message_audio_player;
      AppCompatImageButton viewHolderMessageAudioPlayer = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageAudioPlayer == null) {
        break missingId;
      }

      id = R.id.view_holder_message_audio_reaction_preview;
      LinearLayoutCompat viewHolderMessageAudioReactionPreview = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageAudioReactionPreview == null) {
        break missingId;
      }

      id = R.id.view_holder_message_audio_seek_bar;
      SeekBar viewHolderMessageAudioSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageAudioSeekBar == null) {
        break missingId;
      }

      id = R.id.view_holder_message_view;
      View viewHolderMessageView = ViewBindings.findChildViewById(rootView, id);
      if (viewHolderMessageView == null) {
        break missingId;
      }

      // Construction happens only once all nine lookups succeed. The cast requires the inflated
      // root to be a RelativeLayout.
      return new ViewHolderChatsdkMessageAudioBinding((RelativeLayout) rootView,
          binding_reactionPreview, binding_readbyTime, viewHolderMessageAudio,
          viewHolderMessageAudioDuration, viewHolderMessageAudioParent, viewHolderMessageAudioPlayer,
          viewHolderMessageAudioReactionPreview, viewHolderMessageAudioSeekBar,
          viewHolderMessageView);
    }
    // Example: with both included layouts and the audio container found but the duration text
    // absent, id is view_holder_message_audio_duration when the break happens, and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
