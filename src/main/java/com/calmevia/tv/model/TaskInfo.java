/*
 * Plain holder whose getters and setters Lombok generates at compile time; versionCode and memsize
 * are held as strings, not numbers.
 */
package com.calmevia.tv.model;

import android.graphics.drawable.Drawable;

import lombok.Getter;
import lombok.Setter;

/**
 * One installed app or running process as the manage screens list it.
 */
@Getter
@Setter
public class TaskInfo {
	private String appname;
	private String packname;
	private String versionName;
	private String versionCode;
	private String memsize;
	private Drawable icon;
}
