/*
 * Runs a TV settings screen with three on/off switches (auto delete, auto install, auto check),
 * the device MAC address, the current version and an update check. D-pad left or right flips a
 * switch and saves it through PreferenceUtil. onResume registers one receiver for system
 * download-complete broadcasts and for the app-version broadcast, and onPause unregisters it, so
 * neither is handled while the screen is paused. A version broadcast either forces an APK download
 * or offers a dialog. DownloadThread fills the shared ProgressDialog, then posts back through
 * uiHandler and launches the installer.
 */
package com.calmevia.tv.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.Context;
import android.database.Cursor;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calmevia.providers.DownloadManagerHelper;
import com.calmevia.providers.DownloadQuery;
import com.calmevia.sdk.api.StatisticsApi;
import com.calmevia.sdk.model.Game;
import com.calmevia.sdk.model.GameVersion;
import com.calmevia.tv.ApplicationMain;
import com.calmevia.tv.service.UpdateService;
import com.calmevia.tv.GameRepository;
import com.calmevia.tv.GameRepositoryProvider;
import com.calmevia.tv.DeviceInfo;
import com.calmevia.tv.MessageEvent;
import com.calmevia.tv.R;
import com.calmevia.tv.statistics.StatisticsServiceImpl;
import com.calmevia.tv.storage.CacheUtils;
import com.calmevia.tv.storage.CommonUtils;
import com.calmevia.tv.storage.FileUtils;
import com.calmevia.tv.storage.GameParser;
import com.calmevia.tv.storage.PreferenceUtil;
import com.calmevia.tv.widget.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

public class SystemSettingActivity extends Activity
{
  private LinearLayout checkUpdateLayout;
  private TextView settingsTitle;
  private TextView autoDeleteTitle;
  private TextView autoInstallTitle;
  private TextView autoCheckTitle;
  private TextView checkUpdateTitle;
  private TextView macAddressTitle;
  private TextView macAddressValue;
  private TextView versionText;
  TextView autoDeleteValue;
  private ImageView autoDeleteLeftArrow;
  private ImageView autoDeleteRightArrow;
  TextView autoInstallValue;
  private ImageView autoInstallLeftArrow;
  private ImageView autoInstallRightArrow;
  TextView autoCheckValue;
  private ImageView autoCheckLeftArrow;
  private ImageView autoCheckRightArrow;
  /**
   * Switch states from PreferenceUtil: 1 is on and 0 is off; autoCheckState may also be -1, which
   * both updateLabels and onKeyDown treat as on.
   */
  private int autoDeleteState;
  private int autoInstallState;
  private int autoCheckState;
  /**
   * The handler binds to the looper of the thread that builds the activity, which is the main
   * thread, so DownloadThread and RootCheckThread use it to reach the UI.
   */
  Handler uiHandler = new UiHandler(this);
  /**
   * startDownload creates and replaces this dialog, downloadApk sets its max and progress from the
   * worker thread, and UiHandler dismisses it.
   */
  ProgressDialog downloadDialog;
  /**
   * These resource ids are refilled by updateLabels on every resume; the switch runnables copy
   * them when they are constructed, not when they run.
   */
  int openLabelRes;
  int closedLabelRes;
  /**
   * A single receiver serves both registered actions and routes them by action.
   */
  private BroadcastReceiver downloadReceiver = new DownloadCompleteReceiver(this);

  private View.OnClickListener checkUpdateClickListener = new CheckUpdateClickListener(this);

