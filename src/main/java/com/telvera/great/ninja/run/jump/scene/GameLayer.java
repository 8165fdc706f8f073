/*
 * Runs one play session of a side-scrolling runner. drawScene builds the backgrounds, a scrolling
 * draw layer holding the hero, buildings, coins, items and enemies, and a HUD, then schedules
 * onTime at 30 Hz. Each tick onTime shifts the draw layer so the hero stays at a fixed screen x,
 * spawns new buildings with their pickups or enemies, then checks landing, enemy hits, coin and
 * item pickups, and game over. Touches drive jumping. State is shared through static fields of G
 * (started, paused, game over, scores) and Hero (death, jump count, magnet, shield, auto-jump),
 * which the overlay scenes and Hero also use.
 */
package com.telvera.great.ninja.run.jump.scene;

import android.app.Activity;
import android.view.MotionEvent;

import com.nextpeer.android.Nextpeer;
import com.telvera.great.ninja.run.jump.BaseActivity;
import com.telvera.great.ninja.run.jump.BaseLayer;
import com.telvera.great.ninja.run.jump.G;
import com.telvera.great.ninja.run.jump.TitleActivity;

import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4F;

public class GameLayer extends BaseLayer {
	
	/**
	 * Static so other code can reach the current session; scene() overwrites layer each time a new
	 * GameLayer is created, and sharedInstance returns it.
	 */
	static TitleActivity m_activity = null;
	static GameLayer layer = null;
	
	BackgroundManager m_bg1;
	BackgroundManager1 m_bg2;
	
	CCLabel		m_lblDistance;
	CCLabel		m_lblBest;
	
	CCSprite m_sprInstruction;
	
	CCLayer    m_drawLayer; 
	
	Hero 	m_hero;
	/**
	 * Index into m_arrBuildings of the flagged building under the hero during a power action; the
	 * cleanup loop in checkRoofAndHero shifts it when earlier entries are removed.
	 */
	int				m_nRoofIndexOfHero;
    
    /**
     * Buildings in the order they were added, from createFirstBuilds and createBuilding;
     * checkRoofAndHero scans them for rooftops and drops them once they are far off screen.
     */
    ArrayList<Obstacle> m_arrBuildings;

    /**
     * Kill-streak gauge icons: row 0 is the spinning weapon, row 1 the bird, row 2 the squirrel,
     * and the column is the slot (0 to 2) shown for each counted kill.
     */
    CCSprite[][] m_sprPower = new CCSprite[3][3];
    
    int		m_nRepeatCount;
    boolean m_bPassedBest;
    
    ArrayList<CCSpriteFrame>	animBirdsFrames ;
    ArrayList<CCSpriteFrame>	animSquirrelFrames ;
	
	/**
	 * Total scroll divided by 20, shown as meters; it also gates items (over 200), sushi (over
	 * 1500) and the enemy mix (under 3000).
	 */
	float	m_fDistance;
	/**
	 * These two counters grow by m_fHeroSpeed every active tick and reset when a big or small
	 * building is spawned.
	 */
	float 			m_fBigBuildDistance;
	float			m_fSmallBuildDistance;
	
	float			m_fHeroSpeed;			//Distance added to the building counters each tick
	
	int				m_nPowerCount;			//Number of same-type enemies killed in a row
	int				m_nPowerIndex;			//Tag of the last killed enemy
	
