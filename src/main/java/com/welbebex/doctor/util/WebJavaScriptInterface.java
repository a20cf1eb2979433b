/*
 * Declares an empty public class with no members.
 */
package com.welbebex.doctor.util;

public class WebJavaScriptInterface {
}
