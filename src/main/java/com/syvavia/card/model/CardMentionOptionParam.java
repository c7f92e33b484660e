package com.syvavia.card.model;

/**
 * Whom a mention in a card may name: the card's chat (threadId, groupId) or the card itself.
 */
public class CardMentionOptionParam {
    private String cardId;
    private String threadId;
    private String groupId;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

}
