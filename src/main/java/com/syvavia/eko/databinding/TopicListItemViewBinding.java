/*
 * Binds one topic list row from topic_list_item_view, whose root is a SwipeLayout. bind resolves
 * fourteen child views by id and records the root a second time as swipeLayout. These children
 * include the archive image, text and layout, a ThreadImagesPreviewView, and the name, time and
 * last-message texts. They also include the mention and unread counts and the indicator and
 * underline views. Both inflate overloads end in bind, which returns a fully filled binding or
 * throws an exception naming the first id not found.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.swipe.SwipeLayout;
import com.syvavia.chatv2.ui.customview.ThreadImagesPreviewView;
import com.syvavia.eko.R;

public final class TopicListItemViewBinding implements ViewBinding {
  /**
   * Same object as swipeLayout, because bind stores the root cast to SwipeLayout in both.
   */
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final ImageView archiveImageview;

  @NonNull
  public final TextView archiveTextView;

  @NonNull
  public final LinearLayout archiveTopicLayout;

  @NonNull
  public final ThreadImagesPreviewView latestImageRecylcerview;

  @NonNull
  public final RelativeLayout mainContent;

  @NonNull
  public final TextView mentionCount;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final SwipeLayout swipeLayout;

  @NonNull
  public final RelativeLayout topicItemContainer;

  /**
   * Typed as plain View, so the lookup accepts a view of any class under
   * topic_item_indicator_view. The same holds for topicItemUnderlineView.
   */
  @NonNull
  public final View topicItemIndicatorView;

  @NonNull
  public final TextView topicItemLastMessageTextview;

  @NonNull
  public final TextView topicItemNameTextview;

  @NonNull
  public final TextView topicItemTimeTextview;

  @NonNull
  public final View topicItemUnderlineView;

  @NonNull
  public final TextView unreadCount;

  /**
   * Private, and only bind constructs it after every lookup has succeeded, so all sixteen
   * references are non-null.
   */
  private TopicListItemViewBinding(@NonNull SwipeLayout rootView,
      @NonNull ImageView archiveImageview, @NonNull TextView archiveTextView,
      @NonNull LinearLayout archiveTopicLayout,
      @NonNull ThreadImagesPreviewView latestImageRecylcerview,
      @NonNull RelativeLayout mainContent, @NonNull TextView mentionCount,
      @NonNull LinearLayout statusLayout, @NonNull SwipeLayout swipeLayout,
      @NonNull RelativeLayout topicItemContainer, @NonNull View topicItemIndicatorView,
      @NonNull TextView topicItemLastMessageTextview, @NonNull TextView topicItemNameTextview,
      @NonNull TextView topicItemTimeTextview, @NonNull View topicItemUnderlineView,
      @NonNull TextView unreadCount) {
    this.rootView = rootView;
    this.archiveImageview = archiveImageview;
    this.archiveTextView = archiveTextView;
    this.archiveTopicLayout = archiveTopicLayout;
    this.latestImageRecylcerview = latestImageRecylcerview;
    this.mainContent = mainContent;
    this.mentionCount = mentionCount;
    this.statusLayout = statusLayout;
    this.swipeLayout = swipeLayout;
    this.topicItemContainer = topicItemContainer;
    this.topicItemIndicatorView = topicItemIndicatorView;
    this.topicItemLastMessageTextview = topicItemLastMessageTextview;
    this.topicItemNameTextview = topicItemNameTextview;
    this.topicItemTimeTextview = topicItemTimeTextview;
    this.topicItemUnderlineView = topicItemUnderlineView;
    this.unreadCount = unreadCount;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent. Inflating with the parent but attachToRoot
   * false lets LayoutInflater build layout params from the parent, while bind still receives the
   * row's root rather than the parent.
   */
  @NonNull
  public static TopicListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.topic_list_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicListItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // id is written before each lookup, so after a break it names the lookup that failed. Checks
    // run in the listed order, so if both mentionCount and unreadCount are absent, the message
    // names mentionCount.
    missingId: {
      id = R.id.archive_imageview;
      ImageView archiveImageview = ViewBindings.findChildViewById(rootView, id);
      if (archiveImageview == null) {
        break missingId;
      }

      id = R.id.archive_text_view;
      TextView archiveTextView = ViewBindings.findChildViewById(rootView, id);
      if (archiveTextView == null) {
        break missingId;
      }

      id = R.id.archive_topic_layout;
      LinearLayout archiveTopicLayout = ViewBindings.findChildViewById(rootView, id);
      if (archiveTopicLayout == null) {
        break missingId;
      }

      id = R.id.latest_image_recylcerview;
      // findChildViewById is generic and casts to the assigned type. A view of another class under
      // latest_image_recylcerview therefore throws ClassCastException here rather than being
      // reported as missing.
      ThreadImagesPreviewView latestImageRecylcerview = ViewBindings.findChildViewById(rootView, id);
      if (latestImageRecylcerview == null) {
        break missingId;
      }

      id = R.id.main_content;
      RelativeLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.mentionCount;
      TextView mentionCount = ViewBindings.findChildViewById(rootView, id);
      if (mentionCount == null) {
        break missingId;
      }

      id = R.id.status_layout;
      LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      // The root is cast here, in the middle of the sequence. A root that is not a SwipeLayout
      // fails with ClassCastException only after the seven lookups above succeed, and before the
      // remaining seven run.
      SwipeLayout swipeLayout = (SwipeLayout) rootView;

      id = R.id.topic_item_container;
      RelativeLayout topicItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (topicItemContainer == null) {
        break missingId;
      }

      id = R.id.topic_item_indicator_view;
      View topicItemIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (topicItemIndicatorView == null) {
        break missingId;
      }

      id = R.id.topic_item_last_message_textview;
      TextView topicItemLastMessageTextview = ViewBindings.findChildViewById(rootView, id);
      if (topicItemLastMessageTextview == null) {
        break missingId;
      }

      id = R.id.topic_item_name_textview;
      TextView topicItemNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (topicItemNameTextview == null) {
        break missingId;
      }

      id = R.id.topic_item_time_textview;
      TextView topicItemTimeTextview = ViewBindings.findChildViewById(rootView, id);
      if (topicItemTimeTextview == null) {
        break missingId;
      }

      id = R.id.topic_item_underline_view;
      View topicItemUnderlineView = ViewBindings.findChildViewById(rootView, id);
      if (topicItemUnderlineView == null) {
        break missingId;
      }

      id = R.id.unreadCount;
      TextView unreadCount = ViewBindings.findChildViewById(rootView, id);
      if (unreadCount == null) {
        break missingId;
      }

      // The root goes in twice, as rootView and as swipeLayout, so getRoot() and swipeLayout
      // return the same object.
      return new TopicListItemViewBinding((SwipeLayout) rootView, archiveImageview, archiveTextView,
          archiveTopicLayout, latestImageRecylcerview, mainContent, mentionCount, statusLayout,
          swipeLayout, topicItemContainer, topicItemIndicatorView, topicItemLastMessageTextview,
          topicItemNameTextview, topicItemTimeTextview, topicItemUnderlineView, unreadCount);
    }
    // Reached only by a break. getResourceName expands the id into its full package:id/name form
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
