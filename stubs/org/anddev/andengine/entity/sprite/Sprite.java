/* Stand-in for AndEngine's Sprite: a rectangle the size of its texture region, with a rotation. */
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.primitive.BaseRectangle;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Sprite extends BaseRectangle
{
	private final TextureRegion mTextureRegion;
	private float mRotation;

	public Sprite(final float pX, final float pY, final TextureRegion pTextureRegion)
	{
		super(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight());
		mTextureRegion = pTextureRegion;
	}

	public TextureRegion getTextureRegion() { return mTextureRegion; }

	/** Nothing is drawn, so the centre of rotation is not kept. */
	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {}

	public float getRotation() { return mRotation; }
	public void setRotation(final float pRotation) { mRotation = pRotation; }
}
