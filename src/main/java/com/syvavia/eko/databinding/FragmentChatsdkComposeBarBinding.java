/*
 * Holds typed references to every view of the chat compose bar layout, so callers reach them
 * without repeated lookups. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or pass an already inflated root straight to bind. bind looks
 * up twenty required views by id in a fixed order and wraps the two included layouts in their own
 * bindings. Only after all of that does it call the private constructor, so no instance ever
 * exists with a missing view. Every field is final and set once, so the references reflect the
 * view tree as it stood when bind ran.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.elvivik.publicchat.uikit.databinding.ViewLineBinding;

import com.syvavia.chatsdk.message.view.AudioRecordView;
import com.syvavia.eko.R;
import com.syvavia.presentation.chatroom.view.compose.ComposeViewEditText;
import com.syvavia.presentation.chatroom.view.compose.ComposeViewImageButton;
import com.syvavia.thread_.view.MentionSuggestionRecyclerView;

/**
 * Implements ViewBinding, so code that only knows that interface can still reach the whole bar
 * through getRoot.
 */
public final class FragmentChatsdkComposeBarBinding implements ViewBinding {
  /**
   * Private because callers reach it through getRoot; typed as the layout's outer LinearLayout,
   * which bind casts the inflated root to.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding of the included separator layout rather than a View, so the included view
   * itself is reached through this binding's own getRoot.
   */
  @NonNull
  public final ViewLineBinding composeBarSeparateMoreRecordAudio;

  @NonNull
  public final AppCompatButton fragmentComposeBarButtonGif;

  @NonNull
  public final AppCompatButton fragmentComposeBarButtonSticker;

  @NonNull
  public final AppCompatImageView fragmentComposeBarCameraButton;

  @NonNull
  public final LinearLayout fragmentComposeBarFileButton;

  @NonNull
  public final LinearLayout fragmentComposeBarImageGalleryButton;

  @NonNull
  public final ComposeViewImageButton fragmentComposeBarKeyboardStickerButton;

  @NonNull
  public final LinearLayout fragmentComposeBarMore;

  @NonNull
  public final AppCompatImageView fragmentComposeBarMoreButton;

  @NonNull
  public final RelativeLayout fragmentComposeBarMoreButtonTap;

  @NonNull
  public final AudioRecordView fragmentComposeBarMoreRecordAudio;

  @NonNull
  public final LinearLayout fragmentComposeBarMoreSticker;

  @NonNull
  public final LinearLayout fragmentComposeBarRecognitionButton;

  @NonNull
  public final RelativeLayout fragmentComposeBarSendButtonTap;

  @NonNull
  public final AppCompatImageView fragmentComposeBarSendTextButton;

  @NonNull
  public final AppCompatImageView fragmentComposeBarSendVoiceButton;

  @NonNull
  public final ComposeViewEditText fragmentComposeEditText;

  @NonNull
  public final MentionSuggestionRecyclerView mentionSuggestions;

  /**
   * Holds the binding of the included reply layout, so the views inside it are reached as fields
   * of that nested binding rather than by further lookups here.
   */
  @NonNull
  public final FragmentChatsdkReplyMessageComposeBarBinding replyMessage;

  @NonNull
  public final RelativeLayout tools;

