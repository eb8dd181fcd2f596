package com.evleria.boostermusicloudplayer;

// Told whether the gift badge shows and how many gifts it counts
public interface SpriteButtonListener {
	void onChange(boolean show, int count);
}
