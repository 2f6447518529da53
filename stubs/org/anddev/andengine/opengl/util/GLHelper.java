/* Stand-in for AndEngine's GLHelper. No GL here: nothing calls these while nothing draws. */
package org.anddev.andengine.opengl.util;

import javax.microedition.khronos.opengles.GL10;

public class GLHelper
{
	/**
	 * Empty here, unlike AndEngine, which enables GL_TEXTURE_2D.
	 */
	public static void enableTextures(final GL10 pGL) {}

	public static void enableTexCoordArray(final GL10 pGL) {}
}