  /**
   * Streams the URL into the app's files directory and reports progress in kilobytes. It returns
   * null, without opening a connection, when the external storage state is not "mounted". For
   * example, a content length of 2,560,000 bytes sets max to 2500; after 1,024,000 bytes are read
   * the progress shows 1000. An unknown length of -1 divides to a max of 0.
   */
  private File downloadApk(String paramString, ProgressDialog paramProgressDialog)
    throws IOException
  {
    if (Environment.getExternalStorageState().equals("mounted"))
    {
      URL localURL = new URL(paramString);
      HttpURLConnection localHttpURLConnection = (HttpURLConnection)localURL.openConnection();
      localHttpURLConnection.setConnectTimeout(5000);
      paramProgressDialog.setMax((int)bytesToKb(localHttpURLConnection.getContentLength()));
      InputStream localInputStream = localHttpURLConnection.getInputStream();
      // The name is fixed, so each download overwrites the previous APK.
      File localFile = new File(getFilesDir(), "calmevia_tv_game.apk");
      FileOutputStream localFileOutputStream = new FileOutputStream(localFile);
      BufferedInputStream localBufferedInputStream = new BufferedInputStream(localInputStream);
      byte[] arrayOfByte = new byte[1024];
      int progress = 0;
      while (true)
      {
        // An IOException from any read or write propagates to DownloadThread, which then dismisses
        // the dialog.
        int count = localBufferedInputStream.read(arrayOfByte);
        if (count == -1)
          break;
        localFileOutputStream.write(arrayOfByte, 0, count);
        // This is the running total in bytes, shown rounded down to whole kilobytes.
        progress += count;
        paramProgressDialog.setProgress((int)bytesToKb(progress));
      }
      localFileOutputStream.close();
      localBufferedInputStream.close();
      localInputStream.close();
      // Other apps may read it (the installer must) but not replace it.
      localFile.setReadable(true, false);
      return localFile;
    }
    return null;
  }

  /**
   * Finds the download by the id in the broadcast and matches its remote URI to a repository game
   * by package address. It then merges the package data parsed from the download's description
   * into that game, reports the outcome, and either opens the file or shows a toast. Nothing
   * happens when the cursor is empty or the description does not parse. A successful download
   * whose URI matches no game still opens its local file but sends no report.
   */
  private void handleDownloadComplete(Intent paramIntent)
  {
    // A missing extra defaults to 0, and the query then filters on that id.
    long downloadId = paramIntent.getLongExtra("extra_download_id", 0L);
    DownloadQuery localDownloadQuery = new DownloadQuery();
    localDownloadQuery.setFilterById(downloadId);
    DownloadManagerHelper localDownloadManagerHelper = new DownloadManagerHelper(getContentResolver(), getPackageName());
    Cursor localCursor = localDownloadManagerHelper.query(localDownloadQuery);
    if (localCursor.moveToFirst())
    {
      int status = localCursor.getInt(localCursor.getColumnIndex("status"));
      String remoteUri = localCursor.getString(localCursor.getColumnIndex("uri"));
      String description = localCursor.getString(localCursor.getColumnIndexOrThrow("description"));
      Game parsedGame = GameParser.parse(description);
      GameRepository localGameRepository = GameRepositoryProvider.getRepository(this);
      Game game = null;
      if (remoteUri != null)
      {
        // The first game whose package address equals the URI wins; any later duplicates are
        // ignored.
        Iterator localIterator = localGameRepository.getGames().iterator();
        while (localIterator.hasNext())
        {
          Game downloadGame = (Game)localIterator.next();
          if (!remoteUri.equals(downloadGame.getPackageAddr()))
            continue;
          game = downloadGame;
          break;
        }
      }
      if (parsedGame != null)
      {
        String timestamp = "";
        String signCode = "";
        String sig = "";
        // timestamp, sig and signCode stay empty unless a game matched. They are built from the
        // merged name and version, so the setters must run first.
        if (game != null)
        {
          try
          {
            game.setPackageName(parsedGame.getPackageName());
          }
          catch (Exception localException)
          {
            localException.printStackTrace();
            // If reading the parsed name throws, the game keeps going with an empty package name,
            // and the signature is built from it.
            game.setPackageName("");
          }
          game.setPackageSize(parsedGame.getPackageSize());
          game.setPackageVersion(parsedGame.getPackageVersion());
          timestamp = CommonUtils.getTimestamp();
          sig = CacheUtils.buildSig(timestamp, game.getPackageName());
          // sig is computed first because signCode is derived from it together with the version
          // text.
          signCode = CacheUtils.buildSignCode(new StringBuilder(String.valueOf(game.getPackageVersion())).toString(), sig);
        }
        // 8: download successful, 16: download failed
        if (status == DownloadManager.STATUS_SUCCESSFUL)
        {
          if (game != null)
          {
            StatisticsApi.DowngameInfo.DOWN_STATUS localDOWN_STATUS = StatisticsApi.DowngameInfo.DOWN_STATUS.SUCCESSED;
            StatisticsServiceImpl.reportDownload(this, game.getGameId(), game.getGameName(), localDOWN_STATUS, game.getPackageName(), timestamp, new StringBuilder(String.valueOf(game.getPackageVersion())).toString(), signCode, sig, CommonUtils.getDeviceId(), "", "", new StringBuilder(String.valueOf(game.getPackageSize())).toString());
          }
          // local_uri holds a file URI; openLocalFile passes on only its path.
          String fileUri = localCursor.getString(localCursor.getColumnIndex("local_uri"));
          if (fileUri != null)
            openLocalFile(Uri.parse(fileUri));
        }
        else if ((status == DownloadManager.STATUS_FAILED) && (game != null))
        {
          // Only the two listed reason codes get a toast, but every failure with a matched game is
          // reported.
          String reason = localCursor.getString(localCursor.getColumnIndex("reason"));
          if ("1006".equals(reason))
            ToastUtil.makeText(getApplicationContext(), getString(2131034390, new Object[] { reason }), Toast.LENGTH_LONG).show();
          else if ("1007".equals(reason))
            ToastUtil.makeText(getApplicationContext(), getString(2131034391, new Object[] { reason }), Toast.LENGTH_LONG).show();
          StatisticsApi.DowngameInfo.DOWN_STATUS localDOWN_STATUS = StatisticsApi.DowngameInfo.DOWN_STATUS.FAILED;
          // Unlike the success report, this call passes the reason just before the package name.
          StatisticsServiceImpl.reportDownload(this, game.getGameId(), game.getGameName(), localDOWN_STATUS, reason, game.getPackageName(), timestamp, new StringBuilder(String.valueOf(game.getPackageVersion())).toString(), signCode, sig, CommonUtils.getDeviceId(), "", "", new StringBuilder(String.valueOf(game.getPackageSize())).toString());
        }
      }
    }
    // The cursor is closed on every path, including when it is empty.
    localCursor.close();
  }

