package com.jalmeno.hexasholdem;

import android.content.Context;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;

/**
 * Splash screen with a spinner; after SCREEN_TIME seconds it moves to the target scene.
 */
public class SplashScene
{
    private Engine m_Engine;
    private Context m_Context;
    private Scene m_Scene;

    /**
     * Seconds before the switch to the target.
     */
    private static final float SCREEN_TIME = 7.0f;

    private Texture m_ScreenTexture;
    private TextureRegion m_ScreenRegion;
    private Sprite m_SplashScreen;

    private Texture m_SpinnerTexture;
    private TextureRegion m_SpinnerRegion;
    private Sprite m_Spinner;

    private Scene m_Target;

    /** Constructor - sets up the Scene on which the splash screen elements will lie: */
    public SplashScene( Engine ENGINE, Context CONTEXT, int SCENE_LAYER )
    {
        // Save the engine, context and scene objects for later use:
        m_Engine = ENGINE;
        m_Context = CONTEXT;

        // Create the new splash scene:
        m_Scene = new Scene( SCENE_LAYER );
    }

    public void LoadResources()
    {
        // Load the splash screen image:
        m_ScreenTexture = new Texture( 512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA );
        // Images load at the top-left of their 512x1024 texture pages.
        m_ScreenRegion = TextureRegionFactory.createFromAsset( m_ScreenTexture, m_Context, "gfx/splashscreen.png", 0, 0 );
        m_Engine.getTextureManager().loadTexture(m_ScreenTexture);

        // Load the spinner image:
        m_SpinnerTexture = new Texture( 512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA );
        m_SpinnerRegion = TextureRegionFactory.createFromAsset( m_SpinnerTexture, m_Context, "gfx/spinner.png", 0, 0 );
        m_Engine.getTextureManager().loadTexture(m_SpinnerTexture);
    }

    public void LoadScene()
    {
        // Black background:
        m_Scene.setBackground( new ColorBackground( 0.0f, 0.0f, 0.0f) );

        // Create the splash scene:
        m_SplashScreen = new Sprite( 0.0f, 0.0f, m_ScreenRegion );

        // Attach the sprite to the scene:
        m_Scene.getLastChild().attachChild( m_SplashScreen );

        // Create the spinner at the bottom of the screen:
        m_Spinner = new Sprite( 224.0f, 675.0f, m_SpinnerRegion );

        // Attach the spinner to the scene:
        m_Scene.getLastChild().attachChild( m_Spinner );

        // Set the center of rotation on the spinner:
        m_Spinner.setRotationCenter( m_Spinner.getWidth() / 2.0f,
                                     m_Spinner.getHeight() / 2.0f );

        // Set a timer to transition from the splash scene to the target scene:
        m_Scene.registerUpdateHandler( new TimerHandler( SCREEN_TIME, new ITimerCallback()
                                       {
                                            // setTarget must have been called before the timer
                                            // fires, so that the target is not null.
                                            @Override
                                            public void onTimePassed(final TimerHandler pTimerHandler)
                                            {
                                                // Time to move on to the target scene:
                                                m_Scene.unregisterUpdateHandler(pTimerHandler);
                                                // Records the new scene so onKeyDown sends Back to
                                                // it.
                                                m_Engine.setScene( m_Target );

                                                // Save a reference to the active scene:
                                                HexasHoldem.SetActiveScene( m_Target );
                                            }
                                       }
                                     ) );

        // Main loop here just spins the spinner:
        m_Scene.registerUpdateHandler( new IUpdateHandler()
        {
            @Override
            public void reset() {}

            @Override
            public void onUpdate(final float pSecondsElapsed) {
                // 500 degrees per second, scaled by frame time, so the speed does not depend on
                // the frame rate.
                m_Spinner.setRotation( m_Spinner.getRotation() + 500.0f * pSecondsElapsed );
            }
        } );
    }

    public void setTarget( Scene TARGET )
    {
        m_Target = TARGET;
    }

    public Scene getScene()
    {
        return m_Scene;
    }
}
