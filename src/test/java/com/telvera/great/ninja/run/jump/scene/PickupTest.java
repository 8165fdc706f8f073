/*
 * Checks what the hero picks up: coins the game lays along a roof, single coins and items placed
 * near him, and the effects of gems, the magnet and sushi. place adds a sprite to the draw layer
 * at z 2, offset from the hero as the game places them; items take a type of their ITEM_TAG
 * ordinal plus 50.
 */
package com.telvera.great.ninja.run.jump.scene;

import static org.junit.Assert.*;

import android.preference.PreferenceManager;

import com.telvera.great.ninja.run.jump.G;
import com.telvera.great.ninja.run.jump.Play;

import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class PickupTest {
	/** An item or a coin placed as the game places them, at an offset from the hero. */
	private static <T extends org.cocos2d.nodes.CCSprite> T place(GameLayer g, T node, float dx, float dy) {
		g.m_drawLayer.addChild(node, 2);
		node.setPosition(CGPoint.ccp(g.m_hero.getPosition().x + dx, g.m_hero.getPosition().y + dy));
		return node;
	}

	private static Item item(GameLayer g, G.ITEM_TAG tag, String frame) {
		Item item = new Item(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(frame));
		item.initWithType(tag.ordinal() + 50);
		return place(g, item, 20, 30);
	}

	private static Coin coin(GameLayer g, float dy) {
		return place(g, new Coin(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("Money0001")), 8, dy);
	}

	@Test
	public void rowsOfCoinsOnTheRoofAreCountedAndSaved() {
		Play p = new Play();
		GameLayer g = p.startGame();
		Obstacle start = g.m_arrBuildings.get(0);
		// The roof top is the building's centre y plus half its scaled height.
		int roof = (int) (start.getPosition().y + start.getContentSize().height * start.getScaleY() / 2);
		g.createCoins(600, roof);
		// createCoins lays a row of 10 coins, each above the roof.
		assertEquals(10, p.all(Coin.class).size());
		for (Coin coin : p.all(Coin.class))
			assertTrue(coin.getPosition().y > roof);
		Coin ahead = coin(g, 30);
		Play.frames(2);
		// Within two frames the coin 30 units up is collected: removed, counted, sounded and
		// sparkled.
		assertFalse(g.m_drawLayer.getChildren().contains(ahead));
		assertEquals(1, G.g_nCoins);
		assertTrue(p.sounds().wasResourcePlayed(p.raw("catch_coin")));
		assertFalse("sparkles", p.all(CCQuadParticleSystem.class).isEmpty());
		// Two more frames let the coin count reach the preferences; the default of -1 makes a
		// missing Coins key fail.
		Play.frames(2);
		assertEquals(G.g_nCoins, PreferenceManager.getDefaultSharedPreferences(p.activity).getInt("Coins", -1));
	}

	@Test
	public void gemMagnetAndSushiTakeEffect() {
		Play p = new Play();
		GameLayer g = p.startGame();
		// reach is the hero's scaled height plus 55, which the assertions show is out of plain
		// reach but within the magnet's.
		float reach = g.m_hero.getContentSize().height * g.m_hero.getScaleY() + 55;
		Coin high = coin(g, reach);
		Play.frames(8);
		assertEquals("a coin out of reach stays", 0, G.g_nCoins);
		assertTrue(g.m_drawLayer.getChildren().contains(high));
		item(g, G.ITEM_TAG.GEM_TAG, "bijou0001");
		Play.frames(2);
		assertEquals(1, G.g_nGems);
		item(g, G.ITEM_TAG.MAGNET_TAG, "Magnet0001");
		Play.frames(2);
		assertTrue(Hero.m_bMagnet);
		assertTrue(Hero.m_sprMagnetEffect.getVisible());
		Coin reached = coin(g, reach);
		Play.frames(2);
		assertFalse("the magnet reaches it", g.m_drawLayer.getChildren().contains(reached));
		assertTrue(G.g_nCoins > 0);
		item(g, G.ITEM_TAG.SUSHI_TAG, "Sushi0001");
		Play.frames(2);
		// Sushi puts the hero into the big-run power.
		assertEquals(G.HERO_ACTIONS.HERO_POWER_BIG_RUN.ordinal(), Hero.getHeroStatus());
	}
}
