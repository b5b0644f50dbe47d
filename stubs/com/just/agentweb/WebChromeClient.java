/*
 * Stand-in for AgentWeb (com.just.agentweb), which no registry serves: only the members that this
 * app calls. The chrome client that the app extends: it moves AgentWeb's progress bar.
 */
package com.just.agentweb;

import android.webkit.WebView;

public class WebChromeClient extends android.webkit.WebChromeClient {
    AgentWeb agentWeb;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (agentWeb != null) {
            agentWeb.onProgress(newProgress);
        }
    }
}
