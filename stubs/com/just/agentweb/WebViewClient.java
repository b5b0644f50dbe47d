/*
 * Stand-in for AgentWeb (com.just.agentweb), which no registry serves: only the members that this
 * app calls. The WebView client that the app extends: a failing main page shows AgentWeb's error
 * layout, and a link with another scheme (tel:, weixin:, ...) is kept out of the WebView, then
 * dropped (interceptUnkownUrl, or OpenOtherPageWays.DISALLOW) or handed to the app that opens it.
 */
package com.just.agentweb;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {
    AgentWeb agentWeb;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri url = request.getUrl();
        String scheme = url.getScheme() == null ? "" : url.getScheme().toLowerCase();
        if (scheme.equals("http") || scheme.equals("https") || scheme.equals("file")
                || scheme.equals("about") || scheme.equals("javascript") || agentWeb == null) {
            return false;
        }
        if (!agentWeb.interceptUnknownUrl
                && agentWeb.openOtherPageWays != DefaultWebClient.OpenOtherPageWays.DISALLOW) {
            try {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, url));
            } catch (ActivityNotFoundException e) {
                // No app opens it: the link stays unopened.
            }
        }
        return true;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame() && agentWeb != null) {
            agentWeb.onMainFrameError();
        }
    }
}
