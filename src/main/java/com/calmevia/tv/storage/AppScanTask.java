/*
 * Runs its owner's installed-package scan on whichever thread executes it.
 */
package com.calmevia.tv.storage;

class AppScanTask implements Runnable {
    final AppInfoProvider owner;

    AppScanTask(AppInfoProvider owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadInstalledApps();
    }
}
