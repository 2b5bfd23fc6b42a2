/*
 * Hosts only a progress dialog for unpacking an mpk file; the file's path arrives in the extra set
 * by createIntent. The dialog is built in onCreate, shown on every resume and dismissed on every
 * pause. A receiver for the unzip complete, progress and failed broadcasts is registered from
 * onStart to onStop. Negative cancels that file through FileInstaller, and positive only dismisses
 * the dialog.
 */
package com.calmevia.tv.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import com.calmevia.tv.install.FileInstaller;

import java.io.File;

public class UnMpkProgressDialog extends FragmentActivity
  implements DialogInterface.OnClickListener
{
  ProgressDialog unzipDialog;
  private String mpkFilePath;
  private FileInstaller mpkInstaller;
  private BroadcastReceiver unzipReceiver = new UnMpkProgressReceiver(this);

  public static Intent createIntent(Context paramContext, String paramString)
  {
    Intent localIntent = new Intent(paramContext, UnMpkProgressDialog.class);
    localIntent.putExtra("extra.mpk_file_path", paramString);
    return localIntent;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    // Negative asks the installer to cancel without dismissing here; positive falls through to
    // dismiss; any other button does nothing.
    switch (which)
    {
    default:
      return;
    case DialogInterface.BUTTON_NEGATIVE:
      this.mpkInstaller.cancel(new File(this.mpkFilePath));
      return;
    case DialogInterface.BUTTON_POSITIVE:
    }
    this.unzipDialog.dismiss();
  }

  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    this.mpkFilePath = getIntent().getStringExtra("extra.mpk_file_path");
    this.mpkInstaller = FileInstaller.getInstance(getApplicationContext());
    this.unzipDialog = new ProgressDialog(this, 
      2131099652);
    this.unzipDialog.setMessage(getString(2131034398));
    this.unzipDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    this.unzipDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(2131034399), this);
    this.unzipDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(2131034394), this);
    this.unzipDialog.setOnDismissListener(new UnMpkDismissListener(this));
  }

  protected void onPause()
  {
    // Dismissed on every pause and shown again in onResume, so the dialog follows the activity's
    // visibility.
    this.unzipDialog.dismiss();
    super.onPause();
  }

  protected void onResume()
  {
    super.onResume();
    this.unzipDialog.show();
    // The width is applied after show() on the showing window and is taken from a dimension
    // resource.
    WindowManager.LayoutParams localLayoutParams = this.unzipDialog.getWindow().getAttributes();
    localLayoutParams.width = getResources().getDimensionPixelSize(2131362031);
    this.unzipDialog.getWindow().setAttributes(localLayoutParams);
  }

  public void onStart()
  {
    super.onStart();
    IntentFilter localIntentFilter = new IntentFilter("calmevia.intent.action.MPK_UNZIP_COMPLETE");
    localIntentFilter.addAction("calmevia.intent.action.MPK_UNZIP_PROGRESS");
    localIntentFilter.addAction("calmevia.intent.action.MPK_UNZIP_FAILED");
    registerReceiver(this.unzipReceiver, localIntentFilter);
  }

  public void onStop()
  {
    unregisterReceiver(this.unzipReceiver);
    super.onStop();
  }
}
