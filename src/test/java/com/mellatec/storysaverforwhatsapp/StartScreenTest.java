/*
 * Robolectric tests of StartScreen's folder handling and menu. On API 29 and later it lists a
 * status folder through the document tree saved under PATH in the DATA_PATH preferences. On the
 * first run it asks for that tree with the system folder picker; below API 29 it scans the status
 * folder on disk instead. Either way it splits files into StartScreen.imagePaths and videoPaths.
 * statusFolder and laterRun are shared with PicturesTest, and every test starts from
 * statusFolder's volume, folder and provider.
 */
package com.mellatec.storysaverforwhatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/** The start screen's folder listing, buttons and exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    /**
     * Tree URI for the status folder on the primary volume, in percent-encoded form (%3A for ':'
     * and %2F for '/').
     */
    static final String TREE = "content://" + StatusProvider.AUTHORITY + "/tree/primary%3AWhatsApp%2FMedia%2F.Statuses";

    /** The device's primary volume and a status folder holding a.jpg, b.jpeg, c.mp4, .nomedia and d.txt. */
    public static void statusFolder() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        // A mounted, emulated volume named primary at /storage/emulated/0, so a storage folder can
        // be expressed as a document id under that volume.
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder("primary",
                new File("/storage/emulated/0"), "Internal storage", UserHandle.getUserHandleForUid(0), "mounted")
                .setIsPrimary(true).setIsEmulated(true).build());
        // StatusProvider serves this folder; the files are empty because listing only looks at
        // names.
        StatusProvider.folder = new File(app.getCacheDir(), "statuses");
        StatusProvider.folder.mkdirs();
        for (String name : new String[] {"a.jpg", "b.jpeg", "c.mp4", ".nomedia", "d.txt"}) {
            new File(StatusProvider.folder, name).createNewFile();
        }
        // Registered under the external storage provider's authority, so the document URIs
        // StartScreen builds resolve here.
        Robolectric.setupContentProvider(StatusProvider.class, StatusProvider.AUTHORITY);
    }

    /** A later run: the start screen lists the folder saved on the first run. */
    public static StartScreen laterRun() {
        // commit writes synchronously, so the saved tree is in place before onCreate reads it and
        // the picker is skipped.
        RuntimeEnvironment.getApplication().getSharedPreferences("DATA_PATH", 0).edit().putString("PATH", TREE).commit();
        return Robolectric.buildActivity(StartScreen.class).setup().get();
    }

    @Before
    public void setUp() throws IOException {
        statusFolder();
    }

    @After
    public void restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
    }

    static void assertListed() {
        // StatusProvider returns names sorted, so a.jpg precedes b.jpeg. Files ending .jpg and
        // .jpeg are pictures and .mp4 is a video; .nomedia and d.txt are dropped.
        assertEquals(Arrays.asList(StatusProvider.documentUri("a.jpg").toString(), StatusProvider.documentUri("b.jpeg").toString()),
                StartScreen.imagePaths);
        assertEquals(Arrays.asList(StatusProvider.documentUri("c.mp4").toString()), StartScreen.videoPaths);
    }

    @Test
    public void firstRunPicksFolderAndListsIt() {
        StartScreen screen = Robolectric.buildActivity(StartScreen.class).setup().get();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1234, picker.requestCode);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        // The picker's initial URI is the document form of the status folder, not the tree form
        // saved later.
        assertEquals("content://" + StatusProvider.AUTHORITY + "/document/primary%3AWhatsApp%2FMedia%2F.Statuses",
                picker.intent.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI).toString());

        // Granting the tree makes StartScreen list it, save it under PATH and keep a persisted
        // permission on it.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(TREE)));
        assertListed();
        assertEquals(TREE, screen.getSharedPreferences("DATA_PATH", 0).getString("PATH", null));
        assertEquals(Uri.parse(TREE), screen.getContentResolver().getPersistedUriPermissions().get(0).getUri());
    }

    @Test
    public void pickerAimsAtFirstExistingFolderAndCancelListsNothing() {
        // Creating this folder makes it the first existing candidate, so the picker starts there
        // instead of the default.
        new File(Environment.getExternalStorageDirectory(), "Android/media/com.whatsapp/WhatsApp/Media/.Statuses").mkdirs();
        StartScreen screen = Robolectric.buildActivity(StartScreen.class).setup().get();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        // Only the end is checked; the volume part of the id comes before %3A.
        assertTrue(picker.intent.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI).toString()
                .endsWith("%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses"));
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertTrue(StartScreen.imagePaths.isEmpty() && StartScreen.videoPaths.isEmpty());
    }

    @Test
    public void laterRunListsSavedFolderWithoutPicker() {
        StartScreen screen = laterRun();
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        assertListed();
    }

    @Test
    public void olderAndroidScansStatusFolderDirectly() throws IOException {
        // 28 takes the on-disk branch: no picker, and plain file paths instead of document URIs.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        File folder = new File(Environment.getExternalStorageDirectory(), "WhatsApp Business/Media/.Statuses");
        folder.mkdirs();
        for (String name : new String[] {"x.jpg", "y.mp4", "z.txt"}) {
            new File(folder, name).createNewFile();
        }
        StartScreen screen = Robolectric.buildActivity(StartScreen.class).setup().get();
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        // z.txt is dropped, and the folder found is the only status folder created on disk.
        assertEquals(Arrays.asList(new File(folder, "x.jpg").getPath()), StartScreen.imagePaths);
        assertEquals(Arrays.asList(new File(folder, "y.mp4").getPath()), StartScreen.videoPaths);
    }

    @Test
    public void bannerAndButtonsOpenGrids() {
        StartScreen screen = Robolectric.buildActivity(StartScreen.class).setup().get();
        // Consumes the picker intent from the shared started queue, so the next
        // getNextStartedActivity returns the button's intent.
        shadowOf(screen).getNextStartedActivityForResult();
        assertTrue(((FrameLayout) screen.findViewById(R.id.adView_container)).getChildAt(0) instanceof AdView);
        screen.findViewById(R.id.images).performClick();
        assertEquals(Images.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.videos).performClick();
        assertEquals(Videos.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitDialogOpensPagesAndDismisses() {
        StartScreen screen = Robolectric.buildActivity(StartScreen.class).setup().get();
        shadowOf(screen).getNextStartedActivityForResult();
        // Back opens the exit dialog instead of leaving.
        screen.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.pub).performClick();
        assertTrue(shadowOf(screen).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/developer"));

        // no store app: the rate button falls back to the web page
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + screen.getPackageName()));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        View rate = dialog.findViewById(R.id.rate);
        rate.performClick();
        assertEquals(web.getData(), shadowOf(screen).getNextStartedActivity().getData());
        // Rating also closes the dialog.
        assertFalse(dialog.isShowing());

        screen.onBackPressed();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // The no button only dismisses the dialog.
        again.findViewById(R.id.no).performClick();
        assertFalse(again.isShowing());
    }
}
