/* Stand-in for AndEngine's Entity: a position, a visible flag and children kept in attach order. */
package org.anddev.andengine.entity;

import java.util.ArrayList;

public class Entity
{
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	protected float mX;
	protected float mY;
	private boolean mVisible = true;

	public Entity() {}

	public Entity(final float pX, final float pY)
	{
		mX = pX;
		mY = pY;
	}

	public void attachChild(final Entity pEntity) { mChildren.add(pEntity); }
	public int getChildCount() { return mChildren.size(); }
	public Entity getChild(final int pIndex) { return mChildren.get(pIndex); }
	public Entity getLastChild() { return mChildren.get(mChildren.size() - 1); }

	public boolean isVisible() { return mVisible; }
	public void setVisible(final boolean pVisible) { mVisible = pVisible; }

	public float getX() { return mX; }
	public float getY() { return mY; }

	public void setPosition(final float pX, final float pY)
	{
		mX = pX;
		mY = pY;
	}

	/**
	 * This is empty here, unlike AndEngine, whose reset restores the initial position and
	 * visibility.
	 */
	public void reset() {}
}
