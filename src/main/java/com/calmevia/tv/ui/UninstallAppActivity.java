/*
 * Lists user-installed apps in a grid and starts the system uninstall prompt for them. Its views
 * exist as soon as super.onCreate returns, because BaseActivity inflates createContentView's
 * layout there. A package receiver, registered in onCreate and removed in onDestroy, hears apps
 * being added or removed. Uninstalls are reported both to MHTStatisticsClient and as a
 * MobclickAgent event, with the game id looked up in the local database. MobclickAgent page
 * tracking starts in onResume and ends in onPause.
 */
package com.calmevia.tv.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.calmevia.tv.DeviceInfo;
import com.calmevia.tv.MessageEvent;
import com.calmevia.tv.R;
import com.calmevia.tv.adapter.TaskAdapter;
import com.calmevia.tv.db.DatabaseHelper;
import com.calmevia.tv.model.TaskInfo;
import com.calmevia.tv.storage.AppInfoProvider;
import com.calmevia.tv.storage.CommonUtils;
import com.calmevia.tv.widget.CustomGridView;
import com.calmevia.tv.widget.EmptyView;
import com.galmedex.statistics.GameRecord;
import com.galmedex.statistics.MHTStatisticsClient;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class UninstallAppActivity extends BaseActivity{

	CustomGridView appGrid;
	TaskAdapter appAdapter;
	List<TaskInfo> installedApps;
	AppInfoProvider appLoader;
	private TextView titleView;
	private DatabaseHelper dbHelper;
	private Cursor cursor;
	private GameRecord statsRecord;
	private MHTStatisticsClient statsManager;
	private SimpleDateFormat dateFormat;
	
	private Handler handler = new UninstallHandler(this);
	private BroadcastReceiver receiver = new UninstallPackageReceiver(this);
	
	/**
	 * Handler for MessageEvent; its body is empty, so such events change nothing on this screen.
	 */
	public void onEventMainThread(MessageEvent event) {}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		dbHelper = new DatabaseHelper(this);
		
		titleView = (TextView) findViewById(R.id.pkg_title);
		
		appGrid = (CustomGridView) findViewById(R.id.id_gridView);
		appLoader = new AppInfoProvider(this, appAdapter, handler);
		
		// The list of user apps is fetched once, during onCreate.
		installedApps = appLoader.getUserTasks();
		
		appGrid.setFocusable(true);
		appGrid.setFocusableInTouchMode(true);
		
		int gridWidth = (int) getResources().getDimension(R.dimen.taskview_grid_width);
		int gridHeight = (int) getResources().getDimension(R.dimen.taskview_grid_height); 
		appGrid.getLayoutParams().height = gridHeight;
		appGrid.setHorizontalSpacing((int) getResources().getDimension(R.dimen.horizontalSpacing));
		appGrid.setVerticalSpacing((int) getResources().getDimension(R.dimen.verticalSpacing)); 
		appGrid.setStretchMode(GridView.STRETCH_SPACING_UNIFORM); 
		appGrid.setNumColumns(getResources().getInteger(R.integer.tasklist_grid_cols));
		appGrid.setColumnWidth(gridWidth);

		// The empty view is added to the grid's parent because setEmptyView only toggles its
		// visibility; it stays hidden until the grid's adapter has no items.
		EmptyView emptyView = new EmptyView(this, R.layout.empty_view, R.drawable.ic_empty_view, R.string.app_list_empty);
		emptyView.setVisibility(View.GONE);

		((ViewGroup) appGrid.getParent()).addView(emptyView);
		appGrid.setEmptyView(emptyView);
		appAdapter = new TaskAdapter(this, R.layout.gridlayout_item, (int) getResources().getDimension(R.dimen.taskitem_icon_width));
		// A transparent selector hides the grid's default selection highlight.
		appGrid.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		appGrid.setAdapter(appAdapter); 
		appGrid.setOnItemClickListener(
				new UninstallItemClickListener(this)
				);
		
		UninstallNavigationCallback appGridEndRowListener = new UninstallNavigationCallback(this);
		appGrid.setOnEndRowListener(appGridEndRowListener);
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		// Package broadcasts carry package: URIs, so without this data scheme the filter would
		// match none of them.
		intentFilter.addDataScheme("package");
		registerReceiver(receiver, intentFilter);

	}  
	
	@Override
	protected View createContentView() {
		
		return LayoutInflater.from(this).inflate(R.layout.activity_uninstallapp, 
				null);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		dbHelper.close();
		if(receiver != null){
			unregisterReceiver(receiver);
		}
	}
	
	/**
	 * onResume passes the current language code here, and it goes into the localized string lookup
	 * for the title.
	 */
	public void updateTitle(String appName) {
		String uninstallTitle = CommonUtils.getLocalizedString(this, "_str_uninstall_title", appName);
		this.titleView.setText(uninstallTitle);
	}
	
	/**
	 * ACTION_DELETE with a package: URI opens the system's uninstall confirmation; any failure to
	 * start it is only printed.
	 */
	final void startUninstall(String packageName) {
		
		
	    try {

	    	Uri packageUri = Uri.parse("package:"+packageName);

	        Intent intent = new Intent(Intent.ACTION_DELETE,packageUri);  

	        startActivity(intent);

	     } catch (Exception e) {

	        e.printStackTrace();

	     }
	}
	
	/**
	 * Builds a GameRecord from device details and the app's package and versions, then sends it
	 * through MHTStatisticsClient along with an uninstall_id MobclickAgent event. The record's day
	 * is fixed at 0, and operationTime is the current local time.
	 */
	void reportUninstall(TaskInfo app) {
		statsRecord = new GameRecord();
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	DeviceInfo deviceInfo = new DeviceInfo(this);
    	statsRecord.mac = deviceInfo.getMacAddress();
    	statsRecord.operationTime = dateFormat.format(new Date());
    	statsRecord.day = "0";
    	
		// look up the game id stored for this package
		cursor = dbHelper.queryAll();
        // Scans every database row: a match sets gameId and stops, while each non-matching row
        // resets it to an empty string, so with no match it ends empty.
        while (cursor.moveToNext()) {
        	String packageName = cursor.getString(cursor.getColumnIndexOrThrow("packageName"));
    		if (packageName.equals(app.getPackname())) {
    			statsRecord.gameId = cursor.getString(cursor.getColumnIndexOrThrow("gameId"));
    			break;
            } else {
            	statsRecord.gameId = "" ;
            }
        }
        
        statsRecord.gamePackage = app.getPackname();
    	statsRecord.packageVersion = app.getVersionName();
    	statsRecord.channelId = deviceInfo.getChannel();
    	statsRecord.gameVersion = app.getVersionCode();
    	statsRecord.version = deviceInfo.getVersionName();

    	statsManager = MHTStatisticsClient.getInstance();
    	statsManager.uninstall(statsRecord);
    	
    	//umeng
        HashMap<String, String> umengValues = new HashMap<String, String>();
        umengValues.put("mac", deviceInfo.getMacAddress());
        umengValues.put("channelId", deviceInfo.getChannel());
        umengValues.put("packageName", app.getPackname());
        umengValues.put("gameName", app.getAppname());
        umengValues.put("packageVersion", app.getVersionName());
        MobclickAgent.onEvent(this, "uninstall_id", umengValues);
        
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("UninstallAppActivity");
        MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("UninstallAppActivity");
        MobclickAgent.onResume(this);
        updateTitle(CommonUtils.getLanguage(UninstallAppActivity.this));
	}
	
}