  /**
   * Private so that bind is the only way to build an instance, and bind has already checked every
   * argument against null before calling it.
   */
  private FragmentChatsdkComposeBarBinding(@NonNull LinearLayout rootView,
      @NonNull ViewLineBinding composeBarSeparateMoreRecordAudio,
      @NonNull AppCompatButton fragmentComposeBarButtonGif,
      @NonNull AppCompatButton fragmentComposeBarButtonSticker,
      @NonNull AppCompatImageView fragmentComposeBarCameraButton,
      @NonNull LinearLayout fragmentComposeBarFileButton,
      @NonNull LinearLayout fragmentComposeBarImageGalleryButton,
      @NonNull ComposeViewImageButton fragmentComposeBarKeyboardStickerButton,
      @NonNull LinearLayout fragmentComposeBarMore,
      @NonNull AppCompatImageView fragmentComposeBarMoreButton,
      @NonNull RelativeLayout fragmentComposeBarMoreButtonTap,
      @NonNull AudioRecordView fragmentComposeBarMoreRecordAudio,
      @NonNull LinearLayout fragmentComposeBarMoreSticker,
      @NonNull LinearLayout fragmentComposeBarRecognitionButton,
      @NonNull RelativeLayout fragmentComposeBarSendButtonTap,
      @NonNull AppCompatImageView fragmentComposeBarSendTextButton,
      @NonNull AppCompatImageView fragmentComposeBarSendVoiceButton,
      @NonNull ComposeViewEditText fragmentComposeEditText,
      @NonNull MentionSuggestionRecyclerView mentionSuggestions,
      @NonNull FragmentChatsdkReplyMessageComposeBarBinding replyMessage,
      @NonNull RelativeLayout tools) {
    this.rootView = rootView;
    this.composeBarSeparateMoreRecordAudio = composeBarSeparateMoreRecordAudio;
    this.fragmentComposeBarButtonGif = fragmentComposeBarButtonGif;
    this.fragmentComposeBarButtonSticker = fragmentComposeBarButtonSticker;
    this.fragmentComposeBarCameraButton = fragmentComposeBarCameraButton;
    this.fragmentComposeBarFileButton = fragmentComposeBarFileButton;
    this.fragmentComposeBarImageGalleryButton = fragmentComposeBarImageGalleryButton;
    this.fragmentComposeBarKeyboardStickerButton = fragmentComposeBarKeyboardStickerButton;
    this.fragmentComposeBarMore = fragmentComposeBarMore;
    this.fragmentComposeBarMoreButton = fragmentComposeBarMoreButton;
    this.fragmentComposeBarMoreButtonTap = fragmentComposeBarMoreButtonTap;
    this.fragmentComposeBarMoreRecordAudio = fragmentComposeBarMoreRecordAudio;
    this.fragmentComposeBarMoreSticker = fragmentComposeBarMoreSticker;
    this.fragmentComposeBarRecognitionButton = fragmentComposeBarRecognitionButton;
    this.fragmentComposeBarSendButtonTap = fragmentComposeBarSendButtonTap;
    this.fragmentComposeBarSendTextButton = fragmentComposeBarSendTextButton;
    this.fragmentComposeBarSendVoiceButton = fragmentComposeBarSendVoiceButton;
    this.fragmentComposeEditText = fragmentComposeEditText;
    this.mentionSuggestions = mentionSuggestions;
    this.replyMessage = replyMessage;
    this.tools = tools;
  }

