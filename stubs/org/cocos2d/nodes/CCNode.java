/*
 * Stand-in for the cocos2d engine's node (the engine is not served by any registry). It keeps a
 * tree of children ordered by z, the transform fields, timers and actions; CCDirector steps the
 * timers and actions of the running scene each frame and visits it. It draws nothing.
 */
package org.cocos2d.nodes;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public class CCNode {
	protected CGPoint position_ = CGPoint.zero();
	protected CGPoint anchorPoint_ = CGPoint.zero();
	protected CGSize contentSize_ = CGSize.make(0, 0);
	protected float scaleX_ = 1, scaleY_ = 1, rotation_;
	protected boolean visible_ = true;
	private int tag = -1, zOrder;
	private Object userData;
	CCNode parent;
	boolean running;
	private final ArrayList<CCNode> children = new ArrayList<CCNode>();
	private final ArrayList<CCAction> actions = new ArrayList<CCAction>();
	/** Each timer's interval and the time passed since it last fired. */
	private final LinkedHashMap<String, float[]> timers = new LinkedHashMap<String, float[]>();

	/** Calls target's public method selector(arg) for a menu, an action or a timer. */
	public static void callSelector(Object target, String selector, Class<?> type, Object arg) {
		try {
			target.getClass().getMethod(selector, type).invoke(target, arg);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public void addChild(CCNode child) {
		addChild(child, 0);
	}

	public void addChild(CCNode child, int z) {
		int i = children.size();
		while (i > 0 && children.get(i - 1).zOrder > z)
			i--;
		child.zOrder = z;
		child.parent = this;
		children.add(i, child);
		if (running)
			child.onEnter();
	}

	public void removeChild(CCNode child, boolean cleanup) {
		if (!children.remove(child))
			return;
		if (child.running)
			child.onExit();
		if (cleanup)
			child.cleanup();
		child.parent = null;
	}

	public void removeAllChildren(boolean cleanup) {
		for (CCNode child : new ArrayList<CCNode>(children))
			removeChild(child, cleanup);
	}

	public void removeFromParentAndCleanup(boolean cleanup) {
		if (parent != null)
			parent.removeChild(this, cleanup);
	}

	/** The live list, as in the engine: a caller that adds or removes children must iterate a copy. */
	public ArrayList<CCNode> getChildren() {
		return children;
	}

	void cleanup() {
		stopAllActions();
		unscheduleAllSelectors();
		for (CCNode child : children)
			child.cleanup();
	}

	public void onEnter() {
		running = true;
		for (CCNode child : new ArrayList<CCNode>(children))
			child.onEnter();
	}

	public void onEnterTransitionDidFinish() {
		for (CCNode child : new ArrayList<CCNode>(children))
			child.onEnterTransitionDidFinish();
	}

	public void onExit() {
		running = false;
		for (CCNode child : new ArrayList<CCNode>(children))
			child.onExit();
	}

	public void visit(GL10 gl) {
		if (!visible_)
			return;
		draw(gl);
		for (CCNode child : new ArrayList<CCNode>(children))
			child.visit(gl);
	}

	public void draw(GL10 gl) {
	}

	public void schedule(String selector, float interval) {
		timers.put(selector, new float[] { interval, 0 });
	}

	public void unschedule(String selector) {
		timers.remove(selector);
	}

	public void unscheduleAllSelectors() {
		timers.clear();
	}

	public void runAction(CCAction action) {
		action.start(this);
		actions.add(action);
	}

	public void stopAllActions() {
		for (CCAction action : new ArrayList<CCAction>(actions))
			action.stop();
		actions.clear();
	}

	/** One frame of dt seconds: steps the running actions, then fires the timers that are due. */
	void tick(float dt) {
		for (CCAction action : new ArrayList<CCAction>(actions)) {
			if (!running || !actions.contains(action))
				continue;
			action.step(dt);
			if (action.isDone()) {
				actions.remove(action);
				action.stop();
			}
		}
		for (Map.Entry<String, float[]> timer : new ArrayList<Map.Entry<String, float[]>>(timers.entrySet())) {
			float[] t = timer.getValue();
			if (!running || timers.get(timer.getKey()) != t || (t[1] += dt) < t[0])
				continue;
			float elapsed = t[1];
			t[1] = 0;
			callSelector(this, timer.getKey(), float.class, elapsed);
		}
	}

	/** Maps a point of the scene into this node's own space through position, anchor and scale. */
	public CGPoint convertToNodeSpace(CGPoint p) {
		CGPoint q = parent == null ? p : parent.convertToNodeSpace(p);
		return CGPoint.ccp((q.x - position_.x) / scaleX_ + anchorPoint_.x * contentSize_.width,
				(q.y - position_.y) / scaleY_ + anchorPoint_.y * contentSize_.height);
	}

	/** Running and visible, with every parent visible. */
	boolean isShown() {
		return running && visible_ && (parent == null || parent.isShown());
	}

	public CGPoint getPosition() {
		return CGPoint.ccp(position_.x, position_.y);
	}

	public void setPosition(CGPoint p) {
		setPosition(p.x, p.y);
	}

	public void setPosition(float x, float y) {
		position_ = CGPoint.ccp(x, y);
	}

	public void setAnchorPoint(CGPoint p) {
		setAnchorPoint(p.x, p.y);
	}

	public void setAnchorPoint(float x, float y) {
		anchorPoint_ = CGPoint.ccp(x, y);
	}

	public CGSize getContentSize() {
		return CGSize.make(contentSize_.width, contentSize_.height);
	}

	public CGSize getContentSizeRef() {
		return contentSize_;
	}

	public void setContentSize(float w, float h) {
		contentSize_ = CGSize.make(w, h);
	}

	public float getScaleX() {
		return scaleX_;
	}

	public float getScaleY() {
		return scaleY_;
	}

	public void setScaleX(float s) {
		scaleX_ = s;
	}

	public void setScaleY(float s) {
		scaleY_ = s;
	}

	public float getRotation() {
		return rotation_;
	}

	public void setRotation(float r) {
		rotation_ = r;
	}

	public boolean getVisible() {
		return visible_;
	}

	public void setVisible(boolean v) {
		visible_ = v;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int t) {
		tag = t;
	}

	public void setUserData(Object data) {
		userData = data;
	}
}
