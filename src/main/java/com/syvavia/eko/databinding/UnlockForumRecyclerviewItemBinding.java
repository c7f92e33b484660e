/*
 * Holds typed references to the views of the unlock_forum_recyclerview_item layout, whose root is
 * a CardView, so callers read fields instead of searching by ID. A caller gets an instance from
 * inflate, which builds the view tree and passes its root to bind, or calls bind directly on a
 * tree that already exists. bind looks up every required child under the root and only then runs
 * the private constructor, so a returned object never holds a null field. A tree that lacks any of
 * these IDs makes bind throw rather than return a partly filled object.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;
import com.syvavia.feature.authorized.avatar.view.AvatarView;

/**
 * Instances cannot change: the constructor is private and every field is final, so the views bound
 * at creation stay fixed; to bind another view tree, call bind again.
 */
public final class UnlockForumRecyclerviewItemBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; typed as CardView because bind casts the layout root
   * to that type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RelativeLayout followButton;

  @NonNull
  public final TextView followTextview;

  @NonNull
  public final RelativeLayout forumContentContainer;

  @NonNull
  public final TextView forumFollowerTextview;

  @NonNull
  public final ImageView forumImageview;

  @NonNull
  public final RelativeLayout forumNameContainer;

  @NonNull
  public final TextView forumNameTextview;

  @NonNull
  public final RelativeLayout greenProgressbar;

  @NonNull
  public final ImageView imageView13;

  @NonNull
  public final ImageView imageviewHub;

  @NonNull
  public final RelativeLayout rankingContainer;

  @NonNull
  public final TextView rankingTextview;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RelativeLayout relativeLayout12;

  @NonNull
  public final RelativeLayout relativeLayout13;

  @NonNull
  public final RelativeLayout relativeLayout14;

  @NonNull
  public final RelativeLayout relativeLayout15;

  @NonNull
  public final AppCompatTextView statusIndicator;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textviewDescription;

  @NonNull
  public final AvatarView userFirstImageview;

  @NonNull
  public final AvatarView userSecoundImageview;

  @NonNull
  public final AvatarView userThirdImageview;

  @NonNull
  public final ConstraintLayout viewMainContainer;

  @NonNull
  public final RelativeLayout whiteProgressbar;

  private UnlockForumRecyclerviewItemBinding(@NonNull CardView rootView,
      @NonNull RelativeLayout container, @NonNull RelativeLayout followButton,
      @NonNull TextView followTextview, @NonNull RelativeLayout forumContentContainer,
      @NonNull TextView forumFollowerTextview, @NonNull ImageView forumImageview,
      @NonNull RelativeLayout forumNameContainer, @NonNull TextView forumNameTextview,
      @NonNull RelativeLayout greenProgressbar, @NonNull ImageView imageView13,
      @NonNull ImageView imageviewHub, @NonNull RelativeLayout rankingContainer,
      @NonNull TextView rankingTextview, @NonNull RelativeLayout relativeLayout,
      @NonNull RelativeLayout relativeLayout12, @NonNull RelativeLayout relativeLayout13,
      @NonNull RelativeLayout relativeLayout14, @NonNull RelativeLayout relativeLayout15,
      @NonNull AppCompatTextView statusIndicator, @NonNull TextView textView12,
      @NonNull TextView textView13, @NonNull TextView textviewDescription,
      @NonNull AvatarView userFirstImageview, @NonNull AvatarView userSecoundImageview,
      @NonNull AvatarView userThirdImageview, @NonNull ConstraintLayout viewMainContainer,
      @NonNull RelativeLayout whiteProgressbar) {
    this.rootView = rootView;
    this.container = container;
    this.followButton = followButton;
    this.followTextview = followTextview;
    this.forumContentContainer = forumContentContainer;
    this.forumFollowerTextview = forumFollowerTextview;
    this.forumImageview = forumImageview;
    this.forumNameContainer = forumNameContainer;
    this.forumNameTextview = forumNameTextview;
    this.greenProgressbar = greenProgressbar;
    this.imageView13 = imageView13;
    this.imageviewHub = imageviewHub;
    this.rankingContainer = rankingContainer;
    this.rankingTextview = rankingTextview;
    this.relativeLayout = relativeLayout;
    this.relativeLayout12 = relativeLayout12;
    this.relativeLayout13 = relativeLayout13;
    this.relativeLayout14 = relativeLayout14;
    this.relativeLayout15 = relativeLayout15;
    this.statusIndicator = statusIndicator;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textviewDescription = textviewDescription;
    this.userFirstImageview = userFirstImageview;
    this.userSecoundImageview = userSecoundImageview;
    this.userThirdImageview = userThirdImageview;
    this.viewMainContainer = viewMainContainer;
    this.whiteProgressbar = whiteProgressbar;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UnlockForumRecyclerviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnlockForumRecyclerviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false still lets parent supply layout params for the root, and makes
    // the inflater return the root itself rather than parent, which is what bind needs.
    View root = inflater.inflate(R.layout.unlock_forum_recyclerview_item, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnlockForumRecyclerviewItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block gives one exit for failure: each break lands past the return, with id
    // still holding the ID whose lookup came back null. For example, if follow_button is absent,
    // the block exits at that check and the exception names follow_button, even if later views are
    // missing too, so the lookup order decides which ID gets reported.
    missingId: {
      // IDs are read from more than one R class; a lookup only needs the integer to match an
      // android:id in the inflated tree, whichever class declares it.
      id = com.syvavia.pdf.R.id.container;
      // findChildViewById searches the children of rootView, not rootView itself. Its generic
      // result is cast to the declared type on assignment, so a view of another class under this
      // ID throws ClassCastException here instead of reaching the null check.
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.follow_button;
      RelativeLayout followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.follow_textview;
      TextView followTextview = ViewBindings.findChildViewById(rootView, id);
      if (followTextview == null) {
        break missingId;
      }

      id = R.id.forum_content_container;
      RelativeLayout forumContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (forumContentContainer == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.forum_follower_textview;
      TextView forumFollowerTextview = ViewBindings.findChildViewById(rootView, id);
      if (forumFollowerTextview == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.forum_imageview;
      ImageView forumImageview = ViewBindings.findChildViewById(rootView, id);
      if (forumImageview == null) {
        break missingId;
      }

      id = R.id.forum_name_container;
      RelativeLayout forumNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (forumNameContainer == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.forum_name_textview;
      TextView forumNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (forumNameTextview == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.green_progressbar;
      RelativeLayout greenProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (greenProgressbar == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.imageView13;
      ImageView imageView13 = ViewBindings.findChildViewById(rootView, id);
      if (imageView13 == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.imageview_hub;
      ImageView imageviewHub = ViewBindings.findChildViewById(rootView, id);
      if (imageviewHub == null) {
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

      id = R.id.relativeLayout12;
      RelativeLayout relativeLayout12 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout12 == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.relativeLayout13;
      RelativeLayout relativeLayout13 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout13 == null) {
        break missingId;
      }

      id = R.id.relativeLayout14;
      RelativeLayout relativeLayout14 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout14 == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.relativeLayout15;
      RelativeLayout relativeLayout15 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout15 == null) {
        break missingId;
      }

      // Declared as AppCompatTextView, narrower than the other text fields, so the view under this
      // ID must be that class or a subclass of it.
      id = com.ekocustom.makro.R.id.status_indicator;
      AppCompatTextView statusIndicator = ViewBindings.findChildViewById(rootView, id);
      if (statusIndicator == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.textview_description;
      TextView textviewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textviewDescription == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.user_first_imageview;
      AvatarView userFirstImageview = ViewBindings.findChildViewById(rootView, id);
      if (userFirstImageview == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.user_secound_imageview;
      AvatarView userSecoundImageview = ViewBindings.findChildViewById(rootView, id);
      if (userSecoundImageview == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.user_third_imageview;
      AvatarView userThirdImageview = ViewBindings.findChildViewById(rootView, id);
      if (userThirdImageview == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.view_main_container;
      ConstraintLayout viewMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewMainContainer == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.white_progressbar;
      RelativeLayout whiteProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (whiteProgressbar == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. The cast of rootView to CardView happens
      // here, last, so a root of another type throws ClassCastException only after all children
      // were found.
      return new UnlockForumRecyclerviewItemBinding((CardView) rootView, container, followButton,
          followTextview, forumContentContainer, forumFollowerTextview, forumImageview,
          forumNameContainer, forumNameTextview, greenProgressbar, imageView13, imageviewHub,
          rankingContainer, rankingTextview, relativeLayout, relativeLayout12, relativeLayout13,
          relativeLayout14, relativeLayout15, statusIndicator, textView12, textView13,
          textviewDescription, userFirstImageview, userSecoundImageview, userThirdImageview,
          viewMainContainer, whiteProgressbar);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry for the
    // message; it throws Resources.NotFoundException itself if the id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind; a caller that may
    // meet an incomplete layout has to catch this.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
