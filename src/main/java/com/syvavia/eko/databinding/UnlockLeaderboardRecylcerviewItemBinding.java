/*
 * Binds the unlock_leaderboard_recylcerview_item layout, whose root is a RelativeLayout, to typed
 * fields: an avatar, a ranking container, its text and one more RelativeLayout. inflate builds the
 * tree and hands its root to bind. bind finds the children in a fixed order and builds the object
 * only when none is null; otherwise it throws, naming the first ID that is missing.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;
import com.syvavia.feature.authorized.avatar.view.AvatarView;

public final class UnlockLeaderboardRecylcerviewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarView imageView;

  @NonNull
  public final RelativeLayout rankingContainer;

  @NonNull
  public final TextView rankingTextview;

  @NonNull
  public final RelativeLayout relativeLayout;

  private UnlockLeaderboardRecylcerviewItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarView imageView, @NonNull RelativeLayout rankingContainer,
      @NonNull TextView rankingTextview, @NonNull RelativeLayout relativeLayout) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.rankingContainer = rankingContainer;
    this.rankingTextview = rankingTextview;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnlockLeaderboardRecylcerviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's own layout params are not applied until a container adopts
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnlockLeaderboardRecylcerviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the root itself; when attachToParent is
    // true the view is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.unlock_leaderboard_recylcerview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnlockLeaderboardRecylcerviewItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break skips the return and falls to the throw with id set to the failed lookup; for
    // example, a tree without ranking_textview yields that name in the message even though
    // imageView and ranking_container were found.
    missingId: {
      id = R.id.imageView;
      AvatarView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ranking_container;
      RelativeLayout rankingContainer = ViewBindings.findChildViewById(rootView, id);
      if (rankingContainer == null) {
        break missingId;
      }

      id = R.id.ranking_textview;
      TextView rankingTextview = ViewBindings.findChildViewById(rootView, id);
      if (rankingTextview == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout only here, after the children are found, so a root of
      // another type fails with ClassCastException rather than the missing-ID message.
      return new UnlockLeaderboardRecylcerviewItemBinding((RelativeLayout) rootView, imageView,
          rankingContainer, rankingTextview, relativeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
