/*
 * Saves the image currently shown in a ViewPagerActivity when a view is clicked, then shows the
 * activity's loaded interstitial ad if there is one. The image comes from StartScreen.imagePaths
 * at the activity's currentPosition; it is decoded as a file path or as a content URI depending on
 * API level, then handed to ViewPagerActivity.saveBitmap. Any decode or save failure becomes a
 * toast, and the ad step still runs.
 */
package app.viewer;

import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.mellatec.storysaverforwhatsapp.StartScreen;
import com.mellatec.storysaverforwhatsapp.ViewPagerActivity;

public final class SaveImageClickListener implements View.OnClickListener {
    public final ViewPagerActivity activity;

    public final void onClick(View view) {
        // The request is asynchronous, so the check below sees only what is already granted; a
        // first tap before the user answers does nothing below API 29.
        ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 1);
        // Below API 29, without write access neither the save nor the ad runs; from 29 on the save
        // goes through MediaStore, which needs no such access.
        if (Build.VERSION.SDK_INT >= 29 || this.activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            Log.v("permission", "Permission is granted");
            // This read sits outside the try, so a currentPosition past the end of the list throws
            // instead of showing an error toast.
            String obj = StartScreen.imagePaths.get(this.activity.currentPosition).toString();
            ContentResolver contentResolver = this.activity.getContentResolver();
            try {
                Bitmap bitmap;
                // Below API 29 the start screen lists file paths, which are decoded as files; from 29
                // on the path is parsed as a URI and decoded with ImageDecoder.
                if (Build.VERSION.SDK_INT < 29) {
                    // If the path cannot be decoded, createFromPath gives null and getBitmap
                    // throws, which the catch below turns into a toast.
                    bitmap = ((BitmapDrawable) Drawable.createFromPath(String.valueOf(StartScreen.imagePaths.get(this.activity.currentPosition)))).getBitmap();
                } else {
                    bitmap = ImageDecoder.decodeBitmap(ImageDecoder.createSource(contentResolver, Uri.parse(obj)));
                }
                ViewPagerActivity.saveBitmap(this.activity, bitmap);
                Toast.makeText(this.activity, "Image Saved To Gallary", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(this.activity, "error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
            // Runs after both success and failure; the field is non-null only while a loaded ad is
            // waiting, as set by ViewPagerAdLoadCallback.
            InterstitialAd ad = this.activity.interstitialAd;
            if (ad != null) {
                ad.show(this.activity);
            } else {
                Log.i("AdLoad", "Ad fail to show");
            }
        }
    }

    public SaveImageClickListener(ViewPagerActivity viewPagerActivity) {
        this.activity = viewPagerActivity;
    }
}
