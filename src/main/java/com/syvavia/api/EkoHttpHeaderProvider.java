package com.syvavia.api;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's HTTP headers (EkoHttpHeader) with their current values, e.g. for web views that load
 * the app server's pages.
 */
public class EkoHttpHeaderProvider {

    public Map<String, String> getAllAsMap() {
        Map<String, String> headers = new LinkedHashMap<>();
        for (EkoHttpHeader header : EkoHttpHeader.values()) {
            headers.put(header.getKey(), header.getValue());
        }
        return headers;
    }
}
