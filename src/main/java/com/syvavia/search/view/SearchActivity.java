package com.syvavia.search.view;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;

import com.syvavia.eko.Activities.BaseActivityV2;

/**
 * A screen that searches as the user types: every change of the query text reaches
 * {@link #onQueryTextChange(String)}. The search field is a SearchView shown expanded in the toolbar
 * menu; a screen with its own search field returns it from {@link #getSearchView()} (and may skip
 * the menu).
 */
public abstract class SearchActivity<B extends ViewBinding> extends BaseActivityV2<B> {

    private static final int SEARCH_ITEM_ID = 0x5ea4c;

    private SearchView menuSearchView;

    private android.app.ProgressDialog progressDialog;

    /** The search field; by default the one of the toolbar menu. */
    public SearchView getSearchView() {
        if (menuSearchView == null) {
            menuSearchView = new SearchView(this);
        }
        return menuSearchView;
    }

    /** Shows a modal loading dialog until {@link #dismissProgressDialog()}. */
    @SuppressWarnings("deprecation")
    public void showProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        progressDialog = new android.app.ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /** Called with the whole query text after each change. */
    protected abstract void onQueryTextChange(String query);

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getSearchView().setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                getSearchView().clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                SearchActivity.this.onQueryTextChange(newText == null ? "" : newText);
                return true;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        SearchView view = getSearchView();
        MenuItem item = menu.add(Menu.NONE, SEARCH_ITEM_ID, Menu.NONE, android.R.string.search_go);
        item.setActionView(view);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        view.setIconifiedByDefault(false);
        view.setIconified(false);
        view.requestFocus();
        return true;
    }
}
