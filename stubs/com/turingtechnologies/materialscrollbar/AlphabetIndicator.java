// Stand-in for MaterialScrollBar (com.turingtechnologies.materialscrollbar, not served): an indicator that shows the
// first letter of the item under the handle; the adapter supplies it through INameableAdapter.
package com.turingtechnologies.materialscrollbar;

import android.content.Context;

public class AlphabetIndicator extends Indicator {
    public AlphabetIndicator(Context context) {
        super(context);
    }

    @Override
    protected String textFor(Object adapter, int position) {
        if (adapter instanceof INameableAdapter) {
            Character c = ((INameableAdapter) adapter).getCharacterForElement(position);
            return c == null ? "" : String.valueOf(Character.toUpperCase(c));
        }
        return "";
    }
}
