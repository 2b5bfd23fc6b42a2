/*
 * Statistics service that turns device and game events into queued HTTP requests and keeps that
 * queue across restarts. Report methods check fields into name/value pairs and hand a
 * QueuedRequest to an EnqueueThread. UploadTask, started on each bind or start command, logs in
 * and posts the queue head first. QueueFlushThread saves up to 180 pending requests to a file
 * every three minutes, and onCreate reloads that file. The static queue, enabled flag and baseUrl
 * are shared by all of these, so onCreate must run before any report or upload loop uses them.
 */
package com.galmedex.statistics;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MHTService extends Service {
  /**
   * Binder returned to bound clients.
   */
  private final IBinder binder = new LocalBinder(this);

  /**
   * Read by each UploadTask loop; onDestroy clears it so those loops stop after their current
   * pass.
   */
  public static boolean enabled = true;
  public static String host = "203.0.113.10";
  public static int port = 6618;
  /**
   * Lacks an "http" prefix until setServer runs; while it does, UploadTask only sleeps.
   */
  public static String baseUrl = "no_value";
  
  /**
   * Recreated in onCreate. Producers add through EnqueueThread, UploadTask removes from the head,
   * and QueueFlushThread snapshots it, so it has to be a concurrent queue.
   */
  public static ConcurrentLinkedQueue<QueuedRequest> queue;
  final ConcurrentLinkedQueue<String> pendingLines = new ConcurrentLinkedQueue<String>(); 
  public File queueFile;
  /**
   * Replaced by QueueFlushThread on every save.
   */
  public OutputStreamWriter writer;
  public QueueFlushThread flushThread;
  
  /**
   * UploadTask's login state. 0 means log in next and 1 means logged in and uploading; any other
   * value makes the loop only sleep. Its default of 0 makes the first pass log in.
   */
  int sessionState;
  private int startFlags;
  private boolean rebindAllowed;
  /**
   * A null field stops the build at that field and returns status 1 with that field's reason, and
   * nothing is queued. On success the request is queued asynchronously, so "Pass" only means it
   * was handed to EnqueueThread, not sent.
   */
  public ApiResult reportDevice(DeviceInfo deviceInfo)
  {
    String url = baseUrl + "api/v1/logic/system/device" ;
    List<NameValuePair> params = new ArrayList<NameValuePair>();
    try {
      addParam(params, "mac", deviceInfo.mac);
      addParam(params, "start_time", deviceInfo.startTime);
      addParam(params, "exit_time", deviceInfo.exitTime);
      addParam(params, "os_version", deviceInfo.osVersion);
      addParam(params, "resolution", deviceInfo.resolution);
      addParam(params, "device_info", deviceInfo.deviceInfo);
      addParam(params, "channel_id", deviceInfo.channelId);
      addParam(params, "user_ip", deviceInfo.userIp);
      addParam(params, "carrier", deviceInfo.carrier);
      addParam(params, "network_state", deviceInfo.networkState);
      addParam(params, "app_version", deviceInfo.appVersion);
    }
    catch (MissingFieldException e) {
      // Only this report method logs the stack trace before returning the failure.
      e.printStackTrace();
      
      return new ApiResult(1, e.reason);
    }
   
    QueuedRequest item = new QueuedRequest(url, params);
    new EnqueueThread(this, queue, item).start();
    
    return new ApiResult(0, "Pass");
  }
  /**
   * All game reports share this shape: mac, the current time, a fixed operation name and the
   * record's fields, posted to the same game endpoint.
   */
  public ApiResult reportInstall(GameRecord gameRecord)
  {
    String url = baseUrl + "api/v1/logic/system/game" ;
    List<NameValuePair> params = new ArrayList<NameValuePair>();

    try {
      addParam(params, "mac", gameRecord.mac);
      // time is generated now, while operation_time comes from the record, so the two can differ.
      addParam(params, "time", formatTime());
      addParam(params, "operation", "install");
      addParam(params, "operation_time", gameRecord.operationTime);
      addParam(params, "game_id", gameRecord.gameId);
      addParam(params, "game_package", gameRecord.gamePackage);
      addParam(params, "game_version", gameRecord.gameVersion);
      addParam(params, "channel_id", gameRecord.channelId);
      addParam(params, "version", gameRecord.version);
    }
    catch (MissingFieldException e)
    {
      return new ApiResult(1, e.reason);
    }
    
    QueuedRequest item = new QueuedRequest(url, params);
    new EnqueueThread(this, queue, item).start();
    
    return new ApiResult(0, "Pass");
  }
  /**
   * Builds a new SimpleDateFormat on each call, so report calls on different threads never share
   * one. The pattern gives a 24-hour time followed by month/day/year, using the US locale.
   */
  public String formatTime()
  {
    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss MM/dd/yyyy",
        Locale.US);
    return sdf.format(new Date());
  }
  /**
   * Also rewrites the static host and port, so every instance sees the change. With port 6618,
   * baseUrl ends in ":6618/", and endpoint paths are appended right after that slash.
   */
  public void setServer(String hst, int prt)
  {
    host = hst;
    port = prt;
    baseUrl = "http://" + host + ":" + port + "/";
  }
  /**
   * A null value throws instead of being skipped, so a report either carries every listed key or
   * is not queued; the exception records the key's name.
   */
  void addParam(List<NameValuePair> list, String key, String value) throws MissingFieldException
  {
    if (value != null)
      list.add(new BasicNameValuePair(key, value));
    else
      throw new MissingFieldException(this, key);
  }
  public ApiResult reportUpdate(GameRecord gameRecord)
  {
    String url = baseUrl + "api/v1/logic/system/game" ;
    List<NameValuePair> params = new ArrayList<NameValuePair>();
    
    try {
      addParam(params, "mac", gameRecord.mac);
      addParam(params, "time", formatTime());
      addParam(params, "operation", "update");
      addParam(params, "operation_time", gameRecord.operationTime);
      addParam(params, "game_id", gameRecord.gameId);
      addParam(params, "game_package", gameRecord.gamePackage);
      addParam(params, "game_version", gameRecord.gameVersion);
      addParam(params, "channel_id", gameRecord.channelId);
      addParam(params, "version", gameRecord.version);
    }
    catch (MissingFieldException e)
    {
      return new ApiResult(1, e.reason);
    }

    QueuedRequest item = new QueuedRequest(url, params);
    new EnqueueThread(this, queue, item).start();
    return new ApiResult(0, "Pass");
  }
  public ApiResult reportDownload(GameRecord gameRecord)
  {
    String url = baseUrl + "api/v1/logic/system/game" ;
    List<NameValuePair> params = new ArrayList<NameValuePair>();
    
    try {
      addParam(params, "mac", gameRecord.mac);
      addParam(params, "time", formatTime());
      addParam(params, "operation", "download");
      addParam(params, "operation_time", gameRecord.operationTime);
      addParam(params, "game_id", gameRecord.gameId);
      addParam(params, "game_package", gameRecord.gamePackage);
      addParam(params, "game_version", gameRecord.gameVersion);
      addParam(params, "channel_id", gameRecord.channelId);
      addParam(params, "version", gameRecord.version);
      // Integer.toString never returns null, so these two numeric fields can never cause a
      // MissingFieldException.
      addParam(params, "download_state", Integer.toString(gameRecord.downloadState));
      addParam(params, "download_speed", Integer.toString(gameRecord.downloadSpeed));
      addParam(params, "source", gameRecord.source);
    }
    catch (MissingFieldException e)
    {
      return new ApiResult(1, e.reason);
    }
    
    
    QueuedRequest item = new QueuedRequest(url, params);
    new EnqueueThread(this, queue, item).start();
    
    return new ApiResult(0, "Pass");
  }
  public ApiResult reportUninstall(GameRecord gameRecord)
  {
    String url = baseUrl + "api/v1/logic/system/game" ;
    List<NameValuePair> params = new ArrayList<NameValuePair>();
    
    try {
      addParam(params, "mac", gameRecord.mac);
      addParam(params, "time", formatTime());
      addParam(params, "operation", "uninstall");
      addParam(params, "operation_time", gameRecord.operationTime);
      addParam(params, "game_id", gameRecord.gameId);
      addParam(params, "game_package", gameRecord.gamePackage);
      addParam(params, "game_version", gameRecord.gameVersion);
      addParam(params, "channel_id", gameRecord.channelId);
      addParam(params, "version", gameRecord.version);
    }
    catch (MissingFieldException e)
    {
      return new ApiResult(1, e.reason);
    }
    
    QueuedRequest item = new QueuedRequest(url, params);
    new EnqueueThread(this, queue, item).start();
    
    return new ApiResult(0, "Pass");
  }
  public ApiResult reportStart(GameRecord gameRecord)
  {
    String url = baseUrl + "api/v1/logic/system/game" ;
    List<NameValuePair> params = new ArrayList<NameValuePair>();
    
    try {
      addParam(params, "mac", gameRecord.mac);
      addParam(params, "time", formatTime());
      addParam(params, "operation", "start");
      addParam(params, "operation_time", gameRecord.operationTime);
      addParam(params, "game_id", gameRecord.gameId);
      addParam(params, "game_package", gameRecord.gamePackage);
      addParam(params, "game_version", gameRecord.gameVersion);
      addParam(params, "channel_id", gameRecord.channelId);
      addParam(params, "version", gameRecord.version);
    }
    catch (MissingFieldException e)
    {
      return new ApiResult(1, e.reason);
    }
    
    QueuedRequest item = new QueuedRequest(url, params);
    new EnqueueThread(this, queue, item).start();
    
    return new ApiResult(0, "Pass");
  }
  /**
   * Classify and topic reports send no game fields; they carry class or topic id and name instead.
   */
  public ApiResult reportClassify(GameRecord gameRecord)
  {
    String url = baseUrl + "api/v1/logic/system/game" ;
    List<NameValuePair> params = new ArrayList<NameValuePair>();
    
    try {
      addParam(params, "mac", gameRecord.mac);
      addParam(params, "time", formatTime());
      addParam(params, "operation", "classify");
      addParam(params, "operation_time", gameRecord.operationTime);
      addParam(params, "channel_id", gameRecord.channelId);
      addParam(params, "version", gameRecord.version);
      addParam(params, "class_id", gameRecord.classId);
      addParam(params, "class_name", gameRecord.className);
    }
    catch (MissingFieldException e)
    {
      return new ApiResult(1, e.reason);
    }
    
    QueuedRequest item = new QueuedRequest(url, params);
    new EnqueueThread(this, queue, item).start();
    
    return new ApiResult(0, "Pass");
  }
  public ApiResult reportDetail(GameRecord gameRecord)
  {
    String url = baseUrl + "api/v1/logic/system/game" ;
    List<NameValuePair> params = new ArrayList<NameValuePair>();
    
    try {
      addParam(params, "mac", gameRecord.mac);
      // Unlike the other game reports, time comes from the record rather than formatTime, so a
      // null gameRecord.time rejects the report.
      addParam(params, "time", gameRecord.time);
      addParam(params, "operation", "detailize");
      addParam(params, "operation_time", gameRecord.operationTime);
      addParam(params, "game_id", gameRecord.gameId);
      addParam(params, "game_package", gameRecord.gamePackage);
      addParam(params, "game_version", gameRecord.gameVersion);
      addParam(params, "channel_id", gameRecord.channelId);
      addParam(params, "version", gameRecord.version);
      addParam(params, "game_detail", gameRecord.gameDetail);
      addParam(params, "source", gameRecord.source);
    }
    catch (MissingFieldException e)
    {
      return new ApiResult(1, e.reason);
    }
    
    QueuedRequest item = new QueuedRequest(url, params);
    new EnqueueThread(this, queue, item).start();
    
    return new ApiResult(0, "Pass");
  }
  public ApiResult reportTopic(GameRecord gameRecord)
  {
    String url = baseUrl + "api/v1/logic/system/game" ;
    List<NameValuePair> params = new ArrayList<NameValuePair>();
    
    try {
      addParam(params, "mac", gameRecord.mac);
      addParam(params, "time", formatTime());
      addParam(params, "operation", "topic");
      addParam(params, "operation_time", gameRecord.operationTime);
      addParam(params, "channel_id", gameRecord.channelId);
      addParam(params, "version", gameRecord.version);
      addParam(params, "topic_id", gameRecord.topicId);
      addParam(params, "topic_name", gameRecord.topicName);
    }
    catch (MissingFieldException e)
    {
      return new ApiResult(1, e.reason);
    }
    
    QueuedRequest item = new QueuedRequest(url, params);
    new EnqueueThread(this, queue, item).start();
    
    return new ApiResult(0, "Pass");
  }
  

  @Override
  public IBinder onBind(Intent intent) {
    
      Log.i("stats","onBind()===>>>>");
   
      
      // Each bind starts another UploadTask whose loop runs until enabled becomes false; the same
      // LocalBinder is returned every time.
      UploadTask uploadTask = new UploadTask(this);
      uploadTask.execute(new Void[0]);
      return binder;
      
  }

  @Override
  public void onCreate() {
    Log.i("stats","onCreate()===>>>>"); 
    // Reset here because the static flag outlives a destroyed instance in the same process.
    enabled = true;   
    
    // Recreated on every create; the saved file read below is what carries requests over.
    queue = new ConcurrentLinkedQueue<QueuedRequest>();
    
    // The file holds one request per line, as url::name::value::name::value, matching what
    // QueueFlushThread writes.
    String pathName = getFilesDir() + "/MHTMessageQueue_test";
    queueFile = new File(pathName);
    if (!queueFile.exists())
    {
      try {
        queueFile.createNewFile();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    else 
    {
      String inStr;
      try {
        FileInputStream instream = new FileInputStream(queueFile); 
        InputStreamReader inputreader = new InputStreamReader(instream);
        BufferedReader buffreader = new BufferedReader(inputreader);
        //分行读取
        while ((inStr = buffreader.readLine()) != null) 
        {
          
          List<NameValuePair> params = new ArrayList<NameValuePair>();
          // With limit -1, trailing empty fields are kept. For example, "U::mac::m1::time::t1"
          // splits to [U, mac, m1, time, t1], which gives url U and the pairs (mac, m1) and (time,
          // t1).
          String[] sp = inStr.split("::", -1);
          for(int i = 1; i < sp.length; i += 2)
          {
            params.add(new BasicNameValuePair(sp[i], sp[i+1]));
          }
          QueuedRequest item = new QueuedRequest(sp[0], params);
          queue.add(item);

        }               
        buffreader.close();
        
        // Opening the file for output truncates it, so the reloaded entries live only in memory
        // until the next flush saves them again.
        FileOutputStream outstream = new FileOutputStream(queueFile);
        inStr = "";
        byte[] data=inStr.getBytes(); 
        outstream.write(data);
        outstream.close();
      } catch (Exception e) {
        // A read or parse failure is only logged; entries already added before it stay queued.
        e.printStackTrace();
      }       
    }
    
    // Started after the reload, so its first save, three minutes later, writes the restored
    // requests back.
    flushThread = new QueueFlushThread(this);
    flushThread.start();
    
    // Builds baseUrl from the static host and port; until this line, upload loops see no "http"
    // prefix.
    setServer(host, port);
  }
  
  @Override
  public void onDestroy() {
    Log.i("stats","onDestroy()==>>>"); 
    // Only stops the upload loops; queued requests stay in the static queue and in the last saved
    // file.
    enabled = false;   
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    Log.i("stats","onStartCommand()===>>>>");     
    // Like onBind, every start command launches another UploadTask.
    UploadTask uploadTask = new UploadTask(this);
    uploadTask.execute(new Void[0]);
    return startFlags;
  }
  
  @Override
  public boolean onUnbind(Intent intent) {
    Log.i("stats","onUnbind()===>>>>");
  // All clients have unbound with unbindService()
    return rebindAllowed;
  }
  
  @Override
  public void onRebind(Intent intent) {
  // A client is binding to the service with bindService(),
  // after onUnbind() has already been called
  }

}
