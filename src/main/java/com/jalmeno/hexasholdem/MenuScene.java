/*
 * Drives the game's main menu scene on AndEngine. It loads the menu's textures, fonts and click
 * sound, then builds a scene holding the table art, a six-button main menu, an options menu, a
 * score list, a paged help overlay and three Google sign-in icons, and routes touch-up events
 * among them. LoadResources must run before LoadScene, because the scene attaches sprites that
 * LoadResources creates, and LoadResources first reads saved preferences into HexasHoldem's static
 * fields. Which panel is showing is tracked only by the visibility of the menus, score list and
 * help page, which onClickEvent and the per-frame Update test in a fixed order. A back press is
 * latched in a static flag by BackPressed and handled at the next frame; tapping play switches the
 * engine to the scene given by setTarget, or on first play shows help first and defers the switch.
 */
package com.jalmeno.hexasholdem;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.ArrayList;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;

import com.jalmeno.hexasholdem.Button.Type;
import com.jalmeno.hexasholdem.HexasHoldem.LoginMethod;

public class MenuScene {

	private static final int BUTTON_FONT_SIZE = 30;
	/**
	 * Number of help images loaded as gfx/HelpPage0.png, gfx/HelpPage1.png and so on; it also
	 * bounds m_iPageNum, which runs from 0 to HELP_PAGES - 1.
	 */
	private static final int HELP_PAGES = 2;
	
	private Engine m_Engine;
	private Context m_Context;
	
	private Scene m_Scene;
	/**
	 * Scene the engine switches to when play is chosen; it must be set through setTarget before
	 * the player can tap play or close a first-time help page.
	 */
	private Scene m_Target;
	
	private ChangeableSprite m_Title;
	private Texture m_TitleTexture;
	private TextureRegion m_TitleRegion;
	private ChangeableSprite m_Carpet;
	private Texture m_CarpetTexture;
	private TextureRegion m_CarpetRegion;
	private ChangeableSprite m_Felt;
	/**
	 * One texture per felt colour, indexed by HexasHoldem.m_iFeltColor, so the felt sprite can be
	 * reskinned without reloading anything.
	 */
	private Texture[] m_FeltTextures;
	private TextureRegion[] m_FeltRegions;
	private ChangeableSprite m_JalmenoLogo;
	private Texture m_JalmenoTexture;
	private TextureRegion m_JalmenoRegion;
	
	private ChangeableSprite m_GPlay;
	/**
	 * The two-element arrays for the Google icons hold the signed-out image at index 0 and the
	 * signed-in image at index 1, as loaded in LoadResources and selected in setConnected.
	 */
	private Texture[] m_PlayTextures;
	private TextureRegion[] m_PlayRegions;
	private ChangeableSprite m_GLeaderboards;
	private Texture[] m_LeaderboardTextures;
	private TextureRegion[] m_LeaderboardRegions;
	private ChangeableSprite m_GAchievements;
	private Texture[] m_AchievementTextures;
	private TextureRegion[] m_AchievementRegions;
	
	private Texture m_ScoreFontTexture;
	private Font m_ScoreFont;
	private Texture m_ShadowFontTexture;
	private Font m_ShadowFont;
	private ScoreList m_ScoreList;
	private Texture m_ScoreTexture;
	private TextureRegion m_ScoreRegion;
	private ButtonMenu m_MainMenu;
	private Texture[] m_ButtonTextures;
	private TextureRegion[] m_ButtonRegions;
	private ButtonMenu m_OptionsMenu;
	private Texture[] m_HelpTextures;
	private TextureRegion[] m_HelpRegions;
	private ChangeableSprite m_HelpPage;
	/**
	 * Index of the help page currently shown, reset to 0 whenever the help overlay is closed.
	 */
	private int m_iPageNum;
	
	private Sound m_sfxClick;
	
	/**
	 * Set only once an automatic connect has actually been attempted, so while auto-login is off
	 * the preference is read again on every frame.
	 */
	private boolean m_bTriedAutoconnect;
	/**
	 * True while a help page shown on a first play stands between the player and the game; closing
	 * help by its on-screen arrows then switches to m_Target, while the back key clears it and
	 * leaves the player on the menu.
	 */
	private boolean m_bDelayedGame;
	
	/**
	 * Static so that the static BackPressed can latch a back press without holding a reference to
	 * the menu; Update consumes it.
	 */
	private static boolean m_bBackPressed;
	
	public MenuScene(Engine engine, Context context, int iSceneLayer)
	{
		m_Engine = engine;
		m_Context = context;
		m_Scene = new Scene(iSceneLayer);
		m_bTriedAutoconnect = false;
		// Clears any back press latched before this menu existed, so it is not acted on at the
		// first frame.
		m_bBackPressed = false;
		m_bDelayedGame = false;
	}
	
