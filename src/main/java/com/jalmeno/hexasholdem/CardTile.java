/*
 * A card sprite on the board that pairs a Card value with a ChangeableSprite and keeps face and
 * selection flags set only by callers. setValue changes the card and its picture together.
 * changeFace, faceUp and faceDown are independent of each other, so callers keep the image and the
 * flag in step.
 */
package com.jalmeno.hexasholdem;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class CardTile extends Tile
{
	private boolean m_bFaceUp;
	private boolean m_bSelected;
	private Card m_Value;
	
	public CardTile( int iX, int iY, TextureRegion tRegion )
	{
		m_Coords = new Coords(iX, iY);
		m_Center = new Coords(iX + (TILE_WIDTH / 2), iY + (TILE_HEIGHT / 2));
        m_Value = new Card();
		m_bFaceUp = true;
		m_bSelected = false;
		m_Image = new ChangeableSprite( m_Coords.getX(), m_Coords.getY(), tRegion.getWidth(), tRegion.getHeight(), tRegion );
		m_Image.setVisible(true);
		// Scaling pivots on the top-left corner, so m_Coords stays the tile's anchor.
		m_Image.setScaleCenter(0, 0);
	}
	
	public void setValue( String sValue, TextureRegion textureRegion )
	{
		m_Value.setValue( sValue );
		m_Image.setTextureRegion(textureRegion);
	}

	public void changeFace( TextureRegion textureRegion )
	{
		m_Image.setTextureRegion(textureRegion);
	}

	public boolean isFaceUp()
	{
		return m_bFaceUp;
	}
	
	public void faceDown()
	{
		m_bFaceUp = false;
	}
	
	public void faceUp()
	{
		m_bFaceUp = true;
	}
	
	public String getValue()
	{
		return m_Value.getValue();
	}
	
	public boolean isSelected()
	{
		return m_bSelected;
	}
	
	public void Select()
	{
		m_bSelected = true;
	}
	
	public void Deselect()	
	{
		m_bSelected = false;
	}
}
