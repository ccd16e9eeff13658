package com.mellatec.storysaverforwhatsapp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Waits three seconds, obtains storage access below API 29, then hands over to StartScreen.
 */
public class SplashScreen extends Activity
{
  public static final int DEFAULT_FLAGS;
  public final Handler handler = new Handler();
  public final SplashRunnable navigateRunnable = new SplashRunnable();

  static
  {
    DEFAULT_FLAGS = 0;
  }
  
  public final void openStartScreen()
  {
    Intent localIntent = new Intent(this, StartScreen.class);
    // Zero transitions plus the no-animation flag (65536) make the switch instant; finish drops
    // the splash from the back stack.
    overridePendingTransition(0, 0);
    localIntent.addFlags(65536);
    startActivity(localIntent);
    finish();
  }
  
  @Override
  public final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.splash_screen);
    getWindow().addFlags(1024);
    if (Build.VERSION.SDK_INT >= 29)
    {
      this.handler.postDelayed(this.navigateRunnable, 3000L);
      return;
    }
    if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0)
    {
      this.handler.postDelayed(this.navigateRunnable, 3000L);
      return;
    }
    // Request code 123 must match the check in onRequestPermissionsResult.
    ActivityCompat.requestPermissions(this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 123);
  }
  
  @Override
  public final void onDestroy()
  {
    super.onDestroy();
    // Removes a pending or self-reposted runnable so StartScreen cannot open after this activity
    // is gone.
    this.handler.removeCallbacks(this.navigateRunnable);
    finish();
  }
  
  @Override
  public final void onRequestPermissionsResult(int paramInt, String[] paramArrayOfString, int[] paramArrayOfInt)
  {
    super.onRequestPermissionsResult(paramInt, paramArrayOfString, paramArrayOfInt);
    // A grant opens StartScreen at once, skipping the delay and ad load; denial or an empty result
    // closes the screen.
    if ((paramInt == 123) && (paramArrayOfInt.length > 0) && (paramArrayOfInt[0] == 0))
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
      Application localApplication = SplashScreen.this.getApplication();
      if (!(localApplication instanceof MyApplication))
      {
        Log.e("SPlashScreen", "Failed to cast application to MyApplication.");
        SplashScreen.this.openStartScreen();
        return;
      }

      MyApplication.AdLoader.load(((MyApplication)localApplication).adInstance, SplashScreen.this, new MyApplication.AdLoadCallback()
      {
        @Override
        public final void onLoaded()
        {
          SplashScreen.this.openStartScreen();
        }
      });
      // Reposts itself every three seconds, retrying the load until onLoaded fires or onDestroy
      // removes it.
      SplashScreen.this.handler.postDelayed(this, 3000L);
    }
  }
}
