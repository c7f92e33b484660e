package com.syvavia.presentation.userpicker;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Wires the multiple-selection row's checkbox from the row view (what ButterKnife's processor would generate for its
 * @BindView field). The lookup throws if the id is missing or the view has another type.
 */
public class UserPickerMultipleSelectionContactRenderer_ViewBinding implements Unbinder {
    private UserPickerMultipleSelectionContactRenderer target;

    public UserPickerMultipleSelectionContactRenderer_ViewBinding(UserPickerMultipleSelectionContactRenderer target, View source) {
        this.target = target;
        target.checkbox = Utils.findRequiredViewAsType(source, com.ekocustom.makro.R.id.contact_checkbox, "field 'checkbox'", CheckBox.class);
    }

    @Override
    public void unbind() {
        UserPickerMultipleSelectionContactRenderer target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.checkbox = null;
    }
}
