/*
 * Result screen shown after a run: on construction it records a new best distance, saves settings
 * and shows the run's distance, the best distance, gems, coins and three buttons. Home stops the
 * game layer's schedules and fades to the main menu, and Facebook passes the run's distance to the
 * activity. Play again resets the game flags, shows a loading image and restarts a frame counter.
 * draw then replaces the scene with a fresh game once 60 frames have been drawn after the tap.
 */
package com.telvera.great.ninja.run.jump.scene;

import android.app.Activity;

import com.telvera.great.ninja.run.jump.BaseActivity;
import com.telvera.great.ninja.run.jump.BaseLayer;
import com.telvera.great.ninja.run.jump.G;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class GameResultLayer extends BaseLayer {
	/**
	 * Counts draw calls; onPlayAgain resets it to 0 so the 60-frame wait starts at the tap.
	 */
	long m_tick;
	/**
	 * Set by onPlayAgain and cleared when the game scene is loaded, so the switch happens only
	 * once.
	 */
	boolean again = false;
	
	public GameResultLayer(Activity activity) {
		super(activity);
		initialize();
	}
	
	public static CCScene scene(BaseActivity activity) {
		CCScene scene = CCScene.node();
		GameResultLayer layer = new GameResultLayer(activity);
		scene.addChild(layer);
		return scene;
	}
	
	public void initialize() {
		// The best distance is stored as a truncated int, e.g. 123.9 becomes 123, before settings
		// are saved.
		if (GameLayer.sharedInstance().m_fDistance > G.g_nBestDistance) {
			G.g_nBestDistance = (int)GameLayer.sharedInstance().m_fDistance;
		}
		activity.saveSettings();
		
		CCSprite sprBG = CCSprite.sprite("game_result_bg.png");
		addChild(sprBG);
		sprBG.setPosition(CGPoint.ccp(G.DEFAULT_WIDTH / 2, G.DEFAULT_HEIGHT / 2));
		
		// The distance label is tilted -30 degrees and the best-distance label +30.
		CCLabel lblDistance = CCLabel.makeLabel(String.format("%d", (int)GameLayer.sharedInstance().m_fDistance), "SanitariumBB.ttf", 
				18 * G.SCALE_X);
		lblDistance.setPosition(CGPoint.ccp(114 * G.SCALE_X, 246 * G.SCALE_Y));
		lblDistance.setRotation(-30.0f);
		addChild(lblDistance);
		
		CCLabel lblBestDistance = CCLabel.makeLabel(String.format("%d", G.g_nBestDistance), "SanitariumBB.ttf", 
				18 * G.SCALE_X);
		lblBestDistance.setPosition(CGPoint.ccp(317 * G.SCALE_X, 246 * G.SCALE_Y));
		lblBestDistance.setRotation(30.0f);
		addChild(lblBestDistance);
		
		CCMenuItem btnHomeItem = CCMenuItemImage.item("btn_home.png", "btn_home.png", this, "onHome");
		CCMenu btnHome = CCMenu.menu(btnHomeItem);
		btnHome.setPosition(CGPoint.ccp(181 * G.SCALE_X, 66 * G.SCALE_Y));
		addChild(btnHome);
		
		CCMenuItem btnFacebookItem = CCMenuItemImage.item("btn_facebook.png", "btn_facebook.png", this, "onFacebook");
		CCMenu btnFacebook = CCMenu.menu(btnFacebookItem);
		btnFacebook.setPosition(CGPoint.ccp(126 * G.SCALE_X, 66 * G.SCALE_Y));
		addChild(btnFacebook);
		
		CCMenuItem btnPlayAgainItem = CCMenuItemImage.item("btn_playagain.png", "btn_playagain.png", this, "onPlayAgain");
		CCMenu btnPlayAgain = CCMenu.menu(btnPlayAgainItem);
		btnPlayAgain.setPosition(CGPoint.ccp(268 * G.SCALE_X, 66 * G.SCALE_Y));
		addChild(btnPlayAgain);
		
		CCLabel lblGem = CCLabel.makeLabel(String.format("%d", G.g_nGems), "SanitariumBB.ttf", 16 * G.SCALE_X);
		lblGem.setPosition(CGPoint.ccp(263 * G.SCALE_X, 187 * G.SCALE_Y));
		lblGem.setColor(ccColor3B.ccc3(131, 73, 5));
		addChild(lblGem);
		
		CCLabel lblCoin = CCLabel.makeLabel(String.format("%d", G.g_nCoins), "SanitariumBB.ttf", 16 * G.SCALE_X);
		lblCoin.setPosition(CGPoint.ccp(263 * G.SCALE_X, 136 * G.SCALE_Y));
		lblCoin.setColor(ccColor3B.ccc3(131, 73, 5));
		addChild(lblCoin);
	}
	
	public void onHome(Object sender) {
		activity.playSystemEffect(G.EFFECT_ID.E_CLICK);

		// Clears pause so the menu and the next game start unpaused; GameLayer's scheduled
		// callbacks are stopped before leaving so none keep running.
		G.g_bGamePaused = false;
		removeAllChildren(true);
		GameLayer.sharedInstance().unscheduleAllSelectors();
		CCDirector.sharedDirector().replaceScene(new CCFadeTransition(0.5f, MainViewLayer.scene(activity)));
	}
	
	public void onPlayAgain(Object send) {
		activity.playSystemEffect(G.EFFECT_ID.E_CLICK);

		// Clears all three game-state flags so the new GameLayer starts from a fresh state; the
		// scene switch itself is deferred to draw.
		G.g_bGameStarted = false;
		G.g_bGameOver = false;
		G.g_bGamePaused = false;
		removeAllChildren(true);
		GameLayer.sharedInstance().unscheduleAllSelectors();
		m_tick = 0;
		again = true;
		// The loading image stays on screen during the wait before draw swaps scenes.
		CCSprite sprBack = CCSprite.sprite("loading.png");
		sprBack.setPosition(CGPoint.ccp(G.DEFAULT_WIDTH / 2, G.DEFAULT_HEIGHT / 2));
		addChild(sprBack);
	}
	
	public void onFacebook(Object send) {
		activity.playSystemEffect(G.EFFECT_ID.E_CLICK);
		activity.onFacebook((int)GameLayer.sharedInstance().m_fDistance);
	}
	
	@Override
	public void draw(GL10 gl) {
		// Testing for exactly 60 makes the switch fire once per tap, since m_tick keeps rising
		// afterward.
		m_tick ++;
		if (m_tick > 1) {
			if (m_tick == 60 && again) {
				again = false;
				CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.5f, GameLayer.scene(activity)));
			}
		}
		super.draw(gl);
	}
}
