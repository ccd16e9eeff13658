/*
 * Shows every video path in StartScreen.videoPaths as a grid, with an adaptive banner ad below it.
 * An empty list only triggers a toast; the adapter is still attached, so the grid just shows
 * nothing. Tapping a cell opens VideoPlayer, passing the tapped index under the "imagePosition"
 * extra, which VideoPlayer uses to look up the same list.
 */
package com.mellatec.storysaverforwhatsapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.Collections;
import java.util.List;

import app.viewer.VideoGridAdapter;

public class Videos extends Activity {
	// Default index
	public static final int DEFAULT_POSITION = 0;
	/**
	 * Shows one cell per entry of StartScreen.videoPaths through VideoGridAdapter.
	 */
	public GridView videoGrid;
	
	// ads Components
	public AdView adView;
	public FrameLayout adContainer;
	
	
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		// On Create State
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_list);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		videoGrid = findViewById(R.id.videoGridView);

		// Init Admob SDK
		MobileAds.initialize(this, initializationStatus -> {
		});

		// Marks requests from the listed device as test requests before the banner is loaded.
		List<String> testDeviceIds = Collections.singletonList("2BC34304D0385F4727103D65B0D447F9");
		RequestConfiguration configuration = new RequestConfiguration.Builder()
				.setTestDeviceIds(testDeviceIds)
				.build();
		MobileAds.setRequestConfiguration(configuration);

		// Find the layout container of ad
		adContainer = findViewById(R.id.adView_container);

		// Setup and Add AdView On the ad container
		adView = new AdView(this);
		adContainer.addView(adView);

		// Assign an adUnitId
		adView.setAdUnitId(getString(R.string.banner_ad_unit_id));

		// Setup an AdRequest
		AdRequest adRequest = new AdRequest.Builder().build();

		// Get size of ad
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;

		// Banner width in dp. For example, 720 px at density 2.0 gives 360 dp, and fractions are
		// truncated by the cast.
		int adWidth = (int) (widthPixels / density);

		// Adaptive banner size for the current screen width
		AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
		
		// Apply the adSize to this AdView
		adView.setAdSize(adSize);
		
		// Load Ads
		adView.loadAd(adRequest);
		// Only informs the user; execution continues, and the grid gets an adapter over the empty
		// list.
		if(StartScreen.videoPaths.size()==0){
			Toast.makeText(this, "There is No status Videos" , Toast.LENGTH_SHORT).show();

		}
		// The adapter is given the shared list itself, so the grid positions match the indices
		// VideoPlayer reads back.
		VideoGridAdapter adapter = new VideoGridAdapter(this,StartScreen.videoPaths);
		videoGrid.setFastScrollEnabled(true);
		videoGrid.setAdapter(adapter);
		videoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public final void onItemClick(
			AdapterView<?> parent, View view, int position, long id)
			{
				// Launch VideoPlayer
				Intent videoPlayer = new Intent(Videos.this, VideoPlayer.class);
				// The position is the adapter index, which VideoPlayer uses directly as an index
				// into StartScreen.videoPaths.
				videoPlayer.putExtra("imagePosition", position);				
				startActivity(videoPlayer);
			}
		});
	}
}
