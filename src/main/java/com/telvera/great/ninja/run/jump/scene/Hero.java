/*
 * Sprite for the player character that runs, jumps, falls and takes power-up forms, with its state
 * kept in static fields so every instance and any other class read the same values. The
 * constructor calls initHero, which loads the first texture, attaches a hidden magnet halo, builds
 * the shared animations, enters the fall status and schedules onTime every 1/30 s. setHeroStatus
 * swaps the looping animation and resets vertical motion whenever the status changes. onTime
 * advances the tick counters, applies gravity, turns a jump into a fall, steers auto-jumps toward
 * m_pAutoJumpToPos, ends power mode and the shield, and expires the magnet.
 */
package com.telvera.great.ninja.run.jump.scene;

import com.telvera.great.ninja.run.jump.G;
import com.telvera.great.ninja.run.jump.TitleActivity;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor4F;

public class Hero extends CCSprite
{
    /**
     * Rebuilt every 10 ticks while the hero is in a power status; the previous emitter is removed
     * first so only one stays attached.
     */
    public static CCParticleSystem m_pEmitter;
    
    /**
     * Target of an auto-jump; onTime reads its x and y whenever m_bAutoJump is set, so it must be
     * non-null by then.
     */
    public static CGPoint    m_pAutoJumpToPos;
    public static CCAnimate		m_animRun;
    public static CCAnimate		m_animDrop;
    public static CCAnimate		m_animBigRun;
    public static CCAnimate		m_animDoubleJump;
    public static CCAnimate		m_animJump;
    public static CCAnimate     m_animBird;
    public static CCAnimate     m_animNinja;
    public static CCAnimate     m_animSquirrel;
    
	/**
	 * Holds a G.HERO_ACTIONS ordinal; power-up requests arrive as enemy tag ordinal + 20 but are
	 * stored as the matching HERO_POWER ordinal.
	 */
	public static int	m_nStatus;
    public static boolean m_bNonActive;
	/**
	 * These counters are incremented once per onTime call, and only while the game is running and
	 * not paused or over.
	 */
	public static int	m_nJumpTick;
    public static int   m_nJumpCount;
    public static boolean m_bDied;
	/**
	 * Vertical pixels added to y each tick; gravity lowers it by m_fDeltaY, which itself grows
	 * every airborne tick.
	 */
	public static float m_fSpeedY;
    /**
     * Horizontal pixels added to x each tick, taken from GameLayer when entering run or jump and
     * kept unchanged by a fall.
     */
    public static float m_fDeltaX;
    public static float m_fDeltaY;
    public static boolean m_bAutoJump;
    public static boolean m_bStartAuto;
    
    public static int   m_nTick;
    public static int   m_nPowerTick;
    public static int   m_nMagnetTick;
    public static boolean m_bShield;
    public static boolean m_bMagnet;
    public static CCSprite m_sprMagnetEffect;
    
    TitleActivity     activity = null;
    
    public Hero(TitleActivity act) {
        activity = act;
        initHero();
    }
    
