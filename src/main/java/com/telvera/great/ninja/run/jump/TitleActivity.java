/*
 * Hosts the game as an Android activity: onCreate restores saved counters and sound flags,
 * publishes itself through G.m_activity and starts the cocos2d director on the main scene. It
 * wraps the shared SoundEngine so game code can preload and play effects by enum and loop the
 * title music. It saves and loads progress in the default SharedPreferences under fixed keys.
 * Lifecycle callbacks pause and resume the music and shut the director down. The same object is
 * the listener for both the Facebook login and the later score-posting dialog, and the score
 * passes between the two through a field.
 */
package com.telvera.great.ninja.run.jump;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.nextpeer.android.Nextpeer;
import com.nextpeer.android.facebook.android.DialogError;
import com.nextpeer.android.facebook.android.Facebook;
import com.nextpeer.android.facebook.android.Facebook.DialogListener;
import com.nextpeer.android.facebook.android.FacebookError;
import com.telvera.great.ninja.run.jump.scene.MainViewLayer;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;

public class TitleActivity extends BaseActivity  implements DialogListener{
	/**
	 * Score kept from onFacebook until the onComplete callback posts it.
	 */
	private int score;
	public static final String GAME_PREFERENCES = "GamePrefs";
	public SoundEngine m_pSoundEngine = SoundEngine.sharedEngine();

