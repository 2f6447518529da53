/*
 * Checks the splash screen and the main menu's six buttons as the player taps them. The buttons
 * sit in a hexagon: Play at 178,298, Options at 298,298, Scores at 118,402, Help at 358,402, Web
 * at 178,506 and Exit at 298,506. Each test reads the screen text, the default SharedPreferences,
 * Sound.PLAYED and Games.SENT to see the effect of a tap.
 */
package com.jalmeno.hexasholdem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;

import com.google.android.gms.games.Games;

import device.Launcher;

import java.util.Arrays;

import org.anddev.andengine.audio.sound.Sound;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest extends PlayerTestBase
{
	@Test
	public void splashHandsOverToTheMenuAfterSevenSeconds()
	{
		// The activity is built directly instead of through start(), so the splash can be checked
		// before start's eight-second wait ends.
		game = Robolectric.buildActivity(HexasHoldem.class).setup().get();
		Launcher.pass(6.5f);
		assertTrue(screen(), shows("gfx/splashscreen.png 0,0 480x800"));
		Launcher.pass(1.5f);
		assertFalse(shows("splashscreen"));
		assertTrue(screen(), shows("gfx/ButtonPlay.png 133,250 90x97"));
	}

	@Test
	public void firstPlayShowsHelpThenStartsTheGameAndLaterPlaysStartAtOnce()
	{
		start();
		// The first Play, with Help unsaved, opens the help pages and saves Help. Two taps on the
		// right-hand corner page through them and then start the game.
		tap(178, 298);
		assertTrue(shows("gfx/HelpPage0.png"));
		assertFalse(shows("gfx/TitleText.png"));
		assertTrue(prefs().getBoolean("Help", false));
		tap(430, 780);
		assertTrue(shows("gfx/HelpPage1.png"));
		tap(430, 780);
		assertTrue(screen(), shows("gfx/TitleText.png") && shows("text \"Time: 299\""));

		tap(308, 707); // pause
		tap(120, 290); // back
		Launcher.press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(shows("gfx/ButtonPlay.png"));
		// Once Help is saved, Play goes straight into a game.
		tap(178, 298);
		assertFalse(shows("HelpPage"));
		assertTrue(shows("gfx/TitleText.png"));
	}

	@Test
	public void optionsCycleTheFeltThroughGreenRedBlueAndToggleSound()
	{
		start();
		// Options shows a row of Back, felt and sound buttons. Each tap on the felt button steps
		// the saved Felt index as (i + 1) % 3. The loop runs Red with Felt1, Blue with Felt2,
		// Green with Felt0, then Red with Felt1 again.
		tap(298, 298);
		assertTrue(screen(), shows("gfx/ButtonBack.png 75,355") && shows("gfx/ButtonGreen.png 195,355") && shows("gfx/ButtonSound.png 315,355"));
		assertFalse(shows("gfx/ButtonPlay.png"));
		String[] buttons = { "Red", "Blue", "Green", "Red" };
		for (int i = 0; i < buttons.length; i++)
		{
			tap(240, 403);
			assertTrue(screen(), shows("gfx/Button" + buttons[i] + ".png 195,355") && shows("gfx/Felt" + (i + 1) % 3 + ".png"));
			assertEquals((i + 1) % 3, prefs().getInt("Felt", -1));
		}
		// Muting plays no click. Unmuting plays exactly one click, which shows the sound is back
		// on.
		int played = Sound.PLAYED.size();
		tap(360, 403);
		assertTrue(shows("gfx/ButtonMute.png 315,355"));
		assertFalse(prefs().getBoolean("Sound", true));
		assertEquals(played, Sound.PLAYED.size());
		tap(360, 403);
		assertTrue(shows("gfx/ButtonSound.png 315,355"));
		assertTrue(prefs().getBoolean("Sound", false));
		assertEquals(Arrays.asList("mfx/click.wav"), Sound.PLAYED.subList(played, Sound.PLAYED.size()));

		// After Options, a new game is drawn on the saved felt, which is Felt1 here.
		tap(120, 403);
		assertTrue(shows("gfx/ButtonPlay.png"));
		tap(178, 298);
		tap(430, 780);
		tap(430, 780);
		assertTrue(screen(), shows("gfx/TitleText.png") && shows("gfx/Felt1.png"));
	}

	@Test
	public void scoresShowTheFiveHighScoresAndGoBack()
	{
		start();
		// With no saved scores, the table shows 5,000 down to 1,000, highest first.
		tap(118, 402);
		String shown = screen();
		assertTrue(shown, shows("gfx/HighScores.png"));
		for (String score : new String[] { "5,000", "4,000", "3,000", "2,000", "1,000" })
			assertTrue(score, shown.contains("text \"" + score + "\""));
		assertTrue(shown.indexOf("5,000") < shown.indexOf("1,000"));
		assertFalse(shows("gfx/ButtonPlay.png") || shows("gfx/JalmenoTableLogo.png"));
		// The tap at 240,604 leaves the table and brings back the menu and logo.
		tap(240, 604);
		assertFalse(shows("gfx/HighScores.png") || shows("5,000"));
		assertTrue(shows("gfx/ButtonPlay.png") && shows("gfx/JalmenoTableLogo.png"));
	}

	@Test
	public void helpPagesTurnByTheCornersAndCloseAfterTheLast()
	{
		start();
		tap(358, 402);
		assertTrue(shows("gfx/HelpPage0.png"));
		// The right-hand corner turns forward and the left-hand corner turns back. Going forward
		// from the last page returns to the menu, not to a game.
		tap(430, 780);
		assertTrue(shows("gfx/HelpPage1.png"));
		tap(50, 780);
		assertTrue(shows("gfx/HelpPage0.png"));
		tap(430, 780);
		tap(430, 780);
		assertFalse(shows("HelpPage"));
		assertTrue(shows("gfx/ButtonPlay.png"));
		assertFalse(shows("gfx/TitleText.png"));
		tap(358, 402);
		// Going back from the first page closes help.
		tap(50, 780);
		assertFalse(shows("HelpPage"));
	}

	@Test
	public void webAsksThenAwardsTheJalmenoWayAndOpensThePage()
	{
		start();
		int sent = Games.SENT.size();
		tap(178, 506);
		assertTrue(screen(), shows("dialog: Brightpine | Brightpine provides games") && shows("[No] [Yes]"));
		// Yes sends the unlock first, opens the page as an ACTION_VIEW Intent and saves the
		// Achieves flag for that achievement.
		Launcher.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("unlock achievement.the_jalmeno_way", Games.SENT.get(sent));
		Intent page = started();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://www.brightpine.example/index.php?referrer=19001", page.getDataString());
		assertTrue(prefs().getBoolean("Achievesachievement.the_jalmeno_way", false));
	}

	@Test
	public void backClosesOptionsHelpAndScoresElseAsksToQuitAndExitEndsTheGame()
	{
		start();
		tap(298, 298);
		// Back closes Options, Help and Scores and returns to the menu.
		back();
		assertTrue(shows("gfx/ButtonPlay.png") && !shows("gfx/ButtonBack.png"));
		tap(358, 402);
		back();
		assertFalse(shows("HelpPage"));
		tap(118, 402);
		back();
		assertTrue(shows("gfx/ButtonPlay.png") && !shows("gfx/HighScores.png"));
		// Back on the menu asks to quit, and No leaves the activity running. The Exit button asks
		// the same, and Yes finishes the activity within 0.1 seconds.
		back();
		assertTrue(screen(), shows("dialog: Exit Game | Quit Hexas Hold'em? | [No] [Yes]"));
		Launcher.press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(shows("dialog"));
		Launcher.pass(1);
		assertFalse(game.isFinishing());

		tap(298, 506);
		assertTrue(shows("dialog: Exit Game | Are you sure you'd like to quit Hexas Hold'em?"));
		Launcher.press(DialogInterface.BUTTON_POSITIVE);
		Launcher.pass(0.1f);
		assertTrue(game.isFinishing());
	}
}
