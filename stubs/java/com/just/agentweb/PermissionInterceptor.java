// Stand-in for AgentWeb (com.just.agentweb): lets the app refuse a permission a page asks for; true means refused.
package com.just.agentweb;

public interface PermissionInterceptor {
    boolean intercept(String url, String[] permissions, String action);
}
