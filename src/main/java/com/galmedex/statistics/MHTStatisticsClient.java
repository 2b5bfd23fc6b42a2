/*
 * Process-wide entry point that apps call to report statistics. start launches MHTService, and
 * connect runs a ConnectRunnable on a new thread. Each report method forwards its record to the
 * matching MHTService report once the service field is set. While service is null, a report is not
 * queued anywhere; the call only triggers connect with the context saved by an earlier start or
 * connect.
 */
package com.galmedex.statistics;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

public class MHTStatisticsClient {
  /**
   * Created on the first getInstance call and reused for the rest of the process.
   */
  private static MHTStatisticsClient instance = null;

  /**
   * No method here assigns it; each report method checks it for null before forwarding.
   */
  MHTService service;
  /**
   * Non-null from construction, so unbind always reaches unbindService.
   */
  ServiceConnection connection = new ServiceConnectionListener(this);
  boolean bound;
  Context context;
  public static final String logTag = MHTStatisticsClient.class
      .getSimpleName();

  private MHTStatisticsClient() {
  }

  public static MHTStatisticsClient getInstance() {
    if (instance == null) {
      instance = new MHTStatisticsClient();
    }
    return instance;
    

  }

  /**
   * Stores the context for later reconnects from report methods. The work runs on its own thread,
   * so connect returns before any binding completes.
   */
  public void connect(Context context) {
    this.context = context;
    new Thread(new ConnectRunnable(this)).start();
  }

  /**
   * While unbound, the record is dropped and only connect runs, so the caller has to report again
   * after the service is set.
   */
  public void register(DeviceInfo deviceInfo) {
    if (null != service) {
    // 已绑定，直接通话
    Log.i("stats", "register+null!=mService1");
    service.reportDevice(deviceInfo);
    }
    else {
    // 尚未绑定，激活连接
    Log.i("stats", "register+null==mService1");
    // If neither start nor connect has run, context is still null here and is passed on as null.
    connect(context);
    }
  }
  
  public void install(GameRecord gameRecord) {
    if (null != service) {
      Log.i("stats", "Install+null!=mService2");
      service.reportInstall(gameRecord);
    }
    else {
      Log.i("stats", "Install+null==mService2");
      connect(context);
    }
  }

  /**
   * Starting the service runs its onCreate, which reloads the saved queue and sets baseUrl.
   */
  public void start(Context context) {
    this.context = context;
    Intent intent = new Intent(this.context, MHTService.class);
    this.context.startService(intent);
  }
  
  public void update(GameRecord gameRecord) {
    if (null != service)
    {
      Log.i("stats", "Update+null!=mService3");
      service.reportUpdate(gameRecord);
    }
    else
    {
      Log.i("stats", "Update+null==mService3");
      connect(context);
    }
  }
   
  /**
   * Uses the given context rather than the stored one; Android's unbindService throws
   * IllegalArgumentException if the connection is not bound on that context.
   */
  public void unbind(Context context) {
    
    if (this.connection != null)
    {
    context.unbindService(connection);
    }
  }

  public void download(GameRecord gameRecord) {
    if (null != service)
    {
      Log.i("stats", "Download+null!=mService4");
      service.reportDownload(gameRecord);
    }
    else
    {
      Log.i("stats", "Download+null==mService4");
      connect(context);
    }
    
  }
  public void uninstall(GameRecord gameRecord) {
    if (null != service)
    {
      Log.i("stats", "Uninstall+null!=mService5");
      service.reportUninstall(gameRecord);
    }
    else
    {
      Log.i("stats", "Uninstall+null==mService5");
      connect(context);
    }
  }
  /**
   * Unlike the other report methods, this one logs nothing in either branch.
   */
  public void startGame(GameRecord gameRecord) {

    // 已绑定，直接通话
    if (null != service) {
      service.reportStart(gameRecord);
    } else {
      // 尚未绑定，激活连接
      connect(context);
    }
  }
  
  public void classify(GameRecord gameRecord) {

    // 已绑定，直接通话
    if (null != service) {
      Log.i("stats", "Class+null!=mService5");
      service.reportClassify(gameRecord);
    } else {
      // 尚未绑定，激活连接
      Log.i("stats", "Class+null==mService5");
      connect(context);
    }
  }
          
  public void detail(GameRecord gameRecord) {

    // 已绑定，直接通话
    if (null != service) {
      Log.i("stats", "Detail+null!=mService5");
      service.reportDetail(gameRecord);
    } else {
      // 尚未绑定，激活连接
      Log.i("stats", "Detail+null==mService5");
      connect(context);
    }
  }
            
  public void topic(GameRecord gameRecord) {

    // 已绑定，直接通话
    if (null != service) {
      Log.i("stats", "Topic+null!=mService5");
      service.reportTopic(gameRecord);
    } else {
      // 尚未绑定，激活连接
      Log.i("stats", "Topic+null==mService5");
      connect(context);
    }
  }
}
