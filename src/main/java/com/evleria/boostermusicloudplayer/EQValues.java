package com.evleria.boostermusicloudplayer;

// Preset levels (-15..15, 1 is 1 dB) of each band, in the order of the names in soundEffect:
// normal, hip hop, rock, dance, pop, latin, heavy metal, classical, flat
public class EQValues {
	public static int[] se60Hz = { 3, 5, 5, 6, -1, 4, 4, 5, 0 };
	public static int[] se230Hz = { 0, 3, 3, 0, 2, 2, 1, 3, 0 };
	public static int[] se910Hz = { 0, 0, -1, 2, 5, -1, 9, -2, 0 };
	public static int[] se3600Hz = { 0, 1, 3, 4, 1, 3, 3, 4, 0 };
	public static int[] se14000Hz = { 3, 3, 5, 1, -2, 4, 0, 4, 0 };
	/**
	 * Null until filled; it must hold the nine names before a PresetEQAdapter is built.
	 */
	public static String[] soundEffect = null;
}
