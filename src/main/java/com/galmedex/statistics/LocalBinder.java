/*
 * Binder returned by MHTService.onBind; in-process clients call getService to reach the service
 * object directly.
 */
package com.galmedex.statistics;

import android.os.Binder;

public class LocalBinder extends Binder {
  final MHTService service;

  public LocalBinder(MHTService mhtService) {
   super();
    service = mhtService;
  }
  
  public MHTService getService() {
    return service;
  }
}
