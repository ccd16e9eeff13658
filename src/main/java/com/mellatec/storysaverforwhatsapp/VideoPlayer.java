/*
 * Plays the single video picked by the "imagePosition" extra from StartScreen.videoPaths, with a
 * banner ad at the bottom and an interstitial requested in the background. The playback controller
 * is moved into the R.id.frame layout so it sits at the bottom of the screen, and tapping that
 * frame shows it again. The download button copies the video's bytes into shared storage: on API
 * 29 and above through a pending MediaStore video row under Movies/<app name>, and below that into
 * a folder named after the app at the external storage root. After a successful save the
 * interstitial is shown if it has been assigned. Back needs two presses within three seconds to
 * close the screen.
 */
package com.mellatec.storysaverforwhatsapp;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.viewer.VideoAdLoadCallback;
import app.viewer.VideoPlayerPreparedListener;

public class VideoPlayer extends Activity {
	// position of video
	public static final int DEFAULT_POSITION = 0;
	/**
	 * Index into StartScreen.videoPaths. It is set once in onCreate and read again by the download
	 * handler, so both always refer to the same video.
	 */
	public int position;
	
	// Video Components
	public VideoView videoView;
	/**
	 * This is the same R.id.frame view that later hosts the media controller, and its click
	 * listener re-shows the controls.
	 */
	public FrameLayout controllerFrame;
	public MediaController mediaController;
	
