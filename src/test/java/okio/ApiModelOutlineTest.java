/*
 * Checks, under Robolectric, that the helper methods of
 * NioSystemFileSystemExternalSyntheticApiModelOutline0 and ExternalSyntheticApiModelOutline0 reach
 * the matching platform classes. Each result is compared with what the platform object itself
 * gives.
 */
package okio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.location.GnssMeasurementsEvent;
import android.view.WindowInsets;

import androidx.core.os.ExternalSyntheticApiModelOutline0;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.StringJoiner;
import java.util.concurrent.CompletableFuture;

/** The two Kotlin API-outline objects, called as the libraries call them. */
@RunWith(RobolectricTestRunner.class)
public class ApiModelOutlineTest {

    @Test
    public void outlinesCallThePlatform() {
        // Prefix, separator and suffix must come out in that order: "a" and "b" give "[a,b]".
        StringJoiner joiner = NioSystemFileSystemExternalSyntheticApiModelOutline0.newStringJoiner(",", "[", "]");
        joiner.add("a").add("b");
        assertEquals("[a,b]", joiner.toString());
        // A freshly created future has no result yet, so isDone is false.
        CompletableFuture<?> future = NioSystemFileSystemExternalSyntheticApiModelOutline0.newCompletableFuture();
        assertFalse(future.isDone());
        // overrideActivityTransition needs an activity that has gone through setup; this step
        // passes if the call throws nothing.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NioSystemFileSystemExternalSyntheticApiModelOutline0.overrideActivityTransition(activity, 0, 0, 0);

        // A null argument must come back as null.
        assertNull(ExternalSyntheticApiModelOutline0.asOutcomeReceiver(null));
        // An empty builder gives insets whose top system window inset is zero.
        WindowInsets insets = ExternalSyntheticApiModelOutline0.newWindowInsetsBuilder().build();
        assertEquals(0, insets.getSystemWindowInsetTop());
        assertSame(GnssMeasurementsEvent.Callback.class, ExternalSyntheticApiModelOutline0.gnssMeasurementsCallbackClass());
        // A one-element array lets the anonymous callback write a status that the test then reads.
        int[] status = {-1};
        GnssMeasurementsEvent.Callback callback = new GnssMeasurementsEvent.Callback() {
            @Override
            public void onStatusChanged(int s) {
                status[0] = s;
            }
        };
        // Status 2 passed through the helper must reach onStatusChanged unchanged.
        ExternalSyntheticApiModelOutline0.gnssCallbackOnStatusChanged(callback, 2);
        assertEquals(2, status[0]);
    }
}
