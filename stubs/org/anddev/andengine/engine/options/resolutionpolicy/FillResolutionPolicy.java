/*
 * Stand-in for AndEngine's FillResolutionPolicy: the render view fills its parent, and the engine
 * stretches the camera over the view's whole size.
 */
package org.anddev.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy
{
}