  private void openLocalFile(Uri paramUri)
  {
    String str = paramUri.getPath();
    FileUtils.openFile(this, str, 1);
  }

  /**
   * Asks any activity that handles the package-archive MIME type to open the file. If none exists,
   * a short toast is shown instead of letting the exception escape. It is called from
   * DownloadThread after downloadApk.
   */
  private void installApk(File paramFile)
  {
    Intent localIntent = new Intent();
    localIntent.setAction("android.intent.action.VIEW");
    localIntent.setDataAndType(Uri.fromFile(paramFile), "application/vnd.android.package-archive");
    try
    {
      startActivity(localIntent);
    }
    catch (ActivityNotFoundException localActivityNotFoundException)
    {
      localActivityNotFoundException.printStackTrace();
      ToastUtil.makeText(this, 2131034396, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Must run after setContentView and before setListeners or updateLabels, which dereference these
   * fields.
   */
  private void bindViews()
  {
    this.autoDeleteValue = ((TextView)findViewById(2131165598));
    this.autoInstallValue = ((TextView)findViewById(2131165603));
    this.autoCheckValue = ((TextView)findViewById(2131165608));
    this.checkUpdateLayout = ((LinearLayout)findViewById(2131165610));
    this.versionText = ((TextView)findViewById(2131165612));
    this.autoDeleteLeftArrow = ((ImageView)findViewById(2131165597));
    this.autoDeleteRightArrow = ((ImageView)findViewById(2131165599));
    this.autoInstallLeftArrow = ((ImageView)findViewById(2131165602));
    this.autoInstallRightArrow = ((ImageView)findViewById(2131165604));
    this.autoCheckLeftArrow = ((ImageView)findViewById(2131165607));
    this.autoCheckRightArrow = ((ImageView)findViewById(2131165609));
    this.settingsTitle = ((TextView)findViewById(2131165594));
    this.autoDeleteTitle = ((TextView)findViewById(2131165596));
    this.autoInstallTitle = ((TextView)findViewById(2131165601));
    this.autoCheckTitle = ((TextView)findViewById(2131165606));
    this.checkUpdateTitle = ((TextView)findViewById(2131165611));
    this.macAddressTitle = ((TextView)findViewById(2131165614));
    this.macAddressValue = ((TextView)findViewById(2131165615));
  }

  /**
   * A forced version downloads at once unless the application's upgrade state is 2. In every other
   * case a custom dialog shows the version's text, with one button that dismisses and one that
   * starts a non-forced download. For example, forceUpdate true with state 2 reaches the dialog,
   * so the user can decline.
   */
  @SuppressLint({"NewApi"})
  final void handleVersionUpdate(Intent paramIntent)
  {
    GameVersion localGameVersion = (GameVersion)paramIntent.getParcelableExtra("intent.extra.app_version");
    System.out.println("update=" + localGameVersion.getPackageWords());
    if ((localGameVersion.getForceUpdate()) && (((ApplicationMain)getApplication()).getUpgradeState() != 2))
    {
      System.out.println("强制升级");
      startDownload(localGameVersion.getPackageAddr(), Boolean.valueOf(true));
    }
    else
    {
      System.out.println("用户选择升级");
      AlertDialog localAlertDialog = new AlertDialog.Builder(this, 
        2131099656).create();
      // Content is set after show(), so the dialog's own layout, installed on first show, does not
      // replace it.
      localAlertDialog.show();
      Window localWindow = localAlertDialog.getWindow();
      localWindow.setContentView(2130903058);
      ((TextView)localWindow.findViewById(2131165324)).setText(localGameVersion.getPackageWords());
      localWindow.findViewById(2131165280).setOnClickListener(new DismissDialogListener(this, localAlertDialog));
      localWindow.findViewById(2131165279).setOnClickListener(new UpdateClickListener(this, localGameVersion));
    }
  }

  /**
   * The language and skin rows share one listener that branches on the view id.
   */
  private void setListeners()
  {
    this.checkUpdateLayout.setOnClickListener(this.checkUpdateClickListener);
    View.OnClickListener rowListener = new RowClickListener(this);
    findViewById(R.id.setting_language).setOnClickListener(rowListener);
    findViewById(R.id.setting_skin).setOnClickListener(rowListener);
  }

  /**
   * Throws if the package is not found; updateLabels catches this and shows an empty version.
   */
  private String getVersionName()
    throws PackageManager.NameNotFoundException
  {
    PackageManager localPackageManager = getPackageManager();
    PackageInfo localPackageInfo = localPackageManager.getPackageInfo(getPackageName(), 0);
    return localPackageInfo.versionName;
  }

  /**
   * Integer division truncates: 1500 gives 1, and -1 gives 0.
   */
  public long bytesToKb(long paramLong)
  {
    return paramLong / 1024L;
  }

  /**
   * Each text is looked up by combining a fixed key with the language code through
   * CommonUtils.getStringId. Because this runs on every resume, a language change takes effect
   * when the screen returns. The switch values are then set from the current states.
   */
  public void updateLabels(String paramString)
  {
    this.settingsTitle.setText(CommonUtils.getStringId(this, "_str_setting_title", paramString));
    this.autoDeleteTitle.setText(CommonUtils.getStringId(this, "_str_setting_autodel", paramString));
    this.autoInstallTitle.setText(CommonUtils.getStringId(this, "_str_setting_autoinstall", paramString));
    this.autoCheckTitle.setText(CommonUtils.getStringId(this, "_str_setting_autocheck", paramString));
    this.checkUpdateTitle.setText(CommonUtils.getStringId(this, "_str_check_update", paramString));
    this.macAddressTitle.setText(CommonUtils.getStringId(this, "_mac_address", paramString));
    ((TextView)findViewById(R.id.setting_language)).setText(CommonUtils.getStringId(this, "_str_setting_language", paramString));
    ((TextView)findViewById(R.id.setting_skin)).setText(CommonUtils.getStringId(this, "_str_setting_skin", paramString));
    DeviceInfo localDeviceInfo = new DeviceInfo(this);
    this.macAddressValue.setText(localDeviceInfo.getMacAddress());
    // Stays empty if getVersionName fails, so the version line still formats.
    Object versionName = "";
    try
    {
      String str = getVersionName();
      versionName = str;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    Resources localResources = getResources();
    int i = CommonUtils.getStringId(this, "_str_cur_version", paramString);
    Object[] arrayOfObject = new Object[1];
    arrayOfObject[0] = versionName;
    this.versionText.setText(localResources.getString(i, arrayOfObject));
    // These must be set before the value texts below and before any switch runnable is built.
    this.openLabelRes = CommonUtils.getStringId(this, "_str_setting_open", paramString);
    this.closedLabelRes = CommonUtils.getStringId(this, "_str_setting_closed", paramString);
    if (this.autoDeleteState == 1)
      this.autoDeleteValue.setText(this.openLabelRes);
    else
      this.autoDeleteValue.setText(this.closedLabelRes);
    if (this.autoInstallState == 1)
      this.autoInstallValue.setText(this.openLabelRes);
    else
      this.autoInstallValue.setText(this.closedLabelRes);
    // auto check counts as enabled when it has never been set (-1)
    if ((this.autoCheckState != 1) && (this.autoCheckState != -1))
      this.autoCheckValue.setText(this.closedLabelRes);
    else
      this.autoCheckValue.setText(this.openLabelRes);
  }

  /**
   * Shows a horizontal progress dialog on the UI thread, then hands the URL to a worker thread
   * that fills it. For a forced download, a key listener consumes every key, so only UiHandler's
   * message 0 closes the dialog.
   */
  @SuppressLint({"NewApi"})
  protected void startDownload(String downLoadUrl, Boolean forced)
  {
    this.downloadDialog = new ProgressDialog(this);
    this.downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    this.downloadDialog.setMessage(getResources().getString(2131034395));
    // The two placeholders receive progress and max, which downloadApk sets in kilobytes.
    this.downloadDialog.setProgressNumberFormat("%1d kb/%2d kb");
    this.downloadDialog.show();
    if (forced.booleanValue())
      this.downloadDialog.setOnKeyListener(new ForcedUpdateKeyBlocker(this));
    new DownloadThread(this, downLoadUrl).start();
  }

  /**
   * Starts su, writes exit and waits for it to finish. Root counts as present only when that
   * process exits with 0; any exception, including su not being found, yields false. waitFor
   * blocks, which is why RootCheckThread calls this off the main thread.
   */
  public synchronized boolean hasRootAccess()
  {
    boolean bool = false;

    DataOutputStream localDataOutputStream = null;
    Process localProcess = null;
    try
    {
      localProcess = Runtime.getRuntime().exec("su");
      localDataOutputStream = new DataOutputStream(localProcess.getOutputStream());
      localDataOutputStream.writeBytes("exit\n");
      localDataOutputStream.flush();
      int i = localProcess.waitFor();

      if (0 == i)
      {
        bool = true;
      }
    }
    catch (Exception e)
    {
      Log.d("*** DEBUG ***", "Unexpected error - Here is what I know: " + e.getMessage());
    }
    finally
    {
      try
      {
        if (localDataOutputStream != null)
        {
          localDataOutputStream.close();
        }
        localProcess.destroy();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }

    return bool;
  }

  /**
   * The states are loaded before setListeners. The labels are left to onResume, which fills them
   * through updateLabels.
   */
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(2130903120);
    bindViews();
    this.autoDeleteState = PreferenceUtil.getInt(this, getResources().getString(2131034401));
    this.autoInstallState = PreferenceUtil.getInt(this, getResources().getString(2131034380));
    this.autoCheckState = PreferenceUtil.getInt(this, getResources().getString(2131034381));
    setListeners();
    PreferenceUtil.setFlag(this, getResources().getString(2131034387));
  }

  protected void onDestroy()
  {
    super.onDestroy();
  }

  public void onEventMainThread(MessageEvent paramMessageEvent)
  {
  }

  /**
   * Left or right on a focused switch row plays a slide toward that side, shows the pressed arrow,
   * and flips and saves the state at once. The label changes 300 ms later, after the slide. Either
   * direction toggles the switch. The event is always passed on to super.
   */
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if ((KeyEvent.KEYCODE_DPAD_LEFT == keyCode) || (KeyEvent.KEYCODE_DPAD_RIGHT == keyCode))
    {
      switch (getCurrentFocus().getId())
      {
      default:
        break;
      case 2131165595:
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
        {
          this.autoDeleteValue.startAnimation(AnimationUtils.loadAnimation(this, 2130968577));
          this.autoDeleteLeftArrow.setImageResource(2130837752);
        }
        else
        {
          this.autoDeleteValue.startAnimation(AnimationUtils.loadAnimation(this, 2130968578));
          this.autoDeleteRightArrow.setImageResource(2130837754);
        }
        if (this.autoDeleteState == 1)
        {
          // The runnable is built now, so it captures the label ids current at the time of the
          // press.
          this.autoDeleteValue.postDelayed(new AutoDeleteOffRunnable(this), 300L);
          this.autoDeleteState = 0;
        }
        else
        {
          this.autoDeleteValue.postDelayed(new AutoDeleteOnRunnable(this), 300L);
          this.autoDeleteState = 1;
        }
        PreferenceUtil.putInt(this, getResources().getString(2131034401), this.autoDeleteState);
        break;
      case 2131165600:
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
        {
          this.autoInstallValue.startAnimation(AnimationUtils.loadAnimation(this, 2130968577));
          this.autoInstallLeftArrow.setImageResource(2130837752);
        }
        else
        {
          this.autoInstallValue.startAnimation(AnimationUtils.loadAnimation(this, 2130968578));
          this.autoInstallRightArrow.setImageResource(2130837754);
        }
        if (this.autoInstallState == 1)
        {
          this.autoInstallValue.postDelayed(new AutoInstallOffRunnable(this), 300L);
          this.autoInstallState = 0;
        }
        else
        {
          this.autoInstallValue.postDelayed(new AutoInstallOnRunnable(this), 300L);
          this.autoInstallState = 1;
        }
        // For app type 0, toggling auto install in either direction starts a root check. If root
        // is missing, UiHandler forces the switch off and saves 0.
        if (ApplicationMain.getInstance().getAppType() == 0)
          new RootCheckThread(this).start();
        PreferenceUtil.putInt(this, getResources().getString(2131034380), this.autoInstallState);
        break;
      case 2131165605:
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
        {
          this.autoCheckValue.startAnimation(AnimationUtils.loadAnimation(this, 2130968577));
          this.autoCheckLeftArrow.setImageResource(2130837752);
        }
        else
        {
          this.autoCheckValue.startAnimation(AnimationUtils.loadAnimation(this, 2130968578));
          this.autoCheckRightArrow.setImageResource(2130837754);
        }
        // -1 counts as on here too, so the first press from an unset state saves 0.
        if ((this.autoCheckState == 1) || (this.autoCheckState == -1))
        {
          this.autoCheckValue.postDelayed(new AutoCheckOffRunnable(this), 300L);
          this.autoCheckState = 0;
        }
        else
        {
          this.autoCheckValue.postDelayed(new AutoCheckOnRunnable(this), 300L);
          this.autoCheckState = 1;
        }
        PreferenceUtil.putInt(this, getResources().getString(2131034381), this.autoCheckState);
        break;
      }
    }

    return super.onKeyDown(keyCode, event);
  }

  /**
   * Any key release restores all six arrows to their idle images, whichever row was pressed.
   */
  public boolean onKeyUp(int keyCode, KeyEvent event)
  {
    this.autoDeleteLeftArrow.setImageResource(2130837751);
    this.autoDeleteRightArrow.setImageResource(2130837753);
    this.autoInstallLeftArrow.setImageResource(2130837751);
    this.autoInstallRightArrow.setImageResource(2130837753);
    this.autoCheckLeftArrow.setImageResource(2130837751);
    this.autoCheckRightArrow.setImageResource(2130837753);
    return super.onKeyUp(keyCode, event);
  }

  protected void onPause()
  {
    super.onPause();
    // Pairs with the registration in onResume; a download that finishes while the screen is paused
    // is not handled here.
    unregisterReceiver(this.downloadReceiver);
    MobclickAgent.onPageEnd("SystemSettingActivity");
    MobclickAgent.onPause(this);
  }

  protected void onResume()
  {
    super.onResume();
    IntentFilter localIntentFilter = new IntentFilter();
    localIntentFilter.addAction("android.intent.action.DOWNLOAD_COMPLETE");
    localIntentFilter.addAction("intent.action.app_version");
    registerReceiver(this.downloadReceiver, localIntentFilter);
    MobclickAgent.onPageStart("SystemSettingActivity");
    MobclickAgent.onResume(this);
    String str = CommonUtils.getLanguage(this);
    // The labels are refreshed on each resume using the current language.
    updateLabels(str);
  }

  protected void onStart()
  {
    super.onStart();
  }

  protected void onStop()
  {
    super.onStop();
  }

  /** what 0: the update download ended; what 1: auto-install needs root, which the box lacks. */
  static class UiHandler extends Handler
  {
    final SystemSettingActivity activity;

    UiHandler(SystemSettingActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
      // Message 0 dismisses the dialog only if it exists and is still showing. Message 1 shows a
      // toast, reverts the label after 300 ms and saves 0 for auto install.
      if (msg.what == 0 && activity.downloadDialog != null && activity.downloadDialog.isShowing())
        activity.downloadDialog.dismiss();
      else if (msg.what == 1)
      {
        ToastUtil.makeText(activity.getApplicationContext(), 2131034382, Toast.LENGTH_SHORT).show();
        activity.autoInstallValue.postDelayed(new AutoInstallRevertRunnable(activity), 300L);
        activity.autoInstallState = 0;
        PreferenceUtil.putInt(activity, activity.getResources().getString(2131034380), activity.autoInstallState);
      }
    }
  }

  static class DownloadCompleteReceiver extends BroadcastReceiver
  {
    final SystemSettingActivity activity;

    DownloadCompleteReceiver(SystemSettingActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
      // Any action other than the version action is treated as a download completion, which
      // matches the two actions registered in onResume.
      if ("intent.action.app_version".equals(intent.getAction()))
        activity.handleVersionUpdate(intent);
      else
        activity.handleDownloadComplete(intent);
    }
  }

  static class CheckUpdateClickListener implements View.OnClickListener
  {
    final SystemSettingActivity activity;

    CheckUpdateClickListener(SystemSettingActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
      // Only starts the check; the activity reacts only to broadcasts it receives while resumed.
      activity.startService(UpdateService.newCheckAppVersionIntent(activity));
    }
  }

  static class RowClickListener implements View.OnClickListener
  {
    final SystemSettingActivity activity;

    RowClickListener(SystemSettingActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
      if (v.getId() == R.id.setting_language)
        activity.startActivity(new Intent(activity, ChangeLanActivity.class));
      else if (v.getId() == R.id.setting_skin)
        activity.startActivity(new Intent(activity, ChangeSkinActivity.class));
    }
  }

  static class DismissDialogListener implements View.OnClickListener
  {
    final SystemSettingActivity activity;
    private final AlertDialog dialog;

    DismissDialogListener(SystemSettingActivity activity, AlertDialog dialog)
    {
      this.activity = activity;
      this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
      // Closes the offer without starting any download.
      dialog.dismiss();
    }
  }

  static class UpdateClickListener implements View.OnClickListener
  {
    final SystemSettingActivity activity;
    private final GameVersion version;

    UpdateClickListener(SystemSettingActivity activity, GameVersion version)
    {
      this.activity = activity;
      this.version = version;
    }

    @Override
    public void onClick(View v)
    {
      activity.startDownload(version.getPackageAddr(), Boolean.valueOf(false));
    }
  }

  /** A forced update's progress dialog swallows every key, Back included. */
  static class ForcedUpdateKeyBlocker implements DialogInterface.OnKeyListener
  {
    final SystemSettingActivity activity;

    ForcedUpdateKeyBlocker(SystemSettingActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
      return true;
    }
  }

  static class DownloadThread extends Thread
  {
    final SystemSettingActivity activity;
    private final String url;

    DownloadThread(SystemSettingActivity activity, String url)
    {
      this.activity = activity;
      this.url = url;
    }

    @Override
    public void run()
    {
      try
      {
        // The dismiss message is sent before installApk, both on success and on IOException;
        // installApk is called from this worker thread.
        File apk = activity.downloadApk(url, activity.downloadDialog);
        activity.uiHandler.sendEmptyMessage(0);
        activity.installApk(apk);
      }
      catch (IOException e)
      {
        activity.uiHandler.sendEmptyMessage(0);
        e.printStackTrace();
      }
    }
  }

  /** Runs the su check off the main thread and sends what 1 to uiHandler when it fails. */
  static class RootCheckThread extends Thread
  {
    final SystemSettingActivity activity;

    RootCheckThread(SystemSettingActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void run()
    {
      if (!activity.hasRootAccess())
        activity.uiHandler.sendEmptyMessage(1);
    }
  }

  /** Shows the open or closed label on one switch's value text after its slide. */
  static class SwitchLabelRunnable implements Runnable
  {
    private final TextView value;
    private final int label;

    SwitchLabelRunnable(TextView value, int label)
    {
      this.value = value;
      this.label = label;
    }

    @Override
    public void run()
    {
      value.setText(label);
    }
  }

  /**
   * Each subclass fixes which value text and which label id to use, reading the id from the
   * activity at construction.
   */
  static class AutoDeleteOnRunnable extends SwitchLabelRunnable
  {
    AutoDeleteOnRunnable(SystemSettingActivity a) { super(a.autoDeleteValue, a.openLabelRes); }
  }

  static class AutoDeleteOffRunnable extends SwitchLabelRunnable
  {
    AutoDeleteOffRunnable(SystemSettingActivity a) { super(a.autoDeleteValue, a.closedLabelRes); }
  }

  static class AutoInstallOnRunnable extends SwitchLabelRunnable
  {
    AutoInstallOnRunnable(SystemSettingActivity a) { super(a.autoInstallValue, a.openLabelRes); }
  }

  static class AutoInstallOffRunnable extends SwitchLabelRunnable
  {
    AutoInstallOffRunnable(SystemSettingActivity a) { super(a.autoInstallValue, a.closedLabelRes); }
  }

  /**
   * Same label as the Off variant; UiHandler uses it when the root check fails.
   */
  static class AutoInstallRevertRunnable extends SwitchLabelRunnable
  {
    AutoInstallRevertRunnable(SystemSettingActivity a) { super(a.autoInstallValue, a.closedLabelRes); }
  }

  static class AutoCheckOnRunnable extends SwitchLabelRunnable
  {
    AutoCheckOnRunnable(SystemSettingActivity a) { super(a.autoCheckValue, a.openLabelRes); }
  }

  static class AutoCheckOffRunnable extends SwitchLabelRunnable
  {
    AutoCheckOffRunnable(SystemSettingActivity a) { super(a.autoCheckValue, a.closedLabelRes); }
  }
}
