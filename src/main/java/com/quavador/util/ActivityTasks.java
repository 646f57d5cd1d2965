/*
 * Uses the system ActivityManager to inspect and change this app's tasks and processes. It checks
 * whether a given activity is the base or the top of the first task, whether a named service is
 * running, and whether the app's process is in the foreground, and it can move the task to the
 * front or remove it from recents. From API 23 it reads the app's own AppTask list, and below that
 * it falls back to getRunningTasks. No state is kept, so each call asks the system again.
 */
package com.quavador.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityTasks {


	/**
	 * Compares the base activity of the app's first task with baseActivity, which must be a full
	 * class name as held in a ComponentName.
	 */
	public static boolean isBaseActivity(Context context,String baseActivity) {

		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		ComponentName task = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			List<ActivityManager.AppTask> tasks = am.getAppTasks();
			if (tasks != null && tasks.size() > 0) {
				task = tasks.get(0).getTaskInfo().baseActivity;
			}
		} else {
			List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
			if (tasks !=null && tasks.size()>0){
				task = tasks.get(0).baseActivity;
			}
		}
		// When no task info is available this reports true, while isTopActivity reports false for
		// the same case.
		if (task == null) {
			return true;
		}
		return TextUtils.equals(task.getPackageName(),context.getPackageName()) && TextUtils.equals(task.getClassName(),baseActivity);
	}


	/**
	 * Matches running services by exact class name, so a simple class name never matches.
	 */
	public static boolean isServiceRunning(Context context,String serivceName) {
		// Null or empty names return false before the system is queried.
		if ("".equals(serivceName) || serivceName == null) {
			return false;
		}
		ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the first 30 running services returned by the system are scanned.
		ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager
				.getRunningServices(30);
		for (int i = 0; i < runningService.size(); i++) {
			if (runningService.get(i).service.getClassName().equals(serivceName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Combines the two calls, so the task is moved only when no foreground process of this app was
	 * found.
	 */
	public static void bringToFrontIfBackground(Context context){
		if (!isAppInForeground(context)){
			bringToFront(context);
		}
	}

	/**将本应用界面置顶在前台
	 */
	public static boolean bringToFront(Context context){
		// Returns true as soon as a task is moved, and false when no task of this package is
		// found.
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			List<ActivityManager.AppTask> tasks = activityManager.getAppTasks();
			if (tasks != null && tasks.size() > 0) {
				tasks.get(0).moveToFront();
				return true;
			}
		} else {
			// Below API 23, scans up to 100 running tasks and moves the first one whose top
			// activity belongs to this package.
			List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(100);
			for (ActivityManager.RunningTaskInfo task : tasks) {
				if (task.topActivity.getPackageName().equals(context.getPackageName())){
					activityManager.moveTaskToFront(task.id,0);
					return true;
				}
			}
		}
		return false;
	}




	public static boolean isTopActivity(Context context,String activityClass){

		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		ComponentName task = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			List<ActivityManager.AppTask> tasks = am.getAppTasks();
			if (tasks != null && tasks.size() > 0) {
				task = tasks.get(0).getTaskInfo().topActivity;
			}
		} else {
			List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
			if (tasks !=null && tasks.size()>0){
				task = tasks.get(0).topActivity;
			}
		}
		// With no task info there is nothing to compare, so this reports false.
		if (task == null) {
			return false;
		}
		return TextUtils.equals(task.getPackageName(),context.getPackageName()) && TextUtils.equals(task.getClassName(),activityClass);
	}


	/** 判断应用是否在前台运行
	 */
	public static boolean isAppInForeground(Context context){
		// Only a process named like the application's main process counts, and only at
		// IMPORTANCE_FOREGROUND, so a visible but lower-importance process gives false.
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				if (process.processName.equals(context.getApplicationInfo().processName)){
					return true;
				}
			}
		}
		return false;
	}

	public static void removeAppTask(Context context){
		// Below API 21 this does nothing; otherwise the first app task is finished and removed
		// from recents.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
			if (appTasks != null && appTasks.size() > 0) {
				//将应用从最近任务中移除
				appTasks.get(0).finishAndRemoveTask();
			}
		}
	}
}
