/*
 * Gathers information on installed packages into TaskInfo records for display. The constructor
 * starts a background thread that calls loadInstalledApps, which rebuilds two lists. allTasks
 * holds every package except this app, and userTasks holds only those without the system flag. For
 * each user package added, the handler gets a message with what set to 1 and arg1 set to the
 * entry's index in userTasks. getUserTasks returns that same list object, so the receiver can look
 * the new entry up by index. countUserApps and getAppInfo query the package manager directly and
 * share no state with the scan.
 */
package com.calmevia.tv.storage;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.calmevia.tv.adapter.TaskAdapter;
import com.calmevia.tv.model.TaskInfo;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AppInfoProvider {
    private String tag = "PackageInfoProvider";
    private Context context;
    private ArrayList<TaskInfo> userTasks = new ArrayList<TaskInfo>();
    private ArrayList<TaskInfo> allTasks = new ArrayList<TaskInfo>();
    private Handler handler;

    public AppInfoProvider(Context context, TaskAdapter adapter, Handler handler) {
        this.context = context;
        this.handler = handler;
        new Thread(new AppScanTask(this)).start();
    }

    /**
     * Takes kilobytes and switches unit at 1024. For example, 512 gives "512KB" and 1536 gives
     * "1.5M". The pattern keeps at most two decimals and drops trailing zeros.
     */
    public static String formatSize(float kilobytes)
    {
        DecimalFormat localDecimalFormat = new DecimalFormat("###.##");
        float megabytes = kilobytes / 1024.0F;
        String str;
        if (megabytes < 1.0F)
        {
            str = String.valueOf(localDecimalFormat.format(Float.valueOf(kilobytes)));
            return str + "KB";
        }
        str = String.valueOf(localDecimalFormat.format(Float.valueOf(megabytes)));
        return str + "M";
    }

    private static String formatByteSize(long bytes)
    {
        DecimalFormat localDecimalFormat = new DecimalFormat("###.##");
        // 1.048576E06 is 1024 × 1024, so mb is the size in mebibytes. Below one mebibyte the size
        // is shown in KB instead: 524288 bytes gives "512KB", and 3145728 bytes gives "3M".
        float mb = bytes / 1.048576E06F;
        String str;
        if (mb < 1.0F)
        {
            str = String.valueOf(localDecimalFormat.format(Float.valueOf(bytes / 1024.0F)));
            return str + "KB";
        }
        str = String.valueOf(localDecimalFormat.format(Float.valueOf(mb)));
        return str + "M";
    }

    final void loadInstalledApps(){

        // Both lists are cleared first, so a repeated call replaces the earlier results rather
        // than appending to them.
        userTasks.clear();
        allTasks.clear();
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        for (PackageInfo info : packages) {
            String appName = info.applicationInfo.loadLabel(pm).toString();
            String packageName=info.packageName;
            String version=info.versionName;
            int versionCode=info.versionCode;
            String sourceDir=info.applicationInfo.publicSourceDir;
            // The size shown is the length of the package's APK at its public source path. Data
            // and cache are not included.
            long size=new File(sourceDir).length();
            Drawable icon=info.applicationInfo.loadIcon(pm);
            TaskInfo taskInfo = new TaskInfo();
            taskInfo.setAppname(appName);
            taskInfo.setPackname(packageName);
            taskInfo.setVersionName(version);
            taskInfo.setVersionCode(versionCode+"");
            taskInfo.setMemsize(formatByteSize(size));
            taskInfo.setIcon(icon);
            // This app itself is left out of both lists. System packages go only into allTasks.
            if (!context.getApplicationInfo().packageName.equals(packageName)) {

                if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    userTasks.add(taskInfo);
                    Message msg = new Message();
                    msg.what = 1;
                    // arg1 is the index of the entry just added, so the receiver can fetch it from
                    // getUserTasks.
                    msg.arg1 = userTasks.size() - 1;
                    handler.sendMessage(msg);
                }
                allTasks.add(taskInfo);
            }
        }
   }
    /**
     * Applies the same filter as loadInstalledApps, excluding this app and any package with the
     * system flag. It counts without building records, so it does not depend on the background
     * scan having finished.
     */
    public int countUserApps() {

        Context context = this.context;
        int appCount = 0;
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        for (PackageInfo info : packages) {
            String packageName = info.packageName;
            if (!context.getApplicationInfo().packageName.equals(packageName)) {

                if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    appCount++;
                }
            }
        }
        return appCount;
    }
    public TaskInfo getAppInfo(Context context,String androidPckName){
        PackageManager pm =context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        // The loop stops at the first matching package. If none matches, this empty TaskInfo is
        // returned rather than null.
        TaskInfo taskInfo = new TaskInfo();
        for (PackageInfo info : packages) {
            String packageName=info.packageName;
            if(packageName.equals(androidPckName)){
                String appName = info.applicationInfo.loadLabel(pm).toString();
                String version=info.versionName;
                int versionCode=info.versionCode;
                taskInfo.setAppname(appName);
                taskInfo.setPackname(packageName);
                taskInfo.setVersionName(version);
                taskInfo.setVersionCode(versionCode+"");
                String sourceDir=info.applicationInfo.publicSourceDir;
                long size=new File(sourceDir).length();
                taskInfo.setMemsize(formatByteSize(size));
                Drawable icon=info.applicationInfo.loadIcon(pm);
                taskInfo.setIcon(icon);
                break;
            }
        }
        return taskInfo;

    }
    public ArrayList<TaskInfo> getUserTasks() {
		return userTasks;
	}


}
