/*
 * BIND_AUTO_CREATE creates the service if it is not running. Binding completes later, so
 * client.service stays null until the connection callback runs.
 */
package com.galmedex.statistics;

import android.content.Context;
import android.content.Intent;

/** Binds the client's context to MHTService; the connection fills in the client's service. */
class ConnectRunnable implements Runnable {
  final MHTStatisticsClient client;

  ConnectRunnable(MHTStatisticsClient client) {
    this.client = client;
  }

  public void run() {
    client.context.bindService(new Intent(client.context, MHTService.class), client.connection,
        Context.BIND_AUTO_CREATE);
  }
}
