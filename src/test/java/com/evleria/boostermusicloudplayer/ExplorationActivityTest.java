/*
 * Checks that the main screen's audio button starts ExplorationActivity, which lists the
 * provider's tracks by title in insertion order and plays the one tapped. The started intent is
 * taken from the main activity's shadow, and the exploration activity is built from it by hand,
 * because Robolectric records started activities instead of launching them.
 */
package com.evleria.boostermusicloudplayer;

import static com.evleria.boostermusicloudplayer.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ExplorationActivityTest {
	// Robolectric's media provider holds the tracks, as MediaStore does on a device
	private static Uri insertTrack(MainActivity main, String title) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Audio.Media.TITLE, title);
		// insert returns the new row's URI, and its last segment is the id the list later passes
		// to the click handler.
		return main.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
	}

	@Test
	public void audioButtonListsAndPlaysTracks() {
		MainActivity main = start();
		insertTrack(main, "First song");
		Uri second = insertTrack(main, "Second song");
		// Every data source gets a 1000 ms duration and no preparation delay, so
		// MediaPlayer.create can prepare a track and the player can start.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));

		main.findViewById(R.id.ivAudio).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ExplorationActivity.class.getName(), intent.getComponent().getClassName());
		ExplorationActivity exploration = Robolectric.buildActivity(ExplorationActivity.class, intent).setup().get();
		ListView list = exploration.getListView();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("First song", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
		assertEquals("Second song", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());

		// Position 1 is Second song, so its row id must rebuild the same URI that insert returned.
		shadowOf(list).performItemClick(1);
		MediaPlayer player = ReflectionHelpers.getField(exploration, "player");
		// Matching data sources proves that the click turned the row id into the second track's
		// content URI.
		assertEquals(DataSource.toDataSource(exploration, second), shadowOf(player).getDataSource());
		assertTrue(player.isPlaying());
	}
}
