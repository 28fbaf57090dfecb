/*
 * Read-only access to a request's URL and its request and response headers.
 */
package com.misadex;

import java.util.List;
import java.util.Map;

public interface ResponseInfo {
    String getUrl();

    Map<String, List<String>> getRequestHeaders();

    Map<String, List<String>> getResponseHeaders();
}
