/*
 * Animated enemy sprite whose kind is chosen by its tag (an ENEMY_TAG ordinal plus 20). initInfo
 * loads that kind's frames, scale and actions, then schedules onTime 30 times per second. Each
 * onTime tick plays the kind's sound once per 30 ticks and moves the sprite left after 40 ticks (a
 * ninja star from its first tick). After 54 ticks it starts the ninja's throw or the panda's loop,
 * and the throw ends in shootStarBullet adding a new star Enemy to the draw layer. A sprite
 * removes itself once its tag becomes the deleted value, either by fading out or by leaving the
 * screen on the left.
 */
package com.telvera.great.ninja.run.jump.scene;

import com.telvera.great.ninja.run.jump.G;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;

public class Enemy extends CCSprite {
	/**
	 * Frames for this sprite's animation, refilled on each initInfo call.
	 */
	ArrayList<CCSpriteFrame> animItemFrames;
	/**
	 * Set once the ninja's throw sequence has been started, so onTime starts it at most once.
	 */
	boolean m_bAvailableShoot;
	/**
	 * Counts onTime calls made while the game was neither paused nor over; it drives sound timing
	 * and the 40 and 54 tick thresholds.
	 */
	int m_nTick;
		
	/**
	 * Panda loop (animation, onPandaEffect, 1 s pause), built only for the panda tag and started
	 * by onTime.
	 */
	CCSequence m_pandaAction;
	/**
	 * Ninja throw (animation, onEndNinjaAction, 3 s pause), built only for the ninja tag.
	 */
	CCSequence m_ninjaAction;
	/**
	 * Guards the panda loop so onTime starts it only once.
	 */
	boolean m_bSetAnimation;
		
	/**
	 * Speeds are per tick in scaled pixels; at 30 ticks per second a bird covers 14 * 30 = 420
	 * unscaled pixels per second.
	 */
	float BIRD_SPEED = 14 * G.SCALE_X;
	float BEE_SPEED_X = 7.5f * G.SCALE_X;
	float BEE_SPEED_Y = 13 * G.SCALE_Y;
	float SQUIRREL_SPEED = 13 * G.SCALE_X;
	float NINJA_WEAPON_SPEED = 13 * G.SCALE_X;
	
	/**
	 * Lower edge of the bee's bob; the bee turns upward whenever it drops below this.
	 */
	float m_fStartedY;
	
	/**
	 * Bee velocity added each tick; only the sign of its y changes.
	 */
	CGPoint m_ptBeeVel;
	
	public Enemy(String fileName) {
		super(fileName);
	}
	
	public Enemy(CCSpriteFrame spriteFrame) {
		super(spriteFrame);
	}

	/**
	 * The tag is set first because the rest of setup, and every later onTime call, branches on
	 * getTag().
	 */
	public void initInfo(int nTag) {		
		setTag(nTag);
		
		m_bAvailableShoot = false;
		m_nTick = 0;
		
		m_ninjaAction = null;
		m_pandaAction = null;
		m_bSetAnimation = false;
		
		// Bottom-center anchor, so the position is where the enemy stands; shootStarBullet
		// re-centers the star afterward.
		setAnchorPoint(CGPoint.ccp(0.5f, 0.0f));
		CCAnimate animate = null;
		animItemFrames = new ArrayList<CCSpriteFrame>();
		// Each branch loads frames named with a four-digit, 1-based index, e.g. i = 0 gives the
		// suffix 0001.
		if (nTag == G.ENEMY_TAG.BIRD_ENEMY_TAG.ordinal() + 20) {
			for (int i = 0; i < 4; i++) {
				CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String
						.format("birdie_%04d", i + 1));
				animItemFrames.add(frame);
			}
			CCAnimation item_action = CCAnimation.animation("BirdAnimate", 0.15f, animItemFrames);
			animate = CCAnimate.action(item_action);
			
		} else if (nTag == G.ENEMY_TAG.NINJA_ENEMY_TAG.ordinal() + 20) {
			for (int i = 0; i < 4; i++) {
				CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String
						.format("Ninja%04d", i + 1));
				animItemFrames.add(frame);
			}
			CCAnimation item_action = CCAnimation.animation("NinjaAnimate", 0.15f, animItemFrames);
			animate = CCAnimate.action(item_action);
			
