/*
 * Shows the images in StartScreen.imagePaths as swipeable full-screen pages, starting at the index
 * given in the "imagePosition" extra. It also shows a banner ad and requests an interstitial. A
 * page-change listener keeps currentPosition equal to the visible page. The save button is handled
 * by SaveImageClickListener, built with this activity. The static saveBitmap writes a Bitmap as a
 * quality-100 JPEG into Pictures/<app name> via MediaStore on Android Q and above, or into a
 * public external folder named after the app below that.
 */
package com.mellatec.storysaverforwhatsapp;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.List;

import app.viewer.SaveImageClickListener;
import app.viewer.ViewPagerAdLoadCallback;

public class ViewPagerActivity extends Activity {
    // ViewPager instance
    public ViewPager pager;
    /**
     * Starts at the intent's index and is then updated on every page selection, so holders of this
     * activity can read which image is on screen.
     */
    public int currentPosition;

    // Ad components
    public AdView adView;
    public FrameLayout adContainer;
    public InterstitialAd interstitialAd;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // On Create State
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewpager);

        // Init Admob SDK
        MobileAds.initialize(this, new PagerInitCallback());

        // Load Interstitial Ads
        AdRequest adRequest2 = new AdRequest.Builder().build();

        // The interstitial loads asynchronously. Its result is handled by ViewPagerAdLoadCallback,
        // which receives this activity.
        InterstitialAd.load(this,getString(R.string.interstitial_ad_unit_id), adRequest2, new ViewPagerAdLoadCallback(this));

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

        // Converts the width to dp. For example, 1440 px at density 3.5 gives 411.4, which becomes
        // 411.
        int adWidth = (int) (widthPixels / density);

        // Adaptive banner size for the current screen width
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

        // Apply the adSize to this AdView
        adView.setAdSize(adSize);

        // Load Ads
        adView.loadAd(adRequest);

        // Get ViewPager from layout
        pager = findViewById(R.id.viewPager);

        getIntent().getExtras().getString("folderName");

        // Position of the image to show first
        currentPosition = getIntent().getExtras().getInt("imagePosition");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Show the images in the ViewPager
       if (StartScreen.imagePaths != null) {
           // When imagePaths is null, no adapter is set and the pager stays empty.
           ImagePagerAdapter adapter = new ImagePagerAdapter(this, StartScreen.imagePaths);
           pager.setAdapter(adapter);
           // ViewPager clamps the requested item into the range 0 to count minus 1, so an index
           // past the end shows the last page.
           pager.setCurrentItem(currentPosition);

       }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public final void onPageScrollStateChanged(int state) {
            }

            @Override
            public final void onPageSelected(int position) {
                // Called once a new page becomes the selected one, which keeps currentPosition
                // matching what the user sees.
                currentPosition = position;
            }
        });
        findViewById(R.id.save).setOnClickListener(new SaveImageClickListener(this));
    }
    /**
     * Builds the file name as <app name> + the "ddMMyyyyhhmmss" timestamp + ".jpg". It opens an
     * output stream by API level, sends a media-scan broadcast for the target, and then compresses
     * the bitmap into that stream. I/O failures propagate to the caller as IOException.
     */
    public static void saveBitmap(ViewPagerActivity context, Bitmap bitmap) throws IOException{
        String timeStamp;
        File myDir;
        String name = context.getString(R.string.app_name);
        timeStamp = DateFormat.format("ddMMyyyyhhmmss", new Date().getTime()).toString();

        String root = Environment.getExternalStorageDirectory().toString();
        new File(root + "/" + name);

        OutputStream fos = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q){
            ContentResolver resolver = context.getContentResolver();
            ContentValues contentValues = new ContentValues();
            // Display name and relative path together place the image at Pictures/<app
            // name>/<name><timestamp>.jpg in shared storage.
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name+timeStamp+".jpg");
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/" + name);
            // insert creates the MediaStore row and returns its content Uri, which is used both
            // for the stream and the scan broadcast.
            Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            fos = resolver.openOutputStream(imageUri);
            fos.flush();
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(imageUri);
            context.sendBroadcast(intent);
        } else {
            // Resolves to a folder named after the app directly under the external storage root.
            // The folder is created with its parents if it does not exist.
            String dirPath = Environment.getExternalStoragePublicDirectory("/" + name).toString();
            File storageDir = new File(dirPath);

            if (!storageDir.exists()) {
                storageDir.mkdirs();
            }
            // Names sharing the same second are identical. FileOutputStream then overwrites the
            // earlier file.
            String cpt = name+timeStamp + ".jpg";

            File file = new File(storageDir, cpt);
            fos = new FileOutputStream(file);

            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            context.sendBroadcast(intent);
        }

        // Quality 100 is the maximum JPEG quality. The bytes go to whichever stream the branch
        // above opened.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

        // Closing here completes the file or MediaStore entry in both branches.
        fos.close();


    }
    public final class ImagePagerAdapter extends PagerAdapter
    {
        /**
         * Holds the caller's list reference, so getCount and instantiateItem read the list as it
         * is at call time.
         */
        public List<String> paths;

        public LayoutInflater inflater;
        public ImagePagerAdapter(Context context, List<String> paths)
        {
            this.paths = paths;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the ImageView that instantiateItem added and returned for this position.
            container.removeView((View) object);    }

        @Override
        public final int getCount() {
            // The page count is read from the shared list on each call.
            return paths.size();
        }

        // Each page object is the page view itself
        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        // Inflates the page's image view, loads the picture into it and adds it to the pager
        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching so it can be added explicitly below. The cast requires
            // pager_item's root to be an ImageView.
            ImageView page = (ImageView) inflater.inflate(R.layout.pager_item, container, false);
            // Glide loads the path asynchronously, and the request is tied to this view's
            // lifecycle.
            Glide.with(page).load(paths.get(position)).into(page);
            container.addView(page);
            return page;
        }


    }

}
