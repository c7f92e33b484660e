package com.syvavia.card.model;

/**
 * Options of creating a card: whether the creator marks it favourite.
 */
public class CreateCardOptionParam {
    private boolean isFavorited;

    public boolean getIsFavorited() {
        return isFavorited;
    }

    public void setIsFavorited(boolean isFavorited) {
        this.isFavorited = isFavorited;
    }

}
