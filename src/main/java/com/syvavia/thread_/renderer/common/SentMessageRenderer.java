package com.syvavia.thread_.renderer.common;

/**
 * A message of the signed-in user (or forwarded by them), on the right without sender.
 * Subclasses draw the bubble ({@link #createBody}).
 */
public class SentMessageRenderer extends BaseMessageRowRenderer {

    @Override
    protected boolean isSent() {
        return true;
    }
}
