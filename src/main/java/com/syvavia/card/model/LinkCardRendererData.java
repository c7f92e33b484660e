package com.syvavia.card.model;

/**
 * What a link-card component shows of the linked card: its title, and whether it is closed or deleted.
 */
public class LinkCardRendererData {
    private String cardTitle;
    private boolean isClosed;
    private boolean isDeleted;

    public String getCardTitle() {
        return cardTitle;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public boolean getIsClosed() {
        return isClosed;
    }

    public void setIsClosed(boolean isClosed) {
        this.isClosed = isClosed;
    }

    public boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

}
