// Stand-in for AgentWeb (com.just.agentweb): the browser-UI client AgentWeb hands progress and permission prompts to. Progress
// moves the default indicator; a page's location request is refused if the PermissionInterceptor says so, or the app lacks it.
package com.just.agentweb;

import android.Manifest;
import android.content.pm.PackageManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;

public class WebChromeClient extends android.webkit.WebChromeClient {
    AgentWeb agentWeb;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (agentWeb != null) {
            agentWeb.showProgress(newProgress);
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (agentWeb == null || (agentWeb.permissionInterceptor != null
                && agentWeb.permissionInterceptor.intercept(agentWeb.webView.getUrl(), permissions, "Location"))) {
            callback.invoke(origin, false, false);
            return;
        }
        // This stub never requests a missing location permission, unlike AgentWeb, which asks the
        // user first.
        boolean granted = agentWeb.activity.checkSelfPermission(permissions[0]) == PackageManager.PERMISSION_GRANTED
                || agentWeb.activity.checkSelfPermission(permissions[1]) == PackageManager.PERMISSION_GRANTED;
        callback.invoke(origin, granted, false);
    }
}