	public void initHero()
	{
		// -1 matches no status, so the setHeroStatus call at the end of init is never skipped by
		// its early return.
		m_nStatus = -1;
        m_bNonActive = false;
		
		m_nJumpTick = 0;
        m_nJumpCount = 0;
		m_fSpeedY = 0;
        m_bDied = false;
        m_bAutoJump = false;
        m_bStartAuto = false;
        m_pEmitter = null;
        
        m_nTick = 0;
        
        m_bShield = false;
		
		CCTexture2D spriteTexture = CCTextureCache.sharedTextureCache().addImage("hero_run1.png");
		setTexture(spriteTexture);
        // Shows the whole first run image as the sprite's frame.
        setTextureRect(CGRect.make(0, 0, spriteTexture.getContentSize().width, spriteTexture.getContentSize().height));
        
        m_sprMagnetEffect =  CCSprite.sprite("magnet_effect.png");
        // Child positions are local to the hero, so half the scaled size centres the halo on the
        // hero.
        m_sprMagnetEffect.setPosition(CGPoint.ccp(contentSize_.width * scaleX_ / 2, contentSize_.height * scaleY_ / 2));
        addChild(m_sprMagnetEffect);
        m_sprMagnetEffect.setVisible(false);
        
        m_sprMagnetEffect.setScaleX(5);
        m_sprMagnetEffect.setScaleY(5);
    
		int i=0;
		
		// Each animation takes numbered images from 1 upward, e.g. hero_run1.png to hero_run8.png;
		// the duration covers the whole cycle, so 0.7 s over 8 frames is about 0.09 s per frame.
		CCAnimation animation = CCAnimation.animation("run");
		for(i=0; i<8; i++)
			animation.addFrame(String.format("hero_run%d.png", i+1));
		m_animRun = CCAnimate.action(0.7f, animation, false);
		
		animation = CCAnimation.animation("doublejump");
		for(i=0; i<4; i++)
			animation.addFrame(String.format("hero_double_jump%d.png", i+1));
		m_animDoubleJump = CCAnimate.action(0.5f, animation, false);
		
		animation = CCAnimation.animation("drop");
		for(i=0; i<2; i++)
			animation.addFrame(String.format("hero_drop%d.png", i+1));
		m_animDrop = CCAnimate.action(0.9f, animation, false);
		
		animation = CCAnimation.animation("jump");
		for(i=0; i<4; i++)
			animation.addFrame(String.format("hero_jump%d.png", i+1));
		m_animJump = CCAnimate.action(0.5f, animation, false);
		
		animation = CCAnimation.animation("bigrun");
		for(i=0; i<8; i++)
			animation.addFrame(String.format("hero_big_run%d.png", i+1));
		m_animBigRun = CCAnimate.action(0.5f, animation, false);
        
        animation = CCAnimation.animation("bird");
		for(i=0; i<4; i++)
			animation.addFrame(String.format("hero_bird%d.png", i+1));
		m_animBird = CCAnimate.action(0.3f, animation, false);
        
        animation = CCAnimation.animation("ninja");
		for(i=0; i<8; i++)
			animation.addFrame(String.format("hero_ninja%d.png", i+1));
		m_animNinja = CCAnimate.action(0.4f, animation, false);
        
        animation = CCAnimation.animation("squirrel");
		for(i=0; i<7; i++)
			animation.addFrame(String.format("hero_squirrel%d.png", i+1));
		m_animSquirrel = CCAnimate.action(0.6f, animation, false);
		
		setHeroStatus(G.HERO_ACTIONS.HERO_FALL.ordinal());
		
        // onTime is found by name; the 1/30 s interval makes 30 ticks about one second in the
        // timings below.
        schedule("onTime", 1.0f/30.0f);
	}
	
	public static int getHeroStatus()
	{
		return m_nStatus;
	}
    
	public void setHeroStatus(int nStatus)
	{
		// Re-requesting the current status does nothing, so a running animation is not restarted
		// and speeds are not cleared.
		if (m_nStatus == nStatus) return;
	
		// Every real change starts from no animation and no vertical motion; only the jump
		// branches then give an upward speed.
		stopAllActions();
		m_fDeltaY = 0;
		m_fSpeedY = 0;
		
		if (nStatus == G.HERO_ACTIONS.HERO_FALL.ordinal()) {
			runAction(m_animDrop);
		} else if (nStatus == G.HERO_ACTIONS.HERO_RUN.ordinal()){
			m_fDeltaX = GameLayer.sharedInstance().m_fHeroSpeed;
			runAction(CCRepeatForever.action(m_animRun));
			m_nJumpCount = 0;
		} else if(nStatus == G.HERO_ACTIONS.HERO_JUMP.ordinal()) {
            m_fDeltaX = GameLayer.sharedInstance().m_fHeroSpeed;
			runAction(CCRepeatForever.action(m_animJump));
			m_nJumpTick = 0;
			// A jump starts at 15 * SCALE_Y upward and resets m_nJumpTick, which onTime uses to
			// end the rise after 15 ticks.
			m_fSpeedY = G.SCALE_Y * 15.0f;
        }else if(nStatus == G.HERO_ACTIONS.HERO_DOUBLE_JUMP.ordinal() ) {
            m_fDeltaX = GameLayer.sharedInstance().m_fHeroSpeed;
			runAction(CCRepeatForever.action(m_animDoubleJump));
			m_nJumpTick = 0;
			m_fSpeedY = G.SCALE_Y * 15.0f;		
        }else if (nStatus == (G.ENEMY_TAG.NINJA_STAR_TAG.ordinal() + 20)){
            runAction(CCRepeatForever.action(m_animNinja));
            nStatus = G.HERO_ACTIONS.HERO_POWER_NINJA.ordinal();
        }else if (nStatus == (G.ENEMY_TAG.BIRD_ENEMY_TAG.ordinal() + 20)){
            runAction(CCRepeatForever.action(m_animBird));
            nStatus = G.HERO_ACTIONS.HERO_POWER_BIRD.ordinal();
        }else if (nStatus == (G.ENEMY_TAG.SQUIRREL_ENEMY_TAG.ordinal() + 20)){
            runAction(CCRepeatForever.action(m_animSquirrel));
            nStatus = G.HERO_ACTIONS.HERO_POWER_SQUIRREL.ordinal();
        }else if (nStatus == G.HERO_ACTIONS.HERO_POWER_BIG_RUN.ordinal()){
            runAction(CCRepeatForever.action(m_animBigRun));
        }
        // Any power status restarts the power timer; since the early return comes first, this
        // happens only on an actual change.
        if (nStatus > G.HERO_ACTIONS.HERO_POWER_ACTION_START.ordinal())
            m_nPowerTick = 0;
		m_nStatus = nStatus;
	}
    
