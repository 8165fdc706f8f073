/*
 * Scrolls an endless background by drawing one shared sprite at two x positions that move left
 * together; each jumps ahead by two tile widths once it leaves the screen. All state is static, so
 * initWithIndex must run before moveBackground or draw, and every instance draws the same strip.
 */
package com.telvera.great.ninja.run.jump.scene;

import com.telvera.great.ninja.run.jump.G;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class BackgroundManager extends CCLayer
{
	public static int m_nMapIndex;
	public static int m_nIndex1;
	public static int m_nIndex2;
	public static boolean m_bBg1Changed;
	public static boolean m_bBg2Changed;
	public static float m_fOneBGSizeX;
	public static float m_fBG1PosX;
	public static float m_fBG2PosX;
	public static CCSprite m_sprBG;
	/**
	 * Each position is a tile's right edge. With width 470 and speed 5, BG1 starts at 470, reaches
	 * 0 after 94 calls and moves to 940, behind BG2. At most one tile wraps per call.
	 */
	public static boolean moveBackground(float fSpeed){
		m_fBG1PosX -= fSpeed;
		m_fBG2PosX -= fSpeed;

		if( m_fBG1PosX <= 0 && !m_bBg1Changed ) {
			m_bBg1Changed = true;
			m_fBG1PosX += m_fOneBGSizeX * 2;
			changeBackground( 0 );
			
		} else if( m_fBG2PosX <= 0 && !m_bBg2Changed ) {
			m_bBg2Changed = true;
			m_fBG2PosX += m_fOneBGSizeX *2;
			changeBackground( 1 );
		}
		
		return true;
	}
	public static void changeBackground(int nSelect){
		if(nSelect == 0){
			m_bBg1Changed = false;
			m_nIndex1 += 2;
			m_nIndex1 = m_nIndex1 % 2;
		}
		else{
			m_bBg2Changed = false;
			m_nIndex2 += 2;
			m_nIndex2 = m_nIndex2 % 2;
		}
	}
	public static void initWithIndex(int nIndex){
		m_bBg1Changed = false;
		m_bBg2Changed = false;		
		m_sprBG = CCSprite.sprite(String.format("bg%d.png", nIndex));
		// The step is the scaled width less 10*SCALE_X, so neighbouring tiles overlap slightly and
		// leave no gap.
		m_fOneBGSizeX = (m_sprBG.getContentSize().width * m_sprBG.getScaleX()-10*G.SCALE_X);
		m_fBG1PosX = m_fOneBGSizeX;
		m_fBG2PosX = m_fOneBGSizeX * 2;
		m_nIndex1 = 0;
		m_nIndex2 = 1;		
	}
	
	@Override
	public void draw(GL10 gl)
	{
		CCSprite spr = m_sprBG;
		spr.setPosition(CGPoint.ccp(m_fBG1PosX - m_fOneBGSizeX /2, spr.getContentSize().height*spr.getScaleY()/2));
		spr.visit(gl);
		spr.setPosition(CGPoint.ccp(m_fBG2PosX - m_fOneBGSizeX /2, spr.getContentSize().height*spr.getScaleY()/2));
		spr.visit(gl);
	}
}
