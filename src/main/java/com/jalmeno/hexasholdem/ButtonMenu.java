/*
 * Keeps an ordered list of Buttons on one scene and lays them out again whenever the count
 * changes: a row centered on x 240, or a hexagon when exactly six are present. contains maps a
 * touch to an index for setImage or remove, and m_Coords holds the layout anchor whose y every
 * arrangement shares.
 */
package com.jalmeno.hexasholdem;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class ButtonMenu
{
	private ArrayList<Button> m_Buttons;
	private Scene m_Scene;
	private Coords m_Coords;
	private boolean m_Visible;
	private static final int BUTTON_WIDTH = 90;
	private static final int BUTTON_SPACE = 30;
	private static final int HEX_SPACE = 60;
	/**
	 * About 103.9, so adjacent hexagon corners sit 120 apart.
	 */
	private static final double HEX_ROW_OFFSET = Math.sqrt(3.0) * HEX_SPACE;
	
	public ButtonMenu( Scene theScene, TextureRegion theButton, Coords theCenter )
	{
		m_Buttons = new ArrayList<Button>();
		m_Scene = theScene;
		m_Coords = new Coords( theCenter );
		m_Visible = true;
	}
	
	public void add( TextureRegion theImage )
	{
		// The new button starts hidden at x 0 until the rearrange below moves it, so show() is
		// still needed to display it. A seventh add falls back to a row.
		m_Buttons.add(new Button(m_Scene, theImage, 0, m_Coords.getY()));
		if( m_Buttons.size() == 6 )
			ArrangeHex();
		else
			ArrangeLine();
	}
	
	public void remove( int iIndex )
	{
		if( iIndex < m_Buttons.size() )
		{
			m_Buttons.get(iIndex).hide();
			m_Buttons.remove( iIndex );
			// Removing always lays the buttons out as a row, so dropping from six leaves five in a
			// line.
			ArrangeLine();
		}
	}
	
	public int size()
	{
		return m_Buttons.size();
	}
	
	public void setImage( int iIndex, TextureRegion theImage )
	{
		m_Buttons.get(iIndex).setRegion(theImage);
	}
	
	public void show()
	{
		for( int i = 0; i < m_Buttons.size(); i++ )
			m_Buttons.get(i).show();
		m_Visible = true;
	}
	
	public void hide()
	{
		for( int i = 0; i < m_Buttons.size(); i++ )
			m_Buttons.get(i).hide();
		m_Visible = false;
	}
	
	public boolean isVisible()
	{
		return m_Visible;
	}
	
	public int contains( float fX, float fY )
	{
		// Returns the first button whose box holds the point, or -1, and hidden buttons still
		// count.
		for( int i = 0; i < m_Buttons.size(); i++  )
			if( m_Buttons.get(i).contains(fX, fY) )
				return i;
		return -1;
	}
	
	private void ArrangeLine()
	{
		int iTotalWidth;
		iTotalWidth = m_Buttons.size() * BUTTON_WIDTH + (m_Buttons.size() - 1) * BUTTON_SPACE;
		// For example, three buttons give 3*90 + 2*30 = 330, so x starts at 75 and the buttons sit
		// at 75, 195 and 315.
		float x = 240 - (iTotalWidth / 2);
		float y = m_Coords.getY();
		m_Coords.setCoords(x, y);
		for( int i = 0; i < m_Buttons.size(); i++ )
		{
			m_Buttons.get(i).setPosition( x, y );
			x += BUTTON_WIDTH + BUTTON_SPACE;
		}
	}
	
	// Places six buttons on the corners of a hexagon around the menu center
	private void ArrangeHex()
	{
		m_Coords.setCoords( 193, m_Coords.getY() );
		m_Buttons.get(0).setPosition( m_Coords.getX() - HEX_SPACE, (float)(m_Coords.getY() - HEX_ROW_OFFSET) );
		m_Buttons.get(1).setPosition( m_Coords.getX() + HEX_SPACE, (float)(m_Coords.getY() - HEX_ROW_OFFSET) );
		m_Buttons.get(2).setPosition( m_Coords.getX() - (2 * HEX_SPACE), m_Coords.getY() );
		m_Buttons.get(3).setPosition( m_Coords.getX() + (2 * HEX_SPACE), m_Coords.getY() );
		m_Buttons.get(4).setPosition( m_Coords.getX() - HEX_SPACE, (float)(m_Coords.getY() + HEX_ROW_OFFSET) );
		m_Buttons.get(5).setPosition( m_Coords.getX() + HEX_SPACE, (float)(m_Coords.getY() + HEX_ROW_OFFSET) );
	}
}
