/*
 * Binds the user-reactions layout, a RelativeLayout root holding one RecyclerView. Both inflate
 * overloads end in bind. bind looks up that single view by id and returns a binding only if it
 * exists; otherwise it throws a NullPointerException naming the missing id.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;

public final class FragmentChatsdkUserReactionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only child reference kept; lists of reactions are shown through this RecyclerView.
   */
  @NonNull
  public final RecyclerView fragmentUserReactionRecyclerView;

  private FragmentChatsdkUserReactionsBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView fragmentUserReactionRecyclerView) {
    this.rootView = rootView;
    this.fragmentUserReactionRecyclerView = fragmentUserReactionRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatsdkUserReactionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatsdkUserReactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that parent only shapes layout parameters; the addView below attaches the
    // root and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_chatsdk_user_reactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatsdkUserReactionsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the required view if it is missing.
    int id;
    // With one lookup the block either returns the binding or breaks with id set to the recycler
    // view's id.
    missingId: {
      id = R.id.fragment_user_reaction_recycler_view;
      RecyclerView fragmentUserReactionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentUserReactionRecyclerView == null) {
        break missingId;
      }

      // The cast assumes the root element is a RelativeLayout and throws ClassCastException
      // otherwise.
      return new FragmentChatsdkUserReactionsBinding((RelativeLayout) rootView,
          fragmentUserReactionRecyclerView);
    }
    // Turns the numeric id into its package:id/name form, so the message names the recycler view
    // that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
