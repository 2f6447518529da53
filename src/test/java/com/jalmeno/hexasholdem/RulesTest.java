/*
 * Checks the game logic apart from the screen. This covers hand evaluation, scoring and
 * comparison, joker use, card parsing, deck order and shuffle spread, tile adjacency, the
 * best-chain search, the high score table and ButtonMenu layout. Grids come from the grid()
 * helper, dealt from the Deck instance. Tests that call Reset first get a fixed deal.
 */
package com.jalmeno.hexasholdem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest extends PlayerTestBase
{
	/**
	 * Puts each space-separated card code into slot i and evaluates the hand. Evaluate has to run
	 * before the type or score is read.
	 */
	private static Hand hand(String cards)
	{
		Hand hand = new Hand();
		String[] values = cards.split(" ");
		for (int i = 0; i < values.length; i++)
			hand.setCard(i, values[i]);
		hand.Evaluate();
		return hand;
	}

	private static void assertHand(String cards, Hand.HandType type, int score)
	{
		// The card string is the assertion message, so a failure names the hand.
		Hand hand = hand(cards);
		assertEquals(cards, type, hand.getType());
		assertEquals(cards, score, hand.getScore());
	}

	@Test
	public void everyHandTypeIsFoundNamedAndScored()
	{
		assertHand("2c 5d 9h Js Kc", Hand.HandType.High_Card, 400);
		// Scores rise with the hand type, and within a type with the ranks. For example, a pair of
		// eights scores 919 and three eights score 4915.
		assertHand("8c 8d Kh 4s 2c", Hand.HandType.Pair, 919);
		assertHand("8c 8d Kh Ks 2c", Hand.HandType.Two_Pair, 2382);
		assertHand("8c 8d 8h Ks 2c", Hand.HandType._3_of_a_Kind, 4915);
		assertHand("5c 6d 7h 8s 9c", Hand.HandType.Straight, 8500);
		assertHand("2h 5h 9h Jh Kh", Hand.HandType.Flush, 13000);
		assertHand("8c 8d 8h Ks Kc", Hand.HandType.Full_House, 17150);
		assertHand("8c 8d 8h 8s Kc", Hand.HandType._4_of_a_Kind, 23813);
		assertHand("Ac Ad Ah As joker", Hand.HandType._5_of_a_Kind, 35500);
		assertHand("5c 6c 7c 8c 9c", Hand.HandType.Straight_Flush, 42250);
		assertHand("Tc Jc Qc Kc Ac", Hand.HandType.Royal_Flush, 56000);
		assertEquals("3 of a Kind", hand("8c 8d 8h Ks 2c").getName());
		assertEquals("High Card", hand("2c 5d 9h Js Kc").getName());
	}

	@Test
	public void aJokerMakesTheBestHandItCan()
	{
		// The joker pairs the king for 1167, above the 919 of a pair of eights. With two pairs it
		// makes a full house worth 16750, below the 17150 of a natural one.
		assertHand("joker Kd 9h 5s 3c", Hand.HandType.Pair, 1167);
		assertHand("joker 8d 8h 5s 3c", Hand.HandType._3_of_a_Kind, 4908);
		assertHand("joker 8d 8h 5s 5c", Hand.HandType.Full_House, 16750);
		assertHand("5c 6d joker 8s 9c", Hand.HandType.Straight, 8500);
		assertHand("joker 2c 5c 9c Jc", Hand.HandType.Flush, 13100);
		assertHand("Tc Jc Qc Kc joker", Hand.HandType.Royal_Flush, 56000);
	}

	@Test
	public void theWheelIsTheLowestStraight()
	{
		Hand wheel = hand("Ac 2d 3h 4s 5c");
		assertEquals(Hand.HandType.Straight, wheel.getType());
		assertEquals(6500, wheel.getScore());
		// The wheel scores 6500 and ranks below the six-high straight. A joker can also fill its
		// gap.
		assertTrue(wheel.compareTo(hand("2c 3d 4h 5s 6c")) < 0);
		assertEquals(Hand.HandType.Straight, hand("Ac 2d joker 4s 5c").getType());
	}

	@Test
	public void handsCompareByTypeThenSetsThenKickers()
	{
		// Hands compare by type, then by the highest set, then by the second pair, then by kicker
		// down to the last card. Suits never count, so equal ranks give 0.
		assertTrue(hand("2h 5h 9h Jh Kh").compareTo(hand("5c 6d 7h 8s 9c")) > 0);
		assertTrue(hand("Kc Kd 2h 3s 4c").compareTo(hand("8c 8d Ah Qs Jc")) > 0);
		assertTrue(hand("8c 8d Kh Ks 2c").compareTo(hand("8h 8s Qd Qc Ac")) > 0);
		assertTrue(hand("8c 8d Kh 4s 2c").compareTo(hand("8h 8s Kd 4c 3d")) < 0);
		assertEquals(0, hand("8c 8d Kh 4s 2c").compareTo(hand("8h 8s Kd 4c 2d")));
	}

	@Test
	public void cardsParseAndNameTheirValues()
	{
		// T stands for ten, and an ace is rank 14. The joker has rank 1, and an unknown rank
		// letter yields "invalid".
		Card ten = new Card("Tc");
		assertEquals(10, ten.getRank());
		assertEquals('c', ten.getSuit());
		assertEquals("Tc", ten.getValue());
		assertEquals("Ah", new Card(14, 'h').getValue());
		assertEquals(1, new Card("joker").getRank());
		assertEquals("joker", new Card("joker").getValue());
		assertEquals("invalid", new Card("Xc").getValue());
		Deck.getInstance().Reset();
		// After Reset, the deck runs from 2c at place 0 to Ah at place 51.
		assertEquals("2c", Deck.getInstance().getValueAt(0));
		assertEquals("Ah", Deck.getInstance().getValueAt(51));
	}

	@Test
	public void aShuffleGivesTheTopPlaceToEveryCardAlike()
	{
		// Swapping each place with any of the 52 puts the 2 of spades on top about 1.8 times as
		// often as the ace of hearts.
		Deck deck = Deck.getInstance();
		// Each card should top about 50000 / 52, or roughly 961, of the shuffles. The two counts
		// must be within a factor of 1.25 of each other.
		int spades = 0, hearts = 0;
		for (int i = 0; i < 50000; i++)
		{
			deck.Reset();
			deck.Shuffle();
			spades += deck.getValueAt(0).equals("2s") ? 1 : 0;
			hearts += deck.getValueAt(0).equals("Ah") ? 1 : 0;
		}
		assertTrue(spades + " vs " + hearts, spades < hearts * 1.25 && hearts < spades * 1.25);
	}

	@Test
	public void validMoveNeedsAFaceUpUnselectedNeighbour()
	{
		TileGrid grid = grid();
		// A start of -1 accepts any face-up, unselected tile. Tiles 0 and 4 are neighbours, while
		// 0 and 3 are not.
		assertTrue(grid.validMove(-1, 0));
		assertTrue(grid.validMove(0, 4));
		assertFalse(grid.validMove(0, 3));
		grid.Select(4);
		// A selected tile is refused, and so is a face-down one, even as the start.
		assertFalse(grid.validMove(0, 4));
		grid.TurnDown(2);
		assertFalse(grid.validMove(0, 2));
		assertFalse(grid.validMove(-1, 2));
	}

	@Test
	public void theBestHandIsTheBestFaceUpChainOfFive()
	{
		// Reset makes the deal fixed, so the best chain is always four of a kind worth 22006. Its
		// sorted tiles include 12 through 15, and each step is a valid move.
		Deck.getInstance().Reset();
		TileGrid grid = grid();
		Hand best = grid.FindBestHand();
		assertEquals(Hand.HandType._4_of_a_Kind, best.getType());
		assertEquals(22006, best.getScore());
		int[] chain = grid.getBestIndex();
		for (int i = 1; i < chain.length; i++)
			assertTrue(Arrays.toString(chain), grid.validMove(chain[i - 1], chain[i]));
		int[] quads = Arrays.copyOf(chain, 5);
		Arrays.sort(quads);
		assertTrue(Arrays.toString(quads), Arrays.toString(quads).contains("12, 13, 14, 15"));

		// With tile 13 down, the best drops to 21405. With every tile down, the search returns
		// null.
		grid.TurnDown(13);
		assertEquals(21405, grid.FindBestHand().getScore());
		for (int i = 0; i < TileGrid.GRID_TILES; i++)
			grid.TurnDown(i);
		assertEquals(null, grid.FindBestHand());
	}

	@Test
	public void registerScorePlacesAScoreAboveLowerOnesKeepsFiveAndSavesThem()
	{
		// start() is needed for the saved scores and the signed-in client. 3500 goes third and
		// 1000 falls off. A second 4000 pushes out 2000.
		start();
		assertTrue(HexasHoldem.RegisterScore(3500));
		assertEquals(Arrays.asList(5000, 4000, 3500, 3000, 2000), HexasHoldem.m_iHighScores);
		assertEquals(3500, prefs().getInt("Scores3", 0));
		assertEquals(2000, prefs().getInt("Scores5", 0));
		assertTrue(HexasHoldem.RegisterScore(4000));
		assertEquals(Arrays.asList(5000, 4000, 4000, 3500, 3000), HexasHoldem.m_iHighScores);
		// 3000 only ties the lowest score, so it is refused and Scores5 stays at 3000.
		assertFalse(HexasHoldem.RegisterScore(3000));
		assertEquals(3000, prefs().getInt("Scores5", 0));
		// Signed out, 9000 is still saved as Scores1, and a toast says it could not be reported.
		HexasHoldem.mGoogleApiClient.disconnect();
		assertTrue(HexasHoldem.RegisterScore(9000));
		assertEquals(9000, prefs().getInt("Scores1", 0));
		assertEquals("Cannot report high score to Google Play while not signed in.", lastToast());
	}

	@Test
	public void buttonMenusLayOutARowOrAHexagonAndFindAndRemoveButtons()
	{
		Scene scene = new Scene(1);
		TextureRegion button = new TextureRegion(new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA), "", 90, 97);
		// The probes show a row anchored at 120,242 with three 90x97 buttons. Both corners count
		// as inside: 75,242 and 405,339 hit, 180 falls in a gap and y 340 lies below. contains
		// gives the button index, or -1.
		ButtonMenu row = new ButtonMenu(scene, button, new Coords(120, 242));
		for (int i = 0; i < 3; i++)
			row.add(button);
		assertArrayEquals(new int[] { 0, 0, 1, 2, -1, -1 }, new int[] { row.contains(75, 242), row.contains(120, 290), row.contains(240, 290),
				row.contains(405, 339), row.contains(180, 290), row.contains(240, 340) });
		// Removing index 1 hides its sprite. Index 5 does not exist, so the size stays 2, and the
		// two buttons that are left are re-centred near 135 and 255.
		row.remove(1);
		row.remove(5);
		assertEquals(2, row.size());
		assertFalse(scene.getLastChild().getChild(1).isVisible());
		assertArrayEquals(new int[] { 0, 1, -1 }, new int[] { row.contains(180, 290), row.contains(300, 290), row.contains(360, 290) });

		// Six buttons form the hexagon of main menu spots, and its centre at 238,402 hits none of
		// them.
		ButtonMenu hexagon = new ButtonMenu(scene, button, new Coords(192, 354));
		for (int i = 0; i < 6; i++)
			hexagon.add(button);
		assertArrayEquals(new int[] { 0, 1, 2, 3, 4, 5, -1 }, new int[] { hexagon.contains(178, 298), hexagon.contains(298, 298),
				hexagon.contains(118, 402), hexagon.contains(358, 402), hexagon.contains(178, 506), hexagon.contains(298, 506), hexagon.contains(238, 402) });
	}
}
