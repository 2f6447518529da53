/* Stand-in for AndEngine's TextureRegion: the place of one asset image in a texture. */
package org.anddev.andengine.opengl.texture.region;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.opengl.texture.Texture;

public class TextureRegion
{
	private final Texture mTexture;
	private final String mAssetPath;
	private final int mWidth;
	private final int mHeight;

	/**
	 * This takes an asset path where AndEngine's takes the region's position in the texture.
	 */
	public TextureRegion(final Texture pTexture, final String pAssetPath, final int pWidth, final int pHeight)
	{
		mTexture = pTexture;
		mAssetPath = pAssetPath;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public Texture getTexture() { return mTexture; }
	public String getAssetPath() { return mAssetPath; }
	public int getWidth() { return mWidth; }
	public int getHeight() { return mHeight; }

	public void onApply(final GL10 pGL) {}
}
