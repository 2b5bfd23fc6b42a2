/*
 * Receives size results from the package manager and adds each positive cache size to its
 * CacheManager's cacheTotal. A cache size of zero or less leaves the total unchanged.
 */
package com.calmevia.tv.storage;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

class PackageSizeObserver extends IPackageStatsObserver.Stub {
    final CacheManager owner;

    PackageSizeObserver(CacheManager owner) {
        this.owner = owner;
    }

    @Override
    public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
        long cacheSize = pStats.cacheSize;
        if(cacheSize>0){
            owner.cacheTotal += cacheSize;
        }
    }

};
