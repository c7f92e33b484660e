/*
 * Binds the layout of a screen built around a WebView: a RelativeLayout root with a box for
 * outdated versions, a progress bar, an included toolbar and the web view. inflate builds the tree
 * and passes it to bind, which looks up each child in order and throws on the first one missing.
 * The toolbar include gets its own binding object, which is nested inside this one.
 */
package com.syvavia.eko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvavia.eko.R;

public final class FragmentEpsWebViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Kept as a plain View, so callers get no subtype-specific methods without casting it.
   */
  @NonNull
  public final View outdatedVersionBox;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A nested binding for the included toolbar layout, not a single view; its own fields expose the
   * toolbar's children.
   */
  @NonNull
  public final ToolbarBlackTextBinding toolbar;

  @NonNull
  public final WebView webView;

  private FragmentEpsWebViewBinding(@NonNull RelativeLayout rootView,
      @NonNull View outdatedVersionBox, @NonNull ProgressBar progressBar,
      @NonNull ToolbarBlackTextBinding toolbar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.outdatedVersionBox = outdatedVersionBox;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEpsWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEpsWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false and the root is attached by hand, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_eps_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEpsWebViewBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing, for the error message.
    int id;
    missingId: {
      id = R.id.outdated_version_box;
      // The search covers the root's children and their subtrees, not the root itself.
      View outdatedVersionBox = ViewBindings.findChildViewById(rootView, R.id.outdated_version_box);
      if (outdatedVersionBox == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
      if (progressBar == null) {
        break missingId;
      }

      // The toolbar id is resolved through com.syvavia.workflow.R. Lookup matches the integer id,
      // so the include must carry that resource.
      id = com.syvavia.workflow.R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, com.syvavia.workflow.R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }
      // The view found under the toolbar id is the root of the include, and its binding is built
      // from that view before the web view is looked up.
      ToolbarBlackTextBinding binding_toolbar = ToolbarBlackTextBinding.bind(toolbar);

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, R.id.web_view);
      if (webView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentEpsWebViewBinding((RelativeLayout) rootView, outdatedVersionBox,
          progressBar, binding_toolbar, webView);
    }
    // Uses whatever id was set last, so the name reported is the first lookup that returned null.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
