/*
 * Exercises enemies inside a running game: which kinds GameLayer spawns by distance, how each kind
 * moves or acts, what happens when the hero lands on them or runs into them, and how the big-run
 * power jumps between roofs. Enemies are made through the game's own createEnemyWithPos and found
 * again as Enemy children of the draw layer, tagged with their ENEMY_TAG ordinal plus 20.
 */
package com.telvera.great.ninja.run.jump.scene;

import static org.junit.Assert.*;

import com.telvera.great.ninja.run.jump.G;
import com.telvera.great.ninja.run.jump.Play;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class EnemyTest {
	/**
	 * The tag a removed enemy carries; tests compare against it to tell that an enemy was killed.
	 */
	private static final int DELETED = G.TAG.DELETED_TAG.ordinal() + 98;

	private static List<Enemy> enemies(GameLayer g) {
		List<Enemy> found = new ArrayList<Enemy>();
		for (CCNode node : g.m_drawLayer.getChildren())
			if (node instanceof Enemy)
				found.add((Enemy) node);
		return found;
	}

	/** An enemy made by the game at an offset from the hero's feet. */
	private static Enemy enemy(GameLayer g, G.ENEMY_TAG tag, float dx) {
		// Diffing the enemies before and after the call picks out the first one just made; 25
		// scaled units above the hero's feet puts it in his path.
		List<Enemy> before = enemies(g);
		g.createEnemyWithPos(CGPoint.ccp(g.m_hero.getPosition().x + dx, g.m_hero.getPosition().y + 25 * G.SCALE_Y), tag.ordinal() + 20);
		List<Enemy> made = enemies(g);
		made.removeAll(before);
		return made.get(0);
	}

	@Test
	public void enemiesComeByDistance() {
		Play p = new Play();
		GameLayer g = p.startGame();
		// At the start distance one call makes a single ninja.
		g.createEnemy(2000, 300);
		assertEquals(G.ENEMY_TAG.NINJA_ENEMY_TAG.ordinal() + 20, enemies(g).get(0).getTag());
		g.m_fDistance = 3000;
		g.createEnemy(2000, 300);
		// At a distance of 3000 the same call adds two enemies, for three in all.
		assertEquals("a pair far on", 3, enemies(g).size());
	}

	@Test
	public void enemiesMoveAndTheNinjaThrowsStars() {
		Play p = new Play();
		GameLayer g = p.startGame();
		g.m_hero.setHeroStatus(G.HERO_ACTIONS.HERO_POWER_BIG_RUN.ordinal());
		// Placed 3000 units ahead, the enemies act on their own without meeting the hero during
		// the 160 frames, about 2.7 s.
		Enemy bird = enemy(g, G.ENEMY_TAG.BIRD_ENEMY_TAG, 3000), squirrel = enemy(g, G.ENEMY_TAG.SQUIRREL_ENEMY_TAG, 3000);
		Enemy bee = enemy(g, G.ENEMY_TAG.BEE_TAG, 3000), panda = enemy(g, G.ENEMY_TAG.PANDA_ENEMY_TAG, 3000);
		Enemy ninja = enemy(g, G.ENEMY_TAG.NINJA_ENEMY_TAG, 3000);
		enemy(g, G.ENEMY_TAG.FIRE_TAG, 3000);
		float x = bird.getPosition().x, beeY = bee.getPosition().y;
		Play.frames(160);
		assertTrue(bird.getPosition().x < x);
		assertTrue(squirrel.getPosition().x < x);
		assertTrue(bee.getPosition().x < x && bee.getPosition().y != beeY);
		assertTrue(panda.m_bSetAnimation);
		assertTrue(ninja.m_bAvailableShoot);
		boolean star = false;
		for (Enemy e : enemies(g))
			star |= e.getTag() == G.ENEMY_TAG.NINJA_STAR_TAG.ordinal() + 20 && e.getPosition().x < ninja.getPosition().x;
		assertTrue(star);
		assertTrue(p.sounds().wasResourcePlayed(p.raw("ninja_effect")));
	}

	@Test
	public void jumpingOntoThreeBirdsGivesTheBirdPowerThenAShield() {
		Play p = new Play();
		GameLayer g = p.startGame();
		// Holding the press keeps the hero jumping onto each bird placed 20 units ahead.
		p.press();
		for (int kill = 1; kill <= 3; kill++) {
			Enemy bird = enemy(g, G.ENEMY_TAG.BIRD_ENEMY_TAG, 20);
			Play.frames(2);
			assertFalse(g.m_drawLayer.getChildren().contains(bird));
			assertEquals(DELETED, bird.getTag());
			int particles = 0;
			for (CCNode node : g.getChildren())
				particles += node instanceof CCParticleSystem ? 1 : 0;
			// Particle systems stay on the game layer, so their count grows by one with each kill.
			assertEquals("death particles", kill, particles);
			// The first two kills light power icons in row 1; after the third the hero is in the
			// bird power instead.
			if (kill < 3)
				assertTrue(g.m_sprPower[1][kill - 1].getVisible());
		}
		assertTrue(p.sounds().wasResourcePlayed(p.raw("land")));
		assertEquals(G.HERO_ACTIONS.HERO_POWER_BIRD.ordinal(), Hero.getHeroStatus());
		p.release();
		Enemy ninja = enemy(g, G.ENEMY_TAG.NINJA_ENEMY_TAG, 20);
		Play.frames(2);
		assertEquals("the power kills what it meets", DELETED, ninja.getTag());
		// Waits up to 1400 frames for the bird power to run out and the hero to be back at a plain
		// run.
		for (int i = 0; i < 700 && Hero.getHeroStatus() != G.HERO_ACTIONS.HERO_RUN.ordinal(); i++)
			Play.frames(2);
		assertEquals(G.HERO_ACTIONS.HERO_RUN.ordinal(), Hero.getHeroStatus());
		assertTrue(Hero.m_bShield);
		// 121 frames, just over two seconds, outlast the shield.
		Play.frames(121);
		assertFalse(Hero.m_bShield);
	}

	@Test
	public void thePowerJumpsToTheNextRoofAfterBuildingsBehindAreGone() {
		Play p = new Play();
		GameLayer g = p.startGame();
		g.m_hero.setHeroStatus(G.HERO_ACTIONS.HERO_POWER_BIG_RUN.ordinal());
		Obstacle roof = g.m_arrBuildings.get(1);
		// Moving buildings 0 and 2 three screen widths left of the draw layer's visible origin
		// puts them behind the hero, so checkRoofAndHero drops them.
		for (Obstacle gone : new Obstacle[] { g.m_arrBuildings.get(0), g.m_arrBuildings.get(2) })
			gone.setPosition(-3 * G.DEFAULT_WIDTH - g.m_drawLayer.getPosition().x, gone.getPosition().y);
		float right = roof.getPosition().x + roof.getContentSize().width * roof.getScaleX() / 2;
		g.m_hero.setPosition(right - 100 * G.SCALE_X, g.m_hero.getPosition().y);
		g.checkRoofAndHero();
		assertEquals(1, g.m_arrBuildings.size());
		// The new building is then moved to leave a 200-unit gap after the current roof's right
		// edge.
		g.m_fBigBuildDistance = 10000;
		g.createBuilding();
		Obstacle next = g.m_arrBuildings.get(1);
		next.setPosition(right + next.getContentSize().width * next.getScaleX() / 2 + 200, next.getPosition().y);
		g.m_hero.setPosition(right, g.m_hero.getPosition().y);
		g.checkRoofAndHero();
		assertTrue(Hero.m_bAutoJump);
		// The jump target lies 60 scaled units past the next roof's left edge: right + 200 + 60 ×
		// SCALE_X.
		assertEquals(right + 200 + 60 * G.SCALE_X, Hero.m_pAutoJumpToPos.x, 0.5);
	}

	@Test
	public void runningIntoAnEnemyKillsTheHero() {
		Play p = new Play();
		GameLayer g = p.startGame();
		// A ninja 40 units ahead is met within two frames.
		enemy(g, G.ENEMY_TAG.NINJA_ENEMY_TAG, 40);
		Play.frames(2);
		assertTrue(Hero.m_bDied);
		assertEquals(G.HERO_ACTIONS.HERO_FALL.ordinal(), Hero.getHeroStatus());
		assertTrue(p.sounds().wasResourcePlayed(p.raw("hero_die")));
		p.untilGameOver();
		assertNotNull(p.find(SaveMeLayer.class));
	}
}
