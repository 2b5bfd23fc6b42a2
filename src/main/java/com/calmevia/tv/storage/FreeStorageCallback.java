package com.calmevia.tv.storage;

import android.content.pm.IPackageDataObserver;

/**
 * Receives the result of freeStorageAndNotify. Nothing waits for it.
 */
class FreeStorageCallback extends IPackageDataObserver.Stub {
    final CacheManager owner;

    FreeStorageCallback(CacheManager owner) {
        this.owner = owner;
    }

    @Override
    public void onRemoveCompleted(String str, boolean flag)  {
        // The result of freeing storage is not used.
    }
}
