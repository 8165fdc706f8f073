/*
 * Loading screen layer that shows a full-screen image, counts its own draw calls and, on the 60th,
 * replaces the running scene with the game scene through a one-second transition.
 */
package com.telvera.great.ninja.run.jump.scene;

import android.app.Activity;

import com.telvera.great.ninja.run.jump.BaseLayer;
import com.telvera.great.ninja.run.jump.G;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCTransitionScene;
import org.cocos2d.types.CGPoint;

public class LoadScene extends BaseLayer
{
	int m_nParam;
    long m_tick;
    
    public static CCScene scene(Activity activity)
	{
		CCScene scene = CCScene.node();
		
		LoadScene layer = new LoadScene(activity);
		scene.addChild(layer);
		
		return scene;
	}  
    
    public LoadScene(Activity _activity)
    {
        super(_activity);
        m_tick = 0;
        
        CCSprite sprBack = CCSprite.sprite("loading.png");
   		sprBack.setPosition(CGPoint.ccp(G.DEFAULT_WIDTH/2, G.DEFAULT_HEIGHT/2));
   		addChild(sprBack);

    }
    
    public void draw(GL10 gl)
	{
		// Counts once per frame drawn.
		m_tick++;//tick 1동안 여기를 거쳐간다. 

		// The swap is requested only on frame 60, so it happens once.
		if(m_tick > 1 && m_tick == 60) //60된때 Window를 바꾸기 시작한다.
			changeWindow();

		super.draw(gl);
		
	}
    
    public void changeWindow()
    {
        CCDirector director = CCDirector.sharedDirector();
        // Empties the instance from GameLayer.sharedInstance() before a fresh game scene is built
        // from it.
        GameLayer.sharedInstance().removeAllChildren(true);
        CCScene sceneOut = GameLayer.scene(activity);
		CCScene ts = CCTransitionScene.transition(1.0f, sceneOut);
		director.replaceScene(ts);
        
    }
}
