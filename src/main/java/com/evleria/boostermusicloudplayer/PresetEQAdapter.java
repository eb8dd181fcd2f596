/*
 * Shows each name of EQValues.soundEffect in a one-line row, so a row's position is also that
 * preset's index in the EQValues band arrays.
 */
package com.evleria.boostermusicloudplayer;

import android.content.Context;
import android.widget.ArrayAdapter;

// Lists the preset names of EQValues.soundEffect
public class PresetEQAdapter extends ArrayAdapter<String> {
	public PresetEQAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1, EQValues.soundEffect);
	}
}
