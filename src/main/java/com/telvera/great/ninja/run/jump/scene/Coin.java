/*
 * Animated coin sprite that loops six cached frames and removes itself once it scrolls past the
 * left edge of the screen.
 */
package com.telvera.great.ninja.run.jump.scene;

import com.telvera.great.ninja.run.jump.G;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;

public class Coin extends CCSprite
{
	ArrayList<CCSpriteFrame> animItemFrames = new ArrayList<CCSpriteFrame>(); 
	public Coin(CCSpriteFrame spriteFrame){
		super( spriteFrame );
		// Frames Money0001 to Money0006 are looked up in the shared frame cache and shown for 0.1
		// seconds each.
		for ( int i = 0; i < 6; i++ ) {
			CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format("Money%04d", i + 1));
			animItemFrames.add(frame);	
		}
		CCAnimation item_action = CCAnimation.animation("itemAnimate", 0.1f, animItemFrames); 
		CCAnimate action = CCAnimate.action(item_action);
		
		this.runAction(CCRepeatForever.action(action));
		this.setScaleX(0.6f);
		this.setScaleY(0.6f);
		this.setTag(1000);
		this.schedule("onTime",  1.0f / 30.0f);
	}
	
	public void onTime(float dt)
	{
		// On-screen x is the coin's x plus the draw layer's scroll offset. Below -50*SCALE_Y the
		// coin is tagged deleted, and the tag check also removes it if other code set that tag.
		if(getPosition().x + GameLayer.sharedInstance().m_drawLayer.getPosition().x < -50.0f* G.SCALE_Y)
			this.setTag(G.TAG.DELETED_TAG.ordinal() + 98);
		if(this.getTag() == G.TAG.DELETED_TAG.ordinal() + 98) {
			this.unschedule("itemAnimate");
			this.removeFromParentAndCleanup(true); 
		}
	}
}
