package com.jalmeno.hexasholdem;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import device.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Test
	public void splashHandsOverToTheMenuAfterSevenSeconds()
	{
		HexasHoldem game = Robolectric.buildActivity(HexasHoldem.class).setup().get();
		Launcher.pass(6.5f);
		assertTrue(Launcher.screen(game).toString(), Launcher.screen(game).contains("gfx/splashscreen.png 0,0 480x800"));
		Launcher.pass(1.5f);
		assertFalse(Launcher.screen(game).toString().contains("splashscreen"));
		assertTrue(Launcher.screen(game).toString(), Launcher.screen(game).contains("gfx/ButtonPlay.png 133,250 90x97"));
	}
}
