package com.jalmeno.hexasholdem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.google.example.games.basegameutils.BaseGameUtils;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Main activity: owns the engine, the three scenes and the Google Play client, and shares state
 * through static fields so scenes can raise flags that the engine update loop acts on.
 */
public class HexasHoldem extends BaseGameActivity implements Scene.IOnSceneTouchListener,
                                                              GoogleApiClient.ConnectionCallbacks,
                                                              GoogleApiClient.OnConnectionFailedListener
{
    // Flags to tell the main loop to do something:
    private static boolean m_bTriggerExit 		    = false;
    /**
     * These flags are set from any thread and cleared by Update() before it acts, so each request
     * starts at most one Google Play screen per update.
     */
    private static boolean m_bShowAchievements 	    = false;
    private static boolean m_bShowLeaderboards 	    = false;
    private static boolean m_bShowSettings          = false;
    /**
     * True while a sign-in resolution screen is open; onConnectionFailed ignores further failures
     * until onActivityResult clears it.
     */
    private static boolean mResolvingConnectionFailure = false;

    // Client used to interact with Google APIs
    public static GoogleApiClient mGoogleApiClient;

    // Sign-in state:
    private static boolean mAutoStartSignInflow     = false;
    /**
     * Set by a manual connect request; a failure is only resolved by a sign-in screen when this or
     * mAutoStartSignInflow is set.
     */
    private static boolean mSignInClicked           = false;
    public static boolean m_bAutoLoginOn;
    /**
     * Set by connect() and cleared only after GoogleApiClient.connect() returns without throwing,
     * so a failed attempt is retried on the next update.
     */
    private static boolean m_bAttemptConnect        = false;

    public enum LoginMethod { LOGIN_MANUAL, LOGIN_AUTO };

    /**
     * Public static state below is shared with the scenes and written to preferences through
     * m_Editor.
     */
    public static boolean m_bHasRated = false;

    public static final int FELT_GREEN = 0;
    public static final int FELT_RED = 1;
    public static final int FELT_BLUE = 2;
    /**
     * Number of felt colours; FELT_GREEN to FELT_BLUE are 0 to FELT_COLORS - 1.
     */
    public static final int FELT_COLORS = 3;

    public static ArrayList<HHAchievement> m_Achievements = null;
    /**
     * Count not yet sent to Google Play; UpdateAchievements sends it as an increment to both
     * incremental achievements and then resets it to zero.
     */
    public static int m_iStoredCount = 0;
    public static boolean m_bSawHelp = false;

    // Which scene is currently active:
    private static Object m_ActiveScene = null;

    // Scores:
    public static List<Integer> m_iHighScores = null;
    /**
     * Size of the high score list; ScoreList builds exactly this many rows and SetScores ignores a
     * list of any other size.
     */
    public static final int HIGH_SCORES = 5;

    // Game options and statistics:
    public static boolean m_bSoundOn;
    public static int m_iGameCount = 0;
    public static int m_iFeltColor = FELT_GREEN;

    // Google Play request codes:
    private static final int REQUEST_SIGN_IN       = 9100;
    /**
     * Request codes for the Google Play screens; onActivityResult tells the screens apart by these
     * codes.
     */
    private static final int REQUEST_SETTINGS      = 9101;
    private static final int REQUEST_LEADERBOARD   = 9102;
    private static final int REQUEST_ACHIEVEMENTS  = 9103;

    // Camera size (vertical):
    public static final int CAMERA_HEIGHT = 800;
    // Camera size (horizontal):
    public static final int CAMERA_WIDTH = 480;

    // Z-layer of the scenes:
    private static final int SCENE_LAYER = 1;

    // Reference to the main HexasHoldem activity (used to run stuff on the UI thread):
    public static Activity m_Activity = null;

    // Context in which main activity is running (used to display Toasts):
    private static Context m_Context = null;

    // Render View Layout:
    private RelativeLayout m_Layout;

    // Overall engine and camera:
    private Engine m_Engine;
    private Camera m_Camera;

    // Handles all the menu stuff so it's nice and organized:
    private MenuScene m_MenuScene;

    // Handles all of the game play stuff, so it's nice and organized:
    private GameScene m_GameScene;

    // Handles the splash screen:
    private SplashScene m_SplashScene;

    // Storage for my preferences:
    public static SharedPreferences m_Settings;
    /**
     * Shared editor; every change is followed by commit() so it is written to storage at once.
     */
    public static SharedPreferences.Editor m_Editor;

    // Preference strings:
    public static final String PREF_SOUND = "Sound";
    /**
     * Score keys are this prefix plus the 1-based rank, e.g. "Scores1" to "Scores5".
     */
    public static final String PREF_SCORE = "Scores";
    public static final String PREF_HELP = "Help";
    public static final String PREF_FELT = "Felt";
    public static final String PREF_COUNT = "Count";
    public static final String PREF_STORED = "Stored";
    public static final String PREF_RATED = "Rated";
    public static final String PREF_AUTOLOG = "Autolog";
    public static final String PREF_ACHIEVE = "Achieves";
    public static final String PREF_UPLOAD = "Upload";

    // This section comprises all the methods used in BaseGameActivity to get things running:
    @Override
    /** The rendering surface is placed inside a RelativeLayout, centered in the parent. */
    protected void onSetContentView()
    {
        // Set up the layout:
        m_Layout = new RelativeLayout(this);

        // Basic SurfaceView stuff:
        this.mRenderSurfaceView = new RenderSurfaceView(this);
        // The surface renders through the engine, so mEngine must already exist when the content
        // view is set.
        this.mRenderSurfaceView.setRenderer(this.mEngine);
        this.mRenderSurfaceView.setId(0);
        // Wraps the base class's surface layout params so that a centering rule can be added to
        // them.
        RelativeLayout.LayoutParams oSurfaceViewParams =  new RelativeLayout.LayoutParams(super.createSurfaceViewLayoutParams());

        // Center the rendering surface vertically and horizontally:
        oSurfaceViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // Now add the rendering surface to the layout:
        this.m_Layout.addView(this.mRenderSurfaceView, oSurfaceViewParams);

        // Set in the proper layout:
        setContentView(m_Layout, oSurfaceViewParams);
    }

    /**
     * Build the Google Play Services client.
     */
    @Override
    protected void onStart()
    {
        // Set the Context:
        m_Context = this;

        // Store the HexasHoldem activity object so the game scene can run code on the UI thread:
        m_Activity = this;

        // Activate the Google Play Games API:
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                                              .addConnectionCallbacks( this )
                                              .addOnConnectionFailedListener( this )
                                              .addApi(Plus.API)
                                              .addScope(Plus.SCOPE_PLUS_LOGIN)
                                              .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                                              .build();

        // Initiate usual startup stuff:
        super.onStart();
    }

    /**
     * Disconnect the client from Google Play when the activity stops.
     */
    @Override
    protected void onStop()
    {
        // The client built in onStart is disconnected here, so every start/stop pair uses a fresh
        // client.
        super.onStop();

        mGoogleApiClient.disconnect();
    }

    /**
     * Fixed 480x800 portrait camera; FillResolutionPolicy stretches it to fill the screen.
     */
    @Override
    public Engine onLoadEngine()
    {
        // Fixed camera size: (see above)
        m_Camera = new Camera( 0.0f, 0.0f, CAMERA_WIDTH, CAMERA_HEIGHT );

        // Save the engine object so I can access the textures later:
        m_Engine = new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, new FillResolutionPolicy(), this.m_Camera).setNeedsMusic(true).setNeedsSound(true));

        // Music and sound are turned on in the options here, before the scenes load their audio.
        return m_Engine;
    }

    /**
     * Achievements are built before the scenes load, in case their resources look them up through
     * getAchievement.
     */
    @Override
    public void onLoadResources()
    {
        // Load the achievements:
        LoadAchievements();

        // Create and load splash screen resources:
        m_SplashScene = new SplashScene( mEngine, this, SCENE_LAYER );
        // The scenes are created and loaded in this order; the targets can only be linked after
        // all three exist.
        m_SplashScene.LoadResources();

        // Create and load menu resources:
        m_MenuScene = new MenuScene( mEngine, this, SCENE_LAYER );
        m_MenuScene.LoadResources();

        // Create and load game resources:
        m_GameScene = new GameScene( mEngine, this, SCENE_LAYER );
        m_GameScene.LoadResources();

        // Tell each scene which scene it leads to:
        m_SplashScene.setTarget( m_MenuScene.getScene() );
        // The menu and the game point to each other, and the splash leads to the menu.
        m_MenuScene.setTarget( m_GameScene.getScene() );
        m_GameScene.setTarget( m_MenuScene.getScene() );
    }

    /**
     * The splash scene is returned as the first scene; its timer later switches to the menu.
     */
    @Override
    public Scene onLoadScene()
    {
        // Load the splash screen entities:
        m_SplashScene.LoadScene();

        // Load the menu entities:
        m_MenuScene.LoadScene();

        // Create the event handler so the menu will receive touches:
        m_MenuScene.getScene().setOnSceneTouchListener(this);

        // Load the game entities:
        m_GameScene.LoadScene();

        // Create the event handler so the cards will receive touches:
        m_GameScene.getScene().setOnSceneTouchListener(this);

        // This is the main update loop, which we use to do everything:
        mEngine.registerUpdateHandler(new IUpdateHandler()
        {
            // One handler drives Update() on every engine tick; that is where queued flags are
            // handled.
            @Override
            public void reset() {}

            @Override
            public void onUpdate(final float pSecondsElapsed)
            {
                Update();
            }
        });

        // Save a reference to the active scene (the splash screen)
        m_ActiveScene = m_SplashScene.getScene();

        // Return splash scene:
        return m_SplashScene.getScene();
    }

    /**
     * Nothing left to do once loading is done.
     */
    @Override
    public void onLoadComplete()
    {
    }

    /**
     * Back is passed only to the menu or game scene; returning true consumes every key, including
     * Back on the splash, so the activity is never closed by Back directly.
     */
    @Override
    public boolean onKeyDown(int pKeyCode, KeyEvent pEvent)
    {
        // Make sure it's the main menu and only the main menu:
        if( m_ActiveScene.equals( m_MenuScene.getScene() ) )
        {
            // Other keys on the menu are ignored but still consumed.
            if( pKeyCode == KeyEvent.KEYCODE_BACK )
            {
                m_MenuScene.BackPressed();
            }
        }
        // Make sure it's the game screen and only the game screen:
        else if( m_ActiveScene.equals( m_GameScene.getScene() ) )
        {
            if( pKeyCode == KeyEvent.KEYCODE_BACK )
            {
                m_GameScene.BackPressed();
            }
        }

        // Every key press is reported as handled:
        return true;
    }

    // This comes from the IOnSceneTouchListener class:
    @Override
    public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {

        // The engine recycles its pooled event once this method returns, so a copy is handed on:
        final TouchEvent oTouchEvent = TouchEvent.obtain( pSceneTouchEvent.getX(), pSceneTouchEvent.getY(), pSceneTouchEvent.getAction(), pSceneTouchEvent.getPointerID(), pSceneTouchEvent.getMotionEvent() );

        // Run this code on the main (Java) UI thread:
        runOnUiThread(new Runnable ()
        {
            // Touches arrive on the engine thread and are sent to the UI thread, so the scene
            // handlers run there, on the copy, which is recycled after them.
            public void run()
            {
                if (pScene.equals(m_MenuScene.getScene()))
                {
                    m_MenuScene.onClickEvent(this, oTouchEvent);
                }
                else if( pScene.equals( m_GameScene.getScene() ) )
                {
                    m_GameScene.onClickEvent( oTouchEvent );
                }
                oTouchEvent.recycle();
            }
        });

        // Return the result:
        return true;
    }

    /**
     * Only one sign-in resolution runs at a time; while it is open, further failures are ignored.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult)
    {
        if (mResolvingConnectionFailure)
        {
            // Already trying to resolve...
            return;
        }

        // Only try to resolve the failure when a sign-in was requested, manually or automatically:
        if (mSignInClicked || mAutoStartSignInflow)
        {
            // Save the sign-in flows:
            mAutoStartSignInflow = false;
            mSignInClicked = false;
            // Both sign-in requests are cleared before resolving, so one request starts at most
            // one resolution.
            mResolvingConnectionFailure = true;

            // Attempt to resolve the connection failure using BaseGameUtils:
            if (!BaseGameUtils.resolveConnectionFailure(this, mGoogleApiClient, connectionResult, REQUEST_SIGN_IN, "There was an issue with sign in, please try again later."))
            {
                // The failure could not be resolved:
                mResolvingConnectionFailure = false;
            }
        }

        // The player is no longer signed in:
        m_MenuScene.setConnected( false );
    }

    /**
     * The menu marks itself signed out; a new connect() has to be asked for explicitly.
     */
    @Override
    public void onConnectionSuspended(int cause)
    {
        m_MenuScene.setConnected(false);
        Toast.makeText(this, "Disconnected.", Toast.LENGTH_LONG).show();
    }

    /**
     * Uploads pending achievement data when a connection is made.
     */
    @Override
    public void onConnected(Bundle connectionHint)
    {
        // Connection has been established
        m_MenuScene.setConnected( true );

        // See if we need to upload any achievements:
        UpdateAchievements();
    }

    /** This function receives the results of the Google Play activities. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When sign-in resolves successfully, connect() is called again; when it fails, auto-login
        // is turned off and saved so later starts do not ask again.
        if (requestCode == REQUEST_SIGN_IN)
        {
            // Check if the Sign-In request returned successfully:
            mSignInClicked = false;
            mResolvingConnectionFailure = false;

            // Only RESULT_OK retries the connection.
            if (resultCode == RESULT_OK)
            {
                mGoogleApiClient.connect();
            }
            else
            {
                // Bring up an error dialog to alert the user that sign-in failed:
                BaseGameUtils.showActivityResultError(this, requestCode, resultCode, R.string.signin_failure);

                // Automatic sign in no longer requested:
                m_bAutoLoginOn = false;
                m_Editor.putBoolean( PREF_AUTOLOG, m_bAutoLoginOn );
                m_Editor.commit();
            }
        }
        else if ((resultCode == 10001) && (requestCode == REQUEST_ACHIEVEMENTS ||
                requestCode == REQUEST_LEADERBOARD || requestCode == REQUEST_SETTINGS))
        {
            // The connection was dropped while a Google Play screen was open,
            // so update the UI so the user can try to sign in again
            m_MenuScene.setConnected(false);
            // Auto-login is also turned off here, so the player has to sign in again by hand.
            mGoogleApiClient.disconnect();

            // Automatic sign in no longer requested:
            m_bAutoLoginOn = false;
            m_Editor.putBoolean( PREF_AUTOLOG, m_bAutoLoginOn );
            m_Editor.commit();
        }
    }

    // Called on every engine update:
    private void Update()
    {
        // If it's time to exit, exit:
        if( m_bTriggerExit )
        {
            // Each flag is cleared before its action runs, so the action is not repeated on the
            // next update.
            m_bTriggerExit = false;

            finish();
        }

        // Check to see if we need to show achievements:
        if( m_bShowAchievements )
        {
            m_bShowAchievements = false;

            // Assumes a connected client; Games intents need one.
            startActivityForResult( Games.Achievements.getAchievementsIntent(mGoogleApiClient), REQUEST_ACHIEVEMENTS );
        }

        // Check to see if we need to show leaderboards:
        if( m_bShowLeaderboards )
        {
            m_bShowLeaderboards = false;

            startActivityForResult( Games.Leaderboards.getLeaderboardIntent( mGoogleApiClient, getString(R.string.leaderboard_high_scores) ), REQUEST_LEADERBOARD );
        }

        // Check to see if we need to show settings:
        if( m_bShowSettings )
        {
            m_bShowSettings = false;

            startActivityForResult( Games.getSettingsIntent( mGoogleApiClient ), REQUEST_SETTINGS );
        }

        if( m_bAttemptConnect )
        {
            try
            {
                // The flag is cleared only after connect() returns normally; an exception leaves
                // it set and the attempt is repeated on the next update.
                mGoogleApiClient.connect();
                m_bAttemptConnect = false;
            }
            catch( Exception E ) {}
        }
    }

    /**
     * Does nothing unless connected, so stored counts and pending unlocks stay queued until the
     * next onConnected.
     */
    private void UpdateAchievements()
    {
        if( ( mGoogleApiClient != null ) && ( mGoogleApiClient.isConnected() ) )
        {
            if( m_iStoredCount > 0 )
            {
                // Upload stored achievement totals:
                Games.Achievements.increment( mGoogleApiClient, getString(R.string.achievement_card_shark),m_iStoredCount);
                // The same stored count goes to both achievements; e.g. 3 stored adds 3 to each.
                Games.Achievements.increment( mGoogleApiClient, getString(R.string.achievement_dedication),m_iStoredCount );

                // Clear them:
                m_iStoredCount = 0;

                // Tell the preferences about it:
                m_Editor.putInt( PREF_STORED, m_iStoredCount );
                m_Editor.commit();
            }

            // Every queued unlock is sent, and each one is marked as uploaded right after it is
            // sent.
            for( HHAchievement cheeve : m_Achievements )
            {
                if( cheeve.needsUpload() )
                {
                    // This achievement just recently got unlocked. So we need to upload it to Google Play Games.
                    Games.Achievements.unlock( mGoogleApiClient, cheeve.getId() );

                    // Now save the fact that we uploaded this as a pending achievement:
                    cheeve.clearUpload();
                }
            }
        }
    }

    /**
     * Replaces the static list with a new one each time; the last flag marks the incremental
     * achievements.
     */
    private void LoadAchievements()
    {
        // Initialize the achievements:
        HexasHoldem.m_Achievements = new ArrayList<HHAchievement>();

        // Add the achievements:
        HexasHoldem.m_Achievements.add( new HHAchievement( this, this, R.string.achievement_getting_the_hang_of_it, "Getting The Hang Of It", false ) );
        HexasHoldem.m_Achievements.add( new HHAchievement( this, this, R.string.achievement_know_when_to_holdem, "Know When To Hold'em", false ) );
        HexasHoldem.m_Achievements.add( new HHAchievement( this, this, R.string.achievement_hexas_holdem_master, "Hexas Hold'em Master", false ) );
        HexasHoldem.m_Achievements.add( new HHAchievement( this, this, R.string.achievement_shuffle_up_and_deal, "Shuffle Up And Deal", false ) );
        HexasHoldem.m_Achievements.add( new HHAchievement( this, this, R.string.achievement_card_shark, "Card Shark", true ) );
        HexasHoldem.m_Achievements.add( new HHAchievement( this, this, R.string.achievement_dedication, "Dedication", true ) );
        HexasHoldem.m_Achievements.add( new HHAchievement( this, this, R.string.achievement_no_card_left_behind, "No Card Left Behind", false ) );
        HexasHoldem.m_Achievements.add( new HHAchievement( this, this, R.string.achievement_all_natural, "All Natural", false ) );
        HexasHoldem.m_Achievements.add( new HHAchievement( this, this, R.string.achievement_definitely_the_best, "Definitely The Best", false ) );
        HexasHoldem.m_Achievements.add( new HHAchievement( this, this, R.string.achievement_straight_to_the_top, "Straight To The Top", false ) );
        HexasHoldem.m_Achievements.add( new HHAchievement( this, this, R.string.achievement_dont_settle_for_less, "Don't Settle For Less", false ) );
        HexasHoldem.m_Achievements.add( new HHAchievement( this, this, R.string.achievement_the_jalmeno_way, "The Jalmeno Way", false ) );
        HexasHoldem.m_Achievements.add( new HHAchievement( this, this, R.string.achievement_not_just_luck, "Not Just Luck", false ) );
        HexasHoldem.m_Achievements.add( new HHAchievement( this, this, R.string.achievement_on_a_roll, "On A Roll", false ) );
        HexasHoldem.m_Achievements.add( new HHAchievement( this, this, R.string.achievement_meticulous, "Meticulous", false ) );
    }

    // Convenience methods follow:

    public static void Alert( final String sText )
    {
        // Shows a long Toast from any thread; m_Activity and m_Context must already be set by
        // onStart.
        m_Activity.runOnUiThread(new Runnable ()
        {
            public void run()
            {
                Toast.makeText(m_Context, sText, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Finds the achievement matching a resource id; returns null when none matches.
     */
    public static HHAchievement getAchievement( int iRid)
    {
        // See if the given r-code matches an achievement:
        for( HHAchievement cheeve : m_Achievements )
        {
            if( cheeve.isSame( iRid ) )
            {
                // Good, we have a match:
                return cheeve;
            }
        }

        // Otherwise
        return null;
    }

    /**
     * Sets a flag only; finish() runs on the next engine update.
     */
    public static void Quit()
    {
        m_bTriggerExit = true;
    }

    public static void ShowAchievements()
    {
        // Set the flag so the main loop will display the achievements popup:
        m_bShowAchievements = true;
    }

    public static void ShowLeaderboards()
    {
        // Set the flag so the main loop will display the leaderboards popup:
        m_bShowLeaderboards = true;
    }

    /**
     * Records the scene that onKeyDown sends Back to.
     */
    public static void SetActiveScene( Object SCENE )
    {
        // Used to keep track of which scene is active:
        m_ActiveScene = SCENE;
    }

    /**
     * Queues a connection for the next update; a manual request also turns on auto-login and saves
     * it.
     */
    public static void connect( LoginMethod eMethod )
    {
        // Attempt to connect to Google Play Games:
        m_bAttemptConnect = true;

        if( eMethod == LoginMethod.LOGIN_AUTO )
        {
            mAutoStartSignInflow = true;
        }
        else if( eMethod == LoginMethod.LOGIN_MANUAL )
        {
            mSignInClicked = true;

            m_bAutoLoginOn = true;
            m_Editor.putBoolean( PREF_AUTOLOG, m_bAutoLoginOn );
            m_Editor.commit();
        }
    }

    public static void ShowSettings()
    {
        m_bShowSettings = true;
    }

    /**
     * Linear search; false for an empty array.
     */
    public static boolean ArrayContains(int[] iArray, int iValue)
    {
        for( int idx = 0; idx < iArray.length; idx++ )
        {
            if( iArray[idx] == iValue )
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Inserts the score at the first rank it beats, drops the last so the list keeps its length,
     * and saves every rank. A tie does not count: e.g. with 500 at rank 2, 500 is not placed
     * there.
     */
    public static boolean RegisterScore( int iScore )
    {
        // See where this score ranks on the Game Scene high score list:
        for( int idx = 0; idx < HexasHoldem.m_iHighScores.size(); idx++ )
        {
            // Is this score bigger than the "idx" score in the array?
            if( iScore > HexasHoldem.m_iHighScores.get(idx) )
            {
                // The finally block runs even if the connection check throws, so the score is
                // still stored.
                try
                {
                    // The warning is shown only for a new first place.
                    if( ( idx == 0 ) && ( !mGoogleApiClient.isConnected() ) )
                    {
                        // A new top score can't be reported while signed out; say so visibly:
                        m_Activity.runOnUiThread(new Runnable () {
                            public void run()
                            {
                                Toast.makeText( m_Context, "Cannot report high score to Google Play while not signed in.", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
                finally
                {
                    // Now place the score in the array:
                    HexasHoldem.m_iHighScores.add( idx, iScore );
                    // Insert then remove keeps HIGH_SCORES entries, e.g. inserting at 0 pushes the
                    // old fifth place out.
                    HexasHoldem.m_iHighScores.remove( HexasHoldem.m_iHighScores.size() - 1 );

                    // Save that array:
                    for( int iCount = 1; iCount <= HexasHoldem.m_iHighScores.size(); iCount++ )
                    {
                        // Keys are 1-based, so list index 0 is saved as "Scores1".
                        m_Editor.putInt( PREF_SCORE + Integer.toString( iCount ), HexasHoldem.m_iHighScores.get(iCount - 1) );
                    }
                    m_Editor.commit();
                }

                // Done!
                return true;
            }
        }

        // Not a high score:
        return false;
    }
}
