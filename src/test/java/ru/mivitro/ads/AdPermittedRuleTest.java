/*
 * Checks SaveInfo.IsAdPermitted against each stored ad-free right in turn. Each right is set and
 * then cleared, so the next one stands alone. It also checks that the one-time right counts only
 * before its stored end time.
 */
package ru.mivitro.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules of SaveInfo.IsAdPermitted that ads and the app settings rest on: any ad-free right stops ads. */
@RunWith(RobolectricTestRunner.class)
public class AdPermittedRuleTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void eachRightStopsAds() {
        // With nothing stored, ads are allowed; the false results later in this test are measured
        // against this start state.
        assertTrue(SaveInfo.IsAdPermitted(context));

        SaveInfo.SaveOfAdGlobalPreferences(context, true);
        assertFalse(SaveInfo.IsAdPermitted(context));
        // Each right is cleared before the next is set, so only one is active at each assertion.
        SaveInfo.SaveOfAdGlobalPreferences(context, false);

        SaveInfo.SaveOfAdSubscribePreferences(context, true);
        assertFalse(SaveInfo.IsAdPermitted(context));
        SaveInfo.SaveOfAdSubscribePreferences(context, false);

        // The end time is 21600000 ms (six hours) ahead, so the one-time right is still running
        // when checked.
        SaveInfo.SaveTimeOfAdPreferences(context, System.currentTimeMillis() + 21600000);
        SaveInfo.SaveOfAdOnDayPreferences(context, true);
        assertFalse(SaveInfo.IsAdPermitted(context));
    }

    @Test
    public void oneTimeRightEndsAtItsTime() {
        SaveInfo.SaveOfAdOnDayPreferences(context, true);
        // An end time one second in the past makes the right count as expired, even though its
        // flag is stored as true.
        SaveInfo.SaveTimeOfAdPreferences(context, System.currentTimeMillis() - 1000);

        assertFalse(SaveInfo.IsOfAdOnDayPreferences(context));
        assertTrue(SaveInfo.IsAdPermitted(context));
    }
}
