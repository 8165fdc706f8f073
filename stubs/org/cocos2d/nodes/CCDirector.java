/*
 * Stand-in for the cocos2d engine's director (the engine is not served by any registry). It runs
 * one scene at a time and, instead of a GL thread, a frame loop on the main looper at the
 * animation interval: each frame steps the actions and timers of the running scene's nodes, then
 * visits the scene. Touches from CCGLSurfaceView become scene points (y up): a visible menu item
 * under the touch claims it, otherwise the touch-enabled layers get it.
 */
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

import java.util.ArrayList;

public class CCDirector {
	private static final CCDirector director = new CCDirector();
	/** The activity that made the surface view. */
	public static Activity theApp;

	private CCGLSurfaceView view;
	private CCScene runningScene;
	private Handler handler;
	private boolean paused = true;
	private float animationInterval = 1.0f / 60;
	private CGSize screenSize;
	private int deviceOrientation;
	private boolean displayFPS;
	private CCMenu touchedMenu;
	private CCMenuItem touchedItem;
	private final Runnable frame = new Runnable() {
		public void run() {
			drawFrame();
		}
	};

	public static CCDirector sharedDirector() {
		return director;
	}

	public Activity getActivity() {
		return theApp;
	}

	/** The surface's size once it is laid out, before that the display's. */
	public CGSize winSize() {
		if (view != null && view.getWidth() > 0)
			return CGSize.make(view.getWidth(), view.getHeight());
		DisplayMetrics metrics = new DisplayMetrics();
		theApp.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return CGSize.make(metrics.widthPixels, metrics.heightPixels);
	}

	public void setScreenSize(float width, float height) {
		screenSize = CGSize.make(width, height);
	}

	public void setDeviceOrientation(int orientation) {
		deviceOrientation = orientation;
	}

	public void setDisplayFPS(boolean display) {
		displayFPS = display;
	}

	public void setAnimationInterval(float interval) {
		animationInterval = interval;
	}

	public void attachInView(CCGLSurfaceView surfaceView) {
		view = surfaceView;
		handler = new Handler(Looper.getMainLooper());
		paused = true;
		resume();
	}

	public void pause() {
		paused = true;
		if (handler != null)
			handler.removeCallbacks(frame);
	}

	public void resume() {
		if (!paused || handler == null)
			return;
		paused = false;
		handler.removeCallbacks(frame);
		handler.postDelayed(frame, Math.round(animationInterval * 1000));
	}

	public void end() {
		pause();
		leaveScene();
	}

	private void leaveScene() {
		if (runningScene != null) {
			runningScene.onExit();
			((CCNode) runningScene).cleanup();
		}
		runningScene = null;
	}

	public void runWithScene(CCScene scene) {
		replaceScene(scene);
	}

	public void replaceScene(CCScene scene) {
		leaveScene();
		runningScene = scene;
		scene.onEnter();
		scene.onEnterTransitionDidFinish();
	}

	private void drawFrame() {
		handler.postDelayed(frame, Math.round(animationInterval * 1000));
		if (runningScene == null)
			return;
		for (CCNode node : nodes())
			node.tick(animationInterval);
		if (runningScene != null)
			runningScene.visit(null);
	}

	/** The running scene's nodes, each before its children, in drawing order. */
	private ArrayList<CCNode> nodes() {
		ArrayList<CCNode> nodes = new ArrayList<CCNode>();
		if (runningScene != null)
			nodes.add(runningScene);
		for (int i = 0; i < nodes.size(); i++)
			nodes.addAll(i + 1, nodes.get(i).getChildren());
		return nodes;
	}

	public void onTouch(MotionEvent event) {
		CGPoint point = CGPoint.ccp(event.getX(), winSize().height - event.getY());
		int action = event.getActionMasked();
		ArrayList<CCNode> nodes = nodes();
		if (action == MotionEvent.ACTION_DOWN) {
			touchedItem = null;
			for (int i = nodes.size() - 1; i >= 0 && touchedItem == null; i--) {
				if (nodes.get(i) instanceof CCMenu && nodes.get(i).isShown()) {
					touchedMenu = (CCMenu) nodes.get(i);
					touchedItem = touchedMenu.itemForTouch(point);
				}
			}
			if (touchedItem != null) {
				touchedItem.selected();
				return;
			}
		} else if (touchedItem != null) {
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				CCMenuItem item = touchedItem;
				touchedItem = null;
				item.unselected();
				if (action == MotionEvent.ACTION_UP && touchedMenu.itemForTouch(point) == item)
					item.activate();
			}
			return;
		}
		for (CCNode node : nodes) {
			if (!(node instanceof CCLayer) || !((CCLayer) node).isTouchEnabled() || !node.isShown())
				continue;
			CCLayer layer = (CCLayer) node;
			if (action == MotionEvent.ACTION_DOWN)
				layer.ccTouchesBegan(event);
			else if (action == MotionEvent.ACTION_MOVE)
				layer.ccTouchesMoved(event);
			else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
				layer.ccTouchesEnded(event);
		}
	}
}
