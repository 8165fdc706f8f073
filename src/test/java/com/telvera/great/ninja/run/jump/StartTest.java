package com.telvera.great.ninja.run.jump;

import static org.junit.Assert.*;

import com.telvera.great.ninja.run.jump.scene.GameLayer;
import com.telvera.great.ninja.run.jump.scene.Hero;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class StartTest {
	@Test
	public void explore() {
		Play p = new Play();
		System.out.println("scene children " + p.scene().getChildren());
		GameLayer g = p.startGame();
		System.out.println("scene " + p.scene().getChildren() + " game " + g);
		Hero h = ReflectionHelpers.getField(g, "m_hero");
		for (int i = 0; i < 60; i++) {
			Play.frames(4);
			Object dl = ReflectionHelpers.getField(g, "m_drawLayer");
			System.out.println(i + " status " + Hero.getHeroStatus() + " hero " + h.getPosition().x + "," + h.getPosition().y + " dist " + ReflectionHelpers.getField(g, "m_fDistance") + " over " + G.g_bGameOver + " died " + Hero.m_bDied + " children " + ((org.cocos2d.nodes.CCNode) dl).getChildren().size());
		}
	}
}
