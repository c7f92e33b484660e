package com.syvavia.thread_.renderer;

import com.syvavia.thread_.renderer.common.SentMessageRenderer;

/**
 * A sent message of a kind this version cannot show: "not supported" in the bubble.
 */
public class SentUnknownRenderer extends SentMessageRenderer {
}
