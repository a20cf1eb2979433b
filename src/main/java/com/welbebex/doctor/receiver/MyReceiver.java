/*
 * A broadcast receiver whose onReceive ignores every intent it is given and does nothing.
 */
package com.welbebex.doctor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
  }
}
