/*
 * Keeps account details, download and first-run flags and a list size in memory, backed by a
 * private SharedPreferences file. The single shared instance needs init before load or save, since
 * both use the preferences it opens. Setters change only memory, and save writes every field back
 * at once.
 */
package com.draladex.application;

import android.content.Context;
import android.content.SharedPreferences;

public class UserSettings {
	// save important user information
	public static UserSettings getInstance() {
		if (instance == null) {
			instance = new UserSettings();
		}
		return instance;
	}
	
	public void init(Context context) {
		prefs = context.getSharedPreferences("bf_preference", Context.MODE_PRIVATE);
		// an editor kept from earlier preferences would save there
		editor = null;
	}
	
	public void setAccount(String uid, String uname, String password) {
		this.uid = uid;
		this.uname = uname;
		this.password = password;
	}
	
	public void setDownload(boolean isDownload) {
		this.isDownload = isDownload;
	}
	
	private static UserSettings instance;
	private boolean isDownload;
	private String uid;
	private String uname;
	private String password;
	private int count;
	private int listCount;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	private boolean isFirst;
	
	public int getCount() {
		return count;
	}
	
	/**
	 * Missing keys fall back to defaults: download on, first run, no account and 10 list items, so
	 * a fresh install reads as logged out.
	 */
	public void load() {
		// fast simple loading
		isDownload = prefs.getBoolean("isDownload", true);
		isFirst = prefs.getBoolean("isFirst", true);
		uid = prefs.getString("uid", "0");
		uname = prefs.getString("uname", "");
		password = prefs.getString("password", "");
		listCount = prefs.getInt("listcount", 10);
	}
	
	public void save() {
		// fast simple saving
		if (editor == null) {
			// The editor is made once and kept for later saves.
			editor = prefs.edit();
		} else {
			// Clearing marks every stored key for removal at commit, so from the second save on
			// the file keeps only the six keys put below.
			editor.clear();
		}
		
		editor.putBoolean("isDownload", isDownload);
		editor.putBoolean("isFirst", isFirst);
		editor.putString("uid", uid);
		editor.putString("uname", uname);
		editor.putString("password", password);
		editor.putInt("listcount", listCount);
		editor.commit();
	}

	public int getListCount() {
		return listCount;
	}

	public boolean isFirst() {
		return isFirst;
	}
	
	public void setNotFirst() {
		this.isFirst = false;
	}

	public String getUid() {
		return uid;
	}

	public String getUname() {
		return uname;
	}

	public String getPassword() {
		return password;
	}
	
	public boolean isLoggedIn() {
		// All three account values must differ from the defaults that load and clearAccount set; a
		// null field here throws.
		return !uid.equals("0") && !uname.equals("") && !password.equals("") ;
	}

	public boolean isDownload() {
		return isDownload;
	}
	
	/**
	 * Nothing is saved to the preferences until save runs.
	 */
	public void clearAccount() {
		// clear user account informations
		uid = "0";
		uname = "";
		password = "";
	}

}
