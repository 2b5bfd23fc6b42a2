/*
 * Runs the top bar: a clock, a network signal icon, and a brand image picked by language.
 * onViewCreated binds the views, starts ClockThread, registers a connectivity receiver on the host
 * activity and sends message 1 to uiHandler. onDestroy undoes that receiver and the EventBus
 * registration made in onCreate. Language events from EventBus swap the brand image on the main
 * thread, and onResume re-reads the language.
 */
package com.calmevia.tv.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmevia.tv.MessageEvent;
import com.calmevia.tv.storage.CommonUtils;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TopBarFragment extends Fragment
{
  private ImageView signalIcon;
  TextView timeText;
  private ClockThread clockThread;
  private ImageView brandImage;
  private String TAG = "TopBarFragment";

  int signalLevel = 0;
  private EventBus eventBus;
  ConnectivityManager connectivityManager;
  Boolean isSmallScreen = Boolean.valueOf(false);

  Handler uiHandler = new TopBarHandler(this);

  private BroadcastReceiver connectivityReceiver = new TopBarNetworkReceiver(this);

  final String getCurrentTime()
  {
    // A new formatter is built on each call; the output is 24-hour time, such as 14:05.
    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("HH:mm");
    Date localDate = new Date();
    return localSimpleDateFormat.format(localDate);
  }

  void updateSignalIcon(int level)
  {
    // Levels 0 and 4 and any unlisted value share one image; case 6 falls out of the switch to the
    // final call.
    switch (level)
    {
    default:
      this.signalIcon.setImageResource(2130837840);
      return;
    case 0:
      this.signalIcon.setImageResource(2130837840);
      return;
    case 1:
      this.signalIcon.setImageResource(2130837839);
      return;
    case 2:
      this.signalIcon.setImageResource(2130837838);
      return;
    case 3:
      this.signalIcon.setImageResource(2130837841);
      return;
    case 4:
      this.signalIcon.setImageResource(2130837840);
      return;
    case 5:
      this.signalIcon.setImageResource(2130837837);
      return;
    case 6:
    }
    this.signalIcon.setImageResource(2130837836);
  }

  public static boolean isLargeScreen(Context paramContext)
  {
    // Masks the size bits of screenLayout and compares them to LARGE, so large and xlarge count as
    // large while normal and small do not.
    return (paramContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
  }

  final String getCurrentDate()
  {
    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    Date localDate = new Date();
    return localSimpleDateFormat.format(localDate);
  }

  public void setBrandImage(String paramString)
  {
    // The drawable name is the language code plus a fixed suffix; getIdentifier returns 0 when no
    // such drawable exists.
    int i = getResources().getIdentifier(paramString + "_topbar_calmevia_name", "drawable", getActivity().getPackageName());
    this.brandImage.setImageResource(i);
  }

  public void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
  }

  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Registered here and unregistered in onDestroy, so events arrive for the fragment's whole
    // life.
    this.eventBus = EventBus.getDefault();
    this.eventBus.register(this);
  }

  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    // Inflated without a parent, so no layout params come from the container.
    return LayoutInflater.from(getActivity()).inflate(2130903060, null);
  }

  public void onDestroy()
  {
    super.onDestroy();
    // Undoes the registration made in onViewCreated.
    getActivity().unregisterReceiver(this.connectivityReceiver);
    this.eventBus.unregister(this);
  }

  public void onEventMainThread(MessageEvent paramMessageEvent)
  {
    setBrandImage(paramMessageEvent.language);
  }

  public void onResume()
  {
    super.onResume();
    setBrandImage(CommonUtils.getLanguage(getActivity()));
  }

  public void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    this.signalIcon = ((ImageView)paramView.findViewById(2131165332));
    this.timeText = ((TextView)paramView.findViewById(2131165333));
    this.brandImage = ((ImageView)paramView.findViewById(2131165330));
    this.clockThread = new ClockThread(this);
    this.clockThread.start();
    IntentFilter localIntentFilter = new IntentFilter();
    localIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    getActivity().registerReceiver(this.connectivityReceiver, localIntentFilter);
    // Message 1 goes to uiHandler once the views are bound and the receiver is registered.
    Message localMessage = new Message();
    localMessage.what = 1;
    this.uiHandler.sendMessage(localMessage);
    // isSmallScreen is simply the inverse of isLargeScreen.
    if (isLargeScreen(getActivity()))
      this.isSmallScreen = Boolean.valueOf(false);
    else
      this.isSmallScreen = Boolean.valueOf(true);
  }
}