	/**
	 * Checks the global sound setting at the moment of playing, so a click made right after
	 * toggling sound follows the new setting.
	 */
	private void PlaySound(Sound sfx)
	{
		if (HexasHoldem.m_bSoundOn)
			sfx.play();
	}
	
	/**
	 * Runs on every scene update through the handler registered in LoadScene; it keeps the Google
	 * client connecting, does the one-time auto-login and handles a latched back press.
	 */
	private void Update(float pSecondsElapsed)
	{
		// always keep trying to connect
		if (HexasHoldem.m_bAutoLoginOn && !HexasHoldem.mGoogleApiClient.isConnected())
			HexasHoldem.mGoogleApiClient.connect();

    	if (!m_bTriedAutoconnect)
    	{
    		// The preference defaults to true, so a first run with no saved value tries to sign in
    		// automatically.
    		HexasHoldem.m_bAutoLoginOn = HexasHoldem.m_Settings.getBoolean(HexasHoldem.PREF_AUTOLOG, true);
    		
    		if (HexasHoldem.m_bAutoLoginOn)
    		{
    			// try to auto-connect
    			HexasHoldem.connect(LoginMethod.LOGIN_AUTO);
    			m_bTriedAutoconnect = true;
    		}
    	}
    	
    	if (m_bBackPressed)
    	{
    		// Cleared first so a single press is handled once, even if several panels change state
    		// below.
    		m_bBackPressed = false;
    		    		
    		// Panels are tested from the innermost outward: options, then help, then scores, and
    		// only then the main menu. The help page overlays a still-visible main menu, so it
    		// must be checked before the main menu or back would offer to quit instead of closing
    		// help.
    		if (m_OptionsMenu.isVisible())
    		{
    			m_OptionsMenu.hide();
    			m_MainMenu.show();
    			SetPlayVisible(true);
    		}
    		else if (m_HelpPage.isVisible())
    		{
    			m_HelpPage.setVisible(false);
    			// Backing out of help cancels a deferred game start, so the player stays on the
    			// menu rather than entering the game.
    			m_bDelayedGame = false;
    			m_iPageNum = 0;
    			// Shows page 0 again so the next opening of help starts at the beginning.
    			m_HelpPage.setTextureRegion(m_HelpRegions[m_iPageNum]);
    		}
    		else if (m_ScoreList.isVisible())
    		{
    			m_ScoreList.hide();
    			m_MainMenu.show();
    			SetPlayVisible(true);
    			m_JalmenoLogo.setVisible(true);
    		}
    		else if (m_MainMenu.isVisible())
    		{
    			// Android dialogs have to be created on the UI thread, and Update runs on the
    			// engine's update thread, so the dialog is posted through the activity.
    			HexasHoldem.m_Activity.runOnUiThread(new Runnable() {
    				public void run() {
    					new AlertDialog.Builder(m_Context)
    			    	.setIcon(android.R.drawable.ic_dialog_alert)
    			    	.setTitle("Exit Game")
    			    	.setMessage("Quit Hexas Hold'em?")
    			    	.setNegativeButton("No", null)
    			    	.setPositiveButton("Yes",
    			    			new DialogInterface.OnClickListener() {
    			    				public void onClick(DialogInterface dialog, int which) {
    			    					// Just close the window.
    			    					HexasHoldem.Quit();
    			    				}
    			    			}).show();
    				}
    			});
    		}
    	}
	}
	
	/**
	 * Shows or hides the three Google icons together; they are hidden whenever the options menu or
	 * score list is showing.
	 */
	private void SetPlayVisible(boolean bIsVisible)
	{
		m_GLeaderboards.setVisible(bIsVisible);
		m_GPlay.setVisible(bIsVisible);
		m_GAchievements.setVisible(bIsVisible);
	}
	
