/*
 * Reaches PackageManager methods that are outside the public API through reflection, to free cache
 * storage and to collect per-package cache sizes. freeStorage asks for one byte less than the full
 * capacity of the data partition to be freed. requestPackageSize queries one package through a
 * PackageSizeObserver, which adds any positive cache size to the public cacheTotal field.
 */
package com.calmevia.tv.storage;

import android.content.Context;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;

import java.lang.reflect.Method;

public class CacheManager {

    private Context context;
    private PackageManager packageManager;
    /**
     * Running sum in bytes, written by PackageSizeObserver callbacks. Nothing in this class resets
     * it, so it keeps growing with each package reported as having cache.
     */
    public long cacheTotal = 0;
    private Handler handler;

    public CacheManager(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        packageManager = this.context.getPackageManager();
    }

    private long getTotalDataSize() {

        long result = 0;
        String path = Environment.getDataDirectory().getPath();
        StatFs statFs = new StatFs(path);
        long countSize = statFs.getBlockCount();
        long blockSize = statFs.getBlockSize();
        // Block count times block size gives the capacity of the data partition in bytes, not its
        // free space.
        result = blockSize * countSize;
        return result;
    }

    public void freeStorage(Context context) {
        long freeSize = 0L;
        try {
            freeSize = getTotalDataSize() - 1;
            // 获取PackageManager的class文件
            PackageManager pm = context.getPackageManager();
            @SuppressWarnings("rawtypes")
            Method mFreeStorageAndNotify = pm.getClass().getMethod("freeStorageAndNotify", long.class, IPackageDataObserver.class);
            mFreeStorageAndNotify.invoke(pm, freeSize, new FreeStorageCallback(this));

        } catch (Exception e) {
            // Any failure, including the method not being found, is printed and swallowed, and
            // freeStorage returns normally.
            e.printStackTrace();
        }
    }

    public void requestPackageSize(PackageInfo info) {
        try {
            Method requestPackageSize = PackageManager.class.getDeclaredMethod("getPackageSizeInfo", String.class,
                    IPackageStatsObserver.class);
            // The stats arrive later through the observer's callback, so cacheTotal may not yet
            // include this package when the method returns.
            requestPackageSize.invoke(packageManager, info.packageName, new PackageSizeObserver(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
