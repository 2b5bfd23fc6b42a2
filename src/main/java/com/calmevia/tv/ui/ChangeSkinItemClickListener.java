/*
 * Applies a chosen skin. It highlights the item and saves the skin id and name under
 * language-dependent preference keys. If the background image is missing, it downloads it on a
 * worker thread; if the image is already in the public Downloads folder, it broadcasts the
 * skin-change action that BaseActivity's receiver listens for.
 */
package com.calmevia.tv.ui;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.calmevia.tv.storage.CommonUtils;
import com.calmevia.tv.storage.PreferenceUtil;
import com.calmevia.tv.widget.ToastUtil;

import java.io.File;

class ChangeSkinItemClickListener implements AdapterView.OnItemClickListener {

	final ChangeSkinActivity activity;
	
	ChangeSkinItemClickListener(ChangeSkinActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String skinChangingMsg = CommonUtils.
				getLocalizedString(activity.context, "_str_changing_skin", activity.language);
		ToastUtil.makeText(activity.getApplicationContext(),
		skinChangingMsg, Toast.LENGTH_LONG).show();
		
		activity.adapter.setSelectedPosition(position);
		activity.adapter.notifyDataSetChanged();
		
		// The id key is built the same way BaseActivity.onCreate builds its lookup key, so later
		// screens pick up this skin.
		PreferenceUtil.save(activity, CommonUtils.getLocalizedString(activity.context,
				"_key_theme_style_id", activity.language), activity.skins.get(position).getId());
		PreferenceUtil.save(activity,
				CommonUtils.getLocalizedString(activity.context, 
						"_str_theme_name", activity.language), 
				activity.skins.get(position).getName());
		
		String iconPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).
				getAbsolutePath();
		File iconFile = new File(iconPath + 
				File.separator + "mhtgame_bk" +
				activity.skins.get(position).getId() + ".png"); 
		
		// The file name must match BaseActivity.loadBackgroundImage, which reads
		// mhtgame_bk<id>.png from the same folder.
		if (!iconFile.exists()) {
			
			new Thread(new SkinDownloadTask(activity, position)).start();
		} else {
			// 通知更新背景
	 		synchronized(this) {
	 			Intent intent = new Intent();
	 			intent.setAction("intent.action.update_my_skin");
	 			intent.putExtra("extera.imageid", activity.skins.get(position).getId());	
	 			activity.sendBroadcast(intent);
	 		}
		}
	}

}
