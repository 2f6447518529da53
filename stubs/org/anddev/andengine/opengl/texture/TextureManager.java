/* Stand-in for AndEngine's TextureManager: keeps the textures the game loads; no GL uploads them. */
package org.anddev.andengine.opengl.texture;

import java.util.HashSet;

public class TextureManager
{
	private final HashSet<Texture> mTextures = new HashSet<Texture>();

	public boolean loadTexture(final Texture pTexture)
	{
		return mTextures.add(pTexture);
	}
}
