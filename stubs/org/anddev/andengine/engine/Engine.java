/*
 * Stand-in for AndEngine's (GLES1) Engine, not the engine itself: it runs the update handlers on
 * the main looper, shows one scene and hands that scene its touches. Nothing is drawn.
 */
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine
{
	/** One frame: 25 ticks a second of the main looper's clock. */
	private static final long FRAME_MILLIS = 40;

	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mTick = new Runnable() {
		public void run() { onTick(); }
	};
	private Scene mScene;
	private boolean mRunning;
	private long mLastTick;

	public Engine(final EngineOptions pEngineOptions)
	{
		mEngineOptions = pEngineOptions;
	}

	public EngineOptions getEngineOptions() { return mEngineOptions; }
	public TextureManager getTextureManager() { return mTextureManager; }
	public FontManager getFontManager() { return mFontManager; }
	public SoundManager getSoundManager() { return mSoundManager; }
	public Scene getScene() { return mScene; }
	public void setScene(final Scene pScene) { mScene = pScene; }

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler)
	{
		mUpdateHandlers.add(pUpdateHandler);
	}

	public void start()
	{
		if (!mRunning)
		{
			mRunning = true;
			mLastTick = SystemClock.uptimeMillis();
			mHandler.postDelayed(mTick, FRAME_MILLIS);
		}
	}

	public void stop()
	{
		mRunning = false;
		mHandler.removeCallbacks(mTick);
	}

	/** A frame: the engine's handlers, then the shown scene's, with the seconds since the last one. */
	private void onTick()
	{
		final long now = SystemClock.uptimeMillis();
		final float seconds = (now - mLastTick) / 1000.0f;
		mLastTick = now;
		// By index: a handler may register another while the list runs.
		for (int i = 0; i < mUpdateHandlers.size(); i++)
			mUpdateHandlers.get(i).onUpdate(seconds);
		if (mScene != null)
			mScene.onUpdate(seconds);
		if (mRunning)
			mHandler.postDelayed(mTick, FRAME_MILLIS);
	}

	/** A touch on the render view, scaled from the view's size to the camera's, for the shown scene. */
	public boolean onTouch(final View pView, final MotionEvent pEvent)
	{
		final Camera camera = mEngineOptions.getCamera();
		if (mScene == null || mScene.getOnSceneTouchListener() == null || pView.getWidth() == 0 || pView.getHeight() == 0)
			return false;
		final float x = camera.getMinX() + pEvent.getX() * camera.getWidth() / pView.getWidth();
		final float y = camera.getMinY() + pEvent.getY() * camera.getHeight() / pView.getHeight();
		// Only the scene's listener gets the touch, because this scene keeps no touch areas to try
		// first as AndEngine's does.
		return mScene.getOnSceneTouchListener().onSceneTouchEvent(mScene, TouchEvent.obtain(x, y, pEvent.getActionMasked(), pEvent.getPointerId(0), pEvent));
	}
}
