/*
 * Full-screen, screen-on activity that hosts the cocos2d director. It wraps a new GL surface view
 * in Admob's banner container and sets it as content with a centred 3:2 layout. It then attaches
 * the director to that surface and configures orientation, frame rate and texture format. onResume
 * and onPause resume and pause the director in step with the activity.
 */
package com.telvera.great.ninja.run.jump;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.google.admob.integration.libs.Admob;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGSize;

public class BaseActivity extends Activity 
{
	@Override
	protected  void onCreate( Bundle savedInstanceState )
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before any content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// attach the OpenGL view to a window
		CCGLSurfaceView glSurfaceView = new CCGLSurfaceView(this);
		
		CCDirector.sharedDirector().getActivity().setContentView(Admob.get().skSmartBannerForCocos(glSurfaceView, 1),createLayoutParams());
		
		CGSize winSize = CCDirector.sharedDirector().winSize();
		CCDirector.sharedDirector().setScreenSize(winSize.width, winSize.height);
		
		// set landscape orientation
		CCDirector.sharedDirector().attachInView(glSurfaceView);
		CCDirector.sharedDirector().setDeviceOrientation(2);
		// 1/60 gives a frame interval of about 16.7 ms, i.e. 60 frames per second.
		CCDirector.sharedDirector().setAnimationInterval(1.0f / 60);
		CCDirector.sharedDirector().setDisplayFPS(false);
		CCTexture2D.setDefaultAlphaPixelFormat(Bitmap.Config.ARGB_8888);
	}

	private WindowManager.LayoutParams createLayoutParams() {
		 DisplayMetrics metrics = new DisplayMetrics();
		 CCDirector.sharedDirector().getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		 // Fits the largest 3:2 box on screen. Example: 1920x1080 has ratio 1.78 >= 1.5, so height
		 // 1080 and width 1620; 800x600 has ratio 1.33, so width 800 and height 533.
		 float realRatio = (float)metrics.widthPixels / metrics.heightPixels;
		int width, height;
		 if (realRatio < 1.5f) {
		        width = metrics.widthPixels;
		        height = Math.round(width / 1.5f);
		    } else {
		        height = metrics.heightPixels;
		        width = Math.round(height * 1.5f);
		    }
		WindowManager.LayoutParams res = new WindowManager.LayoutParams(width, height,
				WindowManager.LayoutParams.TYPE_APPLICATION, 0, PixelFormat.OPAQUE);
		res.gravity = Gravity.CENTER;
		return res;
	}


	@Override
	protected void onResume()
	{
		CCDirector.sharedDirector().resume();
		super.onResume();
	}
	@Override
	protected void onPause()
	{
		CCDirector.sharedDirector().pause();
		super.onPause();
	}
}
