/*
 * Stand-in for AgentWeb (com.just.agentweb), which no registry serves: only the members that this
 * app calls. How a link to another app is opened (see WebViewClient).
 */
package com.just.agentweb;

public class DefaultWebClient {
    public enum OpenOtherPageWays {
        DERECT, ASK, DISALLOW
    }
}
