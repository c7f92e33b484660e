/*
 * Inflates or wraps the view_holder_chatsdk_message_reaction_preview layout, whose four required
 * children are bound as nested bindings. Three are ViewHolderChatsdkMessageReactionItemBinding
 * slots and one is a ViewHolderChatsdkMessageMoreReactionItemBinding. bind finds each child view
 * by id and hands it to the matching nested bind. Only after all four succeed does it build the
 * outer binding around the root LinearLayout. A missing child stops the sequence and throws with
 * that child's resource name.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of R.layout.view_holder_chatsdk_message_reaction_preview. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class ViewHolderChatsdkMessageReactionPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each slot is held as a nested binding object rather than a raw view, built by that binding's
   * bind from the found child view.
   */
  @NonNull
  public final ViewHolderChatsdkMessageReactionItemBinding reactionPreview1;

  @NonNull
  public final ViewHolderChatsdkMessageReactionItemBinding reactionPreview2;

  @NonNull
  public final ViewHolderChatsdkMessageReactionItemBinding reactionPreview3;

  @NonNull
  public final ViewHolderChatsdkMessageMoreReactionItemBinding reactionPreviewMore;

  private ViewHolderChatsdkMessageReactionPreviewBinding(@NonNull LinearLayout rootView, @NonNull ViewHolderChatsdkMessageReactionItemBinding reactionPreview1, @NonNull ViewHolderChatsdkMessageReactionItemBinding reactionPreview2, @NonNull ViewHolderChatsdkMessageReactionItemBinding reactionPreview3, @NonNull ViewHolderChatsdkMessageMoreReactionItemBinding reactionPreviewMore) {
    this.rootView = rootView;
    this.reactionPreview1 = reactionPreview1;
    this.reactionPreview2 = reactionPreview2;
    this.reactionPreview3 = reactionPreview3;
    this.reactionPreviewMore = reactionPreviewMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderChatsdkMessageReactionPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderChatsdkMessageReactionPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached. parent, if given, shapes layout parameters and receives the view below
    // only when attachToParent is true.
    View root = inflater.inflate(com.syvavia.eko.R.layout.view_holder_chatsdk_message_reaction_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderChatsdkMessageReactionPreviewBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // The lookups go in slot order 1, 2, 3, then more. For example, if reaction_preview1 and
    // reaction_preview2 exist but reaction_preview3 does not, id is R.id.reaction_preview3 when
    // the break leaves this block.
    missingId: {
      id = com.syvavia.eko.R.id.reaction_preview1;
      View reactionPreview1 = ViewBindings.findChildViewById(rootView, id);
      if (reactionPreview1 == null) {
        break missingId;
      }
      // The nested bind runs before the next id is looked up, so any exception it raises stops the
      // remaining lookups.
      ViewHolderChatsdkMessageReactionItemBinding binding_reactionPreview1 = ViewHolderChatsdkMessageReactionItemBinding.bind(reactionPreview1);

      id = com.syvavia.eko.R.id.reaction_preview2;
      View reactionPreview2 = ViewBindings.findChildViewById(rootView, id);
      if (reactionPreview2 == null) {
        break missingId;
      }
      ViewHolderChatsdkMessageReactionItemBinding binding_reactionPreview2 = ViewHolderChatsdkMessageReactionItemBinding.bind(reactionPreview2);

      id = com.syvavia.eko.R.id.reaction_preview3;
      View reactionPreview3 = ViewBindings.findChildViewById(rootView, id);
      if (reactionPreview3 == null) {
        break missingId;
      }
      ViewHolderChatsdkMessageReactionItemBinding binding_reactionPreview3 = ViewHolderChatsdkMessageReactionItemBinding.bind(reactionPreview3);

      id = com.syvavia.eko.R.id.reaction_preview_more;
      View reactionPreviewMore = ViewBindings.findChildViewById(rootView, id);
      if (reactionPreviewMore == null) {
        break missingId;
      }
      // The view found under reaction_preview_more must be a FrameLayout, because this nested bind
      // casts to it. Its own null check cannot fire here, since null was already handled above.
      ViewHolderChatsdkMessageMoreReactionItemBinding binding_reactionPreviewMore = ViewHolderChatsdkMessageMoreReactionItemBinding.bind(reactionPreviewMore);

      // Reached only when all four children and their nested bindings exist; the root must be a
      // LinearLayout for the cast.
      return new ViewHolderChatsdkMessageReactionPreviewBinding((LinearLayout) rootView, binding_reactionPreview1, binding_reactionPreview2, binding_reactionPreview3, binding_reactionPreviewMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
