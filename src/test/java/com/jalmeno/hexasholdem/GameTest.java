/*
 * Plays whole games in the Robolectric-run activity and checks what the player would see. Launcher
 * drives it with taps, drags, back presses and simulated seconds. The rendered screen is read back
 * as text lines that name sprite assets, positions, sizes and texts. Helpers from PlayerTestBase
 * turn grid indices into screen points and find the sprite at a tile. Most tests begin with
 * startGame, which marks help as seen so that Play goes straight into a game. Saved results are
 * read from default SharedPreferences, and server calls from Games.SENT.
 */
package com.jalmeno.hexasholdem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;

import com.google.android.gms.games.Games;

import device.Launcher;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameTest extends PlayerTestBase
{
	/** Down on the first tile, through the others, up on the last. */
	private void drag(int... tiles)
	{
		// Two floats per tile, x then y, so a four-tile drag passes eight values.
		float[] points = new float[tiles.length * 2];
		for (int i = 0; i < tiles.length; i++)
		{
			// The +40 and +35 offsets are half of the 80x70 tile size, so each point is the tile's
			// centre, the same point tapTile uses.
			points[2 * i] = grid().getCoords(tiles[i]).getX() + 40;
			points[2 * i + 1] = grid().getCoords(tiles[i]).getY() + 35;
		}
		Launcher.drag(game, points);
	}

	private List<String> cards()
	{
		List<String> cards = new ArrayList<String>();
		// Collects the card asset shown at every tile in index order. Comparing two such lists
		// shows whether the board was dealt again.
		for (int i = 0; i < TileGrid.GRID_TILES; i++)
			cards.add(at(i, "gfx/cards/"));
		return cards;
	}

	@Test
	public void tilesChainByTapsAndByADragAndTouchingASelectedTileDropsItAndThoseAfter()
	{
		startGame();
		// Tiles 0 and 4 chain, with 4 as the active end, but tile 3 is not taken after 4. After 9
		// is added, touching 4 again drops 4 and 9 and makes 0 active. Touching 0 then clears the
		// chain.
		tapTile(0);
		tapTile(4);
		assertNotNull(at(0, "gfx/selected.png"));
		assertNotNull(at(4, "gfx/selected.png"));
		assertNotNull(at(4, "gfx/active.png"));
		tapTile(3);
		assertNull(at(3, "gfx/selected.png"));
		tapTile(9);
		tapTile(4);
		assertNotNull(at(0, "gfx/selected.png"));
		assertNull(at(4, "gfx/selected.png"));
		assertNull(at(9, "gfx/selected.png"));
		assertNotNull(at(0, "gfx/active.png"));
		tapTile(0);
		assertFalse(shows("gfx/selected.png") || shows("gfx/active.png"));

		// A four-tile drag selects all four tiles. Fewer than five cards score nothing, so no
		// best.png highlight appears.
		drag(0, 4, 9, 14);
		for (int tile : new int[] { 0, 4, 9, 14 })
			assertNotNull(at(tile, "gfx/selected.png"));
		assertFalse(shows("gfx/best.png"));
	}

	@Test
	public void liftingWithFiveSelectedScoresTheHandWithTheStreakWhenItIsTheBestAndATapDealsAgain()
	{
		startGame();
		TileGrid grid = grid();
		// The helper grid is dealt from the same Deck instance the game used, so its best hand and
		// path match the board on screen.
		Hand best = grid.FindBestHand();
		int[] path = grid.getBestIndex();
		List<String> dealt = cards();
		drag(path);
		// The expected money is the hand score plus a streak bonus: 5000 below Two_Pair (High Card
		// or Pair) and 10000 from Two_Pair up. For example, a Two Pair worth 2382 gives 2382 +
		// 10000, shown as $12,382.
		int bonus = best.getType().ordinal() < Hand.HandType.Two_Pair.ordinal() ? 5000 : 10000;
		// Passing screen() as the message prints the whole screen if the assertion fails.
		assertTrue(screen(), shows("text \"$" + NumberFormat.getIntegerInstance().format(best.getScore() + bonus) + "\""));
		assertTrue(shows("text \"Last: " + best.getName() + "\""));
		assertTrue(shows("text \"Bonus: 1x\""));
		for (int tile : path)
			assertNotNull(at(tile, "gfx/best.png"));
		assertTrue(shows("gfx/continue.png"));

		// The tap that follows a scored hand deals again. It clears the highlights and the
		// selection and changes the cards from the earlier list.
		tap(240, 150);
		assertFalse(shows("gfx/continue.png") || shows("gfx/best.png") || shows("gfx/selected.png"));
		assertNotEquals(dealt, cards());
	}

	@Test
	public void theClockTurnsAFaceUpTileDownEveryThirtySecondsAndEndsTheGameAtZero()
	{
		// Five saved scores of 50 down to 10 ensure that any real score takes Scores1 and pushes
		// 50 down to Scores2.
		prefs().edit().putInt("Scores1", 50).putInt("Scores2", 40).putInt("Scores3", 30).putInt("Scores4", 20).putInt("Scores5", 10).commit();
		startGame();
		assertTrue(screen(), shows("text \"Time: 299\""));
		for (int round = 0; round < 2; round++)
		{
			// 30.5 seconds take the clock from 299 to 269 and turn one tile face down. Another 244
			// seconds, 274.5 in all, make nine. Restarting through the dialog turns every tile
			// face up again. The second round sees 269 again, which shows that a restart also
			// resets the clock.
			Launcher.pass(30.5f);
			assertTrue(shows("text \"Time: 269\""));
			assertEquals(1, faceDown().size());
			Launcher.pass(244);
			assertEquals(9, faceDown().size());
			tap(165, 707);
			Launcher.press(DialogInterface.BUTTON_POSITIVE);
			assertEquals(0, faceDown().size());
		}
		drag(0, 4, 9, 14, 18);
		// Takes the dollar figure, commas included, out of the screen text before the tap deals
		// again.
		String score = screen().replaceAll("(?s).*text \"\\$([0-9,]+)\".*", "$1");
		tap(240, 150);
		// 300 more seconds run the clock out and show the game-over menu with two buttons.
		Launcher.pass(300);
		assertTrue(shows("gfx/GameOver.png") && shows("gfx/ButtonBack.png 135,242") && shows("gfx/ButtonPlay.png 255,242"));
		assertEquals(19, faceDown().size());
		assertEquals(1, prefs().getInt("Count", 0));
		int points = Integer.parseInt(score.replace(",", ""));
		assertEquals(points, prefs().getInt("Scores1", 0));
		assertEquals(50, prefs().getInt("Scores2", 0));
		// The last recorded Games call must submit exactly the points that were on screen.
		assertEquals("submitScore leaderboard.high_scores " + points, Games.SENT.get(Games.SENT.size() - 1));
	}

	@Test
	public void powersShuffleFlipJokerAndSwapAndTouchingTheArmedPowerDisarmsIt()
	{
		startGame();
		// The button drawn at 60,240 arms on the first tap and disarms on the second. A tile tap
		// afterwards selects normally.
		tap(100, 275);
		assertTrue(shows("gfx/selected.png 60,240 80x70"));
		tap(100, 275);
		assertFalse(shows("gfx/selected.png"));
		tapTile(0);
		assertNotNull(at(0, "gfx/selected.png"));
		tapTile(0);

		// The button at 240,240 turns the next tapped tile into the joker. After one use that
		// button shows a card back.
		tap(280, 275);
		tapTile(0);
		assertEquals("gfx/cards/joker.png", at(0, "gfx/cards/"));
		assertTrue(shows("gfx/cardback.png 240,240 80x70"));

		String fourth = at(4, "gfx/cards/");
		// The button at 60,240 swaps the next two tapped tiles, here moving the joker to tile 4
		// and tile 4's card to tile 0.
		tap(100, 275);
		tapTile(0);
		assertNotNull(at(0, "gfx/active.png"));
		tapTile(4);
		assertEquals("gfx/cards/joker.png", at(4, "gfx/cards/"));
		assertEquals(fourth, at(0, "gfx/cards/"));
		assertTrue(shows("gfx/cardback.png 60,240 80x70"));

		// Waiting 30.5 seconds turns one tile down. The button at 150,240 then turns that tile
		// face up again.
		Launcher.pass(30.5f);
		int down = faceDown().get(0);
		tap(190, 275);
		tapTile(down);
		assertTrue(faceDown().isEmpty());
		assertTrue(shows("gfx/cardback.png 150,240 80x70"));

		List<String> dealt = cards();
		// The button at 330,240 deals the board again.
		tap(370, 275);
		assertNotEquals(dealt, cards());
		assertTrue(shows("gfx/cardback.png 330,240 80x70"));
	}

	@Test
	public void pauseHidesTheBoardAndItsMenuQuitsResumesOrShowsTheHandsAndRestartAsks()
	{
		startGame();
		Launcher.pass(10);
		// After ten seconds, a tap at 308,707 pauses the game. The board shows 19 card backs, and
		// the swap and pause buttons are hidden.
		tap(308, 707);
		assertTrue(screen(), shows("gfx/GamePaused.png") && shows("gfx/ButtonBack.png 75,242") && shows("gfx/ButtonPlay.png 195,242") && shows("gfx/ButtonHelp.png 315,242"));
		assertEquals(19, faceDown().size());
		assertFalse(shows("gfx/swap.png") || shows("gfx/pause.png"));
		// The right-hand button shows the hands chart, and a tap lower down closes it. The middle
		// button resumes with the clock still at 289, because no time was passed while paused.
		tap(360, 290);
		assertTrue(shows("gfx/hands.png"));
		tap(240, 500);
		assertFalse(shows("gfx/hands.png"));
		tap(240, 290);
		assertFalse(shows("gfx/GamePaused.png"));
		assertEquals(0, faceDown().size());
		assertTrue(shows("gfx/swap.png") && shows("text \"Time: 289\""));

		// A tap at 165,707 asks to restart, and Yes starts over at 299 without pausing.
		tap(165, 707);
		assertTrue(shows("dialog: Restart game? | End this game and start a new one? | [No] [Yes]"));
		Launcher.press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(shows("text \"Time: 299\""));
		assertFalse(shows("gfx/GamePaused.png"));

		tap(308, 707);
		// From the pause menu, the left-hand button asks to leave. Yes returns to the main menu,
		// where Play sits at 133,250.
		tap(120, 290);
		assertTrue(shows("dialog: Exit to menu? | Quit the game in progress and return to the main menu?"));
		Launcher.press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(shows("gfx/ButtonPlay.png 133,250"));
	}

	@Test
	public void gameOverMenuGoesBackPlaysAgainAndAsksForARatingAfterFiveGames()
	{
		// A saved Count of 5 makes the game-over menu show Rate as a third button.
		prefs().edit().putInt("Count", 5).commit();
		startGame();
		Launcher.pass(301);
		assertTrue(screen(), shows("gfx/ButtonBack.png 75,242") && shows("gfx/ButtonPlay.png 195,242") && shows("gfx/ButtonRate.png 315,242"));
		Launcher.pass(2);
		tap(360, 290);
		assertTrue(shows("dialog: Feedback | Enjoying Hexas Hold'em? | [No] [Yes]"));
		// No to enjoying the game leads to a feedback question. No again closes it and leaves Rate
		// in place.
		Launcher.press(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(shows("dialog: Feedback | Would you like to provide feedback to help make this a better game?"));
		Launcher.press(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(shows("gfx/ButtonRate.png"));
		// Yes to both questions opens the store page and saves Rated. Rate then goes away, and the
		// two remaining buttons move to 135 and 255.
		tap(360, 290);
		Launcher.press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(shows("dialog: Feedback | Would you like to rate Hexas Hold'em?"));
		Launcher.press(DialogInterface.BUTTON_POSITIVE);
		Intent store = started();
		assertEquals("market://details?id=com.jalmeno.hexasholdem", store.getDataString());
		assertTrue(prefs().getBoolean("Rated", false));
		assertFalse(shows("gfx/ButtonRate.png"));
		assertTrue(shows("gfx/ButtonBack.png 135,242") && shows("gfx/ButtonPlay.png 255,242"));

		// The right-hand button starts a new game. After that game runs out, the left-hand one
		// returns to the main menu.
		tap(300, 290);
		assertTrue(shows("text \"Time: 299\""));
		assertFalse(shows("gfx/GameOver.png"));
		Launcher.pass(303);
		tap(180, 290);
		assertTrue(shows("gfx/ButtonPlay.png 133,250"));
	}

	@Test
	public void gameOverMenuOffersTheWebAfterTenGamesOnceRated()
	{
		// With Count at 10 and Rated already true, the third button is Web instead of Rate.
		prefs().edit().putInt("Count", 10).putBoolean("Rated", true).commit();
		startGame();
		Launcher.pass(303);
		assertTrue(screen(), shows("gfx/ButtonWeb.png 315,242") && !shows("gfx/ButtonRate.png"));
		tap(360, 290);
		assertTrue(shows("dialog: Brightfold | Brightfold provides games at no cost"));
		// Only the calls sent after Yes is pressed are searched for the unlock.
		int sent = Games.SENT.size();
		Launcher.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("http://www.brightfold.example/index.php?referrer=19001", started().getDataString());
		assertTrue(Games.SENT.subList(sent, Games.SENT.size()).contains("unlock achievement.the_jalmeno_way"));
	}

	@Test
	public void backPausesResumesContinuesFromTheBestHandAndLeavesTheGameOverView()
	{
		startGame();
		// Back pauses the game, and from the hands chart it returns to the pause menu. Back in the
		// pause menu resumes play with every tile face up.
		back();
		assertTrue(shows("gfx/GamePaused.png"));
		tap(360, 290);
		back();
		assertTrue(shows("gfx/GamePaused.png") && !shows("gfx/hands.png"));
		back();
		assertFalse(shows("gfx/GamePaused.png"));
		assertEquals(0, faceDown().size());
		drag(0, 4, 9, 14, 18);
		assertTrue(shows("gfx/continue.png"));
		// Back while a scored hand is shown pauses the game and drops the continue prompt and the
		// best-hand highlight.
		back();
		assertTrue(shows("gfx/GamePaused.png"));
		assertFalse(shows("gfx/continue.png") || shows("gfx/best.png"));
		back();
		Launcher.pass(301);
		assertTrue(shows("gfx/GameOver.png"));
		// On the game-over menu, back goes to the main menu.
		back();
		assertTrue(shows("gfx/ButtonPlay.png 133,250"));
	}
}