	/**
	 * Resets the shared G flags so the new session starts idle, and clears any scheduled selectors
	 * before drawScene schedules onTime again.
	 */
	public GameLayer(Activity activity) {
		super(activity);
		
		m_activity = (TitleActivity)activity;
		this.isTouchEnabled_ = true;
		m_nRepeatCount = 0;
		animBirdsFrames = new ArrayList<CCSpriteFrame>();
		animSquirrelFrames = new ArrayList<CCSpriteFrame>();
		m_fBigBuildDistance = 0;
		m_fSmallBuildDistance = 0;
		m_nPowerCount = 0;
		m_nPowerIndex = -1;
		m_fHeroSpeed = 16.0f;
		m_bPassedBest = false;
		m_fDistance = 0;
		m_hero = null;
		
		G.g_bGameStarted = false;
		G.g_bGameOver = false;
		G.g_bGamePaused = false;
		
		unscheduleAllSelectors();
		drawScene();
	}
	
	
	/**
	 * Each call makes a new layer and stores it in the static field, so sharedInstance always
	 * returns the most recently built session.
	 */
	public static CCScene scene(BaseActivity activity) {
		CCScene scene = CCScene.node();
		layer = new GameLayer(activity);
		scene.addChild(layer);
		
		return scene;
	}
	
	
	public static GameLayer sharedInstance() {
		return layer;
	}
	
	
	public void drawScene() {
		String strKey = "";
		
		m_bg1 = new BackgroundManager();
		BackgroundManager.initWithIndex(1);
		addChild(m_bg1, -2);
		
		m_bg2 = new BackgroundManager1();
		BackgroundManager1.initWithIndex(2);
		addChild(m_bg2, -2);

		m_drawLayer = CCLayer.node();
        addChild(m_drawLayer, -1);
        // The layer starts 140*SCALE_Y below the origin; onTime clamps its y to the range
        // -100*SCALE_Y to 0, so on the first active tick it snaps to -100*SCALE_Y.
        m_drawLayer.setPosition(CGPoint.ccp(m_drawLayer.getPosition().x + 1, -140 * G.SCALE_Y));
        
        m_hero = new Hero(activity);
        m_drawLayer.addChild(m_hero, 2);
        
        // With a bottom-center anchor the hero's position is his feet: rooftop tests use that
        // point, and the hit rectangles use position.y as their bottom edge.
        m_hero.setAnchorPoint(CGPoint.ccp(0.5f, 0.0f));
        m_hero.setScaleY(0.4f);
        /*set hero horizontal scale to the vertical scale*/
        m_hero.setScaleX(m_hero.getScaleY());
        
        // HERO_FIXED_X is the screen x that onTime keeps the hero at by moving the draw layer.
        m_hero.setPosition(CGPoint.ccp(G.HERO_FIXED_X,360 * G.SCALE_Y));
        
        m_arrBuildings = new ArrayList<Obstacle>();
        
        strKey = "btn_pause.png";
        
		// The string names the onPause method below, which the menu item calls when tapped;
		// renaming the method breaks the button.
		CCMenuItem pauseMenuItem = CCMenuItemImage.item(strKey, strKey, this, "onPause");
		CCMenu pauseBtn = CCMenu.menu(pauseMenuItem);
		pauseBtn.setPosition(CGPoint.ccp(50 * G.SCALE_X, G.DEFAULT_HEIGHT - 50 * G.SCALE_X));
        addChild(pauseBtn);
        
        // The placeholder text is replaced every active tick by onTime with the distance in
        // meters.
        m_lblDistance = CCLabel.makeLabel(	"aa", "SanitariumBB.ttf",  16 * G.SCALE_X);
        m_lblDistance.setContentSize(120 * G.SCALE_X, 20 * G.SCALE_Y);
		m_lblDistance.setColor(ccColor3B.ccc3(0x83, 0x49, 0x05));
        m_lblDistance.setPosition(CGPoint.ccp(380 * G.SCALE_X, G.DEFAULT_HEIGHT - 50 * G.SCALE_Y));
        addChild(m_lblDistance);
        
        m_lblBest = CCLabel.makeLabel(String.format("Best : %d M", G.g_nBestDistance), "SanitariumBB.ttf", 16 * G.SCALE_X);
        m_lblBest.setPosition(CGPoint.ccp(380 * G.SCALE_X, G.DEFAULT_HEIGHT - 25 * G.SCALE_Y));
        m_lblBest.setColor(ccColor3B.ccRED);
        addChild(m_lblBest);
        
        G.g_bGameStarted = false;
		m_sprInstruction = CCSprite.sprite("instruction.png");
		m_sprInstruction.setPosition(G.DEFAULT_WIDTH / 2, G.DEFAULT_HEIGHT / 2);
		addChild(m_sprInstruction, 10);
		
        // The sprite frame sheets must be loaded before any frame is fetched by name, which
        // happens in this loop, createFirstBuilds and the spawners.
        CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("animations.plist");
        CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("panda_action.plist");
        CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("buildings.plist");
        CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("fire_animation.plist");
        
        // Builds three gauge slots per row at x = 40, 90 and 140 (times SCALE_X) and y =
        // 30*SCALE_Y, all hidden until checkHeroAndEnemies counts a kill.
        for(int i = 0; i < 3; ++i) {
            m_sprPower[0][i] = CCSprite.sprite("ninja_weapon.png");
            addChild(m_sprPower[0][i]);
            m_sprPower[0][i].setVisible(false);
            m_sprPower[0][i].setScaleX(0.8f);
            m_sprPower[0][i].setScaleY(0.8f);
            
            m_sprPower[1][i] = CCSprite.sprite("birdie_0001", true);
            addChild(m_sprPower[1][i]);
            m_sprPower[1][i].setVisible(false);

            
            m_sprPower[2][i] = CCSprite.sprite("Squirrel01_0001", true);
            addChild(m_sprPower[2][i]);
            m_sprPower[2][i].setVisible(false);
            
            // Rows 1 and 2 (bird and squirrel) are drawn at 0.6 scale; row 0 stays at the 0.8 set
            // above.
            for(int j = 1; j < 3; ++j) {
                m_sprPower[j][i].setScaleX(0.6f);
                m_sprPower[j][i].setScaleY(0.6f);
            }
           
            
            // The weapon icons turn 30 degrees every 0.1 s, forever.
            CCAction id_act = CCRepeatForever.action(CCRotateBy.action(0.1f, 30));
            
            m_sprPower[0][i].runAction(id_act);
            m_sprPower[0][i].setPosition(CGPoint.ccp(40 * G.SCALE_X + i * 50 *G. SCALE_X, 30 * G.SCALE_Y));
            //animate a bird
            for (int k = 0; k < 4;k++)
            {
            	// %04d builds the frame names birdie_0001 to birdie_0004 from k+1.
            	CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format("birdie_%04d", k+1));
            	animBirdsFrames.add(frame);
            }
            CCAnimation bird_action = CCAnimation.animation("bird", 0.15f, animBirdsFrames );
            CCAnimate animate = CCAnimate.action(bird_action);
            m_sprPower[1][i].runAction(CCRepeatForever.action(animate));

            m_sprPower[1][i].setPosition(CGPoint.ccp(40 * G.SCALE_X + i * 50 * G.SCALE_X, 30 * G.SCALE_Y));
            //animate a squirrel
            
            for (int k = 0; k < 4;k++)
            {
            	CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format("Squirrel01_%04d", k+1));
            	animSquirrelFrames.add(frame);
            }
            CCAnimation squ_action = CCAnimation.animation("squirrel", 0.15f, animSquirrelFrames );
            CCAnimate animate1 = CCAnimate.action(squ_action);
            m_sprPower[2][i].runAction(CCRepeatForever.action(animate1));

