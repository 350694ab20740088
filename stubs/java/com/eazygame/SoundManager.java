/*
 * Stand-in for the game engine's sound, which can't be had here: it prints what it is told.
 */
package com.eazygame;

public class SoundManager {

	public static void OnPause() {
		System.out.println("[engine] SoundManager.OnPause");
	}

	public static void OnResume() {
		System.out.println("[engine] SoundManager.OnResume");
	}
}
