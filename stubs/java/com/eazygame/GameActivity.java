/*
 * Stand-in for the game engine's activity, which can't be had here: it holds only what
 * GameActivityYN uses, renders nothing and prints what it is told.
 */
package com.eazygame;

import android.app.Activity;
import android.os.Bundle;

public class GameActivity extends Activity {

	protected GameActivity app;
	protected int channelId;
	protected boolean isSupportEs2;
	protected boolean isGameRunning;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = this;
	}

	protected void initPackageInfo() {
		System.out.println("[engine] initPackageInfo " + getPackageName());
	}

	protected String getPath() {
		return getFilesDir().getAbsolutePath();
	}

	protected void initPaths(String path) {
		System.out.println("[engine] initPaths " + path);
	}

	/** The engine thread's body. */
	public void run() {
		System.out.println("[engine] game thread ran");
	}
}
