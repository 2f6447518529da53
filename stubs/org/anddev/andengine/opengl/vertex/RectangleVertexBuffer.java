/* Stand-in for AndEngine's RectangleVertexBuffer. No GL here, so it holds no vertices. */
package org.anddev.andengine.opengl.vertex;

public class RectangleVertexBuffer
{
}
