/* Stand-in for AndEngine's BaseRectangle: a rectangle at x, y of a width and height. No GL here: the draw hooks are never called. */
package org.anddev.andengine.entity.primitive;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;

public class BaseRectangle extends Entity
{
	protected float mWidth;
	protected float mHeight;

	public BaseRectangle(final float pX, final float pY, final float pWidth, final float pHeight)
	{
		super(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public BaseRectangle(final float pX, final float pY, final float pWidth, final float pHeight, final RectangleVertexBuffer pRectangleVertexBuffer)
	{
		this(pX, pY, pWidth, pHeight);
	}

	public float getWidth() { return mWidth; }
	public float getHeight() { return mHeight; }

	/** The point lies inside the rectangle, edges included. */
	public boolean contains(final float pX, final float pY)
	{
		// Ignores rotation and scale, unlike AndEngine, which tests the transformed corners.
		return pX >= mX && pX <= mX + mWidth && pY >= mY && pY <= mY + mHeight;
	}

	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {}

	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {}

	protected void onInitDraw(final GL10 pGL) {}

	protected void onApplyTransformations(final GL10 pGL) {}
}
