/*
 * Shows the pictures in the shared static list StartScreen.imagePaths as a full-screen grid, and
 * opens ViewPagerActivity when one is tapped. onCreate does all the work in one pass. It inflates
 * the layout, hides the status bar and starts the ads SDK. It then builds an adaptive banner
 * inside the ad container, loads it, and binds the grid to the list. The grid reads StartScreen's
 * list directly, so StartScreen must fill it before this activity starts; an empty list gives an
 * empty grid.
 */
package com.mellatec.storysaverforwhatsapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import app.viewer.ImageGridAdapter;

/**
 * Grid of status pictures from StartScreen.imagePaths. Tapping one opens ViewPagerActivity at that
 * index.
 */
public class Images extends Activity {
	// Default index
	public static final int DEFAULT_POSITION = 0;
	public GridView imageGrid;

	// ads Components
	public AdView adView;
	public FrameLayout adContainer;

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_list);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		imageGrid = findViewById(R.id.imageGridView);

		// Banner sized to the screen width in dp
		MobileAds.initialize(this, initializationStatus -> {
		});
		adContainer = findViewById(R.id.adView_container);
		adView = new AdView(this);
		adContainer.addView(adView);
		adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		// Width in dp is pixels divided by density, truncated to an int; for example, 1080 px at
		// density 2.75 gives 392 dp.
		adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (outMetrics.widthPixels / outMetrics.density)));
		adView.loadAd(new AdRequest.Builder().build());

		imageGrid.setAdapter(new ImageGridAdapter(this, StartScreen.imagePaths));
		imageGrid.setOnItemClickListener((parent, view, position, id) -> {
			// The grid position is the index into StartScreen.imagePaths that ViewPagerActivity
			// reads back under this key.
			Intent viewPager = new Intent(Images.this, ViewPagerActivity.class);
			viewPager.putExtra("imagePosition", position);
			startActivity(viewPager);
		});
	}
}
