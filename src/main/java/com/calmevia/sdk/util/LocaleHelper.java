/*
 * Maps the configured language code to LOCALE: only "zh" gives CHINESE; every other language falls
 * back to ENGLISH.
 */
package com.calmevia.sdk.util;

import android.content.Context;

import com.calmevia.sdk.api.CalmeViaApi.LOCALE;

/**
 * 工具类：获取当前系统语言区域
 */
public class LocaleHelper {
	public static LOCALE getLocale(Context context){
		String lang = context.getResources().getConfiguration().locale.getLanguage();
		if(lang.equals("zh")){
			return LOCALE.CHINESE;
		}else{
			return LOCALE.ENGLISH;
		}
	}
}
