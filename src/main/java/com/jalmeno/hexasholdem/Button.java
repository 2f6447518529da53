/*
 * Wraps one sprite as a tappable menu image that starts hidden on the scene's last child. show and
 * hide toggle it, setPosition moves it and m_Coords together, and contains hit-tests a fixed box
 * at its current position.
 */
package com.jalmeno.hexasholdem;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Button
{
	private Coords m_Coords;
	private ChangeableSprite m_Image;
	
	public enum Type {PLAY, OPTIONS, SCORES, HELP, WEB, EXIT, BACK, GREEN, RED, BLUE, SOUND, MUTE, RATE, COUNT}
	
	public Button( Scene theScene, TextureRegion theImage, float fX, float fY )
	{
		m_Coords = new Coords( fX, fY );
		m_Image = new ChangeableSprite( m_Coords.getX(), m_Coords.getY(), theImage );
		theScene.getLastChild().attachChild(m_Image);
		m_Image.setVisible(false);
	}
	
	public void show()
	{
		m_Image.setVisible(true);
	}
	
	public void hide()
	{
		m_Image.setVisible(false);
	}
	
	public void setPosition( float fX, float fY )
	{
		m_Coords.setCoords(fX, fY);
		m_Image.setPosition(fX, fY);
	}
	
	public void setRegion( TextureRegion theImage )
	{
		m_Image.setTextureRegion(theImage);
	}
	
	public boolean contains( float fX, float fY )
	{
		// The hit box is 90 wide and 97 tall from the sprite's top-left corner, edges included,
		// and it ignores visibility.
		if( fX >= m_Image.getX() && fX <= m_Image.getX() + 90 &&
				fY >= m_Image.getY() && fY <= m_Image.getY() + 97)
			return true;
		return false;
	}
}
