/*
 * Base screen for the app's activities: it sets a shared layout, places the subclass's view from
 * createContentView inside it, and paints a saved skin image as the background. Skin-change
 * broadcasts are heard from onCreate to onDestroy. Download-complete and app-version broadcasts
 * are heard only between onResume and onPause, so they are handled only while the screen is in
 * front. A finished download is matched to a known game, reported to statistics and its file
 * opened; a version intent leads either to a forced download with a progress dialog or to an
 * upgrade prompt.
 */
package com.calmevia.tv.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calmevia.providers.DownloadManagerHelper;
import com.calmevia.providers.DownloadQuery;
import com.calmevia.sdk.api.StatisticsApi.DowngameInfo.DOWN_STATUS;
import com.calmevia.sdk.model.Game;
import com.calmevia.sdk.model.GameVersion;
import com.calmevia.tv.ApplicationMain;
import com.calmevia.tv.GameRepository;
import com.calmevia.tv.GameRepositoryProvider;
import com.calmevia.tv.R;
import com.calmevia.tv.statistics.StatisticsServiceImpl;
import com.calmevia.tv.storage.CacheUtils;
import com.calmevia.tv.storage.CommonUtils;
import com.calmevia.tv.storage.FileUtils;
import com.calmevia.tv.storage.GameParser;
import com.calmevia.tv.storage.PreferenceUtil;
import com.calmevia.tv.widget.ToastUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class BaseActivity extends android.support.v4.app.FragmentActivity {
	
	private String skinId;
	
	/**
	 * Hears the skin-change action registered in onCreate, the same action
	 * ChangeSkinItemClickListener broadcasts once a background image is on disk.
	 */
	private BroadcastReceiver skinReceiver = new SkinUpdateReceiver(this);
	//下载安装apk包
	private BroadcastReceiver downloadReceiver = new DownloadCompleteReceiver(this);
	
	/**
	 * Called once from onCreate after the shared layout is set; a null return leaves the content
	 * frame empty. Because it runs inside super.onCreate, subclasses can look up their own views
	 * right after calling super.onCreate.
	 */
	protected abstract View createContentView();
	
	/**
	 * Integer division truncates toward zero, so 2560 bytes gives 2, and an unknown content length
	 * of -1 gives 0.
	 */
	public long bytesToKb(long bytes) {
        return bytes / 1024;
    }
	
	public void setLayoutBackground(int imageId) {
		LinearLayout parent = (LinearLayout) findViewById(R.id.id_parent);
		parent.setBackgroundResource(imageId);
	}
	
	Handler messageHandler = new MessageHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_base);
		
		// The language code is passed when building the preference key for the saved skin id;
		// ChangeSkinItemClickListener stores the id under a key built the same way.
		skinId = CommonUtils.getLanguage(this);
		
		int imageId = PreferenceUtil.getInt(this, CommonUtils.getLocalizedString(this, "_key_theme_style_id", skinId));
		
		// -1 is treated as no saved skin, leaving the layout's own background.
		if (-1 != imageId)
			loadBackgroundImage(imageId);
		
		View contentView = createContentView();
		
		if(contentView != null){
			FrameLayout contentLayout = (FrameLayout) findViewById(R.id.content);
			
			FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, 
					FrameLayout.LayoutParams.MATCH_PARENT);
			
			contentLayout.addView(contentView, contentParams);
		}
		
		
		// Registered here and removed in onDestroy, so skin updates reach the activity even while
		// it is paused.
		IntentFilter skinFilter = new IntentFilter();
		skinFilter.addAction("intent.action.update_my_skin");
		registerReceiver(skinReceiver, skinFilter);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(skinReceiver);
	}
	
	/**
	 * Reads mhtgame_bk<id>.png from the public Downloads folder, the same name the skin list
	 * checks before downloading; if the file is missing, the current background stays.
	 */
	void loadBackgroundImage(int imagId) {
		String iconPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() +
				File.separator + "mhtgame_bk" + imagId + ".png"; 
		File iconFile = new File(iconPath);
		if (iconFile.exists()) {
			LinearLayout mLayout = (LinearLayout) findViewById(R.id.id_parent);
			Bitmap bitmap = BitmapFactory.decodeFile(iconPath);
			BitmapDrawable d = new BitmapDrawable(bitmap);
			mLayout.setBackgroundDrawable(d);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		new ActivityNetworkCheckThread(this).start();

        // Registered on each resume and removed in onPause; one receiver takes both the system
        // download-complete broadcast and the app's version-update action.
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        intentFilter.addAction("intent.action.app_version");
		this.registerReceiver(downloadReceiver, intentFilter);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		this.unregisterReceiver(downloadReceiver);
	}
	
	ProgressDialog progressDialog;
	//下载应用
    @SuppressLint("NewApi") protected void downloadUpdate(String fileUrl, 
    		Boolean forceUpdateFlag){
        // A new dialog is made on every call and kept in the field so the download code can set
        // its maximum and progress in kilobytes; the transfer itself runs on FileDownloadThread,
        // and only forced updates get the DialogKeyBlocker key listener.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage(getResources().getString(R.string.downloading_title));
        progressDialog.setProgressNumberFormat("%1d kb/%2d kb");
        
        progressDialog.show();
        
        //强制升级
        if(forceUpdateFlag == true){
            progressDialog.setOnKeyListener(new DialogKeyBlocker(this));
        }
        
        new FileDownloadThread(this, fileUrl).start();

    }
    
    /**
     * Streams the URL into calmevia_tv_game.apk in the app's files folder, updating the dialog
     * after each read of up to 1024 bytes. It returns null without touching the network when
     * external storage is not mounted; connect or read failures propagate as IOException.
     */
    File downloadApk(String urlPath, ProgressDialog progressDialog) throws IOException{
		URL url = null;  
		HttpURLConnection conn = null;
		 
		InputStream is = null;
		FileOutputStream fos = null;
		
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
		
			url = new URL(urlPath);
			
			conn = (HttpURLConnection) url.openConnection();
		
			conn.setConnectTimeout(5000);
		
			int len = conn.getContentLength();
            int max = (int)bytesToKb(len);
            progressDialog.setMax( max );
			
			is = conn.getInputStream();
			
			 // The app's own files, which other apps cannot replace
			File des = getFilesDir();
			
			
			File file = new File(des, "calmevia_tv_game.apk");
			
			fos = new FileOutputStream(file);
			
			BufferedInputStream bis = new BufferedInputStream(is);
		
			byte[] buffer = new byte[1024];
		
			int count = 0;
			
			int progress = 0;
		
			while ((count = bis.read(buffer)) != -1) {
		
			fos.write(buffer, 0, count);
			
			// Progress is the running byte total in whole kilobytes; for example, after three full
			// reads, 3072 bytes shows as 3.
			progress += count;
            progressDialog.setProgress( (int)bytesToKb( progress ) );

			}
		
			fos.close();
		
			bis.close();
		
			is.close();
			
			// Other apps may read it (the installer must) but not write it.
			file.setReadable(true, false);
			
			return file;
		}
		
		return null;
    }
    
    /**
     * Looks up the finished download by id. A successful download is reported and its file opened;
     * a failed one is reported, with a toast for two specific reason values. Nothing is reported
     * or opened unless the download's description parses into a game.
     */
    void handleDownloadComplete(Intent intent) {
		// 0 is used when the extra is absent; an empty cursor skips straight to close.
		long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0); 
		DownloadQuery query = new DownloadQuery();
		query.setFilterById(downloadId);

		DownloadManagerHelper dmh = new DownloadManagerHelper(getContentResolver(), getPackageName());

		Cursor c = dmh.query(query);

		if (c.moveToFirst()) { 
			int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)); 
			String remoteUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI));
			String description = c.getString(c.getColumnIndexOrThrow(DownloadManager.COLUMN_DESCRIPTION));
			Game tempGame = GameParser.parseGame(description);
			Game game = null;
			GameRepository gameRepository = GameRepositoryProvider.getRepository(this);
			// The finished download is tied to a repository game by equal package address; with no
			// match, game stays null and no statistics are sent.
			if(remoteUri != null) {
		        	for(Game downloadGame : gameRepository.getGames()){
		        		if(remoteUri.equals(downloadGame.getPackageAddr())){
		        			game = downloadGame;
		        			break;
		        		}
		        	}
			} 

			String signCode = "";
			String sig = "";
			String timestamp = "";
			// Package name, size and version come from the game parsed out of the description and
			// overwrite the repository copy before the signature is built.
			if(tempGame != null) {
				if(game != null) {
					try {
						game.setPackageName(tempGame.getPackageName());
					} catch (Exception e) {
						e.printStackTrace();
						game.setPackageName("");
					}
					game.setPackageSize(tempGame.getPackageSize());
					game.setPackageVersion(tempGame.getPackageVersion());
					timestamp = CommonUtils.getTimestamp();
					// The signature is built from a fresh timestamp and the package name, and the
					// sign code from the version and that signature, so both depend on the copies
					// made just above.
					sig = CacheUtils.buildSig(timestamp, game.getPackageName());
					signCode = CacheUtils.buildSignCode(String.valueOf(game.getPackageVersion()), sig);
					
				}
				
				if (DownloadManager.STATUS_SUCCESSFUL == status) { 
					if(game != null) {
						StatisticsServiceImpl.reportDownload(this, game.getGameId(), game.getGameName(), DOWN_STATUS.SUCCESSED, game.getPackageName(), 
								timestamp, String.valueOf(game.getPackageVersion()), signCode, sig, CommonUtils.getDeviceId(), "", "", String.valueOf(game.getPackageSize()));
				    	
					}
					String fileUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
					if(fileUri != null){
						Uri uri = Uri.parse(fileUri);  
						openDownloadedFile(uri);
					}
				} else if (DownloadManager.STATUS_FAILED == status) {
					if(game != null) {
						String reason = c.getString(c.getColumnIndex(DownloadManager.COLUMN_REASON));
						// Only these two reason values get a toast; every failure with a matched
						// game is reported either way.
						if (reason.equals("1006")) {
							ToastUtil.makeText(getApplicationContext(),
									getString(R.string.check_failed_size, reason), 
									Toast.LENGTH_LONG).show();
						} else if (reason.equals("1007")) {
							ToastUtil.makeText(getApplicationContext(),
									getString(R.string.check_failed_md5, reason), 
									Toast.LENGTH_LONG).show();
						}
						StatisticsServiceImpl.reportDownload(this, game.getGameId(), game.getGameName(), DOWN_STATUS.FAILED, 
								reason, game.getPackageName(), timestamp, String.valueOf(game.getPackageVersion()) ,signCode, sig, CommonUtils.getDeviceId(), "", "", String.valueOf(game.getPackageSize()));
					}
				}
			}
			

		}
		c.close();
    	
    }
    
    private void openDownloadedFile(Uri fileUri) {
    	FileUtils.openFile(this, fileUri.getPath(), 1);
    }
    
    /**
     * Hands the file to whatever activity views the package-archive MIME type; when none exists,
     * the exception is caught and a short toast is shown.
     */
    void installApk(File file) { 
		 Intent intent = new Intent(); 
		 intent.setAction(android.content.Intent.ACTION_VIEW); 
		 intent.setDataAndType(Uri.fromFile(file),  
		 "application/vnd.android.package-archive"); 

		 try {
			 startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			ToastUtil.makeTextFromResource(this, R.string.no_installer_application, Toast.LENGTH_SHORT).show();
		} 
    }
    
    /**
     * Forced updates start downloading at once unless the application's upgrade state is 2;
     * otherwise an upgrade dialog is shown, and its confirm and cancel buttons are handled by
     * listener classes given the dialog and the version.
     */
    @SuppressLint("NewApi")
	void handleUpdateIntent(Intent intent) {
    	GameVersion appVersion = intent.getParcelableExtra("intent.extra.app_version");
		System.out.println("update=" + appVersion.getPackageWords());
		if(appVersion.getForceUpdate() && ((ApplicationMain)getApplication()).getUpgradeState()!=2){
        	System.out.println("强制升级");
        	downloadUpdate(appVersion.getPackageAddr(), true);
        }else{
        	System.out.println("用户选择升级");
				//弹出确定框
    	     	AlertDialog downloadAd = new AlertDialog.Builder(this, R.style.dialog).create();
    	     	// The dialog is shown before its window content is replaced, because an
    	     	// AlertDialog installs its own layout when first shown and would overwrite an
    	     	// earlier setContentView.
    	     	downloadAd.show();
    	     	Window window = downloadAd.getWindow();
    	     	window.setContentView(R.layout.dialog_upgrade);

    	     	TextView tvversion = (TextView)window.findViewById(R.id.tv_version);
    	     	tvversion.setText(appVersion.getPackageWords());
    	     	window.findViewById(R.id.btn_confirm).setOnClickListener(
    						new UpgradeBtnConfirmClickListener(this, downloadAd)	
    						);

      	     	window.findViewById(R.id.btn_cancel).setOnClickListener(
      	     			new UpgradeBtnCancelClickListener(this, appVersion)	
						);

			}
    }
}
