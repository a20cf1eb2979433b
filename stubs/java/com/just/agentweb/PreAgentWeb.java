// Stand-in for AgentWeb (com.just.agentweb): an AgentWeb built but not yet loading.
package com.just.agentweb;

import android.text.TextUtils;

public class PreAgentWeb {
    private final AgentWeb agentWeb;
    private boolean ready;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    /** Applies the settings and clients to the WebView. */
    public PreAgentWeb ready() {
        if (!ready) {
            agentWeb.ready();
            ready = true;
        }
        return this;
    }

    public AgentWeb go(String url) {
        ready();
        if (!TextUtils.isEmpty(url)) {
            agentWeb.webView.loadUrl(url);
        }
        return agentWeb;
    }
}
