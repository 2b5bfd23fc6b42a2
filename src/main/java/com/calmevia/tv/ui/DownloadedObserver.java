/*
 * Content observer that calls reloadCursor(1) on the downloaded fragment for every change,
 * delivered on the Looper of the thread that created it.
 */
package com.calmevia.tv.ui;

import android.database.ContentObserver;
import android.os.Handler;

class DownloadedObserver extends ContentObserver
{
  final DownloadedFragment fragment;
  
  public DownloadedObserver(DownloadedFragment fragment)
  {
    super(new Handler());
    this.fragment = fragment;
  }
  
  public void onChange(boolean paramBoolean)
  {
    fragment.reloadCursor(1);
  }
}
