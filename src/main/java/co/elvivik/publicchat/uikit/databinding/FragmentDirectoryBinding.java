/*
 * Binds the directory fragment's layout. inflate builds R.layout.fragment_directory and passes the
 * root to bind. bind finds an included search layout, two RecyclerViews and a LinearLayout by id,
 * and keeps them with the LinearLayout root. The search view is wrapped in a ViewSearchBinding
 * before it is stored, so its inner views are reached through fragmentDirectorySearch. A missing
 * id stops bind with a NullPointerException that names it.
 */
package co.elvivik.publicchat.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syvavia.eko.databinding.ViewSearchBinding;

/**
 * Holds the views of R.layout.fragment_directory. Written by hand in the shape of a generated view binding:
 * every public field is non-null once bind returns.
 */
public final class FragmentDirectoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewSearchBinding fragmentDirectorySearch;

  /**
   * The two RecyclerViews have separate ids. The horizontal one is looked up first, so it is the
   * one reported if both are absent.
   */
  @NonNull
  public final RecyclerView fragmentDirectoryHorizontalRecyclerView;

  @NonNull
  public final RecyclerView fragmentDirectoryRecyclerView;

  @NonNull
  public final LinearLayout fragmentDirectoryEmptyView;

  private FragmentDirectoryBinding(@NonNull LinearLayout rootView, @NonNull ViewSearchBinding fragmentDirectorySearch, @NonNull RecyclerView fragmentDirectoryHorizontalRecyclerView, @NonNull RecyclerView fragmentDirectoryRecyclerView, @NonNull LinearLayout fragmentDirectoryEmptyView) {
    this.rootView = rootView;
    this.fragmentDirectorySearch = fragmentDirectorySearch;
    this.fragmentDirectoryHorizontalRecyclerView = fragmentDirectoryHorizontalRecyclerView;
    this.fragmentDirectoryRecyclerView = fragmentDirectoryRecyclerView;
    this.fragmentDirectoryEmptyView = fragmentDirectoryEmptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDirectoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDirectoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(co.elvivik.publicchat.uikit.R.layout.fragment_directory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDirectoryBinding bind(@NonNull View rootView) {
    // The id of the first missing view, for the message below.
    int id;
    // A break leaves id at the first missing view, checked in the order search, horizontal list,
    // list, LinearLayout.
    missingId: {
      id = co.elvivik.publicchat.uikit.R.id.fragment_directory_search;
      View fragmentDirectorySearch = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDirectorySearch == null) {
        break missingId;
      }
      // Built only after the null check above, so the nested bind always receives a found view. It
      // runs before the remaining lookups.
      ViewSearchBinding binding_fragmentDirectorySearch = ViewSearchBinding.bind(fragmentDirectorySearch);

      id = co.elvivik.publicchat.uikit.R.id.fragment_directory_horizontal_recycler_view;
      RecyclerView fragmentDirectoryHorizontalRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDirectoryHorizontalRecyclerView == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.fragment_directory_recycler_view;
      RecyclerView fragmentDirectoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDirectoryRecyclerView == null) {
        break missingId;
      }

      id = co.elvivik.publicchat.uikit.R.id.fragment_directory_empty_view;
      LinearLayout fragmentDirectoryEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDirectoryEmptyView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout.
      return new FragmentDirectoryBinding((LinearLayout) rootView, binding_fragmentDirectorySearch, fragmentDirectoryHorizontalRecyclerView, fragmentDirectoryRecyclerView, fragmentDirectoryEmptyView);
    }
    // getResourceName turns the id left by the break into its readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