	public String[] musicnames;
	/**
	 * Background music flag loaded from preferences; onResume resumes music only when it equals 1.
	 */
	public int m_bBGM = 1;
	public int m_bEffect = 1;
	public Resources res;
	/**
	 * mBackId keeps the last resolved title track id so stopBackground can stop that same sound.
	 */
	public int mEffectId ,mBackId;
	Facebook fb;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);


       // Settings load before the scene is built, so G's gem, coin and best-distance counters
       // already hold saved values.
       loadSettings();
       res = getResources();
	   // Set before the scene is created, so G.m_activity already points here while
	   // MainViewLayer.scene runs.
	   G.m_activity = TitleActivity.this; 
	   CCDirector.sharedDirector().runWithScene(MainViewLayer.scene(this));
	}
	
	@SuppressLint("DefaultLocale")
	public void preinitSound(){
		int nEffectResId;
		// Each name in the musicname array is lowercased, resolved to a raw resource id in this
		// package, then preloaded; res must already be set by onCreate.
		musicnames = res.getStringArray(R.array.musicname);
		
		for(int i = 0 ; i < musicnames.length; i++){
			nEffectResId = res.getIdentifier(musicnames[i].toLowerCase(), "raw", getPackageName());
			m_pSoundEngine.preloadEffect(TitleActivity.this, nEffectResId); 
		}
	}
	
	public void playSystemEffect(G.EFFECT_ID eEffect){
		// Each enum value maps to a raw resource name, and E_KILLING reuses the landing sound. A
		// value with no case leaves mEffectId unchanged, so the previously resolved effect plays
		// again.
		switch (eEffect) {
		case E_CLICK:
			mEffectId = res.getIdentifier("button_click","raw", getPackageName()); 
			break;
		case E_JUMP:
			mEffectId = res.getIdentifier("jump","raw", getPackageName()); 
			break;
		case E_LANDING:
			mEffectId = res.getIdentifier("land","raw",getPackageName());
			break;
		case E_COIN:
			mEffectId = res.getIdentifier("catch_coin", "raw", getPackageName());  
		    break;
		case E_KILLING:
			mEffectId = res.getIdentifier("land", "raw", getPackageName());
			break;
		case E_HERO_DIE:
			mEffectId = res.getIdentifier("hero_die", "raw", getPackageName());
			break;
		case E_BEE_EFFECT:
			mEffectId = res.getIdentifier("bee_effect", "raw", getPackageName()); 
			break;
		case E_BIRD_EFFECT:
			mEffectId = res.getIdentifier("bird_effect", "raw", getPackageName()); 
		    break;
		case E_NINJA_EFFECT:
			mEffectId = res.getIdentifier("ninja_effect", "raw", getPackageName());
		    break;
		case E_PANDA_EFFECT:
			mEffectId = res.getIdentifier("panda_effect", "raw", getPackageName());
		    break;
		case E_SQUIRREL_EFFECT:
			mEffectId = res.getIdentifier("squirrel_effect", "raw", getPackageName());
			break;
		case E_BESTSCORE_EFFECT:
			mEffectId = res.getIdentifier("star_explosion", "raw", getPackageName());
			break;
		case E_POWERNINJA_EFFECT:
			mEffectId = res.getIdentifier("powerninja", "raw", getPackageName());
			break;
		case E_POWERBIRD_EFFECT:
			mEffectId = res.getIdentifier("powerbird", "raw", getPackageName());
			break;
		case E_POWERSQURREL_EFFECT:
			mEffectId = res.getIdentifier("squrrelpower", "raw", getPackageName());
			break;
		case E_RUN:
			mEffectId = res.getIdentifier("run", "raw", getPackageName());
			break;
		default:
			break;
		}
		m_pSoundEngine.playEffect(TitleActivity.this, mEffectId);
	}
	public void playBackground(G.BGM_ID eBgm){
		// Volume is reset to full on every call; only B_TITLE loads and loops a track, and other
		// values play nothing.
		m_pSoundEngine.setSoundVolume(1.0f);
		switch ( eBgm) {
		case B_TITLE: 
			 mBackId = res.getIdentifier("bgm","raw",getPackageName()); 
			 m_pSoundEngine.preloadSound( TitleActivity.this, mBackId );
			 m_pSoundEngine.playSound(this, mBackId, true);			
			break;
		default:
			break;
		}
	}
	public void stopBackground(){
		// Pauses the looping track, and also passes the mBackId from the last playBackground call
		// to stopEffect.
		m_pSoundEngine.pauseSound();
		m_pSoundEngine.stopEffect(this, mBackId);
	}
	/**
	 * Effects are switched on and off through the engine's effect volume, 1 or 0, not through a
	 * flag.
	 */
	public void playEffect(){
		m_pSoundEngine.setEffectsVolume(1);
	}
	public void stopEffect(){
		m_pSoundEngine.setEffectsVolume(0);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Volume keys adjust STREAM_MUSIC and show the system volume bar. Every key is still
		// passed to the base class, but the method returns true whatever that call reports.
		AudioManager audioManager = ( AudioManager)getSystemService( AUDIO_SERVICE);
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,	 AudioManager.ADJUST_RAISE,	 AudioManager.FLAG_SHOW_UI);
			break;
			
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			 audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,AudioManager.FLAG_SHOW_UI);
			break;
		}
		
		super.onKeyDown(keyCode, event);
		return true;
	}
	
	public void onFacebook(int sco){
		score = sco;
		// A new Facebook client is created on each call, and this activity is its listener, so the
		// result arrives in onComplete.
		fb = new Facebook(G.FACEBOOK_APP_ID);
		fb.authorize(this, new String[] { "publish_stream", "read_stream", "offline_access" }, this);
	}
	
	public void loadSettings() {
		  // A missing key falls back to the current in-memory value, so a first run keeps the
		  // defaults.
		  SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		  settings.edit();
		  G.g_nGems = settings.getInt("Gems",G.g_nGems);
		  G.g_nBestDistance = settings.getInt("BestDistance", G.g_nBestDistance);
		  m_bBGM = settings.getInt("BGM", m_bBGM);
		  m_bEffect = settings.getInt("Effect", m_bEffect);
		  G.g_nCoins = settings.getInt("Coins", G.g_nCoins);
	}
	public void saveSettings() {
		  SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		  SharedPreferences.Editor prefEditor = settings.edit();
		  prefEditor.putInt("Gems",G.g_nGems);
		  prefEditor.putInt("BestDistance", G.g_nBestDistance);
		  prefEditor.putInt("BGM", m_bBGM );
		  prefEditor.putInt("Effect", m_bEffect);
		  prefEditor.putInt("Coins", G.g_nCoins);
		  // commit writes synchronously, so the values are stored by the time it returns.
		  prefEditor.commit();
	}
	
	   @Override
	   public void onBackPressed() {
	       // Releases sounds and forfeits any Nextpeer tournament before finishing, then ends the
	       // whole process.
	       m_pSoundEngine.realesAllSounds();
	       Nextpeer.reportForfeitForCurrentTournament();
	       finish();
	       android.os.Process.killProcess(android.os.Process.myPid());
	   }

	@Override
	public void onResume() {
	    super.onResume();
		// Music resumes only when the BGM setting is on, while onPause pauses it in every case.
		if(m_bBGM == 1)
			m_pSoundEngine.resumeSound();
	}
	@Override
	public void onPause(){
		super.onPause();
		m_pSoundEngine.pauseSound();
	}
	
	@Override
	protected void onDestroy(){
	      // Stops the cocos2d director before the activity is torn down.
	      CCDirector.sharedDirector().end();
	      super.onDestroy();
	}
	
	@Override
	protected void onStart(){
		  // Nextpeer is notified before the base onStart runs.
		  Nextpeer.onStart();
	      super.onStart();
	}
	@Override
	public void onComplete(Bundle value) {
		// Called for both the login and the publish dialog. An empty bundle is ignored and a
		// post_id means the post went through. Any other bundle is taken as a finished login and
		// opens a stream.publish dialog with the stored score, so a score of 120 puts 120 into the
		// message.
		if (value.isEmpty()) {
		} else if (value.containsKey("post_id")) {
		} else {
			try {
				Bundle parameters = new Bundle();
				parameters.putString("message", String.format("The your score is + %d", score));
				fb.dialog(TitleActivity.this, "stream.publish", parameters, this);
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
		}
	}
	@Override
	public void onFacebookError(FacebookError e) {
	}

	@Override
	public void onError(DialogError e) {
	}

	@Override
	public void onCancel() {
	}

}
