/*
 * Runs a single-screen audio effects controller that attaches an equalizer, bass boost,
 * virtualizer and waveform visualizer to audio session 0 and binds them to on-screen knobs and
 * sliders. onCreate fills the preset names and calls initViews, which creates the effects and
 * reads their ranges and strengths before wiring the views; the inner listener classes then carry
 * knob and slider values back into the effects. onResume rebuilds the visualizer, reads settings
 * and posts or clears the ongoing notification, and the first window focus applies the preset
 * saved under "preset". Band levels move between three scales: preset levels -15..15, slider
 * progress 0..1 with 0 at the top, and the equalizer's own band level range. The equalizer page
 * flips in with a 3D rotation or a plain visibility swap, and interstitial ads are shown on some
 * navigation and preset choices.
 */
package com.evleria.boostermusicloudplayer;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class MainActivity extends Activity {
	/**
	 * Holds the most recently created instance so that onCreate can finish an earlier one and only
	 * the newest stays open.
	 */
	private static MainActivity mainActivity = null;
	private TextView giftNum;
	/**
	 * Music stream volume read in initViews; together with maxVolumn it sets the volume knob's
	 * starting progress.
	 */
	private int curVolumn;
	private FrameLayout giftLayout;
	private int maxVolumn;
	/**
	 * Bounds of the equalizer's band level range, read once in initViews; every conversion between
	 * slider progress or preset level and band level scales by maxEQLevel - minEQLevel.
	 */
	private short maxEQLevel;
	private short minEQLevel;
	private SharedPreferences settings;
	private AudioManager audioMananger = null;
	private BassBoost bassBoost = null;
	private VerticalSeekBar eq14000Hz = null;
	private TextView eq14000HzText = null;
	private VerticalSeekBar eq230Hz = null;
	private TextView eq230HzText = null;
	private VerticalSeekBar eq3600Hz = null;
	private TextView eq3600HzText = null;
	private VerticalSeekBar eq60Hz = null;
	private TextView eq60HzText = null;
	private VerticalSeekBar eq910Hz = null;
	private TextView eq910HzText = null;
	private Equalizer equalizer = null;
	private RelativeLayout equalizerContainer = null;
	/**
	 * Read from settings in onResume; when false, page changes swap the visibility of the two
	 * containers instead of rotating rotate3dView.
	 */
	private boolean flipAnimationEnable = true;
	private SpriteButtonListener giftButtonListener = null;
	/**
	 * Mirrors the on/off state last applied by setEqualizerEnable; opening and closing the preset
	 * list is only honoured while it is true.
	 */
	private boolean isEqualizerEnable = true;
	/**
	 * Cleared after the first window focus so the saved preset is applied once per activity
	 * instance.
	 */
	private boolean isFirstStart = true;
	private boolean isPresetListShow = false;
	private ImageView ivHide = null;
	private ImageView ivQuit = null;
	private ImageView ivToggle = null;
	private ImageView mask = null;
	private ImageView playBtn = null;
	private ListView presetEQList = null;
	private TextView presetSoundEffectName = null;
	private Rotate3DView rotate3dView = null;
	private ImageView shadow = null;
	private Virtualizer stereo = null;
	private VolumnBar vbBass = null;
	private VolumnBar vbStereo = null;
	private LinearLayout virtualizerContainer = null;
	private Visualizer visualizer = null;
	private VisualizerView visualizerView = null;
	private VolumnBar volumnBar = null;
	/**
	 * Loaded in onCreate and reloaded each time one is closed, so showads finds one ready once
	 * loading has finished.
	 */
	InterstitialAd mInterstitialAd;

	// Maps a preset level (-15..15) onto the equalizer's band level range
	private short caculateEQLevel(int level) {
		// Linear map: level -15 gives minEQLevel and 15 gives maxEQLevel. With a range of
		// -1500..1500, level 6 gives 21 / 30 * 3000 - 1500 = 600. The short cast truncates any
		// fraction toward zero.
		int range = this.maxEQLevel - this.minEQLevel;
		return (short) ((15 + level) / 30.0F * range + this.minEQLevel);
	}

	// Converts a seek bar progress back into a displayed level
	private int caculateLevelByProgress(float progress) {
		// Inverse of caculateVSeekProgress: progress 0 gives 15, 1 gives -15, and 0.3 gives 15 +
		// round(-9) = 6. Rounding makes nearby progress values show the same level.
		return 15 + Math.round(-30.0F * progress);
	}

	// Converts a preset level into a vertical seek bar progress
	private float caculateVSeekProgress(int level) {
		// Level 15 gives 0, level 0 gives 0.5 and level -15 gives 1, so the top of the slider,
		// progress 0, holds the highest level.
		return (-15 + level) / -30.0F;
	}

	/**
	 * cancelAll removes every notification this app has posted, including the ongoing one from
	 * showNotification.
	 */
	private void hideNotification() {
		((NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	}

	/**
	 * Binds the preset list and the five band sliders; each slider gets an EQLevelChangeListener
	 * with band index 0..4, which is passed straight to Equalizer.setBandLevel, so the slider
	 * order here must match the equalizer's band order.
	 */
	private void initEqualizerViews(Context context) {
		this.presetEQList = (ListView) this.findViewById(R.id.prsetEQList);
		this.presetEQList.setAdapter(new PresetEQAdapter(context));
		this.presetEQList.setOnItemClickListener(new PresetListItemClickListener());
		this.mask = (ImageView) this.findViewById(R.id.mask);
		this.shadow = (ImageView) this.findViewById(R.id.shadow);
		this.ivToggle = (ImageView) this.findViewById(R.id.ivToggle);
		this.presetSoundEffectName = (TextView) this.findViewById(R.id.presetSoundEffectName);
		this.showPresetList(false);
		this.isPresetListShow = false;
		this.eq60Hz = (VerticalSeekBar) this.findViewById(R.id.eqSeekbar60);
		this.eq60Hz.setSeekBarBgRes(R.drawable.eq_vertical_seekbar_bg);
		this.eq60Hz.setThumbDisabledRes(R.drawable.eq_seekbar_disabled);
		this.eq60Hz.setThumbPressedRes(R.drawable.eq_seekbar_pressed);
		this.eq60Hz.setThumbRes(R.drawable.eq_seekbar);
		this.eq60Hz.setOnVSeekBarChangeListener(new EQLevelChangeListener(0));
		this.eq230Hz = (VerticalSeekBar) this.findViewById(R.id.eqSeekbar230);
		this.eq230Hz.setSeekBarBgRes(R.drawable.eq_vertical_seekbar_bg);
		this.eq230Hz.setThumbDisabledRes(R.drawable.eq_seekbar_disabled);
		this.eq230Hz.setThumbPressedRes(R.drawable.eq_seekbar_pressed);
		this.eq230Hz.setThumbRes(R.drawable.eq_seekbar);
		this.eq230Hz.setOnVSeekBarChangeListener(new EQLevelChangeListener(1));
		this.eq910Hz = (VerticalSeekBar) this.findViewById(R.id.eqSeekbar910);
		this.eq910Hz.setSeekBarBgRes(R.drawable.eq_vertical_seekbar_bg);
		this.eq910Hz.setThumbDisabledRes(R.drawable.eq_seekbar_disabled);
		this.eq910Hz.setThumbPressedRes(R.drawable.eq_seekbar_pressed);
		this.eq910Hz.setThumbRes(R.drawable.eq_seekbar);
		this.eq910Hz.setOnVSeekBarChangeListener(new EQLevelChangeListener(2));
		this.eq3600Hz = (VerticalSeekBar) this.findViewById(R.id.eqSeekbar36k);
		this.eq3600Hz.setSeekBarBgRes(R.drawable.eq_vertical_seekbar_bg);
		this.eq3600Hz.setThumbDisabledRes(R.drawable.eq_seekbar_disabled);
		this.eq3600Hz.setThumbPressedRes(R.drawable.eq_seekbar_pressed);
		this.eq3600Hz.setThumbRes(R.drawable.eq_seekbar);
		this.eq3600Hz.setOnVSeekBarChangeListener(new EQLevelChangeListener(3));
		this.eq14000Hz = (VerticalSeekBar) this.findViewById(R.id.eqSeekbar14k);
		this.eq14000Hz.setSeekBarBgRes(R.drawable.eq_vertical_seekbar_bg);
		this.eq14000Hz.setThumbDisabledRes(R.drawable.eq_seekbar_disabled);
		this.eq14000Hz.setThumbPressedRes(R.drawable.eq_seekbar_pressed);
		this.eq14000Hz.setThumbRes(R.drawable.eq_seekbar);
		this.eq14000Hz.setOnVSeekBarChangeListener(new EQLevelChangeListener(4));
		this.eq60HzText = (TextView) this.findViewById(R.id.eq60Text);
		this.eq230HzText = (TextView) this.findViewById(R.id.eq230Text);
		this.eq910HzText = (TextView) this.findViewById(R.id.eq910Text);
		this.eq3600HzText = (TextView) this.findViewById(R.id.eq36kText);
		this.eq14000HzText = (TextView) this.findViewById(R.id.eq14kText);
	}

	/**
	 * Reads curVolumn, maxVolumn, bassBoost and stereo, so initViews calls it only after creating
	 * the effects and reading the volumes.
	 */
	private void initSoundEffectViews(Context context) {
		this.volumnBar = (VolumnBar) this.findViewById(R.id.volumnBar);
		this.vbBass = (VolumnBar) this.findViewById(R.id.vbBass);
		this.vbStereo = (VolumnBar) this.findViewById(R.id.vbStereo);
		this.volumnBar.setInvalidateProgressRes(R.drawable.eq_vl_seekbar_volume_progress_bg);
		this.volumnBar.setValidateProgressRes(R.drawable.eq_vl_seekbar_volume_progress);
		this.volumnBar.setNormalButtonRes(R.drawable.eq_vl_seekbar_volume);
		this.volumnBar.setPressedButtonRes(R.drawable.eq_vl_seekbar_volume_pressed);
		this.volumnBar.setIndicatorRes(R.drawable.eq_vl_seekbar_volume_indicator);
		this.volumnBar.setStartAngle(130);
		this.volumnBar.setMaxSweepAngle(280);
		// Starting progress is current over maximum music volume, for example 9 of 15 gives 0.6;
		// the float cast avoids integer division, which would give 0.
		this.volumnBar.setProgress((float) this.curVolumn / this.maxVolumn);
		this.volumnBar.setEnable(true);
		this.volumnBar.setOnVolumnBarRotatedListener(new VolumnChangeListener());
		this.vbBass.setInvalidateProgressRes(R.drawable.eq_vb_bg);
		this.vbBass.setValidateProgressRes(R.drawable.eq_vb_progress);
		this.vbBass.setNormalButtonRes(R.drawable.eq_vl_seekbar_volume);
		this.vbBass.setPressedButtonRes(R.drawable.eq_vl_seekbar_volume_pressed);
		this.vbBass.setIndicatorRes(R.drawable.eq_vb_indicator);
		this.vbBass.setInvalidateIndicatorRes(R.drawable.eq_vb_indicator_disable);
		this.vbBass.setStartAngle(140);
		this.vbBass.setMaxSweepAngle(260);
		float bassProgress = 0.0F;
		// Strength runs 0..1000, so dividing by 1000 gives knob progress 0..1; without strength
		// support the knob starts at 0.
		if (this.bassBoost.getStrengthSupported()) {
			bassProgress = this.bassBoost.getRoundedStrength() / 1000.0F;
		}
		this.vbBass.setProgress(bassProgress);
		this.vbBass.setEnable(true);
		this.vbBass.setOnVolumnBarRotatedListener(new BassBootChangeListener());
		this.vbStereo.setInvalidateProgressRes(R.drawable.eq_vb_bg);
		this.vbStereo.setValidateProgressRes(R.drawable.eq_vb_progress);
		this.vbStereo.setNormalButtonRes(R.drawable.eq_vl_seekbar_volume);
		this.vbStereo.setPressedButtonRes(R.drawable.eq_vl_seekbar_volume_pressed);
		this.vbStereo.setIndicatorRes(R.drawable.eq_vb_indicator);
		this.vbStereo.setInvalidateIndicatorRes(R.drawable.eq_vb_indicator_disable);
		this.vbStereo.setStartAngle(140);
		this.vbStereo.setMaxSweepAngle(260);
		float stereoProgress = 0.0F;
		// Same 0..1000 to 0..1 scaling as for the bass knob.
		if (this.stereo.getStrengthSupported()) {
			stereoProgress = this.stereo.getRoundedStrength() / 1000.0F;
		}
		this.vbStereo.setProgress(stereoProgress);
		this.vbStereo.setEnable(true);
		this.vbStereo.setOnVolumnBarRotatedListener(new StereoChangeListener());
	}

	/**
	 * Creates the effects before any view setup that reads them: initSoundEffectViews needs the
	 * volumes and strengths, and the listeners it installs drive equalizer, bassBoost and stereo.
	 */
	private void initViews(Context context) {
		this.rotate3dView = (Rotate3DView) this.findViewById(R.id.rotate3dView);
		// Both pages are inflated without a parent and handed to rotate3dView as its front and
		// back faces; the virtualizer page also holds the gift area.
		View virtualizerLayout = this.getLayoutInflater().inflate(R.layout.layout_virtualizer, null);
		View equalizerLayout = this.getLayoutInflater().inflate(R.layout.layout_equalizer, null);
		this.virtualizerContainer = (LinearLayout) virtualizerLayout;
		this.equalizerContainer = (RelativeLayout) equalizerLayout;
		this.giftLayout = (FrameLayout) virtualizerLayout.findViewById(R.id.gift_area);
		this.giftNum = (TextView) virtualizerLayout.findViewById(R.id.gift_count);
		this.rotate3dView.setFrontView(virtualizerLayout);
		this.rotate3dView.setBackView(equalizerLayout);
		this.rotate3dView.setPivot(Rotate3DView.RotatePivot.yPivot);
		this.rotate3dView.setDepthZ(500.0F);
		this.rotate3dView.setAnimationDuration(300L);
		this.audioMananger = ((AudioManager) getSystemService(Context.AUDIO_SERVICE));
		// Priority 0 on audio session 0 attaches the equalizer to the global output mix rather
		// than to one player.
		this.equalizer = new Equalizer(0, 0);
		this.equalizer.setEnabled(true);
		// Band levels are in millibels; these bounds drive every level conversion in this class.
		this.minEQLevel = this.equalizer.getBandLevelRange()[0];
		this.maxEQLevel = this.equalizer.getBandLevelRange()[1];
		this.maxVolumn = this.audioMananger.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		this.curVolumn = this.audioMananger.getStreamVolume(AudioManager.STREAM_MUSIC);
		this.bassBoost = new BassBoost(0, 0);
		if (this.bassBoost.getStrengthSupported()) {
			// Writes back the current rounded strength so the effect holds an explicit value that
			// the knob then reflects.
			this.bassBoost.setStrength(this.bassBoost.getRoundedStrength());
		}
		this.stereo = new Virtualizer(0, 0);
		if (this.stereo.getStrengthSupported()) {
			this.stereo.setStrength(this.stereo.getRoundedStrength());
		}
		this.initSoundEffectViews(context);
		this.initVirtualizerView(context);
		this.initEqualizerViews(context);
		this.ivQuit = (ImageView) this.findViewById(R.id.ivQuit);
		// The quit and hide buttons share one long-press handler that resets to preset 0 and ends
		// the process; onVirtualizerClick handles their ids for plain clicks.
		this.ivQuit.setOnLongClickListener(new QuitLongClickListener());
		this.ivHide = (ImageView) this.findViewById(R.id.ivHide);
		this.ivHide.setOnLongClickListener(new QuitLongClickListener());
	}

	/**
	 * Called from onResume, so it runs on every resume; releasing the previous Visualizer first
	 * keeps only one capture open.
	 */
	private void initVirtualizerView(Context context) {
		this.playBtn = (ImageView) this.findViewById(R.id.play);
		this.visualizerView = (VisualizerView) this.findViewById(R.id.visualizerView);
		if (this.visualizer != null) {
			this.visualizer.release();
		}
		this.visualizer = new Visualizer(0);
		// Capture size and listener are set while disabled, as Visualizer requires, and capture is
		// switched on only at the end.
		this.visualizer.setEnabled(false);
		this.visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
		// Requests waveform data only, at half the maximum capture rate; each waveform buffer goes
		// straight to visualizerView and the FFT callback stays empty.
		this.visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
			public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
			}

			public void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {
				MainActivity.this.visualizerView.updateVisualizer(waveform);
			}
		}, Visualizer.getMaxCaptureRate() / 2, true, false);
		this.visualizer.setEnabled(true);
	}

	/**
	 * Applies preset 0 to all five bands without moving the sliders, so the sliders keep the
	 * user's positions for restorePreset to read back.
	 */
	private void restoreDefaultPrest() {
		this.equalizer.setBandLevel((short) 0, this.caculateEQLevel(EQValues.se60Hz[0]));
		this.equalizer.setBandLevel((short) 1, this.caculateEQLevel(EQValues.se230Hz[0]));
		this.equalizer.setBandLevel((short) 2, this.caculateEQLevel(EQValues.se910Hz[0]));
		this.equalizer.setBandLevel((short) 3, this.caculateEQLevel(EQValues.se3600Hz[0]));
		this.equalizer.setBandLevel((short) 4, this.caculateEQLevel(EQValues.se14000Hz[0]));
	}

	/**
	 * Recomputes each band from its slider the same way EQLevelChangeListener does: progress times
	 * the band range plus minEQLevel, negated. With a range of -1500..1500, progress 0.3 gives
	 * -600, applied as 600.
	 */
	private void restorePreset() {
		float level = MainActivity.this.eq60Hz.getProgress() * (MainActivity.this.maxEQLevel - MainActivity.this.minEQLevel)
				+ MainActivity.this.minEQLevel;
		MainActivity.this.equalizer.setBandLevel((short) 0, (short) -level);
		level = MainActivity.this.eq230Hz.getProgress() * (MainActivity.this.maxEQLevel - MainActivity.this.minEQLevel)
				+ MainActivity.this.minEQLevel;

		MainActivity.this.equalizer.setBandLevel((short) 1, (short) -level);
		level = MainActivity.this.eq910Hz.getProgress() * (MainActivity.this.maxEQLevel - MainActivity.this.minEQLevel)
				+ MainActivity.this.minEQLevel;

		MainActivity.this.equalizer.setBandLevel((short) 2, (short) -level);
		level = MainActivity.this.eq3600Hz.getProgress() * (MainActivity.this.maxEQLevel - MainActivity.this.minEQLevel)
				+ MainActivity.this.minEQLevel;

		MainActivity.this.equalizer.setBandLevel((short) 3, (short) -level);
		level = MainActivity.this.eq14000Hz.getProgress() * (MainActivity.this.maxEQLevel - MainActivity.this.minEQLevel)
				+ MainActivity.this.minEQLevel;

		MainActivity.this.equalizer.setBandLevel((short) 4, (short) -level);
	}

	/**
	 * Band levels are set first, then the sliders and knobs are enabled or disabled, and last the
	 * three effects; turning off therefore leaves preset 0 levels in the equalizer while it is
	 * disabled.
	 */
	private void setEqualizerEnable(boolean enable) {
		if (!enable) {
			// The shadow covers the controls while the effect is off.
			this.shadow.setVisibility(View.VISIBLE);
			this.ivToggle.setImageResource(R.drawable.eq_toggle_off);
			/*
			恢复默认预设的参数
			 */
			this.restoreDefaultPrest();

		} else {
			this.shadow.setVisibility(View.GONE);
			this.ivToggle.setImageResource(R.drawable.eq_toggle_on);
			/*
			按滑块当前位置恢复参数
			 */
			this.restorePreset();
		}
		this.eq60Hz.setEnable(enable);
		this.eq230Hz.setEnable(enable);
		this.eq910Hz.setEnable(enable);
		this.eq3600Hz.setEnable(enable);
		this.eq14000Hz.setEnable(enable);
		this.vbBass.setEnable(enable);
		this.vbStereo.setEnable(enable);
		this.equalizer.setEnabled(enable);
		this.bassBoost.setEnabled(enable);
		this.stereo.setEnabled(enable);
		this.isEqualizerEnable = enable;
	}

	/**
	 * preset indexes EQValues.soundEffect and each band array in parallel, so it must lie within
	 * their common length; list positions and the saved "preset" value arrive here directly.
	 */
	private void setPreset(int preset) {
		// Each band is updated in three places that must agree: slider position, level label and
		// equalizer band level.
		this.eq60Hz.setProgress(this.caculateVSeekProgress(EQValues.se60Hz[preset]));
		this.eq60HzText.setText("" + EQValues.se60Hz[preset]);
		this.equalizer.setBandLevel((short) 0, this.caculateEQLevel(EQValues.se60Hz[preset]));

		this.eq230Hz.setProgress(this.caculateVSeekProgress(EQValues.se230Hz[preset]));
		this.eq230HzText.setText("" + EQValues.se230Hz[preset]);
		this.equalizer.setBandLevel((short) 1, this.caculateEQLevel(EQValues.se230Hz[preset]));

		this.eq910Hz.setProgress(this.caculateVSeekProgress(EQValues.se910Hz[preset]));
		this.eq910HzText.setText("" + EQValues.se910Hz[preset]);
		this.equalizer.setBandLevel((short) 2, this.caculateEQLevel(EQValues.se910Hz[preset]));

		this.eq3600Hz.setProgress(this.caculateVSeekProgress(EQValues.se3600Hz[preset]));
		this.eq3600HzText.setText("" + EQValues.se3600Hz[preset]);
		this.equalizer.setBandLevel((short) 3, this.caculateEQLevel(EQValues.se3600Hz[preset]));

		this.eq14000Hz.setProgress(this.caculateVSeekProgress(EQValues.se14000Hz[preset]));
		this.eq14000HzText.setText("" + EQValues.se14000Hz[preset]);
		this.equalizer.setBandLevel((short) 4, this.caculateEQLevel(EQValues.se14000Hz[preset]));

		this.presetSoundEffectName.setText(EQValues.soundEffect[preset]);
		// commit writes synchronously, so the choice is stored even when QuitLongClickListener
		// calls System.exit right after.
		SharedPreferences.Editor editor = this.settings.edit();
		editor.putInt("preset", preset);
		editor.commit();
	}

	private void showNotification(Context context) {
		NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.ic_launcher, this.getString(R.string.notifi_name),
				System.currentTimeMillis());
		// An ongoing notification cannot be swiped away by the user.
		// hideNotification clears it.
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		// Tapping the notification opens MainActivity; FLAG_UPDATE_CURRENT reuses the
		// PendingIntent keyed by request code R.string.app_name each time onResume posts again.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, R.string.app_name, new Intent(context, MainActivity.class),
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, this.getString(R.string.notifi_name), "", pendingIntent);
		// Posting again under the same id replaces the earlier notification instead of adding a
		// second one.
		notificationManager.notify(R.drawable.ic_launcher, notification);
	}

	private void showPresetList(boolean show) {
		if (!show) {
			this.mask.setVisibility(View.GONE);
			this.presetEQList.setVisibility(View.GONE);
		} else {
			this.mask.setVisibility(View.VISIBLE);
			this.presetEQList.setVisibility(View.VISIBLE);
		}
		this.isPresetListShow = show;
	}

	/**
	 * Shows the interstitial only once it has finished loading; otherwise the call does nothing.
	 */
	public void showads() {
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}

	/**
	 * Finishes any earlier instance recorded in mainActivity before claiming the slot.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		if (mainActivity != null) {
			mainActivity.finish();
		}
		mainActivity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.id_ads_interstitial));
		// Loading the next interstitial when one is closed keeps one ready for the next showads
		// call.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});
		requestNewInterstitial();

		// The nine names go into EQValues.soundEffect in index order; setPreset and the preset
		// list pair a name with band values by the same index, so this order must match EQValues'
		// band arrays.
		String[] arrayOfString = new String[9];
		arrayOfString[0] = getString(R.string.eqvalue_normal);
		arrayOfString[1] = getString(R.string.eqvalue_hiphop);
		arrayOfString[2] = getString(R.string.eqvalue_rock);
		arrayOfString[3] = getString(R.string.eqvalue_dance);
		arrayOfString[4] = getString(R.string.eqvalue_popular);
		arrayOfString[5] = getString(R.string.eqvalue_latin);
		arrayOfString[6] = getString(R.string.eqvalue_metal);
		arrayOfString[7] = getString(R.string.eqvalue_classical);

		arrayOfString[8] = getString(R.string.eqvalue_flat);
		EQValues.soundEffect = arrayOfString;
		// initViews must follow setContentView, since it finds the main views by id.
		this.initViews(this);
	}

	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();

		mInterstitialAd.loadAd(adRequest);
	}

	/**
	 * Dispatches clicks on equalizer page controls by view id; ids not listed are ignored.
	 */
	public void onEqualizerClick(View view) {
		if (view.getId() == R.id.ivBack) {
			if (!this.flipAnimationEnable) {
				this.virtualizerContainer.setVisibility(View.VISIBLE);
				this.equalizerContainer.setVisibility(View.GONE);
			} else {
				this.rotate3dView.rotateBackViewToFrontView();
			}
		} else if (view.getId() == R.id.ivToggle) {
			boolean enable = !this.isEqualizerEnable;
			this.setEqualizerEnable(enable);
		} else if (view.getId() == R.id.prestSoundEffect) {
			// The preset list only opens while effects are on, matching the shadow that covers the
			// controls when they are off.
			if (this.isEqualizerEnable) {
				this.showPresetList(true);
			}
		} else if (view.getId() == R.id.mask) {
			if (this.isEqualizerEnable) {
				this.showPresetList(false);
			}
		}
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onDestroy() {
		// Frees the native resources held by the visualizer and each effect; these objects are not
		// used after this point.
		this.visualizer.release();
		this.equalizer.release();
		this.bassBoost.release();
		this.stereo.release();
		super.onDestroy();
	}

	protected void onResume() {
		super.onResume();
		// Rebuilds the visualizer on every resume; initVirtualizerView releases the old one first.
		initVirtualizerView(this);

		if (giftButtonListener == null) {

			// Created once and kept across resumes. onChange hides the whole gift area when show
			// is false; otherwise a count of 0 or below hides the badge and a positive count, for
			// example 3, is shown as "3".
			giftButtonListener = new SpriteButtonListener() {

				@Override
				public void onChange(boolean show, int count) {

					if (!show) {
						giftLayout.setVisibility(View.GONE);
					} else {
						if (count <= 0) {

							giftNum.setVisibility(View.GONE);
						} else {
							giftNum.setText(String.valueOf(count));
							giftNum.setVisibility(View.VISIBLE);
						}
						giftLayout.setVisibility(View.VISIBLE);
					}

				}
			};

		}

		// Reading settings on each resume picks up the current flip animation and notification
		// flags.
		this.settings = this.getSharedPreferences("settings", Context.MODE_PRIVATE);
		this.flipAnimationEnable = this.settings.getBoolean("flipAnimation", true);
		boolean notificationEnable = this.settings.getBoolean("showNotification", true);
		if (!notificationEnable) {
			this.hideNotification();
		} else {
			this.showNotification(this.getApplicationContext());
		}
		boolean musicActive = this.audioMananger.isMusicActive();
		if (!musicActive) {
			this.playBtn.setVisibility(View.GONE);
		} else {
			this.playBtn.setVisibility(View.GONE);

		}
	}

	/**
	 * Dispatches clicks on virtualizer page controls by view id.
	 */
	public void onVirtualizerClick(View view) {
		if (view.getId() == R.id.ivEqualizer) {
			if (!this.flipAnimationEnable) {
				this.virtualizerContainer.setVisibility(View.GONE);
				this.equalizerContainer.setVisibility(View.VISIBLE);
			} else {
				this.rotate3dView.rotateFrontViewToBackView();
			}
		} else if (view.getId() == R.id.ivAudio) {
			Intent intent = new Intent(this, ExplorationActivity.class);
			this.startActivity(intent);
			// The ad check runs after the new activity is started; showads does nothing unless an
			// interstitial is loaded.
			showads();

		} else if (view.getId() == R.id.ivQuit) {
			// finish closes this screen and onDestroy then releases the effects, whereas the long
			// press ends the whole process.
			this.finish();
		} else if (view.getId() == R.id.ivHide) {
			// Sends the task to the background without finishing, so onDestroy does not run and
			// the effects are not released.
			this.moveTaskToBack(true);
		} else if (view.getId() == R.id.play) {
			Intent intent = new Intent();
			// The music player starts in its own task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction("android.intent.action.MUSIC_PLAYER");
			this.startActivity(intent);
		}
	}

	/**
	 * Applies the saved preset on the first focus gain only; isFirstStart keeps later focus
	 * changes from overwriting slider edits. Preset 0 is used when nothing was saved.
	 */
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && isFirstStart) {
			this.settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
			int preset = this.settings.getInt("preset", 0);
			setPreset(preset);
			isFirstStart = false;
		}
	}

	public void showAdmob() {

	}

	/**
	 * Knob progress 0..1 is scaled to bass strength 0..1000, so 0.45 gives 450; without strength
	 * support the effect is left as it is.
	 */
	private class BassBootChangeListener implements VolumnBar.OnVolumnBarRotatedListener {
		private BassBootChangeListener() {
		}

		public void onVolumnUpdate(float progress) {
			if ( bassBoost.getStrengthSupported() ) {
				short strength = (short) (progress * 1000.0F);
				bassBoost.setStrength(strength);
			}
		}
	}

	/**
	 * One instance per band slider; band is the equalizer band index 0..4 given in
	 * initEqualizerViews.
	 */
	private class EQLevelChangeListener implements VerticalSeekBar.OnVSeekBarChangeListener {
		private int band;

		public EQLevelChangeListener(int band) {
			this.band = band;
		}

		public void onProgressChange(float progress) {
			Log.i("lbo", "progress:" + progress);
			// Updates only the moved band's label, with the -15..15 level from
			// caculateLevelByProgress.
			switch (this.band) {
				case 0: {
					MainActivity.this.eq60HzText.setText(String.valueOf(MainActivity.this.caculateLevelByProgress(progress)));
					break;
				}
				case 1: {
					MainActivity.this.eq230HzText.setText(String.valueOf(MainActivity.this.caculateLevelByProgress(progress)));
					break;
				}
				case 2: {
					MainActivity.this.eq910HzText.setText(String.valueOf(MainActivity.this.caculateLevelByProgress(progress)));
					break;
				}
				case 3: {
					MainActivity.this.eq3600HzText.setText(String.valueOf(MainActivity.this.caculateLevelByProgress(progress)));
					break;
				}
				case 4: {
					MainActivity.this.eq14000HzText.setText(String.valueOf(MainActivity.this.caculateLevelByProgress(progress)));
					break;
				}
				case 5: {
					MainActivity.this.eq60HzText.setText(String.valueOf(MainActivity.this.caculateLevelByProgress(progress)));
					break;
				}
			}
			// Any manual slider move relabels the current sound with the custom name.
			if (MainActivity.this.presetSoundEffectName.getText() != MainActivity.this.getString(R.string.eqvalue_custom)) {
				MainActivity.this.presetSoundEffectName.setText(MainActivity.this.getString(R.string.eqvalue_custom));
			}
			// Progress 0 is the slider top, so the value is negated before setting. With a range
			// of -1500..1500, progress 0.1 gives -1200, applied as 1200, near the top of the
			// range.
			float levelDistance =  MainActivity.this.maxEQLevel - MainActivity.this.minEQLevel;
			float setLevel = progress * levelDistance + MainActivity.this.minEQLevel;

			// 取反后设置
			MainActivity.this.equalizer.setBandLevel((short) this.band, (short) -setLevel);
		}
	}

	private class PresetListItemClickListener implements AdapterView.OnItemClickListener {
		private PresetListItemClickListener() {
		}

		/**
		 * nextInt(100) yields 0..99, so values below 30 show an ad on 30 of every 100 picks on
		 * average.
		 */
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Random random = new Random();
			int index = random.nextInt(100);
			if ( index < 30 ) {
				MainActivity.this.showads();
			}
			MainActivity.this.presetSoundEffectName.setText(EQValues.soundEffect[position]);
			MainActivity.this.showPresetList(false);
			// setPreset sets the same name again, moves all sliders and saves position as the
			// preset.
			MainActivity.this.setPreset(position);
		}
	}

	private class QuitLongClickListener implements View.OnLongClickListener {
		private QuitLongClickListener() {
		}

		/**
		 * Resets to preset 0, which setPreset also saves so the next start opens with it, then
		 * clears the notification and ends the process. Returning true consumes the long press so
		 * no click follows.
		 */
		public boolean onLongClick(View view) {
			MainActivity.this.setPreset(0);
			MainActivity.this.hideNotification();
			System.exit(0);
			return true;
		}
	}

	private class StereoChangeListener implements VolumnBar.OnVolumnBarRotatedListener {
		private StereoChangeListener() {
		}

		/**
		 * Same 0..1 to 0..1000 strength scaling as the bass knob.
		 */
		public void onVolumnUpdate(float progress) {
			if ( stereo.getStrengthSupported() ) {
				short strength = (short) (progress * 1000.0F);
				stereo.setStrength(strength);

			}
		}
	}

	private class VolumnChangeListener implements VolumnBar.OnVolumnBarRotatedListener {
		private VolumnChangeListener() {
		}

		public void onVolumnUpdate(float progress) {
			// Knob progress is scaled to the music stream's volume steps and rounded: with 15
			// steps, 0.5 gives round(7.5) = 8. The clamp catches progress above 1.
			int result = Math.round(MainActivity.this.maxVolumn * progress);
			if (result > MainActivity.this.maxVolumn) {
				result = MainActivity.this.maxVolumn;
			}
			// Flags 0 sets the music volume without showing the system
			// volume UI.
			MainActivity.this.audioMananger.setStreamVolume(AudioManager.STREAM_MUSIC, result, 0);
		}
	}
}
