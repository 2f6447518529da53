/*
 * Checks the Google Play row of the main menu, with leaderboard, sign-in and achievement buttons
 * at x 120, 240 and 360 on y 602. Because GoogleApiClient.connect() signs in at once, start()
 * leaves the player signed in unless Autolog is saved as false. Screens opened for a result are
 * read from the Robolectric shadow, and server calls from Games.SENT.
 */
package com.jalmeno.hexasholdem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.android.gms.games.Games;

import device.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayTest extends PlayerTestBase
{
	private Intent openedForResult()
	{
		// Returns the Intent of the next activity started for a result, or null when nothing was
		// started.
		ShadowActivity.IntentForResult opened = shadowOf(game).getNextStartedActivityForResult();
		return opened == null ? null : opened.intent;
	}

	@Test
	public void playButtonsOpenTheScreensWhenSignedInAndSigningOutThereTurnsAutoSignInOff()
	{
		start();
		assertTrue(screen(), shows("gfx/lbon.png") && shows("gfx/playon.png") && shows("gfx/achon.png"));
		tap(120, 602);
		Intent board = openedForResult();
		assertEquals(Games.ACTION_LEADERBOARD, board.getAction());
		assertEquals("leaderboard:leaderboard.high_scores", board.getDataString());
		tap(360, 602);
		assertEquals(Games.ACTION_ACHIEVEMENTS, openedForResult().getAction());
		tap(240, 602);
		Intent settings = openedForResult();
		assertEquals(Games.ACTION_SETTINGS, settings.getAction());

		// Result code 10001 from the settings screen signs the player out. The buttons turn off,
		// the client disconnects and Autolog is saved as false. One further second shows that no
		// reconnect follows.
		shadowOf(game).receiveResult(settings, 10001, null);
		assertTrue(screen(), shows("gfx/lboff.png") && shows("gfx/playoff.png") && shows("gfx/achoff.png"));
		assertFalse(HexasHoldem.mGoogleApiClient.isConnected());
		assertFalse(prefs().getBoolean("Autolog", true));
		Launcher.pass(1);
		assertTrue(shows("gfx/playoff.png"));

		// While signed out, the leaderboard and achievement buttons only explain that sign-in is
		// needed, and no screen is opened.
		tap(120, 602);
		assertTrue(screen(), shows("dialog: Google Play Leaderboards | You must be signed in to Google Play to view the leaderboards. | [Ok]"));
		Launcher.press(DialogInterface.BUTTON_NEUTRAL);
		tap(360, 602);
		assertTrue(shows("dialog: Google Play Achievements | You must be signed in"));
		Launcher.press(DialogInterface.BUTTON_NEUTRAL);
		assertEquals(null, openedForResult());

		// The middle button signs in again and turns Autolog back on.
		tap(240, 602);
		assertTrue(screen(), shows("gfx/playon.png"));
		assertTrue(prefs().getBoolean("Autolog", false));
	}

	@Test
	public void refusedSignInShowsTheErrorAndTurnsAutoSignInOff()
	{
		start();
		// Request code 9100 with a cancelled result stands for a refused sign-in.
		game.onActivityResult(9100, Activity.RESULT_CANCELED, null);
		assertTrue(screen(), shows("dialog:  | Sign-in to Google Play failed. Please try again later."));
		assertFalse(prefs().getBoolean("Autolog", true));
	}

	@Test
	public void achievementsUnlockedSignedOutWaitAndAreSentWithTheStoredGamesOnSignIn()
	{
		// Autolog false keeps the player signed out. The saved Stored count of 2 is sent later.
		prefs().edit().putBoolean("Autolog", false).putInt("Stored", 2).putInt("Count", 4).commit();
		start();
		assertTrue(shows("gfx/playoff.png"));
		int sent = Games.SENT.size();
		// Confirming the Web dialog while signed out shows the unlock toast but sends nothing.
		// Instead it marks the achievement for upload.
		tap(178, 506);
		Launcher.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Achievement Unlocked: The Jalmeno Way", lastToast());
		assertEquals(sent, Games.SENT.size());
		assertTrue(prefs().getBoolean("Uploadachievement.the_jalmeno_way", false));

		// On sign-in, the Stored count goes out as increments of 2 to both achievements before the
		// held unlock. Stored then resets to 0, while Count stays at 4 and the upload mark is
		// cleared.
		tap(240, 602);
		assertTrue(shows("gfx/playon.png"));
		assertEquals(Games.SENT.subList(sent, Games.SENT.size()).toString(), "[increment achievement.card_shark 2, increment achievement.dedication 2, unlock achievement.the_jalmeno_way]");
		assertEquals(0, prefs().getInt("Stored", -1));
		assertEquals(4, prefs().getInt("Count", -1));
		assertFalse(prefs().getBoolean("Uploadachievement.the_jalmeno_way", true));
	}
}
