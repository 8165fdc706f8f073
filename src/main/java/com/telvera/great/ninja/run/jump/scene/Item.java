/*
 * Animated pickup sprite on the scrolling course. initWithType stores the type as the tag, loads
 * that type's numbered frames from the sprite frame cache into a 0.1 s-per-frame loop and
 * schedules onTime every 1/30 s. onTime removes the item once it scrolls far enough off the left
 * edge, or once the tag is set to the deleted value.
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

public class Item extends CCSprite
{
    ArrayList<CCSpriteFrame> animItemFrames = new ArrayList<CCSpriteFrame>();
    
    public Item(CCSpriteFrame spriteFrame) {
        super(spriteFrame);
    }
    
    /**
     * Types are ITEM_TAG ordinal + 50; a type outside the three listed loads no frames.
     */
    public void initWithType(int nType)
    {
		setTag(nType);
        
        int nAnimCount = 0;
        String strAnimation = "";
        
		if (getTag() == G.ITEM_TAG.GEM_TAG.ordinal() + 50) {
            nAnimCount = 4;
            strAnimation = "bijou%04d";
            
        } else if (getTag() == G.ITEM_TAG.MAGNET_TAG.ordinal() + 50) {
            nAnimCount = 5;
            strAnimation = "Magnet%04d";
            
        } else if (getTag() == G.ITEM_TAG.SUSHI_TAG.ordinal() + 50) {
            nAnimCount = 6;
            strAnimation = "Sushi%04d";
            
        }
        int i = 0;
        while (i < nAnimCount) {
            // %04d pads the index to four digits, e.g. "Magnet0003".
            CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format(strAnimation, i+1));
            animItemFrames.add(frame);
            i++;
        }
        CCAnimation item_action = CCAnimation.animation("itemAnimate", 0.1f, animItemFrames);
            
        CCAnimate action = CCAnimate.action(item_action);
        runAction(CCRepeatForever.action(action));
        schedule("onTime", 1.0f/30.0f);
    }
    
    public void onTime(float dt)
	{
        // Screen x is the item's x plus the draw layer's scroll offset; the limit is 50 * SCALE_Y
        // left of the screen edge.
        if((getPosition().x + GameLayer.sharedInstance().m_drawLayer.getPosition().x) < -50.0f* G.SCALE_Y) {
            setTag(G.TAG.DELETED_TAG.ordinal() + 98);
        }
        // Other code can also mark the item with this tag to have it removed on the next tick.
        if (getTag() == G.TAG.DELETED_TAG.ordinal() + 98) {
            unschedule("itemAnimate");
		    removeFromParentAndCleanup(true);
        }
		
	}
    
    public void onExit() {
        stopAllActions();
        super.onExit();
    }
}
