/*
 * Appends one QueuedRequest to MHTService's static queue on a short-lived thread, so report
 * methods return without touching the queue themselves.
 */
package com.galmedex.statistics;

import java.util.concurrent.ConcurrentLinkedQueue;

class EnqueueThread extends Thread {
  final MHTService service;
  private ConcurrentLinkedQueue<QueuedRequest> queue;
  private QueuedRequest item;

  public EnqueueThread(MHTService mhtService, ConcurrentLinkedQueue<QueuedRequest> queue, QueuedRequest item) {
    super();
    service = mhtService;
    this.queue = queue;
    this.item = item;
  }

  /**
   * Adds to the static MHTService.queue, which onCreate creates.
   */
  public void run() {
    MHTService.queue.add(item);
  }
}
