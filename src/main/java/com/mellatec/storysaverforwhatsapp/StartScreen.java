/*
 * Full-screen home screen that loads an adaptive banner ad, then fills two static lists with
 * .jpg/.jpeg images and .mp4 videos from a status folder. It then wires two buttons to the Images
 * and Videos screens. A folder URI saved in preferences is listed again directly. Below API 29
 * candidate directories are scanned with File. Otherwise the system folder picker opens at a
 * preselected candidate, and onActivityResult saves the chosen URI, keeps access to it and lists
 * it. Back shows an exit dialog whose buttons open store pages, end the process or just close it.
 */
package com.mellatec.storysaverforwhatsapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.documentfile.provider.DocumentFile;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StartScreen
        extends Activity
{

  /**
   * The banner is created in code and added to this container rather than declared in the layout.
   */
  public FrameLayout adContainer;
  public AdView adView;
  /**
   * Static, so they outlive this instance; each onCreate replaces both with new empty lists, so
   * entries never pile up across launches. Entries are plain file paths in the legacy File branch
   * and document URI strings otherwise.
   */
  public static ArrayList videoPaths;
  public static ArrayList imagePaths;



  /**
   * Preferences file DATA_PATH keeps the picked folder URI under key PATH; the default empty
   * string means no folder has been picked yet.
   */
  public SharedPreferences prefs;
  public String pa;

  @Override
  public final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.start_screen);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    imagePaths = new ArrayList();
    videoPaths = new ArrayList();

    // The initialization result is ignored; the banner request below is sent without waiting for
    // it.
    MobileAds.initialize(this, initializationStatus -> { });
    List<String> testDeviceIds = Collections.singletonList("2BC34304D0385F4727103D65B0D447F9");
    // Ad requests from the listed device id are served as test ads.
    MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build());
    adContainer = findViewById(R.id.adView_container);
    adView = new AdView(this);
    adContainer.addView(adView);

    adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
    // Adaptive banner sized to the screen width in dp
    Display defaultDisplay = getWindowManager().getDefaultDisplay();
    DisplayMetrics metrics = new DisplayMetrics();
    defaultDisplay.getMetrics(metrics);
    // The width is converted from pixels to dp: 1080 px at density 2.75 gives 392.7, truncated to
    // 392.
    adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (metrics.widthPixels / metrics.density)));
    AdRequest adRequest = new AdRequest.Builder().build();
    adView.loadAd(adRequest);

    this.prefs = getSharedPreferences("DATA_PATH", MODE_PRIVATE);
    String str = this.prefs.getString("PATH", "");
    this.pa = str;
    // A non-empty PATH was written by onActivityResult in an earlier run, so that folder is listed
    // again and the picker is not shown.
    if ((str == null) || (!(str.isEmpty())))
    {
      this.prefs = getSharedPreferences("DATA_PATH", MODE_PRIVATE);
      String str1 = this.prefs.getString("PATH", "");
      this.pa = str1;
      // Asks for read and write access again on the saved URI.
      getContentResolver().takePersistableUriPermission(Uri.parse(str1), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
      if (this.pa != null)
      {
        // fromTreeUri wraps the saved tree URI; listFiles returns only its direct children, so
        // subfolders are not searched.
        DocumentFile[] fileArray = DocumentFile.fromTreeUri(getApplicationContext(), Uri.parse(this.pa)).listFiles();
        for(DocumentFile file:fileArray){
          // .nomedia entries are skipped, and kind is decided only by the URI string's .jpg, .jpeg
          // or .mp4 ending; other entries are dropped.
          if (!file.getUri().toString().contains(".nomedia"))
          {
            if ((file.getUri().toString().endsWith(".jpg")) || (file.getUri().toString().endsWith(".jpeg")))
            {
              imagePaths.add(file.getUri().toString());
              continue;
            }
            if (file.getUri().toString().endsWith(".mp4"))
              videoPaths.add(file.getUri().toString());
          }
        }
      }

    }
    else
    {
      // Below API 29 the status folder is read directly through File paths.
      if (Build.VERSION.SDK_INT < 29)
      {
        String path1 = Environment.getExternalStorageDirectory().getAbsolutePath()+"/WhatsApp/Media/.Statuses";
        String str2 = Environment.getExternalStorageDirectory().getAbsolutePath()+"/WhatsApp Business/Media/.Statuses";
        String str3 = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/media/com.whatsapp/WhatsApp/Media/.Statuses";
        String str4 = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses";
        // Candidates are tried in order and the first that exists is used; if none exists path1
        // keeps the first candidate, its existence check below fails and both lists stay empty.
        File file1 = new File(path1);
        if (!file1.exists())
        {
          File file2 = new File(str2);
          if (!file2.exists())
          {
            File file3 = new File(str3);
            if (!file3.exists())
            {
              File file4 = new File(str4);
              if (file4.exists()) {
                path1 = str4;
              }
            }
            else
            {
              path1 = str3;
            }
          }
          else
          {
            path1 = str2;
          }
        }

        File file = new File(path1);
        if (file.exists())
        {
          // listFiles can return null when the path cannot be read as a directory, hence the null
          // check.
          File[] listOfFiles = file.listFiles();
          if (listOfFiles != null) {
            for (File listOfFile : listOfFiles) {
              if (!listOfFile.getPath().endsWith(".mp4")) {
                // These suffix tests have no dot, so any name ending in jpg or jpeg counts as an
                // image.
                if ((listOfFile.getPath().endsWith("jpg")) || (listOfFile.getPath().endsWith("jpeg")))
                  imagePaths.add(listOfFile.getPath());
              } else {
                videoPaths.add(listOfFile.getPath());
              }
            }
          }
        }
      }
      else
      {
        // From API 29 the folder comes from the document-tree picker; the intent built from the
        // primary volume carries an initial URI extra for that volume.
        StorageManager sm = (StorageManager)getSystemService(STORAGE_SERVICE);
        Intent intent = sm.getPrimaryStorageVolume().createOpenDocumentTreeIntent();

        String path1 = Environment.getExternalStorageDirectory().getAbsolutePath();
        String str2 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp Business/Media/.Statuses";
        String str3 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses";
        String str4 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses";
        String str5;

        // Candidates are probed in the reverse of the legacy order, with a default when none
        // exists; each relative path writes its slashes as %2F to fit inside a document id.
        if ((new File(str4)).exists()) {
          str5 = "Android%2Fmedia%2Fcom.whatsapp.w4b%2FWhatsApp Business%2FMedia%2F.Statuses";
        } else if ((new File(str3)).exists()) {
          str5 = "Android%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses";
        } else if ((new File(str2)).exists()) {
          str5= "WhatsApp Business%2FMedia%2F.Statuses";

        } else {
          str5 = "WhatsApp%2FMedia%2F.Statuses";
        }

        // Turns the volume's root URI into a document URI inside it: a value ending in /root/X
        // becomes /document/X, then %3A (an encoded colon) and the relative path are appended, so
        // the picker opens at that folder.
        Uri parsedUri = Uri.parse(((Uri)intent.getParcelableExtra("android.provider.extra.INITIAL_URI")).toString().replace("/root/", "/document/") + "%3A" + str5);
        Log.w("urilink", "askPermission: uri::"+parsedUri);
        intent.putExtra("android.provider.extra.INITIAL_URI", parsedUri);
        intent.putExtra("android.content.extra.SHOW_ADVANCED",true);
        // The choice arrives in onActivityResult; until then both lists are empty even though the
        // buttons below are already active.
        startActivityForResult(intent, 1234);


      }
    }

    // The button intents carry no extras, so the static lists are what this screen leaves for the
    // next ones.
    View.OnClickListener local1 = new View.OnClickListener()
    {
      @Override
      public final void onClick(View paramView) {
        startActivity(new Intent(StartScreen.this, Images.class));
      }
    };

    findViewById(R.id.images).setOnClickListener(local1);
    View.OnClickListener local2 = new View.OnClickListener()
    {
      @Override
      public final void onClick(View paramView)
      {
        startActivity(new Intent(StartScreen.this, Videos.class));
      }
    };

    findViewById(R.id.videos).setOnClickListener(local2);

  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only RESULT_OK is handled and the request code is not checked; cancelling leaves both
    // lists empty.
    if (resultCode == RESULT_OK) {
      // The chosen tree URI is saved under PATH so the next onCreate takes the saved-folder branch
      // and skips the picker.
      Uri uri = data.getData();
      SharedPreferences.Editor editor = this.prefs.edit();
      editor.putString("PATH", uri.toString());
      editor.apply();

      // Persistable access keeps the grant valid after restarts, which the saved-folder branch
      // depends on when it lists the URI again.
      getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

      Context context = getApplicationContext();
      DocumentFile file = DocumentFile.fromTreeUri(context, uri);

      // Same filter as the saved-folder branch: direct children only, .nomedia skipped, kind
      // decided by the URI string's ending.
      for (DocumentFile node : file.listFiles()) {
        if (!(node.getUri().toString().contains(".nomedia"))) {
          if (node.getUri().toString().endsWith(".jpg") || node.getUri().toString().endsWith(".jpeg")) {
            imagePaths.add(node.getUri().toString());
          } else if (node.getUri().toString().endsWith(".mp4")) {
            videoPaths.add(node.getUri().toString());
          }
        }
      }
    }
  }

  @Override
  public final void onBackPressed()
  {
    View localView1 = LayoutInflater.from(this).inflate(R.layout.exit_dialog, null);
    // Back opens an exit dialog instead of leaving.
    AlertDialog localAlertDialog1 = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK).create();
    localAlertDialog1.setView(localView1);
    View localView2 = localView1.findViewById(R.id.pub);
    android.view.View.OnClickListener local1 = new android.view.View.OnClickListener()
    {
      @Override
      public final void onClick(View paramView)
      {
        // The pub button opens a developer listing page through whatever app handles VIEW for that
        // URI.
        Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=Example Developer"));
        startActivity(localIntent);
      }
    };

    localView2.setOnClickListener(local1);
    android.view.View.OnClickListener local2 = new android.view.View.OnClickListener()
    {
      @Override
      public final void onClick(View paramView)
      {
        Intent localIntent = new Intent("android.intent.action.MAIN");
        localIntent.addCategory("android.intent.category.HOME");
        // CLEAR_TOP with the home intent, then finish and System.exit, ends the whole
        // process.
        localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(localIntent);
        finish();
        System.exit(0);
      }
    };

    localView1.findViewById(R.id.yes).setOnClickListener(local2);
    View localView3 = localView1.findViewById(R.id.rate);
    android.view.View.OnClickListener local3 = new android.view.View.OnClickListener()
    {
      @Override
      public final void onClick(View paramView)
      {
        // The dialog is dismissed first so it is not still showing when the user comes back from
        // the store.
        localAlertDialog1.dismiss();
        Uri localUri = Uri.parse(new StringBuilder().append("market://details?id=").append(getPackageName()).toString());
        Intent localIntent1 = new Intent("android.intent.action.VIEW", localUri);
        // The store opens in its own task and is kept out of history, so it does not stay stacked
        // on this screen.
        localIntent1.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try
        {
          startActivity(localIntent1);
          return;
        }
        catch (ActivityNotFoundException localActivityNotFoundException)
        {
          // Fallback when no app handles the market scheme: the same listing over http, which a
          // browser can open.
          Intent localIntent2 = new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder("http://play.google.com/store/apps/details?id=").append(StartScreen.this.getPackageName()).toString()));
          startActivity(localIntent2);
        }
      }
    };

    localView3.setOnClickListener(local3);
    View localView4 = localView1.findViewById(R.id.no);
    // The no button only closes the dialog and leaves the app on this screen.
    DismissClickListener localDismissClickListener = new DismissClickListener(localAlertDialog1);
    localView4.setOnClickListener(localDismissClickListener);
    localAlertDialog1.show();
  }

}
