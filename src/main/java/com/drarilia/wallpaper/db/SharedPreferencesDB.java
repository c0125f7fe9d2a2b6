/*
 * Wraps one SharedPreferences file for the whole process, with a get and set pair for each stored
 * value: a first-run flag, user id, phone, search history text, a show setting, several ad codes
 * and an app id. getInstance builds a single instance from the application context on first use.
 * Every setter commits at once, and every getter supplies a default when its key is absent.
 */
package com.drarilia.wallpaper.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

public class SharedPreferencesDB {
	private static SharedPreferencesDB sharedPreferencesDB = null;
	private SharedPreferences prefs = null;
	@SuppressWarnings("unused")
	private Context context = null;

	private SharedPreferencesDB(Context cxt) {
		this.context = cxt;
		try {
			// If the package lookup fails, the exception is only printed and prefs stays null.
			prefs = cxt.createPackageContext(cxt.getPackageName(), Context.CONTEXT_IGNORE_SECURITY).getSharedPreferences("schoolhome" + ".prefs", Context.MODE_PRIVATE);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * synchronized ensures that concurrent first calls still create only one instance.
	 */
	public static synchronized SharedPreferencesDB getInstance(Context context) {
		if (sharedPreferencesDB == null) {
			// The application context is kept so the singleton does not hold on to the Activity
			// that first asked for it.
			sharedPreferencesDB = new SharedPreferencesDB(context.getApplicationContext());
		}
		return sharedPreferencesDB;
	}

	/**
	 * 是否第一次安装应用
	 */
	public boolean isFirst() {
		// Reports true until setFirst(false) has been stored.
		return prefs.getBoolean("isFirst", true);
	}

	public void setFirst(boolean f) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("isFirst", f);
		// commit writes on the calling thread before returning; its boolean result is not checked.
		editor.commit();
	}

	/***
	 * 用户ID
	 *
	 * @return
	 */
	public String getUserId() {
		// PlazaAdapter compares this value with each post's user_id to colour the author's own
		// posts.
		return prefs.getString("userId", "");
	}

	public void setUserId(String userId) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("userId", userId);
		editor.commit();
	}

	/***
	 * 手机号码
	 *
	 * @return
	 */
	public String getPhone() {
		return prefs.getString("phone", "");
	}

	public void setPhone(String phone) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("phone", phone);
		editor.commit();
	}

	/***
	 * 历史搜索记录
	 *
	 * @return
	 */
	public String getHistorySearch() {
		// The whole history is kept as one string, and any splitting into entries is left to the
		// caller.
		return prefs.getString("key_search_history_keyword", "");
	}

	public void setHistorySearch(String historySearch) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("key_search_history_keyword", historySearch);
		editor.commit();
	}

	/***
	 * 是否显示跟多功能
	 *
	 * @return
	 */
	public String getIsShow() {
		// Stored as a string rather than a boolean, so callers compare the text.
		return prefs.getString("isShow", "");
	}

	public void setIsShow(String isShow) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("isShow", isShow);
		editor.commit();
	}

	/***
	 * 广告的Code
	 *
	 * @return
	 */
	public String getBannerCode() {
		// Each ad code sits under its own key, and the keys for these codes differ from their
		// method names.
		return prefs.getString("banner_adv", "");
	}

	public void setBannerCode(String bannerCode) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("banner_adv", bannerCode);
		editor.commit();
	}

	public String getSplashCode() {
		return prefs.getString("kp_adv", "");
	}

	public void setSplashCode(String splashCode) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("kp_adv", splashCode);
		editor.commit();
	}

	public String getJiLiCode() {
		return prefs.getString("jili_adv", "");
	}

	public void setJiLiCode(String jiLiCode) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("jili_adv", jiLiCode);
		editor.commit();
	}

	public String getCPCode() {
		return prefs.getString("cp_adv", "");
	}

	public void setCPCode(String cpCode) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("cp_adv", cpCode);
		editor.commit();
	}

	public String getAppId() {
		return prefs.getString("appId", "");
	}

	public void setAppId(String appId) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("appId", appId);
		editor.commit();
	}

}
