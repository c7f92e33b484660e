package com.syvavia.thread_.renderer;

import com.syvavia.thread_.renderer.common.ReceivedMessageRenderer;

/**
 * A received message of a kind this version cannot show: "not supported" in the bubble.
 */
public class ReceivedUnknownRenderer extends ReceivedMessageRenderer {
}