			// The callback fires after the animation plays once, then the 3 s delay ends the
			// sequence; it is not repeated, so each ninja throws once.
			CCCallFuncN func = CCCallFuncN.action(this, "onEndNinjaAction");
			CCDelayTime delayTime = CCDelayTime.action(3.0f);
			CCSequence sequenceAction = CCSequence.actions(animate, func, delayTime);
			m_ninjaAction = sequenceAction;
			
		} else if (nTag == G.ENEMY_TAG.PANDA_ENEMY_TAG.ordinal() + 20) {
			// 35 frames at 0.1 s make a 3.5 s panda animation before onPandaEffect runs.
			for (int i = 0; i < 35; i++) {
				CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String
						.format("Panda_%04d", i+1));
				animItemFrames.add(frame);
			}
			CCAnimation item_action = CCAnimation.animation("PandaAnimate", 0.1f, animItemFrames);
			animate = CCAnimate.action(item_action);
			
			CCCallFuncN func = CCCallFuncN.action(this, "onPandaEffect");
			CCDelayTime delayTime = CCDelayTime.action(1.0f);
			CCSequence sequenceAction = CCSequence.actions(animate, func, delayTime);
			m_pandaAction = sequenceAction;
			
		} else if (nTag == G.ENEMY_TAG.SQUIRREL_ENEMY_TAG.ordinal() + 20) {
			for (int i = 0; i < 4; i++) {
				CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String
						.format("Squirrel01_%04d", i + 1));
				animItemFrames.add(frame);
			}
			CCAnimation item_action = CCAnimation.animation("SquirrelAnimate", 0.15f, animItemFrames);
			animate = CCAnimate.action(item_action);
			
		} else if (nTag == G.ENEMY_TAG.FIRE_TAG.ordinal() + 20) {
			for (int i = 0; i < 8; i++) {
				CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String
						.format("fire%04d", i + 1));
				animItemFrames.add(frame);
			}
			CCAnimation item_action = CCAnimation.animation("BeeAnimate", 0.15f, animItemFrames);
			animate = CCAnimate.action(item_action);
		} else if (nTag == G.ENEMY_TAG.BEE_TAG.ordinal() + 20) {
			for (int i = 0; i < 4; i++) {
				CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String
						.format("birdie_%04d", i + 1));
				animItemFrames.add(frame);
			}
			CCAnimation item_action = CCAnimation.animation("BeeAnimate", 0.4f, animItemFrames);
			animate = CCAnimate.action(item_action);
			
			// Starts moving left and up; onTime flips the y sign at the edges of the bob band.
			m_ptBeeVel = CGPoint.ccp(-BEE_SPEED_X, BEE_SPEED_Y);
			m_fStartedY = getPosition().y;
		}
		// Ninja stars get no looping animation, and the panda's loop waits until onTime starts
		// m_pandaAction.
		if (getTag() != G.ENEMY_TAG.NINJA_STAR_TAG.ordinal() + 20 &&
				getTag() != G.ENEMY_TAG.PANDA_ENEMY_TAG.ordinal() + 20)		
			runAction(CCRepeatForever.action(animate));
		
		// Default 0.7 scale; the panda and squirrel override it below.
		setScaleX(0.7f);
		setScaleY(0.7f);
		
		if (getTag() == G.ENEMY_TAG.PANDA_ENEMY_TAG.ordinal() + 20) {
			setScaleX(1.5f);
			setScaleY(1.5f);
		} else if (getTag() == G.ENEMY_TAG.SQUIRREL_ENEMY_TAG.ordinal() + 20) {
			setScaleX(1.3f);
			setScaleY(1.3f);
		}
		
		// The 1/30 s interval gives the 30 ticks per second that onTime's counts assume.
		schedule("onTime", 1.0f / 30);
	}

	public void onTime(float dt) {
		// While paused or after game over, the tick count, motion and removal checks all freeze.
		if (G.g_bGamePaused || G.g_bGameOver)
			return;
		m_nTick ++;
		// Every 30th tick, about once a second, the kind's sound plays.
		if (m_nTick % 30 == 0) {
			if (getTag() == G.ENEMY_TAG.BIRD_ENEMY_TAG.ordinal() + 20) {
				GameLayer.sharedInstance().m_activity.playSystemEffect(G.EFFECT_ID.E_BIRD_EFFECT);
			} else if (getTag() == G.ENEMY_TAG.SQUIRREL_ENEMY_TAG.ordinal() + 20) {
				GameLayer.sharedInstance().m_activity.playSystemEffect(G.EFFECT_ID.E_SQUIRREL_EFFECT);
			} else if (getTag() == G.ENEMY_TAG.PANDA_ENEMY_TAG.ordinal() + 20) {
				GameLayer.sharedInstance().m_activity.playSystemEffect(G.EFFECT_ID.E_PANDA_EFFECT);
			} else if (getTag() == G.ENEMY_TAG.BEE_TAG.ordinal() + 20) {
				GameLayer.sharedInstance().m_activity.playSystemEffect(G.EFFECT_ID.E_BIRD_EFFECT);
			}
		}
		// Most kinds wait 40 ticks before moving; a ninja star moves from its first tick.
		if (m_nTick > 40 || getTag() == G.ENEMY_TAG.NINJA_STAR_TAG.ordinal() + 20) {
			if (getTag() == G.ENEMY_TAG.BIRD_ENEMY_TAG.ordinal() + 20) {
				setPosition(CGPoint.ccp(getPosition().x  - BIRD_SPEED, getPosition().y));	
			}
			if (getTag() == G.ENEMY_TAG.NINJA_STAR_TAG.ordinal() + 20) {
				setPosition(CGPoint.ccp(getPosition().x - NINJA_WEAPON_SPEED, getPosition().y));
				// Spins the star 40 degrees each tick.
				rotation_ += 40.0f;
			} else if (getTag() == G.ENEMY_TAG.BEE_TAG.ordinal() + 20) {
				setPosition(CGPoint.ccpAdd(getPosition(), m_ptBeeVel));
				// Reverses vertical direction at either edge of a 60 * SCALE_Y band above
				// m_fStartedY, so the bee bobs while drifting left.
				if (getPosition().y < m_fStartedY) 
					m_ptBeeVel = CGPoint.ccp(m_ptBeeVel.x, -m_ptBeeVel.y);
				if (getPosition().y > m_fStartedY + 60 * G.SCALE_Y)
					m_ptBeeVel = CGPoint.ccp(m_ptBeeVel.x, -m_ptBeeVel.y);
			} else if (getTag() == G.ENEMY_TAG.SQUIRREL_ENEMY_TAG.ordinal() + 20) {
				setPosition(CGPoint.ccp(getPosition().x - SQUIRREL_SPEED, getPosition().y));
			}
		}
		if (m_nTick > 54) {
			if (getTag() == G.ENEMY_TAG.NINJA_ENEMY_TAG.ordinal() + 20) {
				// The ninja throws only while the hero's status is run or above
				// HERO_POWER_ACTION_START.
				if (GameLayer.sharedInstance().m_hero.getHeroStatus() == G.HERO_ACTIONS.HERO_RUN.ordinal()
						|| GameLayer.sharedInstance().m_hero.getHeroStatus() > G.HERO_ACTIONS.HERO_POWER_ACTION_START.ordinal()) {
					if (!m_bAvailableShoot) {
						setNinjaAction();
						m_bAvailableShoot = true;
					}
				}
			}
			if (getTag() == G.ENEMY_TAG.PANDA_ENEMY_TAG.ordinal() + 20) {
				if (!m_bSetAnimation) {
					runAction(CCRepeatForever.action(m_pandaAction));
					m_bSetAnimation = true;
				}
			}
		}

		if (getTag() == G.ENEMY_TAG.NINJA_ENEMY_TAG.ordinal() + 20) {
			// The fade starts only once opacity has been lowered to 240 or less, by
			// shootStarBullet; from 240 it loses 20 per tick and reaches 0 after 12 ticks, which
			// marks the sprite deleted.
			if (getOpacity() <= 240) {
				setOpacity(getOpacity() - 20);
				if (getOpacity() == 0) {
					setTag(G.TAG.DELETED_TAG.ordinal() + 98);
				}
			}
		}
		
		if (getTag() == G.ENEMY_TAG.PANDA_ENEMY_TAG.ordinal() + 20) {
			// Same fade for the panda, started by onPandaEffect.
			if (getOpacity() <= 240) {
				setOpacity(getOpacity() - 20);
				if (getOpacity() == 0) {
					setTag(G.TAG.DELETED_TAG.ordinal() + 98);
				} 
			}
		}
		
		// Adding the draw layer's offset gives a screen x; more than 200 scaled pixels past the
		// left edge counts as gone.
		if (getPosition().x + GameLayer.sharedInstance().m_drawLayer.getPosition().x < -200 * G.SCALE_X) {
			setTag(G.TAG.DELETED_TAG.ordinal() + 98);
		}
		// Deletion stops actions and the onTime schedule before removing the sprite, so no further
		// tick runs on a detached node.
		if (getTag() == G.TAG.DELETED_TAG.ordinal() + 98) {
			stopAllActions();
			unscheduleAllSelectors();
			removeFromParentAndCleanup(true);
		}
	}
	
	public void setNinjaAction() {
		// Runs the stored sequence instance; the m_bAvailableShoot guard in onTime keeps it from
		// being started twice.
		runAction(m_ninjaAction);
	}
	
	public void onEndNinjaAction(Object sender) {
		shootStarBullet();
	}
	
	/**
	 * Creates a centered star at this ninja's x, 30 scaled pixels up, with initInfo run before the
	 * position is set; lowering this ninja's opacity to 240 then starts its fade-out in onTime.
	 */
	public void shootStarBullet() {
		GameLayer.sharedInstance().m_activity.playSystemEffect(G.EFFECT_ID.E_NINJA_EFFECT);
		Enemy ninjaStar = new Enemy("ninja_weapon.png");
		ninjaStar.initInfo(G.ENEMY_TAG.NINJA_STAR_TAG.ordinal() + 20);
		GameLayer.sharedInstance().m_drawLayer.addChild(ninjaStar, 1);
		ninjaStar.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		ninjaStar.setPosition(CGPoint.ccp(getPosition().x, getPosition().y + 30 * G.SCALE_Y));
		setOpacity(240);
	}
	
	/**
	 * Starts the panda's fade-out; onTime removes the panda about 12 ticks later.
	 */
	public void onPandaEffect(Object sender) {
		setOpacity(240);
	}

	@Override
	public void onExit() {
		// Also stops the stored sequences, even one not currently running, before the usual
		// teardown.
		if (m_pandaAction != null) m_pandaAction.stop();
		if (m_ninjaAction != null) m_ninjaAction.stop();
		stopAllActions();
		removeAllChildren(true);
		super.onExit();
	}
}
