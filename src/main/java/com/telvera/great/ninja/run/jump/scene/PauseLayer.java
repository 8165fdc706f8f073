/*
 * Builds the pause panel shown over a running game. Building it sets the shared pause flag and
 * copies the current distance and coin count into labels. Resume and home taps clear that flag
 * again. The two toggles flip the activity's music and effect flags and start or stop the matching
 * audio. The panel reads the live game through GameLayer.sharedInstance(), so a game layer must
 * already exist when it is built.
 */
package com.telvera.great.ninja.run.jump.scene;

import android.app.Activity;

import com.telvera.great.ninja.run.jump.BaseActivity;
import com.telvera.great.ninja.run.jump.BaseLayer;
import com.telvera.great.ninja.run.jump.G;

import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class PauseLayer extends BaseLayer {

    /**
     * Values captured once in init; they are not refreshed while the panel stays open.
     */
    int m_nCoins;
    int m_nDistance;
    /**
     * Wraps a new pause layer in its own scene; the constructor has already run init, so the scene
     * comes back fully built.
     */
    public static CCScene scene(BaseActivity activity) {
        CCScene scene = CCScene.node();
        PauseLayer layer = new PauseLayer(activity);
        scene.addChild(layer);

        return scene;
    }

    public PauseLayer(Activity activity) {
        super(activity);
        init();
    }

    public void init() {
        G.g_bGamePaused = true;
        // The float distance is truncated toward zero, so 123.9 shows as 123.
        m_nDistance = (int) GameLayer.sharedInstance().m_fDistance;
        m_nCoins = G.g_nCoins;

        CCSprite sprBg = CCSprite.sprite("pause_bg.png");
        sprBg.setPosition(CGPoint.ccp(G.DEFAULT_WIDTH / 2, G.DEFAULT_HEIGHT / 2));
        addChild(sprBg);

        // Font size and position are given for a base resolution and multiplied by the scale
        // factors, e.g. x = 247 * SCALE_X.
        CCLabel lblDistance = CCLabel.makeLabel(String.format("%d", m_nDistance), "SanitariumBB.ttf", 16 * G.SCALE_X);
        lblDistance.setColor(ccColor3B.ccc3(131, 73, 5));
        lblDistance.setPosition(CGPoint.ccp(247 * G.SCALE_X, 208 * G.SCALE_Y));
        addChild(lblDistance);

        CCLabel lblCoins = CCLabel.makeLabel(String.format("%d", m_nCoins), "SanitariumBB.ttf", 16 * G.SCALE_X);
        lblCoins.setPosition(CGPoint.ccp(247 * G.SCALE_X, 164 * G.SCALE_Y));
        addChild(lblCoins);

        CCMenuItem btnResumeItem = CCMenuItemImage.item("btn_resume.png", "btn_resume.png", this, "onResume");
        CCMenu btnResume = CCMenu.menu(btnResumeItem);
        btnResume.setPosition(CGPoint.ccp(G.DEFAULT_WIDTH / 2, 115 * G.SCALE_Y));
        addChild(btnResume);

        CCMenuItemToggle btnMusic = CCMenuItemToggle.item(this, "menuBGM",
                CCMenuItemImage.item("btn_mutemusic.png", "btn_mutemusic.png"),
                CCMenuItemImage.item("btn_music.png", "btn_music.png"));
        btnMusic.setPosition(CGPoint.ccp(152 * G.SCALE_X, 65 * G.SCALE_Y));
        // Index 0 is the mute image and 1 the music image, so a flag of 0 shows the muted state;
        // menuBGM keeps the flag matched to this index.
        btnMusic.setSelectedIndex(activity.m_bBGM);
        CCMenuItemToggle btnSound = CCMenuItemToggle.item(this, "menuEffect",
                CCMenuItemImage.item("btn_mutesound.png", "btn_mutesound.png"),
                CCMenuItemImage.item("btn_sound.png", "btn_sound.png"));
        btnSound.setPosition(CGPoint.ccp(212 * G.SCALE_X, 65 * G.SCALE_Y));
        btnSound.setSelectedIndex(activity.m_bEffect);
        CCMenu menu = CCMenu.menu(btnMusic, btnSound);
        // The toggles carry their own positions, so the menu origin is set to zero.
        menu.setPosition(CGPoint.zero());
        addChild(menu);

        CCMenuItem btnHomeItem = CCMenuItemImage.item("btn_home.png", "btn_home.png", this, "onHome");
        CCMenu btnHome = CCMenu.menu(btnHomeItem);
        btnHome.setPosition(CGPoint.ccp(272 * G.SCALE_X, 55 * G.SCALE_Y));
        addChild(btnHome);
    }

    public void onResume(Object sender) {
        G.g_bGamePaused = false;
        activity.playSystemEffect(G.EFFECT_ID.E_CLICK);
        // Only the children are removed, with cleanup; the layer itself stays in its parent as an
        // empty node.
        removeAllChildren(true);
    }

    public void menuBGM(Object sender) {
        activity.playSystemEffect(G.EFFECT_ID.E_CLICK);
        // A flag of 0 means music is off, so turning it on restarts the title track; otherwise
        // playback stops.
        if(activity.m_bBGM == 0) {
            activity.m_bBGM = 1;
            activity.playBackground(G.BGM_ID.B_TITLE);
        }
        else {
            activity.m_bBGM = 0;
            activity.stopBackground();
        }
    }

    public void menuEffect(Object sender) {
        activity.playSystemEffect(G.EFFECT_ID.E_CLICK);
        // Same on/off pattern as menuBGM, applied to the effect flag.
        if(activity.m_bEffect == 0) {
            activity.m_bEffect = 1;
            activity.playEffect();
        }
        else {
            activity.m_bEffect = 0;
            activity.stopEffect();
        }
    }

    public void onHome(Object sender) {
        activity.playSystemEffect(G.EFFECT_ID.E_CLICK);
        G.g_bGamePaused = false;
        removeAllChildren(true);
        // Stops the game layer's scheduled callbacks before the scene is swapped away from the
        // game.
        GameLayer.sharedInstance().unscheduleAllSelectors();
        // Fades to the main menu scene over half a second.
        CCDirector.sharedDirector().replaceScene(new CCFadeTransition(0.5f, MainViewLayer.scene(activity)));
    }
}