    /**
     * Runs once, 2 s after power mode ends: it unschedules itself, drops the shield and leaves the
     * sprite shown after the blinking.
     */
    public void onResetShield(float dt)
    {
        unschedule("onResetShield");
        m_bShield = false;
        setVisible(true);
    }
    public void onTime(float dt)
	{
		// While paused, over or not started, no counters, motion or timers advance.
		if (G.g_bGamePaused || G.g_bGameOver || !G.g_bGameStarted) return;
        m_nJumpTick++;
        m_nPowerTick++;
        m_nMagnetTick++;
        
        m_nTick++;
        
        // About once per second, plays the sound of the current bird, ninja or squirrel power; the
        // big-jump power is excluded.
        if(m_nTick % 30 == 0 && getHeroStatus() != G.HERO_ACTIONS.HERO_POWER_BIG_JUMP.ordinal()){
            if(getHeroStatus() == G.HERO_ACTIONS.HERO_POWER_BIRD.ordinal())
                activity.playSystemEffect(G.EFFECT_ID.E_POWERBIRD_EFFECT);
            else if(getHeroStatus() == G.HERO_ACTIONS.HERO_POWER_NINJA.ordinal())
                activity.playSystemEffect(G.EFFECT_ID.E_POWERNINJA_EFFECT);
            else if(getHeroStatus() == G.HERO_ACTIONS.HERO_POWER_SQUIRREL.ordinal())
                activity.playSystemEffect(G.EFFECT_ID.E_POWERSQURREL_EFFECT);
        }

        // While in a power status, replaces the particle burst every 10 ticks, about three times a
        // second.
        if(getHeroStatus() > G.HERO_ACTIONS.HERO_POWER_ACTION_START.ordinal() && m_nTick%10 == 0){
            if(m_pEmitter != null)
                removeChild(m_pEmitter, true);
            initParticles();
        }
        
        // Gravity applies to every status except run and the power statuses: with SCALE_Y = 1
        // after a jump, speeds go 14.75, 14.25, 13.5, 12.5, reaching 1.25 after 10 ticks and -1.5
        // after 11.
        if (getHeroStatus() != G.HERO_ACTIONS.HERO_RUN.ordinal() && getHeroStatus() < G.HERO_ACTIONS.HERO_POWER_ACTION_START.ordinal()) {
            
            m_fDeltaY += 0.25 * G.SCALE_Y;
            m_fSpeedY -= m_fDeltaY;
            // Falling speed is capped at 14 * SCALE_Y; from a fresh fall the cap is hit on the
            // 11th tick, when the raw value would be -16.5.
            if(m_fSpeedY < - 14.0f * G.SCALE_Y)
                m_fSpeedY = - 14.0f * G.SCALE_Y;
        }
        // After 16 ticks the jump turns into a fall, which clears both vertical speeds before this
        // tick's move.
        if (getHeroStatus() == G.HERO_ACTIONS.HERO_JUMP.ordinal() || getHeroStatus() ==  G.HERO_ACTIONS.HERO_DOUBLE_JUMP.ordinal()) {
			if (m_nJumpTick > 15)
            {
				setHeroStatus(G.HERO_ACTIONS.HERO_FALL.ordinal());
			}
		}
        
        // Starts an auto-jump once, with a speed that covers the height gap in 20 ticks, e.g. a
        // gap of 100 gives 5 per tick.
        if (m_bAutoJump && !m_bStartAuto) {
            m_bStartAuto = true;
            m_fSpeedY = (m_pAutoJumpToPos.y - position_.y) / 20.0f;
        }

        // Moves the hero by one tick of horizontal and vertical speed.
        setPosition(CGPoint.ccp(getPosition().x + m_fDeltaX, position_.y + m_fSpeedY));
        if (m_bAutoJump) {
            // Reaching or passing the target height in the direction of travel snaps y to the
            // target and stops vertical motion.
            if ((position_.y >= m_pAutoJumpToPos.y && m_fSpeedY > 0) || (position_.y <= m_pAutoJumpToPos.y && m_fSpeedY < 0)) {
                setPosition(CGPoint.ccp(position_.x, m_pAutoJumpToPos.y));
                m_fSpeedY = 0;
            }
            // Once past the target x and level, the auto-jump ends; only here is the power timer
            // checked for leaving power mode.
            if (position_.x > m_pAutoJumpToPos.x && m_fSpeedY == 0) {
                m_bAutoJump = false;
                m_bStartAuto = false;
                // Power lasts over 400 ticks, about 13 s; big run adds 30 ticks per upgrade level,
                // so level 2 gives 460.
                int nEndPowerTick = 400;    
                if (getHeroStatus() == G.HERO_ACTIONS.HERO_POWER_BIG_RUN.ordinal())
                    nEndPowerTick += G.g_nUpgradeLevel[4] * 30;
                if (m_nPowerTick > nEndPowerTick) {
                    setHeroStatus(G.HERO_ACTIONS.HERO_RUN.ordinal());
                    // Returning to run grants a shield, which onResetShield clears 2 s later.
                    m_bShield = true;
                    schedule("onResetShield", 2f);
                }
            }
        }
        if (m_bShield) {
            // Shield blink: the hero is hidden when m_nTick % 10 is 6 to 9 and shown for 0 to 5,
            // so it is hidden 4 ticks in every 10.
            if (m_nTick % 10 > 5)
                setVisible(false);
            else
                setVisible(true);
        }
        
        if (m_bMagnet && !m_sprMagnetEffect.getVisible())
            m_sprMagnetEffect.setVisible(true);
        // The magnet lasts past 300 ticks plus 30 per upgrade level, e.g. level 1 gives 330 ticks,
        // about 11 s, counted by m_nMagnetTick.
        if (m_bMagnet && m_nMagnetTick > G.g_nUpgradeLevel[0] * 30 + 300) {
            m_bMagnet = false;
            m_sprMagnetEffect.setVisible(false);
        }
        if (G.g_bGameOver)
            setHeroStatus(G.HERO_ACTIONS.HERO_FALL.ordinal());
	}
    
