/*
 * Holds the helpers the other tests import statically: the settings file, a set-up controller,
 * text and band readers, synthetic touches and the notification shadow. It also tests
 * MainActivity's preset restore on first focus, the preset list, the notification setting, hide,
 * quit, the long-press reset and the play button. Tests set their preconditions by writing the
 * settings file before start().
 */
package com.evleria.boostermusicloudplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.audiofx.Equalizer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import java.security.Permission;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * This is the file that holds the preset, notification and flip choices; commit writes
	 * synchronously, so a later start sees the change.
	 */
	static SharedPreferences settings() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	static ActivityController<MainActivity> controller() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Focus is given after setup because saved presets are applied on first focus, as
		// firstFocusAppliesSavedPreset checks.
		controller.windowFocusChanged(true);
		return controller;
	}

	static MainActivity start() {
		return controller().get();
	}

	static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Reads the level in millibels from the activity's Equalizer field, so 6 dB reads 600.
	 */
	static short band(MainActivity activity, int band) {
		return ((Equalizer) ReflectionHelpers.getField(activity, "equalizer")).getBandLevel((short) band);
	}

	static void touch(View view, int action, float x, float y) {
		// Builds one event at the given action and view coordinates with zero times and meta
		// state. dispatchTouchEvent routes it to the view's onTouchEvent, and recycle returns it
		// to the pool.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	static ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
	}

	@Test
	public void firstFocusAppliesSavedPreset() {
		// Index 3 is dance in EQValues, with bands 6, 0, 2, 4 and 1 dB; the test checks the first,
		// third and fifth.
		settings().edit().putInt("preset", 3).commit();
		MainActivity activity = start();
		assertEquals("Dance", text(activity, R.id.presetSoundEffectName));
		assertEquals("6", text(activity, R.id.eq60Text));
		assertEquals("1", text(activity, R.id.eq14kText));
		assertEquals(600, band(activity, 0));
		assertEquals(200, band(activity, 2));
		assertEquals(100, band(activity, 4));
	}

	@Test
	public void presetListAppliesAndSavesChoice() {
		MainActivity activity = start();
		ListView list = activity.findViewById(R.id.prsetEQList);
		View mask = activity.findViewById(R.id.mask);
		activity.findViewById(R.id.prestSoundEffect).performClick();
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.VISIBLE, mask.getVisibility());
		// Row 2 is rock, where 910 Hz is -1 dB, so band 2 reads -100 and the choice is saved as 2.
		shadowOf(list).performItemClick(2);
		assertEquals("Rock", text(activity, R.id.presetSoundEffectName));
		assertEquals("-1", text(activity, R.id.eq910Text));
		assertEquals(-100, band(activity, 2));
		assertEquals(2, settings().getInt("preset", 0));
		assertEquals(View.GONE, list.getVisibility());
		activity.findViewById(R.id.prestSoundEffect).performClick();
		// Tapping the mask around the open list is expected to close both the list and the mask.
		mask.performClick();
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(View.GONE, mask.getVisibility());
	}

	@Test
	public void notificationFollowsSetting() {
		ActivityController<MainActivity> controller = controller();
		Notification notification = notifications().getAllNotifications().get(0);
		assertEquals(MainActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		settings().edit().putBoolean("showNotification", false).commit();
		// The setting is read again on resume, and with it off, the notification is removed.
		controller.pause().resume();
		assertEquals(0, notifications().size());
	}

	@Test
	public void quitAndHide() {
		MainActivity activity = start();
		activity.findViewById(R.id.ivHide).performClick();
		assertTrue(shadowOf(activity).isTaskMovedToBack());
		activity.findViewById(R.id.ivQuit).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void longPressResetsPresetAndExits() {
		settings().edit().putInt("preset", 3).commit();
		MainActivity activity = start();
		// The manager allows every permission but turns System.exit into an exception carrying the
		// status, so the exit can be checked without ending the test JVM.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission permission) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			activity.findViewById(R.id.ivHide).performLongClick();
			fail("System.exit was not called");
		} catch (SecurityException expected) {
			assertEquals("exit 0", expected.getMessage());
		} finally {
			// Clearing the manager in finally stops it from blocking exits after this test.
			System.setSecurityManager(null);
		}
		// The long press must reset the saved preset to 0 and remove the notification before it
		// exits.
		assertEquals(0, settings().getInt("preset", 3));
		assertEquals(0, notifications().size());
	}

	@Test
	public void playOpensMusicPlayer() {
		MainActivity activity = start();
		activity.findViewById(R.id.play).performClick();
		// The play button opens whichever app handles the MUSIC_PLAYER action, rather than a fixed
		// player.
		assertEquals("android.intent.action.MUSIC_PLAYER", shadowOf(activity).getNextStartedActivity().getAction());
	}
}
