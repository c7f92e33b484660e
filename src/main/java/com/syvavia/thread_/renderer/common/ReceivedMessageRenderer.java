package com.syvavia.thread_.renderer.common;

/**
 * A message of someone else, on the left with the sender's avatar and name. Subclasses draw the
 * bubble ({@link #createBody}) or inflate a whole layout of their own.
 */
public class ReceivedMessageRenderer extends BaseMessageRowRenderer {

    @Override
    protected boolean isSent() {
        return false;
    }
}
