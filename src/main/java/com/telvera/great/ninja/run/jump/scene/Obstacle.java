/*
 * Building sprite drawn at 1.8 times its frame size and tagged as an obstacle.
 */
package com.telvera.great.ninja.run.jump.scene;

import com.telvera.great.ninja.run.jump.G;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;

public class Obstacle extends CCSprite
{
    /**
     * Starts false for every new obstacle; other code may set it.
     */
    public boolean m_bLowestBuilding;
    
    public Obstacle(CCSpriteFrame spriteFrame) {
        super(spriteFrame);
        initObstacle();
    }
    
    public void initObstacle()
    {
        setScaleX(1.8F);
        setScaleY(1.8F);
        
        m_bLowestBuilding = false;
        setTag(G.TAG.OBSTACLE_TAG.ordinal());
    }
}
