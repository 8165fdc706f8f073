/*
 * Main menu layer. Drawing it forces the music flag on, starts the title music and builds the
 * background, a play button, a multiplayer button and two toggles for music and sound effects. The
 * toggle handlers flip the activity's 0/1 flags and start or stop the matching audio, play fades
 * into a new game scene, multiplayer opens Nextpeer, and Nextpeer is told to start once the menu's
 * entry transition ends.
 */
package com.telvera.great.ninja.run.jump.scene;

import android.app.Activity;

import com.nextpeer.android.Nextpeer;
import com.telvera.great.ninja.run.jump.BaseActivity;
import com.telvera.great.ninja.run.jump.BaseLayer;
import com.telvera.great.ninja.run.jump.G;

import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;

public class MainViewLayer extends BaseLayer
{
     
    /**
     * Wraps a new menu layer in its own scene for the director.
     */
    public static CCScene scene(BaseActivity activity)
	{
		CCScene scene = CCScene.node();
		
		MainViewLayer layer = new MainViewLayer(activity);
		scene.addChild(layer);
		
		return scene;
	}  
    
    public MainViewLayer(Activity activity)
    {
        super(activity);
        
        drawScene();
       
    }
    
    public void drawScene()
    {
        CCSprite  sprBack;
        
        // Music is switched on each time the menu is built, so the music toggle always starts on
        // its first, unmuted image.
        activity.m_bBGM = 1;
		activity.playBackground(G.BGM_ID.B_TITLE);
        
        sprBack = CCSprite.sprite("mainmenu_bg.png");
   		sprBack.setPosition(CGPoint.ccp(G.DEFAULT_WIDTH/2, G.DEFAULT_HEIGHT/2));
   		addChild(sprBack);
        
        CCMenuItem itmStart = CCMenuItemImage.item("btn_play.png", "btn_play.png", this, "onPlay");
        CCMenu ctrlPlay = CCMenu.menu(itmStart);
        // Layout coordinates are scaled by SCALE_X and SCALE_Y to the screen.
        ctrlPlay.setPosition(CGPoint.ccp(68*G.SCALE_X, 129*G.SCALE_Y));
        addChild(ctrlPlay);

        CCMenuItem itmMultiPlayer = CCMenuItemImage.item("btn_multiplayer.png", "btn_multiplayer.png", this, "onMultiplayer");
        CCMenu ctrlMultiPlay = CCMenu.menu(itmMultiPlayer);
        ctrlMultiPlay.setPosition(CGPoint.ccp(68*G.SCALE_X, 69*G.SCALE_Y));
        addChild(ctrlMultiPlay);
        
        CCMenuItemToggle itmMuteMusic = CCMenuItemToggle.item(this, "menuBGM",
                                                              CCMenuItemImage.item("btn_music.png", "btn_music.png"),
                                                              CCMenuItemImage.item("btn_mutemusic.png", "btn_mutemusic.png"));
        itmMuteMusic.setPosition(CGPoint.ccp(158*G.SCALE_X, 119*G.SCALE_Y));
        // The user data holds the flag value at build time only; the handlers read the live flag
        // on the activity.
        itmMuteMusic.setUserData(activity.m_bBGM);
        
        CCMenuItemToggle itmMuteEffect = CCMenuItemToggle.item(this, "menuEffect",
                                                               CCMenuItemImage.item("btn_sound.png", "btn_sound.png"),
                                                               CCMenuItemImage.item("btn_mutesound.png", "btn_mutesound.png"));
        itmMuteEffect.setPosition(CGPoint.ccp(158*G.SCALE_X, 72*G.SCALE_Y));
        itmMuteEffect.setUserData(activity.m_bEffect);
        // Maps the 0/1 effect flag to a toggle image: 1 selects index 0, the sound image, and 0
        // selects index 1, the muted image.
        itmMuteEffect.setSelectedIndex(1 - activity.m_bEffect);
        
        CCMenu ctrlMusicVolume = CCMenu.menu(itmMuteMusic, itmMuteEffect);
        // With the menu at the origin, each toggle sits at its own position set above.
        ctrlMusicVolume.setPosition(CGPoint.zero());
        addChild(ctrlMusicVolume);
        
        activity.preinitSound();
    }
    
    /**
     * The click plays first, then the music flag flips between 0 and 1 with the title music
     * started or stopped to match.
     */
    public void menuBGM(Object sender)
    {
        activity.playSystemEffect(G.EFFECT_ID.E_CLICK);
    	if(activity.m_bBGM == 0) {
    		activity.m_bBGM = 1;
    		activity.playBackground(G.BGM_ID.B_TITLE);
    	}
    	else {
    		activity.m_bBGM = 0;
    		activity.stopBackground();
    	}
    }
    
    public void menuEffect(Object sender)
    {
        // The click plays under the old setting, before the effect flag is flipped.
        activity.playSystemEffect(G.EFFECT_ID.E_CLICK);
    	if(activity.m_bEffect == 0) {
    		activity.m_bEffect = 1;
    		activity.playEffect();
    	}
    	else {
    		activity.m_bEffect = 0;
    		activity.stopEffect();
    	}
    }

    public void onPlay(Object sender)
    {
        activity.playSystemEffect(G.EFFECT_ID.E_CLICK);

        // Each press builds a new game scene and fades to it over 0.5 s.
        CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.5f, GameLayer.scene(activity)));
    }
    
    public void onMultiplayer(Object sender) {
        activity.playSystemEffect(G.EFFECT_ID.E_CLICK);
        Nextpeer.launch();
    }
    
    public void onEnterTransitionDidFinish() {
        // Nextpeer is started only after the menu's entry transition has finished.
        Nextpeer.onStart();
        super.onEnterTransitionDidFinish();
    }
}
