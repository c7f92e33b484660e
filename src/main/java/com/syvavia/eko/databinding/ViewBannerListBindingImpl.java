/*
 * Binds a banner list model to a RecyclerView inside a LinearLayout and rebinds when either the
 * model or its observable banner list changes. Three dirty bits drive this: bit 0 is set by a
 * change to the model's bannerList field, bit 1 by setModel and bit 2 by invalidateAll. Each of
 * these sets its bit and asks for a rebind. executeBindings then snapshots and clears the bits,
 * moves the listener to the current bannerList field and hands its list to
 * setRecyclerViewProperties.
 */
package com.syvavia.eko.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ViewBannerListBindingImpl extends ViewBannerListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both are null: there are no included layouts and no id-only views. The 2 slots therefore
        // hold just the LinearLayout (slot 0) and the RecyclerView (slot 1) that the constructor
        // reads.
        sViewsWithIds = null;
    }

    public ViewBannerListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ViewBannerListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observable fields tracked. Local field 0 is the model's bannerList,
        // which is registered in executeBindings.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Clears the marker tags on both bound views before setRootTag attaches this binding to
        // the root.
        this.listBanners.setTag(null);
        this.listBannersContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 2 and overwrites any bits already pending rather than ORing them.
                // That is enough because executeBindings treats all three bits the same.
                mDirtyFlags = 0x4L;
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
            setModel((com.syvavia.presentation.chatlist.renderer.banner.ChatListBannerListModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.syvavia.presentation.chatlist.renderer.banner.ChatListBannerListModel Model) {
        // Storing a new model is not enough on its own. Its bannerList is subscribed only in the
        // next executeBindings, so bit 1 and a rebind request are needed to reach that pass.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of property 43, the same id that setVariable routes here.
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the ObservableField registered with updateRegistration(0, ...)
                // in executeBindings. Any other id is untracked and returns false.
                return onChangeModelBannerList((androidx.databinding.ObservableField<java.util.List<com.syvavia.presentation.chatlist.renderer.banner.ChatListBanner>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelBannerList(androidx.databinding.ObservableField<java.util.List<com.syvavia.presentation.chatlist.renderer.banner.ChatListBanner>> ModelBannerList, int fieldId) {
        // 0 means any property of the field changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0 marks the list as stale. Returning true tells the base class that a
                    // rebind is needed.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.util.List<com.syvavia.presentation.chatlist.renderer.banner.ChatListBanner> modelBannerListGet = null;
        androidx.databinding.ObservableField<java.util.List<com.syvavia.presentation.chatlist.renderer.banner.ChatListBanner>> modelBannerList = null;

        synchronized(this) {
            // The bits are copied and cleared under the lock. A change that arrives during the
            // pass then sets fresh bits and triggers another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syvavia.presentation.chatlist.renderer.banner.ChatListBannerListModel model = mModel;
        // 0x7 covers all three flags, so any change re-reads the whole chain. For example,
        // dirtyFlags of 0x1 after a list change still calls model.getBannerList() again.
        if ((dirtyFlags & 0x7L) != 0) {



                if (model != null) {
                    // read model.bannerList
                    modelBannerList = model.getBannerList();
                }
                // Called even when modelBannerList is null. It points local field 0 at the current
                // model's bannerList, replacing the registration made for an earlier model.
                updateRegistration(0, modelBannerList);


                if (modelBannerList != null) {
                    // read model.bannerList.get()
                    modelBannerListGet = modelBannerList.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Gets null when the model is null, its bannerList is null, or the field holds no
            // list. This uses the same 0x7 mask as the read block, so the view is updated exactly
            // when the values were re-read.
            com.syvavia.presentation.extensions.recyclerview.RecyclerViewExtensionsKt.setRecyclerViewProperties(this.listBanners, modelBannerListGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.bannerList
        flag 1 (0x2L): model
        flag 2 (0x4L): null
    flag mapping end*/
}
