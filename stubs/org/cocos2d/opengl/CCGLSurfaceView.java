/*
 * Stand-in for the cocos2d engine's GL surface view (the engine is not served by any registry):
 * it tells the director which activity made it and hands the director its touches. No renderer
 * is set, so no GL thread runs; the director's frame loop runs on the main looper instead.
 */
package org.cocos2d.opengl;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import org.cocos2d.nodes.CCDirector;

public class CCGLSurfaceView extends GLSurfaceView {
	public CCGLSurfaceView(Context context) {
		super(context);
		CCDirector.theApp = (Activity) context;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		CCDirector.sharedDirector().onTouch(event);
		return true;
	}
}
