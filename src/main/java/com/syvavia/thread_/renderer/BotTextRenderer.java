package com.syvavia.thread_.renderer;

import com.syvavia.Models.MessageDB;

/**
 * A bot's text message: the text of its bot meta.
 */
public class BotTextRenderer extends ReceivedTextRenderer {

    @Override
    protected CharSequence textOf() {
        return botText(getContent().getMessage());
    }

    static CharSequence botText(MessageDB message) {
        if (message.getMeta() != null && message.getMeta().getBotMeta() != null
                && message.getMeta().getBotMeta().getText() != null) {
            return message.getMeta().getBotMeta().getText();
        }
        return message.getData();
    }
}
