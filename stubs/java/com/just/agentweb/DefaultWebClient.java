// Stand-in for AgentWeb (com.just.agentweb): how a link into another app (a non-http scheme) is opened.
package com.just.agentweb;

public class DefaultWebClient {
    public enum OpenOtherPageWays {
        /** open the other app straight away */
        DERECT,
        /** ask the user first */
        ASK,
        /** never open other apps */
        DISALLOW
    }
}