            m_sprPower[2][i].setPosition(CGPoint.ccp(40 * G.SCALE_X + i * 50 * G.SCALE_X, 30 * G.SCALE_Y));
           
            
        }
        // The starting buildings must exist before ticks begin, so the hero has a roof to run on.
        createFirstBuilds();
        
        // onTime runs about 30 times a second but does nothing until the first touch sets
        // G.g_bGameStarted.
        schedule("onTime", 1.0f / 30.0f);
	}

	
	/**
	 * draw the power gauge background
	 */
	public void draw(GL10 gl) {
		// Called every frame; while a streak is running, a power_bg sprite is drawn at each of the
		// three gauge slot positions. m_nPowerCount is -1 or 0 when no streak is running, so
		// nothing extra is drawn then.
		super.draw(gl);
		if(m_nPowerCount > 0) {
			for (int i = 0; i < 3; i++) {
				CCSprite spr = CCSprite.sprite("power_bg.png");
				spr.setPosition(CGPoint.ccp(40 * G.SCALE_X + i * 50 * G.SCALE_X, 30 * G.SCALE_Y));
				spr.visit(gl);
			}
		}
	}
	
	/**
	 * implement the function of touch event
	 */
	public boolean ccTouchesBegan(MotionEvent event) {
		// The first touch only removes the instructions and starts the game; it does not jump.
		if(!G.g_bGameStarted) {
			removeChild(m_sprInstruction, true);
			G.g_bGameStarted = true;
		}
		else if(Hero.m_bDied) return false;
		else if(Hero.getHeroStatus() >= G.HERO_ACTIONS.HERO_POWER_ACTION_START.ordinal()) return false;
		else {
			activity.playSystemEffect(G.EFFECT_ID.E_JUMP);
			
			// The first touch jumps and the second double-jumps. Later touches still raise the
			// count and play the jump sound, but they do not change the status.
			if(Hero.m_nJumpCount == 0) {
				m_hero.setHeroStatus(G.HERO_ACTIONS.HERO_JUMP.ordinal());
			}
			
			if(Hero.m_nJumpCount == 1) {
				m_hero.setHeroStatus(G.HERO_ACTIONS.HERO_DOUBLE_JUMP.ordinal());
			}
			
			Hero.m_nJumpCount++;
			
			return super.ccTouchesBegan(event);
		}
			
		return true;
	}
	
	/**
	 * Releasing during a jump or double jump switches the hero to falling, so a tap gives a
	 * shorter jump than a hold. Touches are ignored after death or during a power action.
	 */
	public boolean ccTouchesEnded(MotionEvent event) {
		if(Hero.m_bDied) return false;
		else if(Hero.getHeroStatus() >= G.HERO_ACTIONS.HERO_POWER_ACTION_START.ordinal()) return false;
		else {
			if(Hero.getHeroStatus() == G.HERO_ACTIONS.HERO_JUMP.ordinal() || Hero.getHeroStatus() == G.HERO_ACTIONS.HERO_DOUBLE_JUMP.ordinal())
				m_hero.setHeroStatus(G.HERO_ACTIONS.HERO_FALL.ordinal());
			return super.ccTouchesEnded(event);
		}
	}
	
	/**
	 * Places three starting buildings with their bottoms at y 0, centered at half their width plus
	 * 0, 320 and 700 (times SCALE_X). Only the first two are flagged as lowest buildings, which is
	 * what the power-action roof tracking in checkRoofAndHero looks for.
	 */
	public void createFirstBuilds() {
		CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("build_start");
		Obstacle obs = new Obstacle(frame);
		m_drawLayer.addChild(obs);
		obs.setPosition(CGPoint.ccp(obs.getContentSize().width * obs.getScaleX() / 2, obs.getContentSize().height * obs.getScaleY() / 2));
		m_arrBuildings.add(obs);
		obs.m_bLowestBuilding = true;
		
		
		frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("build1_1");
		Obstacle obs1 = new Obstacle(frame);
		m_drawLayer.addChild(obs1, 1);
		obs1.setPosition(CGPoint.ccp(obs1.getContentSize().width * obs.getScaleX() / 2 + 320 * G.SCALE_X, obs1.getContentSize().height * obs.getScaleY() / 2));
		m_arrBuildings.add(obs1);
		obs1.m_bLowestBuilding = true;
		
		frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("build2_1");
		Obstacle obs2 = new Obstacle(frame);
		m_drawLayer.addChild(obs2);
		obs2.setPosition(CGPoint.ccp(obs2.getContentSize().width * obs.getScaleX() / 2 + 700 * G.SCALE_X, obs2.getContentSize().height * obs.getScaleY() / 2));
		m_arrBuildings.add(obs2);
	}

	
	public void createBuilding() {
		// The counters grow by the fixed speed of 16 per tick, not by the actual scroll. With
		// SCALE_X 1 a big building appears once the count passes 580, on the 37th tick (37*16 =
		// 592).
		m_fBigBuildDistance += m_fHeroSpeed;
		m_fSmallBuildDistance += m_fHeroSpeed;
		String strKey = "";
		Random rnd = new Random();
		int nObsX, nObsY,nRand;
		float fObsHeight;
		if(m_fBigBuildDistance > (580 * G.SCALE_X)) {
			m_fBigBuildDistance = 0;
			// nextInt(20) % 4 + 1 gives 1 to 4 with equal odds, because 20 is a multiple of 4,
			// picking build1_1 to build1_4.
			int nRand1 = rnd.nextInt(20) % 4 + 1;
			strKey = String.format("build1_%d", nRand1);
			CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(strKey);
			
			Obstacle obs = new Obstacle(frame);
			
			m_drawLayer.addChild(obs, 1);
			// Converts screen to draw-layer coordinates: the right screen edge plus half the
			// building width, minus the layer's x offset, puts the new building just off the right
			// edge of the screen.
			nObsX = (int) (G.DEFAULT_WIDTH + obs.getContentSize().width * obs.getScaleX() / 2 - m_drawLayer.getPosition().x);
			// A fresh node is at y 0, so this centers the building at half its height and its
			// bottom rests at the layer's y 0.
			nObsY = (int) (obs.getPosition().y + obs.getContentSize().height * obs.getScaleY() / 2);
			obs.setPosition(CGPoint.ccp(nObsX, nObsY));
			obs.m_bLowestBuilding = true;
			
			m_arrBuildings.add(obs);
			fObsHeight = obs.getContentSize().height * obs.getScaleY();
			
			// nRand is 0 to 19 with equal odds. With upgrade level 0 the threshold is 4, so 4 in
			// 20 big buildings get coins and the rest get enemies.
			nRand = rnd.nextInt(200) % 20 ;
			if(nRand < G.g_nUpgradeLevel[1] * 2 + 4) {
				createCoins(nObsX, (int)(nObsY + fObsHeight / 2));
			}
			else {
				// Enemy x is the building's right edge minus 100*SCALE_X, at roof height.
				createEnemy((int)(obs.getContentSizeRef().width * obs.getScaleX() / 2 - 100 * G.SCALE_X) + nObsX, (int)(nObsY + fObsHeight / 2));
			}
		}
		
		// Small buildings need 950 to 999 (times SCALE_X) of accumulated distance, so their
		// spacing varies slightly.
		if(m_fSmallBuildDistance > (950 * G.SCALE_X + (rnd.nextInt(200) % (int)(50 * G.SCALE_X)))) {
			m_fSmallBuildDistance = 0;
			
			CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("build2_1");
			
			Obstacle obs = new Obstacle(frame);
			
			m_drawLayer.addChild(obs);
			nObsX = (int) (G.DEFAULT_WIDTH + obs.getContentSize().width * obs.getScaleX() / 2 - m_drawLayer.getPosition().x);
			nObsY = (int) (obs.getPosition().y + obs.getContentSize().height * obs.getScaleY() / 2);
			obs.setPosition(CGPoint.ccp(nObsX, nObsY));
			m_arrBuildings.add(obs);
			fObsHeight = obs.getContentSize().height * obs.getScaleY();
			
			// Small buildings carry items only once the run passes 200 m, placed 20*SCALE_Y above
			// the roof.
			if(m_fDistance > 200) {
				createItems(nObsX, (int) (nObsY + fObsHeight / 2 + 20 * G.SCALE_Y));
			}
		}
	}
	
	/**
	 * nRnd is 0 to 15; 200 is not a multiple of 16, so 0 to 7 come up 13 times in 200 and 8 to 15
	 * come up 12 times. Later checks override earlier ones: 7 or 8 always gives a gem even when
	 * the magnet test also passed.
	 */
	public void createItems(int nX, int nY) {
		int nType = -1;
		Random rnd = new Random();
		int nRnd = rnd.nextInt(200) % 16;
		
		// Item tags are ITEM_TAG ordinals plus 50; checkHeroAndItems scans tags 50 to 53 to find
		// them.
		if(nRnd < G.g_nUpgradeLevel[3] + 2)  {nType = G.ITEM_TAG.MAGNET_TAG.ordinal() + 50;}
		if(nRnd >= 7 && nRnd < 9) {  nType = G.ITEM_TAG.GEM_TAG.ordinal() + 50;	}
		if(nRnd >= 10 && nRnd < G.g_nUpgradeLevel[2] + 11 && m_fDistance > 1500) {nType = G.ITEM_TAG.SUSHI_TAG.ordinal() + 50;}
		
		if(nType != -1) {
				String strTextureName = "";

        		if(nType == G.ITEM_TAG.GEM_TAG.ordinal() + 50) { strTextureName = "bijou0001";}
        		else if(nType == G.ITEM_TAG.MAGNET_TAG.ordinal() + 50) 	{strTextureName = "Magnet0001";}
        		else if(nType == G.ITEM_TAG.SUSHI_TAG.ordinal() + 50)		{strTextureName = "Sushi0001";}
        		
        		if(nType != -1) {
        			CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(strTextureName);
        			Item item = new Item(frame);
        			item.initWithType(nType);
        			m_drawLayer.addChild(item, 2);
        			item.setPosition(CGPoint.ccp(nX, nY));
        			
        		}
		}
	}
	
	
	/**
	 * Places ten coins with their bottoms on the roof line nY. On an even roll they form a row
	 * 30*SCALE_X apart starting 140 left, each randomly raised 0 or 50. On an odd roll they form
	 * five columns of two starting 70 left; for example i=3 lands in column 1, upper row.
	 */
	public void createCoins(int nX, int nY) {
		Random rnd = new Random();
		int nRnd = rnd.nextInt(200);
		
		CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("Money0001");
		 
		if(nRnd%2 == 0) {
			for (int i = 0; i < 10; i++) {
				Coin coin = new Coin(frame);
				m_drawLayer.addChild(coin, 1);
				
				// Each coin makes its own random choice between the low and the 50*SCALE_Y raised
				// position.
				coin.setPosition(CGPoint.ccp(nX - 140 * G.SCALE_X + i * 30 * G.SCALE_X, nY + coin.getContentSize().height * coin.getScaleY() / 2 + (rnd.nextInt(200) % 2) * 50 * G.SCALE_Y));
			}
		}
		else {
			for (int i = 0; i < 10; i++) {
				Coin coin = new Coin(frame);
				m_drawLayer.addChild(coin, 1);
				
				coin.setPosition(CGPoint.ccp(nX - 70 * G.SCALE_X + (i / 2) * 30 * G.SCALE_X, nY + coin.getContentSize().height * coin.getScaleY() / 2 + (i % 2) * 50 * G.SCALE_Y));
			}
		}
	}
	
	
	public void createEnemy(int nX, int nY) {
		Random rnd = new Random();
		int nEnemyTag;
		if(m_fDistance < 3000) {
			// The number of enemy kinds grows with distance. With SCALE_X 1 at 450 m: 450/200 + 1
			// = 3.25, truncated to 3, so the tag is chosen among the first three kinds from
			// NINJA_ENEMY_TAG on. The count is capped at the number of kinds available.
			int nEnemyCount = (int)(m_fDistance / (int)(200 * G.SCALE_X) + 1);
			if(nEnemyCount >G. ENEMY_TAG.ENEMY_COUNT .ordinal() -G. ENEMY_TAG.NINJA_ENEMY_TAG.ordinal()) {
				nEnemyCount =G. ENEMY_TAG.ENEMY_COUNT.ordinal() -G. ENEMY_TAG.NINJA_ENEMY_TAG.ordinal();
			} 
			
			// Enemy tags are ENEMY_TAG ordinals plus 20; checkHeroAndEnemies treats tags 20 to 27
			// as enemies.
			nEnemyTag = rnd.nextInt(100) % nEnemyCount +G. ENEMY_TAG.NINJA_ENEMY_TAG.ordinal() + 20;
			createEnemyWithPos(CGPoint.ccp(nX, nY), nEnemyTag);
		} else {
			// From 3000 m on, every spawn is a pair: a ninja or squirrel on the roof, plus a bird
			// or bee 20*SCALE_Y higher.
			if(rnd.nextInt(100) % 2 == 0) {
				nEnemyTag = G.ENEMY_TAG.NINJA_ENEMY_TAG.ordinal() + 20;
			} else 
				nEnemyTag =G. ENEMY_TAG.SQUIRREL_ENEMY_TAG.ordinal() + 20;
			
			createEnemyWithPos(CGPoint.ccp(nX, nY), nEnemyTag);
			
			int nEnemy2Tag;
			if(rnd.nextInt(100) % 2 == 0) nEnemy2Tag =G. ENEMY_TAG.BIRD_ENEMY_TAG.ordinal() + 20;
			else nEnemy2Tag =G. ENEMY_TAG.BEE_TAG.ordinal() + 20;
			
			createEnemyWithPos(CGPoint.ccp(nX, nY + 20 * G.SCALE_Y), nEnemy2Tag);
		}
	}
	
	
	/**
	 * Maps the tag to a texture name. Only the bee is built from an image file rather than a
	 * cached sprite frame, so it uses the other Enemy constructor.
	 */
	public void createEnemyWithPos(CGPoint ptPos, int nEnemyTag) {
		String strtexture = "";
		
		if (nEnemyTag ==G. ENEMY_TAG.BIRD_ENEMY_TAG.ordinal() + 20)
			strtexture ="birdie_0001";
		else if (nEnemyTag ==G. ENEMY_TAG.NINJA_ENEMY_TAG.ordinal() + 20)
			strtexture = "Ninja0001";
		else if (nEnemyTag ==G. ENEMY_TAG.PANDA_ENEMY_TAG.ordinal() + 20)
			strtexture = "Panda_0001";
		else if (nEnemyTag ==G. ENEMY_TAG.SQUIRREL_ENEMY_TAG.ordinal() + 20)
			strtexture = "Squirrel01_0001";
		else if(nEnemyTag ==G. ENEMY_TAG.NINJA_STAR_TAG .ordinal() + 20)
			strtexture ="Ninja Weapons";
		else if (nEnemyTag ==G. ENEMY_TAG.FIRE_TAG.ordinal() + 20)
			strtexture = "fire0001";
		else if(nEnemyTag ==G. ENEMY_TAG.BEE_TAG.ordinal() + 20)
			strtexture ="bee_0001.png";
		
		Enemy enemy = null;
		
		if (nEnemyTag !=G. ENEMY_TAG.BEE_TAG.ordinal() + 20)
		{
			CCSpriteFrame sFrame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(strtexture);
			enemy = new Enemy(sFrame);
		}
		else 
		{
			enemy = new Enemy(strtexture);
		} 
		
		// Every enemy is lowered 25*SCALE_Y from the requested point. Panda and fire are pulled
		// further left and the squirrel is raised 7*SCALE_Y.
		enemy.setPosition(CGPoint.ccp(ptPos.x, ptPos.y - 25 * G.SCALE_Y));
		if (nEnemyTag == G.ENEMY_TAG.PANDA_ENEMY_TAG.ordinal() + 20)
			enemy.setPosition(CGPoint.ccp(enemy.getPosition().x - 120 * G.SCALE_X, enemy.getPosition().y));
		else  if (nEnemyTag == G.ENEMY_TAG.SQUIRREL_ENEMY_TAG.ordinal() + 20)
			enemy.setPosition(CGPoint.ccp(enemy.getPosition().x, enemy.getPosition().y + 7 * G.SCALE_Y));
		else if (nEnemyTag == G.ENEMY_TAG.FIRE_TAG.ordinal() + 20)
			enemy.setPosition(CGPoint.ccp(enemy.getPosition().x -100 * G.SCALE_X, enemy.getPosition().y));
		
		enemy.initInfo(nEnemyTag);
		// The node tag is what the collision scan and enemyDieParticle read to tell enemy kinds
		// apart.
		enemy.setTag(nEnemyTag);

		m_drawLayer.addChild(enemy, 1);
		
	}
	
	
	public void onTime(float interval)
	{
		if(G.g_bGameOver || G.g_bGamePaused || !G.g_bGameStarted) return;
		
		// Measures how far the hero has drifted from HERO_FIXED_X on screen (screen x truncated to
		// int). For example, with HERO_FIXED_X 150, hero x 500 and layer x -300, the offset is
		// -50: distance grows by 2.5, the far background moves 25, the near one 50, and the layer
		// shifts 50 left.
		float fOffsetX = G.HERO_FIXED_X - (int)(m_hero.getPosition().x + m_drawLayer.getPosition().x);
		m_fDistance += -fOffsetX / 20;
		BackgroundManager.moveBackground(-fOffsetX / 2);
		BackgroundManager1.moveBackground(-fOffsetX);
		
		m_drawLayer.setPosition(CGPoint.ccp(m_drawLayer.getPosition().x + fOffsetX, m_drawLayer.getPosition().y));
		// Keeps the layer's vertical offset between -100*SCALE_Y and 0.
		if(m_drawLayer.getPosition().y > 0) {
			m_drawLayer.setPosition(CGPoint.ccp(m_drawLayer.getPosition().x, 0));
		}
		if(m_drawLayer.getPosition().y <= G.SCALE_Y * -100) {
			m_drawLayer.setPosition(CGPoint.ccp(m_drawLayer.getPosition().x, G.SCALE_Y * -100));
		}
		
		// Spawning comes first, then landing, so enemy checks see this tick's landed or falling
		// status; pickups follow.
		createBuilding();
		
		checkRoofAndHero();
		
		checkHeroAndEnemies();
		
		checkHeroAndCoins();
		checkHeroAndItems();
		
		m_lblDistance.setString(String.format("%d M", (int)m_fDistance));
		
		// Falling below 100*SCALE_Y in layer coordinates ends the run. The flags make every later
		// tick return at the top, so the save-me overlay is added only once.
		if(m_hero.getPosition().y < 100 * G.SCALE_Y) {
			G.g_bGameOver = true;
			G.g_bGamePaused = true;
			Hero.m_bDied = true;
		}
		
		if(G.g_bGameOver) {
			CCScene saveMe = SaveMeLayer.scene(activity);
			// The overlay scene is scaled by the inverse of G.SCALE_WIDTH and G.SCALE_HEIGHT and
			// anchored at the origin, the same setup as the pause and result overlays.
			saveMe.setScaleX(1.0f / G.SCALE_WIDTH);
			saveMe.setScaleY(1.0f / G.SCALE_HEIGHT);
			saveMe.setAnchorPoint(CGPoint.ccp(0,0));
			saveMe.setPosition(0,0);
			addChild(saveMe, 3);
		}
		
		// Fires once per run, and only if a previous best exists (above 0), so the first ever run
		// shows no banner.
		if(G.g_nBestDistance < m_fDistance && G.g_nBestDistance > 0 && !m_bPassedBest) {
			CCLabel lblBest = CCLabel.makeLabel("BEST SCORE!", "SanitariumBB",  42 * G.SCALE_X);
			addChild(lblBest);
			lblBest.setPosition(CGPoint.ccp(G.DEFAULT_WIDTH / 2, G.DEFAULT_HEIGHT ));
			lblBest.setColor(ccColor3B.ccRED);
			
			// The banner slides from the top to the bottom of the screen in 1 s. CCCallFuncN then
			// passes the label to onRemoveBestScoreLabel, which removes it.
			lblBest.runAction(CCSequence.actions(CCMoveTo.action(1, CGPoint.ccp(G.DEFAULT_WIDTH / 2,  0)), CCCallFuncN.action(this, "onRemoveBestScoreLabel")));
			
			activity.playSystemEffect(G.EFFECT_ID.E_BESTSCORE_EFFECT);
			
			m_bPassedBest = true;
		}
	}
	
	
	public void onRemoveBestScoreLabel(Object sender) {
		removeChild((CCNode)sender, true);
	}
	
	
	/**check if hero on the roof**/
	public void checkRoofAndHero() {
		if(Hero.m_bDied) return;
		
		boolean bIsOnRoofTop = false;
		
		int nHeroStatus;
		CGPoint ptHeroPos = m_hero.getPosition();
		int i;
		
		if(Hero.getHeroStatus() < G.HERO_ACTIONS.HERO_POWER_ACTION_START.ordinal()) {
		for (i = 0; i < m_arrBuildings.size(); i++) {
			Obstacle obs = m_arrBuildings.get(i);
			
			CGRect rRooftop = CGRect.make(obs.getPosition().x - obs.getContentSize().width * obs.getScaleX() / 2 + 55 * G.SCALE_X,
					obs.getPosition().y + obs.getContentSize().height * obs.getScaleY() / 2 - 30 * G.SCALE_Y,
					obs.getContentSize().width * obs.getScaleX() - 125 * G.SCALE_X,
					30 * G.SCALE_Y);
			
			if(CGRect.containsPoint(rRooftop, ptHeroPos)) {
				nHeroStatus = Hero.getHeroStatus();
				// Landing from a fall switches to running and plays the landing sound. While
				// falling or running the feet are snapped 15*SCALE_Y below the roof top, which
				// keeps them inside the strip on the next tick.
				if(nHeroStatus == G.HERO_ACTIONS.HERO_FALL.ordinal()) {
					m_hero.setHeroStatus(G.HERO_ACTIONS.HERO_RUN.ordinal());
					activity.playSystemEffect(G.EFFECT_ID.E_LANDING);
				}
				
				if(nHeroStatus == G.HERO_ACTIONS.HERO_FALL.ordinal() || nHeroStatus == G.HERO_ACTIONS.HERO_RUN.ordinal()) {
					m_hero.setPosition(CGPoint.ccp(ptHeroPos.x, obs.getPosition().y + obs.getContentSize().height * obs.getScaleY() / 2 - 15 * G.SCALE_Y));
				}
				
				bIsOnRoofTop = true;
			}
		}
		
			// A running hero with no rooftop under his feet starts falling; jump states are left
			// alone.
			if(!bIsOnRoofTop) {
				nHeroStatus = Hero.getHeroStatus();
				if(nHeroStatus == G.HERO_ACTIONS.HERO_RUN.ordinal()) {
					m_hero.setHeroStatus(G.HERO_ACTIONS.HERO_FALL.ordinal());
				}
			}
		}
		else {
			for (i = 0; i < m_arrBuildings.size(); i++) {
				Obstacle obs = m_arrBuildings.get(i);
				// Looks for the first flagged building whose span, inset 55*SCALE_X on both sides,
				// contains the hero's x, and records its index.
				if(obs.m_bLowestBuilding && obs.getPosition().x - obs.getContentSize().width * obs.getScaleX() / 2 + 55 * G.SCALE_X < ptHeroPos.x
						&& ptHeroPos.x < obs.getPosition().x + obs.getContentSize().width * obs.getScaleX() / 2 - 55 * G.SCALE_X) {
					
					m_nRoofIndexOfHero = i;
					break;
				}
			}
			
			// i reaches the list size only when no building matched, meaning the hero is past the
			// end of his roof.
			if(i == m_arrBuildings.size()) {
				if(!Hero.m_bAutoJump) {
					Hero.m_bAutoJump = true;
					
					Obstacle obs;
					int nNextLowestIndex = -1;
					// Searches forward from the recorded roof for the next flagged building. The
					// target is 60*SCALE_X past its left edge and 15*SCALE_Y below its top, and
					// m_bAutoJump keeps this from being set up again every tick.
					for (int k = m_nRoofIndexOfHero + 1; k < m_arrBuildings.size(); k++) {
						if(m_arrBuildings.get(k).m_bLowestBuilding) {
							nNextLowestIndex = k;
							break;
						}
					}
					
					obs = m_arrBuildings.get(nNextLowestIndex);
					Hero.m_pAutoJumpToPos = CGPoint.ccp(obs.getPosition().x - obs.getContentSize().width * obs.getScaleX() / 2 + 60 * G.SCALE_X,
							obs.getPosition().y + obs.getContentSize().height * obs.getScaleY() / 2 - 15 * G.SCALE_Y);
				}
			}
		}
		
		for (i = 0; i < m_arrBuildings.size(); i++) {
			Obstacle obs = m_arrBuildings.get(i);
			// A building more than two screen widths left of the screen is tagged deleted and
			// removed.
			if(obs.getPosition().x + m_drawLayer.getPosition().x < -G.DEFAULT_WIDTH * 2) {
				obs.setTag(G.TAG.DELETED_TAG.ordinal() + 98);
			}
			
			if(obs.getTag() == G.TAG.DELETED_TAG.ordinal() + 98) {
				m_arrBuildings.remove(obs);
				// After a removal, i steps back so the next entry is not skipped, and the roof
				// index shifts down if it pointed past the removed one.
				if(i < m_nRoofIndexOfHero) m_nRoofIndexOfHero--;
				i--;
				obs.stopAllActions();
				obs.unscheduleAllSelectors();
				obs.removeFromParentAndCleanup(true);
			}
		}
		
		
	}
	

	public void checkHeroAndCoins() {  
		float fDelta = 0;
		
		if(Hero.m_bMagnet) fDelta = 30 * G.SCALE_X;
		
		// Iterates a copy because disappearAnim adds particle nodes to m_drawLayer during the
		// loop. Nodes tagged 1000 are treated as coins.
		for (CCNode coin : new ArrayList<CCNode>(m_drawLayer.getChildren())) {
			if(coin.getTag() == 1000) {
				
				// With a magnet the coin's box grows by 30*SCALE_X on every side, so coins are
				// collected from further away.
				CGRect rCoin = CGRect.make(coin.getPosition().x - coin.getContentSize().width * coin.getScaleX() / 2 - fDelta,
						coin.getPosition().y - coin.getContentSize().height * coin.getScaleY() / 2 - fDelta,
						coin.getContentSize().width * coin.getScaleX() + fDelta * 2,
						coin.getContentSize().height * coin.getScaleY() + fDelta * 2);

				
				CGRect rHero = CGRect.make(m_hero.getPosition().x - m_hero.getContentSize().width * m_hero.getScaleX() / 2,
						m_hero.getPosition().y,
						m_hero.getContentSize().width * m_hero.getScaleX(),
						m_hero.getContentSize().height * m_hero.getScaleY());
				
				if(CGRect.intersects(rCoin, rHero)) {
					// Retagging takes the coin out of the 1000 scan, so it cannot be counted
					// twice.
					coin.setTag(G.TAG.DELETED_TAG.ordinal() + 98);
					
					G.g_nCoins++;
					
					activity.playSystemEffect(G.EFFECT_ID.E_COIN);
					
					disappearAnim(CGPoint.ccp(coin.getPosition().x, coin.getPosition().y));
				}
			}
		}
		// Runs every tick, storing the coin total as it changes.
		activity.saveSettings();
	}
	
	
	public void disappearAnim(CGPoint ptPos) {
		CCParticleSystem emitter;
		// A 50-particle burst over 0.4 s. The emission rate of 50/0.4 = 125 per second releases
		// all particles within the duration, and auto-remove drops the emitter when it is
		// finished.
		emitter = new CCQuadParticleSystem(50);
		
		emitter.setDuration(0.4f);
		
		emitter.setAngle(90);
		emitter.setAngleVar(360);
		
		emitter.setEmitterMode(CCParticleSystem.kCCParticleModeGravity);
		emitter.setAutoRemoveOnFinish(true);
		
		emitter.setGravity(CGPoint.make(0,0));
		emitter.setSpeed(70);
		
		emitter.setSpeedVar(40);
		
		emitter.setTangentialAccel(0);
		emitter.setTangentialAccelVar(0);
		
		emitter.setRadialAccel(0);
		emitter.setRadialAccelVar(0);
		
		emitter.setStartSize(3);
		emitter.setStartSizeVar(5);
		
		//set size at end of effects
		emitter.setEndSize(6);
		emitter.setEndSizeVar(10);
		//set life time
		emitter.setLife(0.3f);
		emitter.setLifeVar(0.1f);
		
		//set colors
		emitter.setStartColor(new ccColor4F(1, 1, 0, 0));
		emitter.setStartColorVar(new ccColor4F(0, 0, 0, 1));
		
		emitter.setEndColor(new ccColor4F(1, 1, 0, 0));
		emitter.setEndColorVar(new ccColor4F(0, 0, 1, 1));
		
		//set texture
		emitter.setTexture(CCTextureCache.sharedTextureCache().addImage("start2.png"));
		emitter.setEmissionRate(emitter.getTotalParticles() / emitter.getDuration());
		emitter.setBlendAdditive(true);
		
		emitter.setPosition(ptPos);
		
		m_drawLayer.addChild(emitter, 3);
	}
	

	public void checkHeroAndItems() {
		
		// Uses a copy for the same reason as the coin scan: collecting an item adds particles to
		// m_drawLayer.
		for (CCNode item : new ArrayList<CCNode>(m_drawLayer.getChildren())) {
			if(item.getTag() >= 50 && item.getTag() <= 53) { //ITEMS
				CGRect rItem = CGRect.make(item.getPosition().x - item.getContentSize().width * item.getScaleX() / 2,
						item.getPosition().y - item.getContentSize().height * item.getScaleY() / 2,
						item.getContentSize().width * item.getScaleX(),
						item.getContentSize().height * item.getScaleY());
				
				CGRect rHero = CGRect.make(m_hero.getPosition().x - m_hero.getContentSize().width * m_hero.getScaleX() / 2,
						m_hero.getPosition().y,
						m_hero.getContentSize().width * m_hero.getScaleX(),
						m_hero.getContentSize().height * m_hero.getScaleY());
				
				if(CGRect.intersects(rItem, rHero)) {
					if(item.getTag() == G.ITEM_TAG.GEM_TAG.ordinal() + 50)
						G.g_nGems++;
					else if(item.getTag() == G.ITEM_TAG.MAGNET_TAG.ordinal() + 50) { Hero.m_bMagnet = true; Hero.m_nMagnetTick = 0;}
					else if(item.getTag() == G.ITEM_TAG.SUSHI_TAG.ordinal() + 50 && Hero.getHeroStatus() < G.HERO_ACTIONS.HERO_POWER_ACTION_START.ordinal()) {
						m_hero.setHeroStatus(G.HERO_ACTIONS.HERO_POWER_BIG_RUN.ordinal());
					}
					// The deleted tag falls outside 50 to 53, so the item is not collected again.
					item.setTag(G.TAG.DELETED_TAG.ordinal() + 98);
					disappearAnim(CGPoint.ccp(item.getPosition().x, item.getPosition().y));
				}
			} 
		}
		
		activity.saveSettings();
	}

	
	public void checkHeroAndEnemies() {
		// Once the hero is dead, or while a shield is active, enemies cannot hit him.
		if(Hero.m_bDied) return;
		if(Hero.m_bShield) return;
		
		CGRect rHero;
		
		// The live child list is safe to walk here because enemyDieParticle adds its effect to
		// this layer, not m_drawLayer, and retagging does not change the list.
		for (CCNode item : m_drawLayer.getChildren()) {
			if(item.getTag() == G.TAG.DELETED_TAG.ordinal() + 98) continue;
			if(item.getTag() >= 20 && item.getTag() <= 27) { //ENEMIES
				CGRect rEnemy = CGRect.make(item.getPosition().x - item.getContentSize().width * item.getScaleX() / 2,
				item.getPosition().y,
				item.getContentSize().width * item.getScaleX() - 20 * G.SCALE_X,
				item.getContentSize().height * item.getScaleY());
				
				rHero = CGRect.make(m_hero.getPosition().x - m_hero.getContentSize().width * m_hero.getScaleX() / 2,
						m_hero.getPosition().y,
						m_hero.getContentSize().width * m_hero.getScaleX(),
						m_hero.getContentSize().height * m_hero.getScaleY());
				
				// Enemies already left of the hero are ignored, so an enemy that was passed cannot
				// kill him from behind.
				if(item.getPosition().x < m_hero.getPosition().x) continue;
				if(CGRect.intersects(rEnemy, rHero)) {
					// The hero wins if he is jumping or double-jumping against anything other than
					// fire, or if his status is above HERO_POWER_ACTION_START. Otherwise he dies
					// and falls, and onTime ends the run once he drops below 100*SCALE_Y.
					if(((Hero.getHeroStatus() == G.HERO_ACTIONS.HERO_JUMP.ordinal() || Hero.getHeroStatus() == G.HERO_ACTIONS.HERO_DOUBLE_JUMP.ordinal())
					&& (!(item.getTag() == G.ENEMY_TAG.FIRE_TAG.ordinal() + 20)))
					|| Hero.getHeroStatus() > G.HERO_ACTIONS.HERO_POWER_ACTION_START.ordinal()) {
						// Only kills made outside power actions count toward the streak, and
						// ninja, panda and bee kills never count. A kill of the same tag as the
						// last one extends the streak; any other tag restarts it at 1.
						if(item.getTag() != G.ENEMY_TAG.NINJA_ENEMY_TAG.ordinal() + 20 
							&& Hero.getHeroStatus() < G.HERO_ACTIONS.HERO_POWER_ACTION_START.ordinal()
							&& (!(item.getTag() == (G.ENEMY_TAG.PANDA_ENEMY_TAG.ordinal() + 20)))
							&& item.getTag() != (G.ENEMY_TAG.BEE_TAG.ordinal() + 20)) {
							if(m_nPowerIndex == item.getTag()) {
								m_nPowerCount++;
							}
							else {
								m_nPowerCount = 1;
							} 
							m_nPowerIndex = item.getTag();
							
							activity.playSystemEffect(G.EFFECT_ID.E_KILLING);
							
							for (int l = 0; l < 3; l++) {
								for (int k = 0; k < 3; k++) {
									m_sprPower[l][k].setVisible(false);
								}
							}
							
							for (int k = 0; k < m_nPowerCount; k++) {
								// Picks the icon row: the ninja star uses row 0, the bird row 1,
								// and anything else row 2. One slot is shown per kill in the
								// streak.
								int nIndex = (m_nPowerIndex == G.ENEMY_TAG.NINJA_STAR_TAG .ordinal() + 20) ? 0 : ((m_nPowerIndex == (G.ENEMY_TAG.BIRD_ENEMY_TAG.ordinal() + 20)) ? 1 : 2);
								m_sprPower[nIndex][k].setVisible(true);
							}
						}
						
						enemyDieParticle(item.getPosition(), item.getTag());
						item.setTag((G.TAG.DELETED_TAG.ordinal() + 98));
						// On three kills of the same kind, the enemy tag itself is passed as the
						// hero status, so those tag values also serve as power-action status
						// codes. Setting the count to -1 makes draw stop showing the gauge
						// background.
						if(m_nPowerCount >= 3) {
							m_hero.setHeroStatus(m_nPowerIndex);
							m_nPowerCount = -1;
							for (int i = 0; i < 3; i++) {
								for (int k = 0; k < 3; k++) {
									m_sprPower[i][k].setVisible(false); 
								}
							}
						}
					} else {
						Hero.m_bDied = true;
						m_hero.setHeroStatus(G.HERO_ACTIONS.HERO_FALL.ordinal());
						activity.playSystemEffect(G.EFFECT_ID.E_HERO_DIE);
					}
				}
			}  
		}
	}
	
	
	public void enemyDieParticle(CGPoint ptPos, int nEnemyType) {
         String strParticleName = "birddie.plist";
         // Birds, bees and any tag not listed here (ninja, panda, fire) all use the bird death
         // effect.
         if (nEnemyType == G.ENEMY_TAG.BIRD_ENEMY_TAG.ordinal() + 20) {
                 strParticleName = "birddie.plist";
         } else if (nEnemyType == G.ENEMY_TAG.NINJA_STAR_TAG .ordinal() + 20) {
                 strParticleName = "bestscore.plist";
         } else if (nEnemyType == G.ENEMY_TAG.BEE_TAG.ordinal() + 20) {
                 strParticleName = "birddie.plist";
         } else if (nEnemyType == G.ENEMY_TAG.SQUIRREL_ENEMY_TAG.ordinal() + 20) {
                 strParticleName = "squrreldie.plist";
         }
         
         if (!strParticleName.equals("")){
                 CCParticleSystem effect; 
                 {
                         // The effect is added to this layer, not m_drawLayer, at the enemy's
                         // position.
                         effect = CCParticleSystem.particleWithFile(strParticleName);
                         addChild(effect);
                         effect.setPosition(ptPos);
                 }
         }
 }
	

	/**
	 * Show the pause menu
	 */
	public void onPause(Object sender) {
		// Taps are ignored before the game starts or while it is already paused.
		if(G.g_bGamePaused || !G.g_bGameStarted) return;
		
		activity.playSystemEffect(G.EFFECT_ID.E_CLICK);
		
		CCScene scalePause = PauseLayer.scene(activity);
		scalePause.setScaleX(1.0f / G.SCALE_WIDTH);
		scalePause.setScaleY(1.0f / G.SCALE_HEIGHT);
		scalePause.setAnchorPoint(CGPoint.ccp(0, 0));
		scalePause.setPosition(0, 0);
        addChild(scalePause, 3);
	}
	
	
	/**
	 * Game over event
	 */
	public void onGameOver() {
		
		// Setting g_bGamePaused keeps onTime returning early while the result screen is shown.
		G.g_bGamePaused = true;
		G.g_bGameOver = false;
		Hero.m_bMagnet = false;
		activity.playSystemEffect(G.EFFECT_ID.E_CLICK);
		
		// Clears the draw layer and this layer, including the HUD and any overlay, so only the
		// result scene added below remains.
		m_drawLayer.removeAllChildren(true);
		removeAllChildren(true);
		m_arrBuildings.clear();
		animBirdsFrames.clear();
		animSquirrelFrames.clear();
	
		// Reports the distance, truncated to whole meters, as the score to the Nextpeer
		// tournament.
		Nextpeer.reportControlledTournamentOverWithScore((int)m_fDistance);
		CCScene scaleResult = GameResultLayer.scene(activity);
		scaleResult.setScaleX(1.0f / G.SCALE_WIDTH);
		scaleResult.setScaleY(1.0f / G.SCALE_HEIGHT);
		scaleResult.setAnchorPoint(CGPoint.ccp(0, 0));
		scaleResult.setPosition(0, 0);
        addChild(scaleResult, 10);
	}
	
	
	public void onExit() {
		// Drops every node and list entry, then frees textures no longer in use, before the base
		// class finishes leaving the scene.
		m_drawLayer.removeAllChildren(true);
		removeAllChildren(true);
		
		m_arrBuildings.clear();
		animBirdsFrames.clear();
		animSquirrelFrames.clear();
		CCTextureCache.sharedTextureCache().removeUnusedTextures();
		
		super.onExit();
	}
}