	/**
	 * Reads settings first, because the felt sprite below is created with the saved felt colour.
	 * Every texture is created, filled from an asset and loaded into the engine's texture manager
	 * in that order; the texture sizes are powers of two large enough for their images.
	 */
	public void LoadResources()
	{
		LoadSettings();
		
		m_CarpetTexture = new Texture(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		m_CarpetRegion = TextureRegionFactory.createFromAsset(m_CarpetTexture, m_Context, "gfx/Carpet.png", 0, 0);
		m_Engine.getTextureManager().loadTexture(m_CarpetTexture);
		m_Carpet = new ChangeableSprite(0, 0, m_CarpetRegion);
		
		m_FeltTextures = new Texture[HexasHoldem.FELT_COLORS];
		m_FeltRegions = new TextureRegion[HexasHoldem.FELT_COLORS];
		for (int i=0; i<HexasHoldem.FELT_COLORS; i++)
		{
			m_FeltTextures[i] = new Texture(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			m_FeltRegions[i] = TextureRegionFactory.createFromAsset(m_FeltTextures[i], m_Context, "gfx/Felt" + i + ".png", 0, 0);
			m_Engine.getTextureManager().loadTexture(m_FeltTextures[i]);
		}
		// Relies on m_iFeltColor being a valid index from 0 to FELT_COLORS - 1, as set by
		// LoadSettings.
		m_Felt = new ChangeableSprite(0, 0, m_FeltRegions[HexasHoldem.m_iFeltColor]);
		
		m_JalmenoTexture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		m_JalmenoRegion = TextureRegionFactory.createFromAsset(m_JalmenoTexture, m_Context, "gfx/JalmenoTableLogo.png", 0, 0);
		m_Engine.getTextureManager().loadTexture(m_JalmenoTexture);
		m_JalmenoLogo = new ChangeableSprite(172,336, m_JalmenoRegion);
		
		m_TitleTexture = new Texture(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		m_TitleRegion = TextureRegionFactory.createFromAsset(m_TitleTexture, m_Context, "gfx/TableDecorations.png", 0, 0);
		m_Engine.getTextureManager().loadTexture(m_TitleTexture);
		m_Title = new ChangeableSprite(0, 0, m_TitleRegion);
		
		// The first pass of the loop loads the "off" images into index 0, then the string is
		// switched so the second pass loads the "on" images into index 1.
		String strOffOn = "off";
		m_LeaderboardTextures = new Texture[2];
		m_LeaderboardRegions = new TextureRegion[2];
		m_PlayTextures = new Texture[2];
		m_PlayRegions = new TextureRegion[2];
		m_AchievementTextures = new Texture[2];
		m_AchievementRegions = new TextureRegion[2];
		for (int i=0; i<2; i++)
		{
			m_LeaderboardTextures[i] = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			m_LeaderboardRegions[i] = TextureRegionFactory.createFromAsset(m_LeaderboardTextures[i], m_Context, "gfx/lb"+strOffOn+".png", 0, 0);
			m_Engine.getTextureManager().loadTexture(m_LeaderboardTextures[i]);
			m_PlayTextures[i] = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			m_PlayRegions[i] = TextureRegionFactory.createFromAsset(m_PlayTextures[i], m_Context, "gfx/play"+strOffOn+".png", 0, 0);
			m_Engine.getTextureManager().loadTexture(m_PlayTextures[i]);
			m_AchievementTextures[i] = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			m_AchievementRegions[i] = TextureRegionFactory.createFromAsset(m_AchievementTextures[i], m_Context, "gfx/ach"+strOffOn+".png", 0, 0);
			m_Engine.getTextureManager().loadTexture(m_AchievementTextures[i]);
			strOffOn = "on";
		}
		m_GLeaderboards = new ChangeableSprite(88,570, m_LeaderboardRegions[0]);
		m_GPlay = new ChangeableSprite(208,570, m_PlayRegions[0]);
		m_GAchievements = new ChangeableSprite(328,570, m_AchievementRegions[0]);
		
		FontFactory.setAssetBasePath("fonts/");
		m_ScoreFontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Two copies of the same font at the same size, one yellow and one black, handed to the
		// score list for text and its shadow.
		m_ScoreFont = FontFactory.createFromAsset(m_ScoreFontTexture, m_Context, "verdanaz.ttf", BUTTON_FONT_SIZE, true, Color.YELLOW);
		m_Engine.getTextureManager().loadTexture(m_ScoreFontTexture);
		m_Engine.getFontManager().loadFont(m_ScoreFont);
		m_ShadowFontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		m_ShadowFont = FontFactory.createFromAsset(m_ShadowFontTexture, m_Context, "verdanaz.ttf", BUTTON_FONT_SIZE, true, Color.BLACK);
		m_Engine.getTextureManager().loadTexture(m_ShadowFontTexture);
		m_Engine.getFontManager().loadFont(m_ShadowFont);
		
		// Arrays are sized by Type.COUNT and filled by ordinal, so each Type value up to COUNT
		// needs a matching image here or its slot stays null.
		m_ButtonTextures = new Texture[Type.COUNT.ordinal()];
		m_ButtonRegions = new TextureRegion[Type.COUNT.ordinal()];
		m_ButtonTextures[Type.PLAY.ordinal()] = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		m_ButtonRegions[Type.PLAY.ordinal()] = TextureRegionFactory.createFromAsset(m_ButtonTextures[Type.PLAY.ordinal()], m_Context, "gfx/ButtonPlay.png", 0, 0);
		m_Engine.getTextureManager().loadTexture(m_ButtonTextures[Type.PLAY.ordinal()]);
		m_ButtonTextures[Type.BACK.ordinal()] = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		m_ButtonRegions[Type.BACK.ordinal()] = TextureRegionFactory.createFromAsset(m_ButtonTextures[Type.BACK.ordinal()], m_Context, "gfx/ButtonBack.png", 0, 0);
		m_Engine.getTextureManager().loadTexture(m_ButtonTextures[Type.BACK.ordinal()]);
		m_ButtonTextures[Type.OPTIONS.ordinal()] = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		m_ButtonRegions[Type.OPTIONS.ordinal()] = TextureRegionFactory.createFromAsset(m_ButtonTextures[Type.OPTIONS.ordinal()], m_Context, "gfx/ButtonOptions.png", 0, 0);
		m_Engine.getTextureManager().loadTexture(m_ButtonTextures[Type.OPTIONS.ordinal()]);
		m_ButtonTextures[Type.SCORES.ordinal()] = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		m_ButtonRegions[Type.SCORES.ordinal()] = TextureRegionFactory.createFromAsset(m_ButtonTextures[Type.SCORES.ordinal()], m_Context, "gfx/ButtonScores.png", 0, 0);
		m_Engine.getTextureManager().loadTexture(m_ButtonTextures[Type.SCORES.ordinal()]);
		m_ButtonTextures[Type.HELP.ordinal()] = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		m_ButtonRegions[Type.HELP.ordinal()] = TextureRegionFactory.createFromAsset(m_ButtonTextures[Type.HELP.ordinal()], m_Context, "gfx/ButtonHelp.png", 0, 0);
		m_Engine.getTextureManager().loadTexture(m_ButtonTextures[Type.HELP.ordinal()]);
		m_ButtonTextures[Type.WEB.ordinal()] = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		m_ButtonRegions[Type.WEB.ordinal()] = TextureRegionFactory.createFromAsset(m_ButtonTextures[Type.WEB.ordinal()], m_Context, "gfx/ButtonWeb.png", 0, 0);
		m_Engine.getTextureManager().loadTexture(m_ButtonTextures[Type.WEB.ordinal()]);
		m_ButtonTextures[Type.EXIT.ordinal()] = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		m_ButtonRegions[Type.EXIT.ordinal()] = TextureRegionFactory.createFromAsset(m_ButtonTextures[Type.EXIT.ordinal()], m_Context, "gfx/ButtonExit.png", 0, 0);
		m_Engine.getTextureManager().loadTexture(m_ButtonTextures[Type.EXIT.ordinal()]);
		m_ButtonTextures[Type.GREEN.ordinal()] = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		m_ButtonRegions[Type.GREEN.ordinal()] = TextureRegionFactory.createFromAsset(m_ButtonTextures[Type.GREEN.ordinal()], m_Context, "gfx/ButtonGreen.png", 0, 0);
		m_Engine.getTextureManager().loadTexture(m_ButtonTextures[Type.GREEN.ordinal()]);
		m_ButtonTextures[Type.RED.ordinal()] = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		m_ButtonRegions[Type.RED.ordinal()] = TextureRegionFactory.createFromAsset(m_ButtonTextures[Type.RED.ordinal()], m_Context, "gfx/ButtonRed.png", 0, 0);
		m_Engine.getTextureManager().loadTexture(m_ButtonTextures[Type.RED.ordinal()]);
		m_ButtonTextures[Type.BLUE.ordinal()] = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		m_ButtonRegions[Type.BLUE.ordinal()] = TextureRegionFactory.createFromAsset(m_ButtonTextures[Type.BLUE.ordinal()], m_Context, "gfx/ButtonBlue.png", 0, 0);
		m_Engine.getTextureManager().loadTexture(m_ButtonTextures[Type.BLUE.ordinal()]);
		m_ButtonTextures[Type.SOUND.ordinal()] = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		m_ButtonRegions[Type.SOUND.ordinal()] = TextureRegionFactory.createFromAsset(m_ButtonTextures[Type.SOUND.ordinal()], m_Context, "gfx/ButtonSound.png", 0, 0);
		m_Engine.getTextureManager().loadTexture(m_ButtonTextures[Type.SOUND.ordinal()]);
		m_ButtonTextures[Type.MUTE.ordinal()] = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		m_ButtonRegions[Type.MUTE.ordinal()] = TextureRegionFactory.createFromAsset(m_ButtonTextures[Type.MUTE.ordinal()], m_Context, "gfx/ButtonMute.png", 0, 0);
		m_Engine.getTextureManager().loadTexture(m_ButtonTextures[Type.MUTE.ordinal()]);
		
		m_ScoreTexture = new Texture(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		m_ScoreRegion = TextureRegionFactory.createFromAsset(m_ScoreTexture, m_Context, "gfx/HighScores.png", 0, 0);
		m_Engine.getTextureManager().loadTexture(m_ScoreTexture);
		
		m_HelpTextures = new Texture[HELP_PAGES];
		m_HelpRegions = new TextureRegion[HELP_PAGES];
		for (int i=0; i<HELP_PAGES; i++)
		{
			m_HelpTextures[i] = new Texture(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			m_HelpRegions[i] = TextureRegionFactory.createFromAsset(m_HelpTextures[i], m_Context, "gfx/HelpPage" + i + ".png", 0, 0);
			m_Engine.getTextureManager().loadTexture(m_HelpTextures[i]);
		}
		m_iPageNum = 0;
		// The help sprite starts on page 0 and is reskinned in place as pages change.
		m_HelpPage = new ChangeableSprite(0, 0, m_HelpRegions[m_iPageNum]);
		
		SoundFactory.setAssetBasePath("mfx/");
        // If the click sound fails to load, the exception is dropped and m_sfxClick stays null.
        try {
        	m_sfxClick = SoundFactory.createSoundFromAsset(m_Engine.getSoundManager(), m_Context, "click.wav");
        } catch (Exception e) {
        }
	}
	
	/**
	 * Must follow LoadResources. Sprites attached to the last layer are drawn in attach order, so
	 * the carpet lies under the felt, the logo and table decorations above them, and the help page
	 * attached at the end covers everything.
	 */
	public void LoadScene()
	{
		m_Scene.setBackground(new ColorBackground(0,0,0));

		m_Scene.getLastChild().attachChild(m_Carpet);
		m_Scene.getLastChild().attachChild(m_Felt);
		m_Scene.getLastChild().attachChild(m_JalmenoLogo);
		m_Scene.getLastChild().attachChild(m_Title);
		m_Scene.getLastChild().attachChild(m_GLeaderboards);
		m_Scene.getLastChild().attachChild(m_GPlay);
		m_Scene.getLastChild().attachChild(m_GAchievements);
		
		// we start on the main menu
		m_JalmenoLogo.setVisible(true);
		// The main menu is given the first six button images in Type-ordinal order; the index
		// ButtonMenu.contains returns is that position, which the switch in onClickEvent maps to
		// play, options, scores, help, website and exit.
		m_MainMenu = new ButtonMenu(m_Scene, m_ButtonRegions[0], new Coords(192,354));
		for (int i=0; i<6; i++)
			m_MainMenu.add(m_ButtonRegions[i]);
		m_MainMenu.show();
		
		// The options menu has three entries: back at index 0, felt colour at index 1 and sound at
		// index 2. It starts hidden, and its images are then set to match the loaded settings.
		m_OptionsMenu = new ButtonMenu(m_Scene, m_ButtonRegions[0], new Coords(120,355));
		m_OptionsMenu.add(m_ButtonRegions[Type.BACK.ordinal()]);
		m_OptionsMenu.add(m_ButtonRegions[Type.GREEN.ordinal()]);
		m_OptionsMenu.add(m_ButtonRegions[Type.SOUND.ordinal()]);
		m_OptionsMenu.hide();
		// Chooses the colour button matching the saved felt; the same mapping is repeated when the
		// felt colour is cycled in onClickEvent.
		if (HexasHoldem.m_iFeltColor == HexasHoldem.FELT_GREEN)
			m_OptionsMenu.setImage(1, m_ButtonRegions[Type.GREEN.ordinal()]);
		else if (HexasHoldem.m_iFeltColor == HexasHoldem.FELT_RED)
			m_OptionsMenu.setImage(1, m_ButtonRegions[Type.RED.ordinal()]);
		else if (HexasHoldem.m_iFeltColor == HexasHoldem.FELT_BLUE)
			m_OptionsMenu.setImage(1, m_ButtonRegions[Type.BLUE.ordinal()]);
		if (HexasHoldem.m_bSoundOn)
			m_OptionsMenu.setImage(2, m_ButtonRegions[Type.SOUND.ordinal()]);
		else
			m_OptionsMenu.setImage(2, m_ButtonRegions[Type.MUTE.ordinal()]);
		
		m_ScoreList = new ScoreList(m_Scene, m_ScoreRegion, m_ButtonRegions[Type.BACK.ordinal()], m_ScoreFont, m_ShadowFont, new Coords(195,230));
		
		// The help page is attached hidden and shown only from the play or help buttons.
		m_HelpPage.setVisible(false);
		m_Scene.getLastChild().attachChild(m_HelpPage);
		
		// Wires Update into the scene's frame loop; an exception from one update is logged and
		// swallowed, so the handler keeps running on later frames.
		m_Scene.registerUpdateHandler(new IUpdateHandler()	{
			public void onUpdate(float pSecondsElapsed)
			{
				// errors during a menu update are logged
				try	{
					Update(pSecondsElapsed);
				} catch(Exception e) { Log.e("HexasHoldem", "Menu update failed", e); }
			}
			
			public void reset() { }
		});
	}
	
	/**
	 * Acts only on touch-up events. The help overlay is tested first because it sits over a
	 * visible main menu, and at most one panel handles each event.
	 */
	public void onClickEvent(Runnable caller, TouchEvent event)
	{
		if (event.isActionUp())
		{
			if (m_HelpPage.isVisible())
			{
				// Bottom-left corner (x under 100, y over 750) steps back a page; on page 0 it
				// closes help and starts a deferred game if one is pending.
				if ((event.getX() < 100) && (event.getY() > 750))
				{	
					if (m_iPageNum == 0)
					{
						m_HelpPage.setVisible(false);
						if (m_bDelayedGame)
						{
							m_bDelayedGame = false;
							m_Engine.setScene(m_Target);
							HexasHoldem.SetActiveScene(m_Target);
						}
					}
					else
					{
						--m_iPageNum;
						m_HelpPage.setTextureRegion(m_HelpRegions[m_iPageNum]);
					}
				}
				else if ((event.getX() > 380) && (event.getY() > 750))
				{
					++m_iPageNum;
					if (m_iPageNum == HELP_PAGES)
					{
						m_HelpPage.setVisible(false);
						m_iPageNum = 0;
						if (m_bDelayedGame)
						{
							m_bDelayedGame = false;
							m_Engine.setScene(m_Target);
							HexasHoldem.SetActiveScene(m_Target);
						}
					}
					// Runs in both branches, so after closing the sprite already holds page 0 for
					// next time.
					m_HelpPage.setTextureRegion(m_HelpRegions[m_iPageNum]);
				}
			}
		    else if (m_MainMenu.isVisible())
		    {
		    	switch(m_MainMenu.contains(event.getX(), event.getY()))
		    	{
		    	case 0: // play
		    		// On the first play ever, help is shown instead, the game start is deferred
		    		// until help is closed, and the seen-help flag is saved at once so this
		    		// happens only once.
		    		if (!HexasHoldem.m_bSawHelp)
		    		{
		    			m_HelpPage.setVisible(true);
		    			m_bDelayedGame = true;
		    			HexasHoldem.m_bSawHelp = true;
		    			HexasHoldem.m_Editor.putBoolean(HexasHoldem.PREF_HELP, HexasHoldem.m_bSawHelp);
		    			HexasHoldem.m_Editor.commit();
		    		}
		    		else
		    		{
			    		m_Engine.setScene(m_Target);
			    		HexasHoldem.SetActiveScene(m_Target);
		    		}
		    		PlaySound(m_sfxClick);
		    		break;
		    	case 1: // options
		    		m_OptionsMenu.show();
		    		m_MainMenu.hide();
		    		SetPlayVisible(false);
		    		PlaySound(m_sfxClick);
		    		break;
		    	case 2: // scores
		    		// Reloads the list from the shared high-score values each time it opens, so
		    		// scores set during play appear.
		    		m_ScoreList.SetScores(HexasHoldem.m_iHighScores);
		    		m_ScoreList.show();
		    		m_MainMenu.hide();
		    		SetPlayVisible(false);
		    		m_JalmenoLogo.setVisible(false);
		    		PlaySound(m_sfxClick);
		    		break;
		    	case 3: // help
		    		// Unlike play, this leaves m_bDelayedGame unchanged, so closing help opened
		    		// here does not start a game unless a first-play deferral is already pending.
		    		m_HelpPage.setVisible(true);
		    		if (!HexasHoldem.m_bSawHelp)
		    		{
		    			HexasHoldem.m_bSawHelp = true;
		    			HexasHoldem.m_Editor.putBoolean(HexasHoldem.PREF_HELP, HexasHoldem.m_bSawHelp);
		    			HexasHoldem.m_Editor.commit();
		    		}
		    		PlaySound(m_sfxClick);
		    		break;
		    	case 4: // website
		    		PlaySound(m_sfxClick);
		    		new AlertDialog.Builder(m_Context)
			    	.setIcon(android.R.drawable.ic_dialog_info)
			    	.setTitle("Brightpine")
			    	.setMessage("Brightpine provides games at no cost, with no in-app purchases and no ads. Would you like to find out more?")
			    	.setNegativeButton("No", null)
			    	.setPositiveButton("Yes",
			    			new DialogInterface.OnClickListener() {
			    				public void onClick(DialogInterface dialog, int which) {
			    					// Accepting the prompt awards an achievement before opening
			    					// the web page in a browser through an ACTION_VIEW intent.
			    					HexasHoldem.getAchievement(R.string.achievement_the_jalmeno_way).AwardAchievement();
			    					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.brightpine.example/index.php?referrer=19001"));
			    					m_Context.startActivity(browserIntent);
			    				}
			    			}).show();
		    		break;
		    	case 5: // exit
		    		PlaySound(m_sfxClick);
		    		new AlertDialog.Builder(m_Context)
			    	.setIcon(android.R.drawable.ic_dialog_alert)
			    	.setTitle("Exit Game")
			    	.setMessage("Are you sure you'd like to quit Hexas Hold'em?")
			    	.setNegativeButton("No", null)
			    	.setPositiveButton("Yes",
			    			new DialogInterface.OnClickListener() {
			    				public void onClick(DialogInterface dialog, int which) {
			    					// Just close the window.
			    					HexasHoldem.Quit();
			    				}
			    			}).show();
		    		break;
		    	default:
		    		// A touch outside the six buttons is tested against the Google icons; the play
		    		// icon signs in manually when signed out and otherwise opens the settings
		    		// screen.
		    		if (m_GPlay.contains(event.getX(), event.getY()))
		    		{
		    			if (!HexasHoldem.mGoogleApiClient.isConnected())
		    				HexasHoldem.connect(LoginMethod.LOGIN_MANUAL);
		    			else
		    				HexasHoldem.ShowSettings();
		    		}
		    		else if (m_GLeaderboards.contains(event.getX(), event.getY()))
		    		{
		    			if (HexasHoldem.mGoogleApiClient.isConnected())
		    				HexasHoldem.ShowLeaderboards();
		    			else
		    			{
		    	    		new AlertDialog.Builder(m_Context)
		    		    	.setIcon(android.R.drawable.ic_dialog_alert)
		    		    	.setTitle("Google Play Leaderboards")
		    		    	.setMessage("You must be signed in to Google Play to view the leaderboards.")
		    		    	.setNeutralButton("Ok", null).show();
    		    			// Resets the icons to their signed-out images so they match the
    		    			// client's actual state.
    		    			setConnected(false);
		    			}
		    		}
		    		else if (m_GAchievements.contains(event.getX(), event.getY()))
		    		{
		    			if (HexasHoldem.mGoogleApiClient.isConnected())
		    				HexasHoldem.ShowAchievements();
		    			else
		    			{
		    	    		new AlertDialog.Builder(m_Context)
		    		    	.setIcon(android.R.drawable.ic_dialog_alert)
		    		    	.setTitle("Google Play Achievements")
		    		    	.setMessage("You must be signed in to Google Play to view the achievements.")
		    		    	.setNeutralButton("Ok", null).show();
    		    			setConnected(false);
		    			}
		    		}
		    		break;
		    	}
		    }
		    else if (m_OptionsMenu.isVisible())
		    {
		    	switch(m_OptionsMenu.contains(event.getX(), event.getY()))
		    	{
	    		case 0: // back
	    			m_OptionsMenu.hide();
	    			m_MainMenu.show();
	    			SetPlayVisible(true);
		    		PlaySound(m_sfxClick);
	    			break;
	    		case 1: // felt color
	    			// Cycles through the felt colours and wraps to green once past the last one;
	    			// for example, with three colours, the last index plus one equals FELT_COLORS
	    			// and becomes FELT_GREEN.
	    			++HexasHoldem.m_iFeltColor;
	    			if (HexasHoldem.m_iFeltColor >= HexasHoldem.FELT_COLORS)
	    				HexasHoldem.m_iFeltColor = HexasHoldem.FELT_GREEN;
	    			if (HexasHoldem.m_iFeltColor == HexasHoldem.FELT_GREEN)
	    				m_OptionsMenu.setImage(1, m_ButtonRegions[Type.GREEN.ordinal()]);
	    			else if (HexasHoldem.m_iFeltColor == HexasHoldem.FELT_RED)
	    				m_OptionsMenu.setImage(1, m_ButtonRegions[Type.RED.ordinal()]);
	    			else if (HexasHoldem.m_iFeltColor == HexasHoldem.FELT_BLUE)
	    				m_OptionsMenu.setImage(1, m_ButtonRegions[Type.BLUE.ordinal()]);
	    			// The new colour is applied to the menu felt, saved to preferences and passed
	    			// on to the game scene so both tables match.
	    			m_Felt.setTextureRegion(m_FeltRegions[HexasHoldem.m_iFeltColor]);
	    			HexasHoldem.m_Editor.putInt(HexasHoldem.PREF_FELT, HexasHoldem.m_iFeltColor);
	    			HexasHoldem.m_Editor.commit();
	    			GameScene.FeltChanged();
		    		PlaySound(m_sfxClick);
	    			break;
	    		case 2: // sound
	    			// The setting is flipped before the click is played, so turning sound off is
	    			// silent and turning it on clicks.
	    			HexasHoldem.m_bSoundOn = !HexasHoldem.m_bSoundOn;
	    			if (HexasHoldem.m_bSoundOn)
	    				m_OptionsMenu.setImage(2, m_ButtonRegions[Type.SOUND.ordinal()]);
	    			else
	    				m_OptionsMenu.setImage(2, m_ButtonRegions[Type.MUTE.ordinal()]);
	    			HexasHoldem.m_Editor.putBoolean(HexasHoldem.PREF_SOUND, HexasHoldem.m_bSoundOn);
	    			HexasHoldem.m_Editor.commit();
		    		PlaySound(m_sfxClick);
	    			break;
	    		}
		    }
		    else if (m_ScoreList.isVisible())
		    {
		    	// Here contains tests only the score list's back button; a hit returns to the main
		    	// menu and restores the icons and logo hidden when the list opened.
		    	if (m_ScoreList.contains(event.getX(), event.getY()))
		    	{
		    		m_ScoreList.hide();
		    		m_MainMenu.show();
		    		SetPlayVisible(true);
		    		m_JalmenoLogo.setVisible(true);
		    		PlaySound(m_sfxClick);
		    	}
		    }
		}
	}

	public void setTarget(Scene scene) { m_Target = scene; }
	
	public Scene getScene() { return m_Scene; }
	
	/**
	 * Swaps all three Google icons between their signed-out (index 0) and signed-in (index 1)
	 * images.
	 */
	public void setConnected(boolean bConnected)
	{
		if (bConnected)
		{
			m_GLeaderboards.setTextureRegion(m_LeaderboardRegions[1]);
			m_GPlay.setTextureRegion(m_PlayRegions[1]);
			m_GAchievements.setTextureRegion(m_AchievementRegions[1]);
		}
		else
		{
			m_GLeaderboards.setTextureRegion(m_LeaderboardRegions[0]);
			m_GPlay.setTextureRegion(m_PlayRegions[0]);
			m_GAchievements.setTextureRegion(m_AchievementRegions[0]);
		}
	}
	
	/**
	 * Copies saved preferences into HexasHoldem's static fields and keeps the shared editor for
	 * later writes; missing values take the defaults given here.
	 */
	public void LoadSettings()
	{
        HexasHoldem.m_Settings = PreferenceManager.getDefaultSharedPreferences(m_Context);
        HexasHoldem.m_Editor = HexasHoldem.m_Settings.edit();
        HexasHoldem.m_iFeltColor = HexasHoldem.m_Settings.getInt(HexasHoldem.PREF_FELT, HexasHoldem.FELT_GREEN);
        HexasHoldem.m_iGameCount = HexasHoldem.m_Settings.getInt(HexasHoldem.PREF_COUNT, 0);
        HexasHoldem.m_iStoredCount = HexasHoldem.m_Settings.getInt(HexasHoldem.PREF_STORED, 0);
        HexasHoldem.m_bSoundOn = HexasHoldem.m_Settings.getBoolean(HexasHoldem.PREF_SOUND, true);
        HexasHoldem.m_bHasRated = HexasHoldem.m_Settings.getBoolean(HexasHoldem.PREF_RATED, false);
        HexasHoldem.m_bSawHelp = HexasHoldem.m_Settings.getBoolean(HexasHoldem.PREF_HELP, false);
        
        // Load high scores
        HexasHoldem.m_iHighScores = new ArrayList<Integer>();
        for (int i=1; i<=HexasHoldem.HIGH_SCORES; ++i)
        	HexasHoldem.m_iHighScores.add(HexasHoldem.m_Settings.getInt(HexasHoldem.PREF_SCORE + Integer.toString(i), 0));
        // A zero top score means no scores have been saved, so the table is seeded with falling
        // defaults (i = 1 gives 5000, i = 2 gives 4000, and so on) and written back under
        // PREF_SCORE1 onward.
        if (HexasHoldem.m_iHighScores.get(0) == 0)
        {
        	HexasHoldem.m_iHighScores.clear();
        	for (int i=1; i<=HexasHoldem.HIGH_SCORES; ++i)
        	{
        		HexasHoldem.m_iHighScores.add(6000 - i * 1000);
        		HexasHoldem.m_Editor.putInt(HexasHoldem.PREF_SCORE + Integer.toString(i), HexasHoldem.m_iHighScores.get(i-1));
        	}
            HexasHoldem.m_Editor.commit();
        }
        
        // Load achievement stuff
		for (HHAchievement cheeve : HexasHoldem.m_Achievements)
			cheeve.load();
	}
	
	/**
	 * May be called before the menu handles input; the flag is only read and cleared in Update.
	 */
	public static void BackPressed() { m_bBackPressed = true; }
}
