/*
 * Binds the banner layout's views to typed fields and tracks whether a rebind is pending, but
 * never copies model data into those views. The public constructor has mapBindings fill a 12-slot
 * array from the root. The private constructor passes each slot to the superclass as a typed view
 * and then marks everything dirty. setVariable sends the model variable to setModel, which only
 * stores it. executeBindings just clears the dirty flags, so the stored model has no effect on
 * what the views show.
 */
package com.syvavia.eko.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syvavia.eko.R;

public class ViewBannerBindingImpl extends ViewBannerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is not listed here; the
        // constructor reads bindings[0] as the CardView container, so the numbering runs 1 to 11
        // and the array needs 12 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.banner_top_box, 1);
        sViewsWithIds.put(R.id.banner_bg, 2);
        sViewsWithIds.put(R.id.banner_top_plain_box, 3);
        sViewsWithIds.put(R.id.banner_logo, 4);
        sViewsWithIds.put(R.id.banner_top_title, 5);
        sViewsWithIds.put(R.id.banner_top_description, 6);
        sViewsWithIds.put(R.id.bottom_box, 7);
        sViewsWithIds.put(R.id.bottom_box_bg, 8);
        sViewsWithIds.put(R.id.banner_bottom_title, 9);
        sViewsWithIds.put(R.id.banner_bottom_description, 10);
        sViewsWithIds.put(R.id.banner_close_button, 11);
    }

    public ViewBannerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and puts each view from sViewsWithIds at its mapped index. A
        // null sIncludes means no included layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ViewBannerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding tracks. Each cast must match the
        // slot order in sViewsWithIds: for example, slot 2 is banner_bg as an ImageView and slot
        // 11 is the close button as an ImageView.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.view.View) bindings[8]
            );
        // Clears the container's tag so it no longer holds a binding marker. setRootTag then
        // attaches this binding to the root view.
        this.bannerContainer.setTag(null);
        setRootTag(root);
        // Runs last, so every view field is assigned before a rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit this binding ever sets. Any nonzero value makes
                // hasPendingBindings return true until executeBindings resets the flags to 0.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 43 is the id of the "model" variable
        if (43 == variableId) {
            setModel((com.syvavia.presentation.chatlist.renderer.banner.ChatListBanner) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.syvavia.presentation.chatlist.renderer.banner.ChatListBanner Model) {
        // Only stores the model. No dirty bit is set and no rebind is requested, so calling this
        // alone leaves hasPendingBindings unchanged.
        this.mModel = Model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The tracked field count is 0, so there is never a registered field to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the entire binding pass; no view is updated from mModel.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
