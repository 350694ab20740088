/*
 * Stand-in for the game engine's renderer, which can't be had here: it prints what it is told.
 */
package com.eazygame;

public class GameRender {

	public static void nativeOnPause() {
		System.out.println("[engine] nativeOnPause");
	}

	public static void nativeOnResume() {
		System.out.println("[engine] nativeOnResume");
	}
}