	// Ad Components
	public AdView adView;
	public FrameLayout adContainer;
	/**
	 * This stays null until something assigns it. Both save branches check for null before calling
	 * show, and log instead when it is missing.
	 */
	public InterstitialAd interstitialAd;


	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		// On Create State
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_player);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Init Admob SDK
		MobileAds.initialize(this, initializationStatus -> {
		});

		// Ad requests from the device with the listed ID are served as test ads. The configuration
		// is set before any request below is loaded.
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

		// Converts the screen width from pixels to dp for the adaptive banner. For example, 1080
		// px at density 2.75 gives 392.7, which the int cast truncates to 392.
		int adWidth = (int) (widthPixels / density);

		// Adaptive banner size for the current screen width
		AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
		
		// Apply the adSize to this AdView
		adView.setAdSize(adSize);
		
		// Load Ads
		adView.loadAd(adRequest);


		AdRequest adRequest2 = new AdRequest.Builder().build();

			// The load is asynchronous. Its outcome goes to VideoAdLoadCallback, which is handed
			// this activity.
			InterstitialAd.load(this,getString(R.string.interstitial_ad_unit_id), adRequest2, new VideoAdLoadCallback(this));

		// obtaining video position from intent
		Bundle extras = getIntent().getExtras();
		// getExtras() must be non-null or this throws. A missing key yields getInt's default of 0.
		position = extras.getInt("imagePosition");

		videoView = findViewById(R.id.videoView);

		mediaController = new MediaController(this);
		mediaController.setAnchorView(videoView);
		// get throws IndexOutOfBoundsException unless position is below the list size. The element
		// is turned into a string with toString and parsed as a Uri.
		String videopath=StartScreen.videoPaths.get(position).toString();
		Uri video = Uri.parse(videopath);

		// Assigning mediacontroller to video
		videoView.setMediaController(mediaController);

		// Assigning selected video to video player
		videoView.setVideoURI(video);
		videoView.requestFocus();


		controllerFrame = findViewById(R.id.frame);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity= Gravity.BOTTOM;
		mediaController.setLayoutParams(params);
		((ViewGroup) mediaController.getParent()).removeView(mediaController);
		FrameLayout frame =findViewById(R.id.frame);
		frame.addView(mediaController);
		// Any further work once the video is prepared is delegated to VideoPlayerPreparedListener,
		// constructed with this activity.
		videoView.setOnPreparedListener(new VideoPlayerPreparedListener(this));
		
		controllerFrame.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public final void onClick(View view)
			{
				mediaController.show();
			}
		});
		// Every save copies the bytes of the current position's video. No transcoding is done.
		findViewById(R.id.download).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				String timeStamp;
				File myDir;
				String name = getString(R.string.app_name);
				// This timestamp is only used for the file name in the pre-API-29 branch.
				timeStamp = DateFormat.format("ddMMyyyyhhmmss", new Date().getTime()).toString();
				String path=StartScreen.videoPaths.get(position).toString();
				String root = Environment.getExternalStorageDirectory().toString();
				// API 29 and above write through MediaStore with a relative path. Older versions
				// write directly to a File under external storage.
				if(android.os.Build.VERSION.SDK_INT>=29) {
					// Names the new item from epoch milliseconds, for example
					// video_1700000000000.mp4.
					String cpt = "video_" + System.currentTimeMillis() + ".mp4";

					ContentValues values = new ContentValues();

					values.put(MediaStore.Video.Media.RELATIVE_PATH, "Movies/" + name);
					values.put(MediaStore.Video.Media.TITLE, cpt);
					values.put(MediaStore.Video.Media.DISPLAY_NAME, cpt);
					values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
					values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
					values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
					// IS_PENDING 1 keeps the new row hidden from other apps until it is reset to 0
					// after the copy finishes.
					values.put(MediaStore.Video.Media.IS_PENDING, 1);

					ContentResolver resolver = getContentResolver();
					// If insert returns null, openFileDescriptor throws inside the try. The catch
					// then skips the delete and only shows the error toast.
					Uri uri = resolver.insert(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values);

					try {

						ParcelFileDescriptor descriptor = resolver.openFileDescriptor(uri, "w");
						FileOutputStream out = new FileOutputStream(descriptor.getFileDescriptor());
						// Here the stored path is opened as a content or file Uri through the
						// ContentResolver, unlike the older branch, which treats it as a plain
						// file path.
						InputStream is = getContentResolver().openInputStream(Uri.parse(path));
						byte[] buf = new byte[8192];
						int c;
						// Copies in 8 KB chunks until read returns -1 at end of stream.
						while ((c = is.read(buf)) > 0) {
							out.write(buf, 0, c);
						}

						out.close();
						is.close();
						descriptor.close();

						// Clearing values first makes the update change only IS_PENDING and not
						// rewrite the other columns.
						values.clear();
						values.put(MediaStore.Video.Media.IS_PENDING, 0);
						values.put(MediaStore.Video.Media.IS_PENDING, 0);
						resolver.update(uri, values, null, null);
						File thisFile = new File(Environment.getExternalStorageDirectory() + File.separator + "/Movies/" + cpt);
						// Notify the media scanner so the video shows up in the gallery
						Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						// The broadcast carries the MediaStore content Uri of the new row.
						intent.setData(uri);
						sendBroadcast(intent);


						Toast toast = Toast.makeText(VideoPlayer.this, "Video Saved To Gallary", Toast.LENGTH_SHORT);

						toast.show();

						// Showing Ad
						if(interstitialAd != null)
							interstitialAd.show(VideoPlayer.this);
						else
							Log.i("AdLoad", "Ad fail to show");
					} catch (Exception e) {
						// Any failure in this branch is reported as a toast with the exception
						// message, and the pending entry, if one was made, is deleted.
						if (uri != null)
							resolver.delete(uri, null, null);
						Toast.makeText(VideoPlayer.this, "error: " + e.getMessage(),
								Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				}
				else{
					// The target folder is <external storage root>/<app name>. It is created,
					// including parents, when absent.
					myDir = new File(root + "/"+name);
					if(!myDir.exists())
					{
						myDir.mkdirs();
					}
					// The name has second resolution, so two saves in the same second share one
					// name. FileOutputStream then truncates and replaces the first copy.
					String cpt = "Video" + timeStamp + ".mp4";
					File mediaFile = new File(myDir, cpt);

					// Output Stream
					FileOutputStream outStream;
					try {
						outStream = new FileOutputStream(mediaFile.getAbsolutePath());
						// The stored path is opened as a plain filesystem path here.
						FileInputStream inputStream = new FileInputStream(path);
						int len = 0;
						byte[] buf = new byte[1024];
						while ((len = inputStream.read(buf)) > 0) {
							outStream.write(buf, 0, len);
						}
						// The streams are closed only on success; an IOException skips straight to
						// the catch.
						outStream.flush();
						outStream.close();
						inputStream.close();

						Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						Uri uri = Uri.fromFile(mediaFile);
						intent.setData(uri);
						sendBroadcast(intent);


						// Display message when video is saved
						Toast toast = Toast.makeText(VideoPlayer.this, "Video Saved", Toast.LENGTH_SHORT);

						toast.show();
						// Showing Ad
						if (interstitialAd != null)
							interstitialAd.show(VideoPlayer.this);
						else
							Log.i("AdLoad", "Ad fail to show");
					} catch (IOException e) {
						// Failures in this branch are reported as a toast, as in the branch above.
						Toast.makeText(VideoPlayer.this, "error: " + e.getMessage(),
								Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				}
			}
		});
	}
	/**
	 * Set by the first back press and cleared by a delayed task 3000 ms later. A second press
	 * inside that window exits.
	 */
	public boolean exitPending = false;
	@Override
	public final void onBackPressed() {
		// Second press within three seconds: the default back handling runs, then finish closes
		// the activity.
		if (exitPending) {
			super.onBackPressed();
			finish();
		} else {
			exitPending = true;
			// The video is paused on the first press even if the user then stays on the screen.
			videoView.pause();
			Toast.makeText(this, "Press BACK again to exit", Toast.LENGTH_SHORT).show();
			// The no-argument Handler binds to the calling thread's looper, which is the main
			// thread here. The reset therefore runs on the UI thread.
			new android.os.Handler().postDelayed(new Runnable() {
				@Override
				public final void run() {
					exitPending = false;
				}
			}, 3000);
		}
	}
}
