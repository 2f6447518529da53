package com.jalmeno.hexasholdem;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import device.Launcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the game as the app does and plays it through the device launcher's touches and keys. */
abstract class PlayerTestBase
{
	HexasHoldem game;

	static SharedPreferences prefs()
	{
		// The app's default preferences, which the game reads and writes, so tests can seed and
		// inspect them.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** Starts the app and waits for the menu. */
	void start()
	{
		game = Robolectric.buildActivity(HexasHoldem.class).setup().get();
		// Eight seconds is past the splash, which gives way to the menu before 8 seconds.
		Launcher.pass(8);
	}

	/** From the menu of a player who has seen help, into a game. */
	void startGame()
	{
		// Help is marked seen so play skips the help pages.
		prefs().edit().putBoolean("Help", true).commit();
		start();
		tap(178, 298);
	}

	void tap(float x, float y) { Launcher.tap(game, x, y); }

	/** Taps the centre of grid tile i. */
	void tapTile(int i) { tap(grid().getCoords(i).getX() + 40, grid().getCoords(i).getY() + 35); }

	/** The game's own grid, dealt from the deck that the game dealt last. */
	static TileGrid grid()
	{
		// One region for every card index up to the joker. All share one 80x70 region, the tile
		// size.
		TextureRegion[] regions = new TextureRegion[GameScene.JOKER_CARD + 1];
		Arrays.fill(regions, new TextureRegion(new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA), "", 80, 70));
		TileGrid grid = new TileGrid(new Scene(1), regions);
		// Dealing from the shared Deck gives this grid the cards and best hand of the game's
		// board.
		grid.DealDeck(Deck.getInstance());
		return grid;
	}

	void back() { Launcher.back(game); }

	String screen() { return Launcher.screen(game).toString(); }

	boolean shows(String what) { return screen().contains(what); }

	/** The sprite shown at grid tile i's place whose asset starts with prefix, or null. */
	String at(int i, String prefix)
	{
		// A new grid is built for each lookup.
		Coords place = grid().getCoords(i);
		// Only a tile-sized sprite at the tile's rounded position matches. The asset is the text
		// before the first space.
		for (String line : Launcher.screen(game))
			if (line.startsWith(prefix) && line.endsWith(" " + Math.round(place.getX()) + "," + Math.round(place.getY()) + " 80x70"))
				return line.substring(0, line.indexOf(' '));
		return null;
	}

	/** The grid tiles shown face down. */
	List<Integer> faceDown()
	{
		List<Integer> down = new ArrayList<Integer>();
		for (int i = 0; i < TileGrid.GRID_TILES; i++)
			if (at(i, "gfx/cardback.png") != null)
				down.add(i);
		return down;
	}

	String lastToast() { return ShadowToast.getTextOfLatestToast(); }

	Intent started() { return shadowOf(game).getNextStartedActivity(); }
}
