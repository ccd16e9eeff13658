/*
 * Robolectric tests for three small helpers. ObjectKey writes a disk cache key into a
 * MessageDigest. ApiClient's builder must forward its legacy build method to the newer one. Two
 * BottomSheetBehavior helpers are covered: one copies an animator's value into the sheet's shape
 * drawable, and one sets the sheet state on click. The static digest and proxy helpers build the
 * inputs the tests compare.
 */
package com.mellatec.storysaverforwhatsapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.load.Key;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.shape.MaterialShapeDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

import app.keys.ObjectKey;
import app.signin.ApiClient;
import ui.sheet.BottomSheetAnimationListener;
import ui.sheet.SheetStateClickListener;

/** Cache key, API descriptor and bottom-sheet helpers. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    /**
     * Feeds the key's disk cache bytes into a fresh SHA-256 digest, so two keys can be compared by
     * the hash of what they wrote.
     */
    static byte[] digest(ObjectKey key) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        key.updateDiskCacheKey(digest);
        return digest.digest();
    }

    @SuppressWarnings("unchecked")
    static <T> T proxy(Class<T> type) {
        // Every method of the returned object returns null, which is enough for callbacks the code
        // only passes along; a method with a primitive result would throw instead.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> null);
    }

    @Test
    public void objectKeysFollowTheirObjects() throws NoSuchAlgorithmException {
        ObjectKey key = new ObjectKey(Arrays.asList("a", "b"));
        ObjectKey same = new ObjectKey(Arrays.asList("a", "b"));
        assertEquals(key, same);
        assertEquals(key.hashCode(), same.hashCode());
        assertNotEquals(key, new ObjectKey(Arrays.asList("a")));
        assertEquals("ObjectKey{object=[a, b]}", key.toString());
        // The disk key depends only on toString: the list [a, b] and the string "[a, b]" hash the
        // same.
        assertArrayEquals(digest(key), digest(new ObjectKey("[a, b]")));
        // The key writes exactly its toString in Key.CHARSET, nothing more.
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest("[a, b]".getBytes(Key.CHARSET)), digest(key));
    }

    @Test
    public void apiClientKeepsBuilderAndLegacyBuildForwards() {
        ApiClient.ClientSettings settings = proxy(ApiClient.ClientSettings.class);
        // Six slots, one per buildClient argument; toArray fills this array in place because it is
        // large enough.
        Object[] seen = new Object[6];
        ApiClient.ClientBuilder<ApiClient.ClientSettings, ApiClient.ApiOptions.NoOptions> builder =
                new ApiClient.ClientBuilder<ApiClient.ClientSettings, ApiClient.ApiOptions.NoOptions>() {
                    @Override
                    public ApiClient.ClientSettings buildClient(Context context, Looper looper, ClientSettings config,
                            ApiClient.ApiOptions.NoOptions options, ConnectionCallbacks callback, OnConnectionFailedListener listener) {
                        List<Object> args = Arrays.asList(context, looper, config, options, callback, listener);
                        args.toArray(seen);
                        return settings;
                    }
                };
        ApiClient<ApiClient.ApiOptions.NoOptions> api = new ApiClient<>("Sign-in", builder, new ApiClient.ClientKey<>());
        assertEquals("Sign-in", api.name);
        assertSame(builder, api.clientBuilder);

        ClientSettings config = ClientSettings.createDefault(RuntimeEnvironment.getApplication());
        GoogleApiClient.ConnectionCallbacks callbacks = proxy(GoogleApiClient.ConnectionCallbacks.class);
        GoogleApiClient.OnConnectionFailedListener failed = proxy(GoogleApiClient.OnConnectionFailedListener.class);
        // The legacy entry takes GoogleApiClient's callback types and must hand them, along with a
        // null context, unchanged and in order to buildClient, then return its client.
        assertSame(settings, builder.buildClientLegacy(null, Looper.getMainLooper(), config, ApiClient.ApiOptions.NO_OPTIONS, callbacks, failed));
        assertArrayEquals(new Object[] {null, Looper.getMainLooper(), config, ApiClient.ApiOptions.NO_OPTIONS, callbacks, failed}, seen);

        ApiClient.ClientBuilder<ApiClient.ClientSettings, ApiClient.ApiOptions.NoOptions> plain =
                new ApiClient.ClientBuilder<ApiClient.ClientSettings, ApiClient.ApiOptions.NoOptions>() { };
        // A builder that overrides nothing must throw from the legacy path.
        assertThrows(UnsupportedOperationException.class,
                () -> plain.buildClientLegacy(null, null, config, ApiClient.ApiOptions.NO_OPTIONS, callbacks, failed));
    }

    @Test
    public void bottomSheetHelpersDriveTheBehavior() {
        BottomSheetBehavior behavior = new BottomSheetBehavior();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setCurrentFraction(0.25f);
        BottomSheetAnimationListener listener = new BottomSheetAnimationListener(behavior);
        // Runs once before the sheet has a shape drawable: the update must be skipped, not throw.
        listener.onAnimationUpdate(animator);
        behavior.materialShapeDrawable = new MaterialShapeDrawable();
        listener.onAnimationUpdate(animator);
        // Compared with the animator's own current value, so the check does not depend on its
        // interpolator.
        assertEquals((Float) animator.getAnimatedValue(), behavior.materialShapeDrawable.interpolation, 0f);

        // 3 is BottomSheetBehavior.STATE_EXPANDED; perform must return true and leave the sheet in
        // that state.
        assertTrue(new SheetStateClickListener(behavior, 3).perform(null, null));
        assertEquals(3, behavior.state);
    }
}
