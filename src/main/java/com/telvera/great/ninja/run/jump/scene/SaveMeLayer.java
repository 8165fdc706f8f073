/*
 * Offers the player a second chance after dying. Building the layer requests an interstitial ad,
 * then shows the current gem count on a continue button above a skip button. Continuing spends one
 * gem, removes this layer and puts the shared game back into a running state: it resets the global
 * flags and drops the hero from the top of the screen in a falling pose. Skipping hands control to
 * GameLayer.onGameOver instead, and with no gems left a continue tap only shows an alert.
 */
package com.telvera.great.ninja.run.jump.scene;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.admob.integration.libs.Admob;
import com.telvera.great.ninja.run.jump.BaseActivity;
import com.telvera.great.ninja.run.jump.BaseLayer;
import com.telvera.great.ninja.run.jump.G;
import com.telvera.great.ninja.run.jump.R;

import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class SaveMeLayer extends BaseLayer {

    public static CCScene scene(BaseActivity activity) {
        CCScene scene = CCScene.node();
        SaveMeLayer layer = new SaveMeLayer(activity);
        scene.addChild(layer);

        return scene;
    }

    public SaveMeLayer(Activity activity) {
        super(activity);
        init();
    }

    public void init() {
        //for admob
        Admob.get().skShowInterstitialCocos();

        CCSprite txt = CCSprite.sprite("txt_saveme.png");
        txt.setPosition(CGPoint.ccp(G.DEFAULT_WIDTH / 2, 200 * G.SCALE_Y));
        addChild(txt);

        CCMenuItem btnContinueItem = CCMenuItemImage.item("gem_bg.png", "gem_bg.png", this, "onContinue");
        CCMenu btnContinue = CCMenu.menu(btnContinueItem);
        btnContinue.setPosition(CGPoint.ccp(G.DEFAULT_WIDTH / 2, G.SCALE_Y * 120));
        addChild(btnContinue);

        CCLabel lblNeedGems = CCLabel.makeLabel(String.format("%d", G.g_nGems), "SanitariumBB.ttf", 16 * G.SCALE_X);
        // Placed at the same point as the continue button so the count sits on top of the gem
        // image.
        lblNeedGems.setPosition(CGPoint.ccp(G.DEFAULT_WIDTH / 2, G.SCALE_Y * 120));
        addChild(lblNeedGems);

        CCMenuItem btnSkipItem = CCMenuItemImage.item("btn_skip.png", "btn_skip.png", this, "onSkip");
        CCMenu btnSkip = CCMenu.menu(btnSkipItem);
        btnSkip.setPosition(CGPoint.ccp(G.DEFAULT_WIDTH / 2, 60 * G.SCALE_Y));
        addChild(btnSkip);
    }

    public void onContinue(Object sender) {
        if(G.g_nGems <= 0) {
            // The dialog is built inside runOnUiThread because Android dialogs must be created on
            // the UI thread, not the cocos2d rendering thread that delivers this callback.
            CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    // Back and outside taps cannot dismiss it, and the OK handler is empty, so
                    // closing the dialog is its only effect.
                    builder.setMessage(R.string.str_needgems)
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder.create();

                    alert.show();
                }
            });
        }
        else {
            G.g_nGems--;
            // Detaches this layer with cleanup before resuming, so the save-me panel no longer
            // covers the game.
            removeFromParentAndCleanup(true);
            G.g_bGameOver = false;
            G.g_bGamePaused = false;
            G.g_bGameStarted = true;
            CGPoint ptDrawingLayer = GameLayer.sharedInstance().m_drawLayer.getPosition();
            // The x value subtracts the draw layer's horizontal offset; with the layer at x =
            // -500, the hero is set to HERO_FIXED_X + 500.
            GameLayer.sharedInstance().m_hero.setPosition(
                    CGPoint.ccp(G.HERO_FIXED_X - ptDrawingLayer.x, G.DEFAULT_HEIGHT));
            GameLayer.sharedInstance().m_hero.setHeroStatus(G.HERO_ACTIONS.HERO_FALL.ordinal());
            Hero.m_bDied = false;
            // Keeps the scrolled x but sets the draw layer's vertical offset to -140 scaled units.
            GameLayer.sharedInstance().m_drawLayer.setPosition(CGPoint.ccp(ptDrawingLayer.x, -140 * G.SCALE_Y));
        }
    }

    public void onSkip(Object sender) {
        removeAllChildren(true);
        // Clears the panel's nodes, then lets the game layer run its game-over handling.
        GameLayer.sharedInstance().onGameOver();
    }

    @Override
    public void onExit() {
        // Children are released with cleanup before the base class exit handling runs.
        removeAllChildren(true);
        super.onExit();
    }
}
