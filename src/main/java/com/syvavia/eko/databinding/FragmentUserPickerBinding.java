/*
 * Binds the fragment_user_picker layout, whose children include a contact list with a drag scroll
 * bar, a search-results view, a submit button with progress, and an included search toolbar
 * exposed as its own nested binding. bind resolves the required children in a fixed order and
 * throws for the first id it cannot find. The container field is not looked up; it is the root
 * itself. Several ids come from other packages' R classes, so a lookup matches only on the integer
 * value those classes hold.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.common.view.TintedButtonWithProgress;
import com.syvavia.eko.R;
import com.syvavia.search.view.UserPickerSearchResultsView;
import com.turingtechnologies.materialscrollbar.DragScrollBar;

public final class FragmentUserPickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DragScrollBar allContactsDragScrollBar;

  @NonNull
  public final RecyclerView allContactsRecyclerView;

  @NonNull
  public final UserPickerSearchResultsView contactSearchResultsView;

  /**
   * This is the same object as rootView. bind assigns it by casting the root, so there is no
   * separate container view to find.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final View lineView;

  @NonNull
  public final TextView searchResultTextView;

  @NonNull
  public final TintedButtonWithProgress submit;

  @NonNull
  public final TextView toLabel;

  /**
   * A nested binding rather than a view. Its root is the included toolbar view found by id, and
   * its own children are resolved by ToolbarSearchBinding.bind.
   */
  @NonNull
  public final ToolbarSearchBinding toolbar;

  @NonNull
  public final TextView userRequireTextView;

  @NonNull
  public final RelativeLayout userTagContainer;

  private FragmentUserPickerBinding(@NonNull RelativeLayout rootView,
      @NonNull DragScrollBar allContactsDragScrollBar,
      @NonNull RecyclerView allContactsRecyclerView,
      @NonNull UserPickerSearchResultsView contactSearchResultsView,
      @NonNull RelativeLayout container, @NonNull View lineView,
      @NonNull TextView searchResultTextView, @NonNull TintedButtonWithProgress submit,
      @NonNull TextView toLabel, @NonNull ToolbarSearchBinding toolbar,
      @NonNull TextView userRequireTextView, @NonNull RelativeLayout userTagContainer) {
    this.rootView = rootView;
    this.allContactsDragScrollBar = allContactsDragScrollBar;
    this.allContactsRecyclerView = allContactsRecyclerView;
    this.contactSearchResultsView = contactSearchResultsView;
    this.container = container;
    this.lineView = lineView;
    this.searchResultTextView = searchResultTextView;
    this.submit = submit;
    this.toLabel = toLabel;
    this.toolbar = toolbar;
    this.userRequireTextView = userRequireTextView;
    this.userTagContainer = userTagContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so bind receives the layout root. The parent contributes
    // only layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_user_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserPickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order with id set first, so on a break id names the first missing
    // child. For example, if all_contacts_recycler_view is absent, the scroll bar lookup succeeds,
    // id then holds the recycler view's id, and the exception names it.
    missingId: {
      // This id and several below come from R classes of other packages. findChildViewById
      // compares only the int value, so the inflated layout must use those same ids.
      id = com.ekocustom.makro.R.id.all_contacts_drag_scroll_bar;
      DragScrollBar allContactsDragScrollBar = ViewBindings.findChildViewById(rootView, id);
      if (allContactsDragScrollBar == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.all_contacts_recycler_view;
      RecyclerView allContactsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (allContactsRecyclerView == null) {
        break missingId;
      }

      id = R.id.contact_search_results_view;
      UserPickerSearchResultsView contactSearchResultsView = ViewBindings.findChildViewById(rootView, id);
      if (contactSearchResultsView == null) {
        break missingId;
      }

      // No lookup or null check is needed because the root view is the container. The cast fails
      // if the layout's top element is not a RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      id = com.syvavia.workflow.R.id.line_view;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.search_result_text_view;
      TextView searchResultTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchResultTextView == null) {
        break missingId;
      }

      id = com.ekocustom.makro.R.id.submit;
      TintedButtonWithProgress submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.toLabel;
      TextView toLabel = ViewBindings.findChildViewById(rootView, id);
      if (toLabel == null) {
        break missingId;
      }

      id = com.syvavia.workflow.R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Binding the included toolbar can itself throw for a child missing inside it, before the
      // remaining views here are checked. That exception's message then names the toolbar's
      // missing child, not the id held here.
      ToolbarSearchBinding binding_toolbar = ToolbarSearchBinding.bind(toolbar);

      id = com.ekocustom.makro.R.id.user_require_text_view;
      TextView userRequireTextView = ViewBindings.findChildViewById(rootView, id);
      if (userRequireTextView == null) {
        break missingId;
      }

      id = R.id.user_tag_container;
      RelativeLayout userTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (userTagContainer == null) {
        break missingId;
      }

      return new FragmentUserPickerBinding((RelativeLayout) rootView, allContactsDragScrollBar,
          allContactsRecyclerView, contactSearchResultsView, container, lineView,
          searchResultTextView, submit, toLabel, binding_toolbar, userRequireTextView,
          userTagContainer);
    }
    // Converts the integer id of the first missing child into its resource name so the thrown
    // message identifies it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
