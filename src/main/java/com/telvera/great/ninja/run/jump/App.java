/*
 * Application subclass that initializes Nextpeer at startup with a listener that switches cocos2d
 * scenes. A tournament start runs GameLayer; a tournament end, Nextpeer disappearing, or a return
 * to the game runs MainViewLayer. Only the tournament whose id equals G.TOURNAMENT_ID is reported
 * as supported.
 */
package com.telvera.great.ninja.run.jump;

import android.text.TextUtils;

import com.google.admob.integration.libs.Admob;
import com.nextpeer.android.Nextpeer;
import com.nextpeer.android.NextpeerListener;
import com.nextpeer.android.NextpeerTournamentEndData;
import com.nextpeer.android.NextpeerTournamentStartData;
import com.telvera.great.ninja.run.jump.scene.GameLayer;
import com.telvera.great.ninja.run.jump.scene.MainViewLayer;

import org.cocos2d.nodes.CCDirector;

public class App extends Admob  {

	private NextpeerListener _nextpeerListener = new NextpeerListener() {
		@Override
		public void onTournamentStart(final NextpeerTournamentStartData startData) {
			// Scenes are built with G.m_activity, so that field must be set before any tournament
			// callback arrives.
			CCDirector.sharedDirector().runWithScene(GameLayer.scene(G.m_activity));

		}

		@Override
		public void onTournamentEnd(final NextpeerTournamentEndData endData) {
			CCDirector.sharedDirector().runWithScene(MainViewLayer.scene(G.m_activity));

		}
		
		@Override
		public void onNextpeerDisappear() {
			CCDirector.sharedDirector().runWithScene(MainViewLayer.scene(G.m_activity));
		}
		
		@Override
		public void onNextpeerReturnToGame() {
			CCDirector.sharedDirector().runWithScene(MainViewLayer.scene(G.m_activity));
		}
		
		@Override
		public boolean onSupportsTournament(final String tournamentUuid) {
			// TextUtils.equals returns false when exactly one side is null.
			return TextUtils.equals(tournamentUuid, G.TOURNAMENT_ID);
		}
	};
    @Override
    public void onCreate() {
        super.onCreate();
        Nextpeer.initialize(this, G.NEXTPEER_APP_ID, _nextpeerListener);
       
    }
    
}
