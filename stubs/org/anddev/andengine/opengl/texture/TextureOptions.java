/* Stand-in for AndEngine's TextureOptions: only whether colours come premultiplied by alpha. */
package org.anddev.andengine.opengl.texture;

public class TextureOptions
{
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions(true);

	public final boolean mPreMultipyAlpha;

	public TextureOptions(final boolean pPreMultiplyAlpha)
	{
		mPreMultipyAlpha = pPreMultiplyAlpha;
	}
}
