/*
 * Stand-in for the phone that runs Hexas Hold'em: its touch screen, Back key and display. It starts
 * HexasHoldem under Robolectric, reads one command a line from standard input and prints what the
 * screen shows after each:
 *   tap X Y | drag X1 Y1 X2 Y2 ... | back | wait S | yes | no | ok | result CODE | relaunch
 * Points are in the game's camera coordinates (480 x 800). No game logic lives here.
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.games.Games;
import com.jalmeno.hexasholdem.ChangeableSprite;
import com.jalmeno.hexasholdem.HexasHoldem;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.BaseRectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class Launcher
{
	/** Each input is followed by a frame of the engine, which is when the game acts on it. */
	private static final float FRAME = 0.05f;

	public static void main(String[] args)
	{
		org.junit.runner.Result result = new JUnitCore().run(Launcher.class);
		for (Failure failure : result.getFailures())
			System.err.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception
	{
		ActivityController<HexasHoldem> controller = Robolectric.buildActivity(HexasHoldem.class).setup();
		BaseGameActivity game = controller.get();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		int toasts = 0, sent = 0, played = 0;
		ShadowActivity.IntentForResult forResult = null;
		String line = "";
		do
		{
			String[] w = line.trim().split("\\s+");
			try
			{
				switch (w[0])
				{
				case "": break;
				case "tap": tap(game, Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
				case "drag":
					float[] points = new float[w.length - 1];
					for (int i = 1; i < w.length; i++)
						points[i - 1] = Float.parseFloat(w[i]);
					drag(game, points);
					break;
				case "back": back(game); break;
				case "wait": pass(Float.parseFloat(w[1])); break;
				case "yes": press(DialogInterface.BUTTON_POSITIVE); break;
				case "no": press(DialogInterface.BUTTON_NEGATIVE); break;
				case "ok": press(DialogInterface.BUTTON_NEUTRAL); break;
				case "result":
					if (forResult == null)
						System.out.println("no screen is waiting for a result");
					else
						shadowOf(game).receiveResult(forResult.intent, Integer.parseInt(w[1]), null);
					forResult = null;
					pass(FRAME);
					break;
				case "relaunch":
					// The game is closed and opened again on the same phone: its preferences stay.
					controller.pause().stop().destroy();
					controller = Robolectric.buildActivity(HexasHoldem.class).setup();
					game = controller.get();
					forResult = null;
					break;
				default: System.out.println("commands: tap X Y | drag X1 Y1 X2 Y2 ... | back | wait S | yes | no | ok | result CODE | relaunch");
				}
			}
			catch (RuntimeException e)
			{
				System.out.println("not understood: " + line + " (" + e + ")");
			}
			for (String shown : screen(game))
				System.out.println(shown);
			List<Toast> shownToasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
			for (; toasts < shownToasts.size(); toasts++)
				System.out.println("toast: " + ReflectionHelpers.getField(Shadow.extract(shownToasts.get(toasts)), "text"));
			for (; played < Sound.PLAYED.size(); played++)
				System.out.println("sound: " + Sound.PLAYED.get(played));
			for (; sent < Games.SENT.size(); sent++)
				System.out.println("google play: " + Games.SENT.get(sent));
			for (Intent started; (started = shadowOf(game).getNextStartedActivity()) != null; )
				System.out.println("started: " + started.getAction() + (started.getData() == null ? "" : " " + started.getData()));
			for (ShadowActivity.IntentForResult next; (next = shadowOf(game).getNextStartedActivityForResult()) != null; )
				forResult = next;
			if (game.isFinishing())
			{
				System.out.println("the game finished");
				return;
			}
			System.out.print("> ");
			System.out.flush();
		}
		while ((line = in.readLine()) != null);
	}

	/** Lets S seconds of the main looper's clock pass; the engine ticks through them. */
	public static void pass(float seconds)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	public static void tap(BaseGameActivity game, float x, float y)
	{
		touch(game, MotionEvent.ACTION_DOWN, x, y);
		touch(game, MotionEvent.ACTION_UP, x, y);
	}

	/** Down at the first point, moves through the next, up at the last. */
	public static void drag(BaseGameActivity game, float... points)
	{
		touch(game, MotionEvent.ACTION_DOWN, points[0], points[1]);
		for (int i = 2; i < points.length; i += 2)
			touch(game, MotionEvent.ACTION_MOVE, points[i], points[i + 1]);
		touch(game, MotionEvent.ACTION_UP, points[points.length - 2], points[points.length - 1]);
	}

	/** A finger on the render view at a camera point, as the view's pixels. */
	public static void touch(BaseGameActivity game, int action, float x, float y)
	{
		View view = find(game.getWindow().getDecorView());
		Camera camera = game.getEngine().getEngineOptions().getCamera();
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action,
				x * view.getWidth() / camera.getWidth(), y * view.getHeight() / camera.getHeight(), 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		pass(FRAME);
	}

	private static View find(View view)
	{
		if (view instanceof RenderSurfaceView)
			return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
		{
			View found = find(((ViewGroup) view).getChildAt(i));
			if (found != null)
				return found;
		}
		return null;
	}

	public static void back(Activity game)
	{
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		pass(FRAME);
	}

	/** Presses a button of the dialog that is showing. */
	public static void press(int which)
	{
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog == null || !dialog.isShowing() || dialog.getButton(which) == null)
			throw new IllegalStateException("no such button showing");
		dialog.getButton(which).performClick();
		pass(FRAME);
	}

	/** What the display shows: the shown scene's visible sprites and texts in draw order, then a dialog. */
	public static List<String> screen(BaseGameActivity game)
	{
		List<String> shown = new ArrayList<String>();
		describe(game.getEngine().getScene(), shown);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing())
		{
			ShadowAlertDialog shadow = shadowOf(dialog);
			String buttons = "";
			for (int which : new int[] { DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_POSITIVE })
				if (dialog.getButton(which) != null && dialog.getButton(which).getVisibility() == View.VISIBLE)
					buttons += " [" + dialog.getButton(which).getText() + "]";
			shown.add("dialog: " + shadow.getTitle() + " | " + shadow.getMessage() + " |" + buttons);
		}
		return shown;
	}

	private static void describe(Entity entity, List<String> shown)
	{
		if (entity == null || !entity.isVisible())
			return;
		TextureRegion region = entity instanceof Sprite ? ((Sprite) entity).getTextureRegion()
				: entity instanceof ChangeableSprite ? ((ChangeableSprite) entity).getTextureRegion() : null;
		if (region != null)
		{
			BaseRectangle r = (BaseRectangle) entity;
			shown.add(region.getAssetPath() + " " + Math.round(r.getX()) + "," + Math.round(r.getY()) + " " + Math.round(r.getWidth()) + "x" + Math.round(r.getHeight()));
		}
		if (entity instanceof ChangeableText)
			shown.add("text \"" + ((ChangeableText) entity).getText() + "\" " + Math.round(entity.getX()) + "," + Math.round(entity.getY()));
		for (int i = 0; i < entity.getChildCount(); i++)
			describe(entity.getChild(i), shown);
	}
}
