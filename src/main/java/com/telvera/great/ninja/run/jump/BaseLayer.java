/*
 * Base cocos2d layer that sets G's scale factors from the window size relative to the 960x640
 * design size. It then scales itself by those factors and pins its anchor and position to the
 * origin.
 */
package com.telvera.great.ninja.run.jump;

import android.app.Activity;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGSize;

public class BaseLayer extends CCLayer {
	protected TitleActivity activity = null;

	public BaseLayer(Activity _activity) {
		super();

		CGSize size = CCDirector.sharedDirector().winSize();
		G.SCALE_WIDTH = size.width / G.DEFAULT_WIDTH;
		G.SCALE_HEIGHT = size.height / G.DEFAULT_HEIGHT;

		// Caching the activity reference for future use.
		activity = (TitleActivity) _activity;

		setScale(this);
		setAnchorPoint(0.0f, 0.0f);
		setPosition(0.0f, 0.0f);
	}
	
	protected void setScale(CCNode _node) {
		_node.setScaleX(G.SCALE_WIDTH);
		_node.setScaleY(G.SCALE_HEIGHT);
	}
	
}
