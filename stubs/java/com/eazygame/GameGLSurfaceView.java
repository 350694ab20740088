/*
 * Stand-in for the game engine's GL view, which can't be had here: the layout's glView, with no
 * renderer started.
 */
package com.eazygame;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.widget.EditText;

public class GameGLSurfaceView extends GLSurfaceView {

	public static GameGLSurfaceView mainView;

	private EditText textField;

	public GameGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mainView = this;
	}

	public void setTextField(EditText textField) {
		this.textField = textField;
	}
}
