/*
 * Wraps the fragment_friendship view tree in one object whose fields hold its search bar, total
 * text, swipe-refresh container, list and empty-state views. Callers either inflate, which builds
 * the tree and then calls bind, or call bind on a tree they already have. bind looks up every
 * required child in a fixed order, then either returns a complete binding or throws naming the
 * first id it could not find. The private constructor is reached only from bind, so no half-filled
 * instance can exist.
 */
package co.elvivik.publicchat.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syvavia.eko.databinding.ViewSearchBinding;

/**
 * Holds the views of R.layout.fragment_friendship. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class FragmentFriendshipBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, which narrows the interface's View return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding for the included search view, not the raw view; bind builds it from the view
   * it finds under the search id.
   */
  @NonNull
  public final ViewSearchBinding fragmentFriendshipSearch;

  @NonNull
  public final TextView fragmentFriendshipTotalTextView;

  @NonNull
  public final SwipeRefreshLayout fragmentFriendshipSwipeRefreshLayout;

  @NonNull
  public final RecyclerView fragmentFriendshipRecyclerView;

  @NonNull
  public final LinearLayout fragmentFriendshipEmptyView;

  @NonNull
  public final TextView fragmentFriendshipEmptyViewTitleTextView;

  @NonNull
  public final TextView fragmentFriendshipEmptyViewDescriptionTextView;

  @NonNull
  public final Button fragmentFriendshipEmptyViewActionButton;

  /**
   * Stores the lookups from bind as they are and does no checks of its own, so all validation
   * lives in bind.
   */
  private FragmentFriendshipBinding(@NonNull LinearLayout rootView, @NonNull ViewSearchBinding fragmentFriendshipSearch, @NonNull TextView fragmentFriendshipTotalTextView, @NonNull SwipeRefreshLayout fragmentFriendshipSwipeRefreshLayout, @NonNull RecyclerView fragmentFriendshipRecyclerView, @NonNull LinearLayout fragmentFriendshipEmptyView, @NonNull TextView fragmentFriendshipEmptyViewTitleTextView, @NonNull TextView fragmentFriendshipEmptyViewDescriptionTextView, @NonNull Button fragmentFriendshipEmptyViewActionButton) {
    this.rootView = rootView;
    this.fragmentFriendshipSearch = fragmentFriendshipSearch;
    this.fragmentFriendshipTotalTextView = fragmentFriendshipTotalTextView;
    this.fragmentFriendshipSwipeRefreshLayout = fragmentFriendshipSwipeRefreshLayout;
    this.fragmentFriendshipRecyclerView = fragmentFriendshipRecyclerView;
    this.fragmentFriendshipEmptyView = fragmentFriendshipEmptyView;
    this.fragmentFriendshipEmptyViewTitleTextView = fragmentFriendshipEmptyViewTitleTextView;
    this.fragmentFriendshipEmptyViewDescriptionTextView = fragmentFriendshipEmptyViewDescriptionTextView;
    this.fragmentFriendshipEmptyViewActionButton = fragmentFriendshipEmptyViewActionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attach, so the new tree starts detached with no
   * parent to take layout params from.
   */
  @NonNull
  public static FragmentFriendshipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFriendshipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attachToRoot
    // is false so the attach happens below, and only when asked. attachToParent set to true with a
    // null parent fails at addView.
    View root = inflater.inflate(co.elvivik.publicchat.uikit.R.layout.fragment_friendship, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path ends here, so a layout missing a required id fails at inflate time rather
    // than on first use of a field.
    return bind(root);
  }

  @NonNull
  public static FragmentFriendshipBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // A labeled block stands in for early exits: each failed lookup breaks out past the return,
    // leaving id set to the id that was missing. For example, if both the empty-view title and the
    // action button are absent, the title is checked first and is the one named.
    missingId: {
      id = co.elvivik.publicchat.uikit.R.id.fragment_friendship_search;
      View fragmentFriendshipSearch = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFriendshipSearch == null) {
        break missingId;
      }
      // The search view must exist before it is wrapped; what is required of its own children is
      // decided by ViewSearchBinding.bind.
      ViewSearchBinding binding_fragmentFriendshipSearch = ViewSearchBinding.bind(fragmentFriendshipSearch);

      id = co.elvivik.publicchat.uikit.R.id.fragment_friendship_total_text_view;
      TextView fragmentFriendshipTotalTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFriendshipTotalTextView == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.fragment_friendship_swipe_refresh_layout;
      SwipeRefreshLayout fragmentFriendshipSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFriendshipSwipeRefreshLayout == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.fragment_friendship_recycler_view;
      RecyclerView fragmentFriendshipRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFriendshipRecyclerView == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.fragment_friendship_empty_view;
      LinearLayout fragmentFriendshipEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFriendshipEmptyView == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.fragment_friendship_empty_view_title_text_view;
      TextView fragmentFriendshipEmptyViewTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFriendshipEmptyViewTitleTextView == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.fragment_friendship_empty_view_description_text_view;
      TextView fragmentFriendshipEmptyViewDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFriendshipEmptyViewDescriptionTextView == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.fragment_friendship_empty_view_action_button;
      Button fragmentFriendshipEmptyViewActionButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFriendshipEmptyViewActionButton == null) {
        break missingId;
      }

      // The root itself is never looked up by id; the cast throws ClassCastException if the given
      // view is not a LinearLayout.
      return new FragmentFriendshipBinding((LinearLayout) rootView, binding_fragmentFriendshipSearch, fragmentFriendshipTotalTextView, fragmentFriendshipSwipeRefreshLayout, fragmentFriendshipRecyclerView, fragmentFriendshipEmptyView, fragmentFriendshipEmptyViewTitleTextView, fragmentFriendshipEmptyViewDescriptionTextView, fragmentFriendshipEmptyViewActionButton);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
