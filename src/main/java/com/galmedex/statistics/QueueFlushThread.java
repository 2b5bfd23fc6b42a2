/*
 * Background saver that, every three minutes and without end, overwrites MHTService.queueFile with
 * the pending requests so onCreate can reload them after a restart.
 */
package com.galmedex.statistics;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

class QueueFlushThread extends Thread {
  final MHTService service;

  QueueFlushThread(MHTService mhtService) {
    service = mhtService;
  }

  public void run() {
    int i = 0;
    while (true) {
      try {
        // 3 * 60000 ms is three minutes; an interrupt is only logged, and the save still runs.
        sleep(3 * 60000);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      try {
        FileOutputStream outstream = new FileOutputStream(
            service.queueFile);
        service.writer = new OutputStreamWriter(outstream);

        // Works on a snapshot array, so uploads and new reports can change the live queue while
        // this pass writes.
        QueuedRequest[] copy = MHTService.queue
            .toArray(new QueuedRequest[0]);

        // keep at most the last 180 requests
        if (copy.length < 180) {
          i = 0;
        } else {
          // Only the newest 180 are written: with 200 queued, i starts at 20 and entries 20 to 199
          // are saved.
          i = copy.length - 180;
        }

        for (; i < copy.length; i++) {
          String str = copy[i].url;

          for (int j = 0; j < copy[i].params.size(); j++) {
            // Names and values must not contain "::" or a newline for the line to split back into
            // the same pairs in onCreate.
            str = str + "::";
            str = str + copy[i].params.get(j).getName();
            str = str + "::";
            str = str + copy[i].params.get(j).getValue();

          }
          str = str + "\n";
          service.writer.write(str);
        }
        // Closing after each pass releases the file; the next pass reopens and truncates it.
        service.writer.flush();
        service.writer.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }
}