  /**
   * Returns the same LinearLayout object that was passed to bind, not a copy or a new lookup.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the XML root's layout attributes have no container to resolve
   * against and nothing is attached; the caller must add the root somewhere itself.
   */
  @NonNull
  public static FragmentChatsdkComposeBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatsdkComposeBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so the parent only supplies layout
    // parameters here and the addView below does the attaching; parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_chatsdk_compose_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds from the inflated root rather than from parent, so every lookup stays inside this
    // layout even after it has been added to a larger tree.
    return bind(root);
  }

  /**
   * Also usable on a root inflated elsewhere; it either returns a fully populated binding or
   * throws a NullPointerException naming the first missing id, and never returns null.
   */
  @NonNull
  public static FragmentChatsdkComposeBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below while id
    // still holds the id that failed; reaching the return at its end means every view was found.
    missingId: {
      // id is assigned before each lookup, so a break always reports the view that was just
      // searched for.
      id = R.id.compose_bar_separate_more_record_audio;
      View composeBarSeparateMoreRecordAudio = ViewBindings.findChildViewById(rootView, id);
      if (composeBarSeparateMoreRecordAudio == null) {
        break missingId;
      }
      // The included layout is found as a plain View and then bound on its own, so its child views
      // become reachable through the nested binding.
      ViewLineBinding _composeBarSeparateMoreRecordAudio = ViewLineBinding.bind(composeBarSeparateMoreRecordAudio);

      id = R.id.fragment_compose_bar_button_gif;
      // The generic return type is inferred from the variable, so a view with this id but of an
      // incompatible class fails with ClassCastException at this assignment rather than later at
      // use.
      AppCompatButton fragmentComposeBarButtonGif = ViewBindings.findChildViewById(rootView, id);
      if (fragmentComposeBarButtonGif == null) {
        break missingId;
      }

      // Lookups run in the same order as the constructor's parameters; if, say, both the sticker
      // button and tools are missing, only the sticker button's id is reported because the block
      // stops at the first failure.
      id = R.id.fragment_compose_bar_button_sticker;
      AppCompatButton fragmentComposeBarButtonSticker = ViewBindings.findChildViewById(rootView, id);
      if (fragmentComposeBarButtonSticker == null) {
        break missingId;
      }

      id = R.id.fragment_compose_bar_camera_button;
      AppCompatImageView fragmentComposeBarCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentComposeBarCameraButton == null) {
        break missingId;
      }

      id = R.id.fragment_compose_bar_file_button;
      LinearLayout fragmentComposeBarFileButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentComposeBarFileButton == null) {
        break missingId;
      }

      id = R.id.fragment_compose_bar_image_gallery_button;
      LinearLayout fragmentComposeBarImageGalleryButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentComposeBarImageGalleryButton == null) {
        break missingId;
      }

      id = R.id.fragment_compose_bar_keyboard_sticker_button;
      ComposeViewImageButton fragmentComposeBarKeyboardStickerButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentComposeBarKeyboardStickerButton == null) {
        break missingId;
      }

      id = R.id.fragment_compose_bar_more;
      LinearLayout fragmentComposeBarMore = ViewBindings.findChildViewById(rootView, id);
      if (fragmentComposeBarMore == null) {
        break missingId;
      }

      id = R.id.fragment_compose_bar_more_button;
      AppCompatImageView fragmentComposeBarMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentComposeBarMoreButton == null) {
        break missingId;
      }

      id = R.id.fragment_compose_bar_more_button_tap;
      RelativeLayout fragmentComposeBarMoreButtonTap = ViewBindings.findChildViewById(rootView, id);
      if (fragmentComposeBarMoreButtonTap == null) {
        break missingId;
      }

      id = R.id.fragment_compose_bar_more_record_audio;
      AudioRecordView fragmentComposeBarMoreRecordAudio = ViewBindings.findChildViewById(rootView, id);
      if (fragmentComposeBarMoreRecordAudio == null) {
        break missingId;
      }

      id = R.id.fragment_compose_bar_more_sticker;
      LinearLayout fragmentComposeBarMoreSticker = ViewBindings.findChildViewById(rootView, id);
      if (fragmentComposeBarMoreSticker == null) {
        break missingId;
      }

      id = R.id.fragment_compose_bar_recognition_button;
      LinearLayout fragmentComposeBarRecognitionButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentComposeBarRecognitionButton == null) {
        break missingId;
      }

      id = R.id.fragment_compose_bar_send_button_tap;
      RelativeLayout fragmentComposeBarSendButtonTap = ViewBindings.findChildViewById(rootView, id);
      if (fragmentComposeBarSendButtonTap == null) {
        break missingId;
      }

      id = R.id.fragment_compose_bar_send_text_button;
      AppCompatImageView fragmentComposeBarSendTextButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentComposeBarSendTextButton == null) {
        break missingId;
      }

      id = R.id.fragment_compose_bar_send_voice_button;
      AppCompatImageView fragmentComposeBarSendVoiceButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentComposeBarSendVoiceButton == null) {
        break missingId;
      }

      id = R.id.fragment_compose_edit_text;
      ComposeViewEditText fragmentComposeEditText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentComposeEditText == null) {
        break missingId;
      }

      id = R.id.mentionSuggestions;
      MentionSuggestionRecyclerView mentionSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (mentionSuggestions == null) {
        break missingId;
      }

      id = R.id.reply_message;
      View replyMessage = ViewBindings.findChildViewById(rootView, id);
      if (replyMessage == null) {
        break missingId;
      }
      // Like the separator above, the reply area is an included layout, so it is wrapped in its
      // own binding before being stored.
      FragmentChatsdkReplyMessageComposeBarBinding _replyMessage = FragmentChatsdkReplyMessageComposeBarBinding.bind(replyMessage);

      id = R.id.tools;
      RelativeLayout tools = ViewBindings.findChildViewById(rootView, id);
      if (tools == null) {
        break missingId;
      }

      // The cast assumes the layout's outer element is a LinearLayout; any other root type fails
      // here with ClassCastException.
      return new FragmentChatsdkComposeBarBinding((LinearLayout) rootView,
          _composeBarSeparateMoreRecordAudio, fragmentComposeBarButtonGif,
          fragmentComposeBarButtonSticker, fragmentComposeBarCameraButton,
          fragmentComposeBarFileButton, fragmentComposeBarImageGalleryButton,
          fragmentComposeBarKeyboardStickerButton, fragmentComposeBarMore,
          fragmentComposeBarMoreButton, fragmentComposeBarMoreButtonTap,
          fragmentComposeBarMoreRecordAudio, fragmentComposeBarMoreSticker,
          fragmentComposeBarRecognitionButton, fragmentComposeBarSendButtonTap,
          fragmentComposeBarSendTextButton, fragmentComposeBarSendVoiceButton,
          fragmentComposeEditText, mentionSuggestions, _replyMessage, tools);
    }
    // Reached only through a break; getResourceName turns the numeric id into its package:id/name
    // form, so a missing tools view yields a message ending in id/tools.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is treated as a broken layout and reported at bind time, instead of surfacing
    // later as a null reference in the fragment.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
