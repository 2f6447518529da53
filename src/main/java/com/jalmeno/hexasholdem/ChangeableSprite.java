/*
 * A textured rectangle whose texture region can be swapped after construction. Drawing enables
 * textures and texture-coordinate arrays in onInitDraw, then applies the current region after the
 * base transformations, so a setTextureRegion call shows on the next frame. Blending is chosen
 * from the region's texture at construction and again on reset. layer and fTimer are plain values
 * stored for callers.
 */
package com.jalmeno.hexasholdem;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.primitive.BaseRectangle;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.util.GLHelper;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;

public class ChangeableSprite extends BaseRectangle
{
	// ===========================================================
	// Fields
	// ===========================================================

	protected TextureRegion mTextureRegion;

    protected int layer;
	public float fTimer;
	// ===========================================================
	// Constructors
	// ===========================================================

	public ChangeableSprite(final float pX, final float pY, final TextureRegion pTextureRegion) {
		// The region must be non-null, since its size sets the rectangle and initBlendFunction
		// reads its texture.
		super(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight());
		this.mTextureRegion = pTextureRegion;
		this.initBlendFunction();
		fTimer = 0.0f;
	}

	public ChangeableSprite(final float pX, final float pY, final float pWidth, final float pHeight, final TextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight);
		this.mTextureRegion = pTextureRegion;
		this.initBlendFunction();
		fTimer = 0.0f;
	}

	public ChangeableSprite(final float pX, final float pY, final float pWidth, final float pHeight, final TextureRegion pTextureRegion, final RectangleVertexBuffer pRectangleVertexBuffer) {
		super(pX, pY, pWidth, pHeight, pRectangleVertexBuffer);
		this.mTextureRegion = pTextureRegion;
		this.initBlendFunction();
		fTimer = 0.0f;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public TextureRegion getTextureRegion()
	{
		return this.mTextureRegion;
	}

	public void setTextureRegion( TextureRegion region )
	{
		// Size and blend function stay as they were, and the new region is drawn into the existing
		// rectangle.
		mTextureRegion = region;
	}
	
	public void setTimer( float fTime )
	{
		fTimer = fTime;
	}
	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void reset() {
		super.reset();
		// super.reset() puts the blend function back to the default, so premultiplied blending is
		// applied again here.
		this.initBlendFunction();
	}

	// ===========================================================
	// Methods
	// ===========================================================

	
	@Override
	protected void onInitDraw(final GL10 pGL) {
		super.onInitDraw(pGL);

		GLHelper.enableTextures(pGL);
		GLHelper.enableTexCoordArray(pGL);
	}

	@Override
	protected void onApplyTransformations(final GL10 pGL) {
		super.onApplyTransformations(pGL);

		this.mTextureRegion.onApply(pGL);
	}

	private void initBlendFunction() {
		// With premultiplied alpha the colour already carries alpha, so the source factor is
		// GL_ONE instead of source alpha.
		if(this.mTextureRegion.getTexture().getTextureOptions().mPreMultipyAlpha) {
			this.setBlendFunction(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}
	}

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public int getLayer() {
        return this.layer;
    }
}
