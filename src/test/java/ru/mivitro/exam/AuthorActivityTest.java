/*
 * Opens the author screen through the main screen's drawer and checks its price label, a gift
 * purchase, the mail and social links and the share text, once for each store. The default locale
 * selects the store: under US the gift goes through GroupBillingClass and the price reads "99,00
 * ₽", under ru-RU through BillingRuInstance with "99 ₽". resetLocale puts the JVM-wide default
 * back to US after every test, so the RuStore test cannot leak into later ones.
 */
package ru.mivitro.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Locale;

/** The author screen opened from the drawer; prices and gifts go through the region's store. */
@RunWith(RobolectricTestRunner.class)
public class AuthorActivityTest {

    @After
    public void resetLocale() {
        Locale.setDefault(Locale.US);
    }

    /**
     * The activity is built from the intent the main screen actually started, so it receives the
     * same extras as when opened in the app.
     */
    private static AuthorActivity openFromDrawer() {
        GeneralMainActivity main = MainScreenTest.start().get();
        MainScreenTest.drawer(main, R.id.nav_author);
        return Robolectric.buildActivity(AuthorActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
    }

    /** The gift's purchase flow has ended (cancelled: the stand-in store takes no payment). */
    private static void assertGiftBoughtThrough(AuthorActivity activity, String storeTag) {
        // The purchase is judged by the last log line under the store class's tag, which must be
        // the cancelled message.
        activity.findViewById(R.id.mybt_gift2).performClick();
        ShadowLooper.idleMainLooper();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(storeTag);
        assertEquals(activity.getString(R.string.billing_log_cancelled), logs.get(logs.size() - 1).msg);
    }

    /**
     * Sharing starts a chooser, and the text is read from the send intent carried in its
     * EXTRA_INTENT.
     */
    private static String sharedText(AuthorActivity activity) {
        activity.findViewById(R.id.iv_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void googlePlay_giftsMailLinksAndShare() {
        AuthorActivity activity = openFromDrawer();
        assertEquals("99,00 ₽", ((TextView) activity.findViewById(R.id.tvPrice4)).getText().toString());
        assertGiftBoughtThrough(activity, "GroupBillingClass");

        activity.findViewById(R.id.btSendMessage).performClick();
        // The mail intent also arrives inside a chooser, and its data is a bare "mailto:" with no
        // address.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:", mail.getDataString());

        activity.findViewById(R.id.iv_vk).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getString(R.string.added_text_vk), link.getDataString());

        assertTrue(sharedText(activity).endsWith(
                "https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
    }

    @Test
    public void ruStore_pricesGiftsAndShare() {
        // Set before the screen is built so that its store selection sees ru-RU.
        Locale.setDefault(new Locale("ru", "RU"));
        AuthorActivity activity = openFromDrawer();
        assertEquals("99 ₽", ((TextView) activity.findViewById(R.id.tvPrice1)).getText().toString());
        assertGiftBoughtThrough(activity, "BillingRuInstance");
        assertTrue(sharedText(activity).endsWith("https://apps.rustore.ru/app/" + activity.getPackageName()));
    }
}
