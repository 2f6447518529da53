/*
 * Keeps a tile's top-left position and a hit-test center in step with its sprite, so that a touch
 * point can be matched to the tile; registerWithScene must run before the sprite shows in a scene.
 */
package com.jalmeno.hexasholdem;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Tile
{
	protected Coords m_Coords;
	protected Coords m_Center;
	protected ChangeableSprite m_Image;
	
	public static final int TILE_HEIGHT = 70;
	public static final int TILE_WIDTH = 60;
	
	public Tile()
	{
		m_Coords = new Coords(0, 0);
		m_Center = new Coords(0, 0);
		m_Image = null;
	}
	
	public Tile(int iX, int iY, TextureRegion tRegion)
	{
		m_Coords = new Coords(iX, iY);
		m_Center = new Coords(iX + (TILE_WIDTH / 2), iY + (TILE_HEIGHT / 2));
		m_Image = new ChangeableSprite(m_Coords.getX(), m_Coords.getY(), tRegion.getWidth(), tRegion.getHeight(), tRegion);
		m_Image.setVisible(true);
		// Scaling pivots on the top-left corner, so a resized tile stays at m_Coords.
		m_Image.setScaleCenter(0, 0);
	}
	
	public void registerWithScene(Scene scene)
	{
		// Attaches under the scene's last child, so the scene needs at least one child first.
		scene.getLastChild().attachChild(m_Image);
	}
	
	public void moveTo(int iX, int iY)
	{
		m_Coords.setCoords(iX, iY);
		m_Center = new Coords(iX + (TILE_WIDTH / 2) + 10, iY + (TILE_HEIGHT / 2));
		m_Image.setPosition(iX, iY);
	}
	
	public void moveTo(Coords coords)
	{
		moveTo((int)coords.getX(), (int)coords.getY());
	}
	
	public int getX()
	{
		return (int)m_Coords.getX();
	}
	
	public int getY()
	{
		return (int)m_Coords.getY();
	}
	
	/**
	 * A touch counts only strictly inside a circle of radius TILE_WIDTH / 2 = 30 around m_Center;
	 * a point exactly 30 away is outside.
	 */
	public boolean contains(float fX, float fY)
	{
		float fXDist = Math.abs(fX - m_Center.getX());
		float fYDist = Math.abs(fY - m_Center.getY());
		double fTotalDist = (float) ((Math.pow(fXDist, 2) + Math.pow(fYDist, 2)));
		return (Math.sqrt(fTotalDist) < (TILE_WIDTH / 2));
	}
	
	public void hide()
	{
		m_Image.setVisible(false);
	}
	
	public void show()
	{
		m_Image.setVisible(true);
	}
}
