package com.syvavia.thread_.renderer;

/**
 * A bot's text message the user forwarded.
 */
public class ForwardedBotTextRenderer extends SentTextRenderer {

    @Override
    protected CharSequence textOf() {
        return BotTextRenderer.botText(getContent().getMessage());
    }
}
