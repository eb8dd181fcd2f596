/*
 * Queries MediaStore for each external audio track's id and title, shows the titles in the
 * activity's list, and on a tap builds a MediaPlayer for that track's content URI and starts it.
 * The click handler and onDestroy share one player field. releasePlayer frees it before each new
 * track and at teardown, so at most one player is held at a time.
 */
package com.evleria.boostermusicloudplayer;

import android.app.ListActivity;
import android.content.ContentUris;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

// Lists the device's audio tracks and plays the one tapped, so the effects can be heard
public class ExplorationActivity extends ListActivity {
	private MediaPlayer player = null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// _ID is requested because SimpleCursorAdapter needs an _id column, and its value is the
		// id that onListItemClick receives to rebuild the track URI.
		Cursor cursor = this.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE }, null, null, null);
		this.setListAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, cursor,
				new String[] { MediaStore.Audio.Media.TITLE }, new int[] { android.R.id.text1 }, 0));
	}

	protected void onListItemClick(ListView listView, View view, int position, long id) {
		this.releasePlayer();
		this.player = MediaPlayer.create(this, ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id));
		// MediaPlayer.create returns null when the track cannot be prepared; then nothing plays
		// and the field stays null.
		if (this.player != null) {
			this.player.start();
		}
	}

	private void releasePlayer() {
		if (this.player != null) {
			this.player.release();
			this.player = null;
		}
	}

	protected void onDestroy() {
		this.releasePlayer();
		super.onDestroy();
	}
}
