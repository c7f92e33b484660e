package com.syvavia.card.model;

/**
 * The selection state of the gallery editor: whether all images are selected and how many are.
 */
public class CardEditSelectItem {
    private boolean selectAll;
    private int selectedItemCount;

    public boolean getSelectAll() {
        return selectAll;
    }

    public boolean isSelectAll() {
        return selectAll;
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }

    public int getSelectedItemCount() {
        return selectedItemCount;
    }

    public void setSelectedItemCount(int selectedItemCount) {
        this.selectedItemCount = selectedItemCount;
    }

}
