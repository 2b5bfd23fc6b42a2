/*
 * Sets client.service and bound only when the binder is this service's LocalBinder; any other
 * binder leaves both unchanged. Android calls onServiceDisconnected when the service's process is
 * lost, not on unbind, and it clears both so callers see the service as gone.
 */
package com.galmedex.statistics;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/** Hands the bound MHTService to the client, and takes it back when the binding is lost. */
class ServiceConnectionListener implements ServiceConnection {
  final MHTStatisticsClient client;

  ServiceConnectionListener(MHTStatisticsClient client) {
    this.client = client;
  }

  public void onServiceConnected(ComponentName name, IBinder binder) {
    if (binder instanceof LocalBinder) {
      client.service = ((LocalBinder) binder).getService();
      client.bound = true;
    }
  }

  public void onServiceDisconnected(ComponentName name) {
    client.service = null;
    client.bound = false;
  }
}