    /**
     * Builds a short burst of up to 50 additive particles spraying in all directions from the
     * hero's centre, which removes itself when done.
     */
    public void initParticles()
    {
	// create the particle emitter
        m_pEmitter = new  CCQuadParticleSystem(50);
        
        m_pEmitter.setDuration(0.3f);
        
        m_pEmitter.setAngle(90);
        m_pEmitter.setAngleVar(360);
        
        m_pEmitter.setEmitterMode(CCParticleSystem.kCCParticleModeGravity);
        m_pEmitter.setAutoRemoveOnFinish(true);
            
        m_pEmitter.setGravity(CGPoint.make(0,0));
            
	// speed of particles
        m_pEmitter.setSpeed(70f);
        m_pEmitter.setSpeedVar(40f);
        
	// tangential
        m_pEmitter.setTangentialAccel(0);
        m_pEmitter.setTangentialAccelVar(0);
        
	// radial
        m_pEmitter.setRadialAccel(0);
        m_pEmitter.setRadialAccelVar(0);
        
	// set the default particle size
        m_pEmitter.setStartSize(3f);
        m_pEmitter.setStartSizeVar(5f);
        m_pEmitter.setEndSize(6f);
        m_pEmitter.setEndSizeVar(10f);
	// life of particles
        m_pEmitter.setLife(0.3f);
        m_pEmitter.setLifeVar(0.1f);
        
	// color of particles
        m_pEmitter.setStartColor(new ccColor4F(1, 1, 0, 0));
        
        m_pEmitter.setStartColorVar(new ccColor4F(0, 0, 0, 1));
        
        m_pEmitter.setEndColor(new ccColor4F(1, 1, 0, 0));
        
        m_pEmitter.setEndColorVar(new ccColor4F(0, 0, 1, 1));
        
	// texture
        m_pEmitter.setTexture( CCTextureCache.sharedTextureCache().addImage( "start2.png" ) );
        
	// emission rate (particles / duration) and additive blending
        m_pEmitter.setEmissionRate(m_pEmitter.getTotalParticles()/m_pEmitter.getDuration());
        m_pEmitter.setBlendAdditive(true);
        
        m_pEmitter.setPosition(CGPoint.ccp(getContentSize().width * getScaleX() / 2, getContentSize().height * getScaleY() / 2));
        addChild(m_pEmitter,3);

    }  
    /**
     * Stops the shared animations, unschedules onTime and any pending onResetShield, and frees
     * textures no longer in use before the normal exit.
     */
    public void onExit()
    {
        m_animRun.stop();
        m_animDrop.stop();
        m_animBigRun.stop();
        m_animSquirrel.stop();
        m_animDoubleJump.stop();
        m_animNinja.stop();
        m_animBird.stop();
        m_animJump.stop();
        unscheduleAllSelectors();
        CCTextureCache.sharedTextureCache().removeUnusedTextures();
        super.onExit();
    }
}
