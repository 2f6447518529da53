/* Stand-in for AndEngine's TextureRegionFactory: a region the size of an asset image, which must fit its texture. */
package org.anddev.andengine.opengl.texture.region;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.Texture;

public class TextureRegionFactory
{
	public static TextureRegion createFromAsset(final Texture pTexture, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY)
	{
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// No asset base path is added here, unlike AndEngine's factory, which has
		// setAssetBasePath.
		try (InputStream in = pContext.getAssets().open(pAssetPath))
		{
			BitmapFactory.decodeStream(in, null, options);
		}
		catch (IOException e)
		{
			throw new IllegalArgumentException("Failed loading asset: " + pAssetPath, e);
		}
		if (pTexturePositionX + options.outWidth > pTexture.getWidth() || pTexturePositionY + options.outHeight > pTexture.getHeight())
			throw new IllegalArgumentException(pAssetPath + " does not fit its texture");
		return new TextureRegion(pTexture, pAssetPath, options.outWidth, options.outHeight);
	}
}
