/*
 * Full-screen splash that waits before opening StartScreen, first making sure storage write
 * permission is in place. On API 29 and up, or once that permission is already held, onCreate
 * schedules SplashRunnable after 3000 ms. Otherwise it asks for the permission, and
 * onRequestPermissionsResult either opens StartScreen at once or finishes. The runnable loads an
 * ad through MyApplication.AdLoader and opens StartScreen when it reports onLoaded. onDestroy
 * cancels any pending run.
 */
package com.mellatec.storysaverforwhatsapp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class SplashScreen extends Activity
{
  public static final int DEFAULT_FLAGS = 0;
  public final Handler handler = new Handler();
  /**
   * One shared instance, so removeCallbacks in onDestroy matches what was posted in onCreate and
   * by the runnable itself.
   */
  public final SplashRunnable navigateRunnable = new SplashRunnable();
  
  public final void openStartScreen()
  {
    Intent intent = new Intent(this, StartScreen.class);
    // Zero transitions plus the no-animation flag make the switch instant; finish drops
    // the splash from the back stack.
    overridePendingTransition(0, 0);
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    startActivity(intent);
    finish();
  }
  
  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.splash_screen);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // From API 29 no write-storage permission is requested; StartScreen reaches the folder through
    // the document-tree picker there.
    if (Build.VERSION.SDK_INT >= 29)
    {
      this.handler.postDelayed(this.navigateRunnable, 3000L);
      return;
    }
    if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED)
    {
      this.handler.postDelayed(this.navigateRunnable, 3000L);
      return;
    }
    // Request code 123 is the one onRequestPermissionsResult checks for.
    ActivityCompat.requestPermissions(this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 123);
  }
  
  @Override
  public final void onDestroy()
  {
    super.onDestroy();
    // Cancels a pending or re-posted run so it cannot fire after this activity is gone.
    this.handler.removeCallbacks(this.navigateRunnable);
    finish();
  }
  
  @Override
  public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
  {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Only the first result is read because a single permission was requested; denial or an empty
    // result finishes without opening StartScreen.
    if ((requestCode == 123) && (grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
    {
      openStartScreen();
      return;
    }
    finish();
  }
  
  private final class SplashRunnable
          implements Runnable
  {
    @Override
    public final void run()
    {
      Application application = SplashScreen.this.getApplication();
      // Without MyApplication there is no ad to load, so the start screen opens straight away.
      if (!(application instanceof MyApplication))
      {
        Log.e("SPlashScreen", "Failed to cast application to MyApplication.");
        SplashScreen.this.openStartScreen();
        return;
      }

      MyApplication.AdLoader.load(((MyApplication)application).adInstance, SplashScreen.this, new MyApplication.AdLoadCallback()
      {
        @Override
        public final void onLoaded()
        {
          SplashScreen.this.openStartScreen();
        }
      });
      // Posts itself again every 3000 ms, so load is called again each time, until onDestroy
      // removes it; openStartScreen's finish leads there.
      SplashScreen.this.handler.postDelayed(this, 3000L);
    }
  }
}
