/*
 * Robolectric tests of the settings screen as reached from the main screen's drawer, checking the
 * rows that switch ads off. Each test fakes purchases through RuStoreTestPurchases and stored
 * flags through SaveInfo, then opens the screen with openFromDrawer and reads its rows through
 * content. The order matters: purchases, locale and preferences must be set before the screen
 * opens, because the rows take their state when it opens and when the looper runs. tearDown clears
 * the fake purchases and puts the default locale back to US, since both are static and would
 * otherwise reach the next test.
 */
package ru.mivitro.exam.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Locale;

import ru.mivitro.ads.AdRewardedAssociation;
import ru.mivitro.ads.SaveInfo;
import ru.mivitro.exam.GeneralMainActivity;
import ru.mivitro.exam.MainScreenTest;
import ru.mivitro.exam.R;
import ru.mivitro.exam.base_util.BaseActivity;
import ru.mivitro.exam.base_util.GlobalFunction;
import ru.mivitro.exam.databinding.ContentAppSettingsBinding;
import ru.rustore.sdk.billingclient.model.purchase.PurchaseState;
import ru.rustore.sdk.billingclient.usecase.RuStoreTestPurchases;

/** App settings opened from the drawer; the rows' states as the store reports them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAppActivityTest {

    @After
    public void tearDown() {
        RuStoreTestPurchases.clear();
        // Locale.setDefault is JVM-wide, so the Russian locale set by the inRussia test would
        // otherwise stay for any test that runs after it.
        Locale.setDefault(Locale.US);
    }

    /**
     * Starts the main screen, picks the settings item in the drawer and builds the settings
     * activity from the intent the main screen really started, so any extras the drawer adds reach
     * the screen; setup runs create, start and resume.
     */
    private static ActivityController<SettingsAppActivity> openFromDrawer() {
        GeneralMainActivity main = MainScreenTest.start().get();
        MainScreenTest.drawer(main, R.id.nav_setting);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SettingsAppActivity.class, intent).setup();
    }

    private static ContentAppSettingsBinding content(SettingsAppActivity activity) {
        // The rows live in an included layout, so the binding is made from that view, found by its
        // id.
        return ContentAppSettingsBinding.bind(activity.findViewById(R.id.idContentAppSettings));
    }

    @Test
    public void rewardedAdGivesSixHoursWithoutAds() {
        ActivityController<SettingsAppActivity> controller = openFromDrawer();
        SettingsAppActivity activity = controller.get();
        ContentAppSettingsBinding c = content(activity);
        assertEquals("1.0", c.tvVersionApp.getText().toString());
        // Idling runs the posted ad-loading work, after which the rewarded-ad box is shown.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, c.cbNotAd.getVisibility());

        // The time is taken before the click, so the stored end must fall between before + 6 h and
        // now + 6 h; 6 × 3600 × 1000 = 21600000 ms.
        long before = System.currentTimeMillis();
        ((View) c.cbNotAd.getParent()).performClick();
        // Runs the reward callback posted by the click.
        ShadowLooper.idleMainLooper();
        assertTrue(c.cbNotAd.isChecked());
        // The stored end of the ad-free window, in epoch milliseconds.
        long end = SaveInfo.TimeOfAdPreferences(activity);
        assertTrue(end >= before + 21600000 && end <= System.currentTimeMillis() + 21600000);
        // The label and the stored time read the clock apart: to the same second or one before.
        String label = c.tvSetNotAd.getText().toString();
        assertTrue(label.endsWith(AdRewardedAssociation.DateFormatForMillisecond(end) + " )")
                || label.endsWith(AdRewardedAssociation.DateFormatForMillisecond(end - 1000) + " )"));
        // Ads are not permitted while that end lies in the future.
        assertFalse(SaveInfo.IsAdPermitted(activity));

        // A network change reloads the ad: the box hides behind the progress bar until it is ready.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        // Once the looper has run, the reload is over: the box is back and the progress bar gone.
        assertEquals(View.VISIBLE, c.cbNotAd.getVisibility());
        assertEquals(View.GONE, c.pbNotAd.getVisibility());

        // After the six hours ads return and the box is clear.
        SaveInfo.SaveTimeOfAdPreferences(activity, System.currentTimeMillis() - 1);
        // An end one millisecond in the past closes the window; tearing the screen down first
        // keeps it from writing the stored time again.
        controller.pause().stop().destroy();
        assertTrue(SaveInfo.IsAdPermitted(activity));
        // A new screen built without the drawer intent reads the stored time and leaves the box
        // clear.
        assertFalse(content(Robolectric.buildActivity(SettingsAppActivity.class).setup().get()).cbNotAd.isChecked());
    }

    @Test
    public void outsideRussia_notBoughtRowsAreFree_subscriptionOnlyInRuStore() {
        SettingsAppActivity activity = openFromDrawer().get();
        ContentAppSettingsBinding c = content(activity);
        // Outside Russia the subscription row is hidden, and the other two rows are unbought and
        // so still clickable.
        assertEquals(View.GONE, c.llAdOffSubscrable.getVisibility());
        assertFalse(c.cbNotAdGlobal.isChecked());
        assertTrue(c.cbNotAdGlobal.isEnabled());
        assertTrue(c.cbNotAd.isEnabled());

        // Calling the row's handler directly still reaches it although the row is hidden; it
        // answers with the added_toast_error_onli_rustore toast.
        activity.changeStatusADS(c.llAdOffSubscrable);
        assertEquals(activity.getString(R.string.added_toast_error_onli_rustore), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inRussia_boughtAndClosedAreLocked_otherRightAsksFirst() throws Exception {
        // The locale is switched before the screen opens, since the rows read it when they are set
        // up.
        Locale.setDefault(new Locale("ru", "RU"));
        // billingRuInstance is static, so it is set to null through reflection; any value an
        // earlier test left in it is then not reused.
        Field ruStore = BaseActivity.class.getDeclaredField("billingRuInstance");
        ruStore.setAccessible(true);
        ruStore.set(null, null);
        // The permanent right is confirmed and the subscription closed.
        RuStoreTestPurchases.markBought(GlobalFunction.ITEM_NOT_AD, PurchaseState.CONFIRMED);
        RuStoreTestPurchases.markBought(GlobalFunction.ITEM_NOT_AD_SUBSR, PurchaseState.CLOSED);
        // The stored subscribe flag says true, which lets the test show that the closed purchase
        // outweighs it.
        SaveInfo.SaveOfAdSubscribePreferences(org.robolectric.RuntimeEnvironment.getApplication(), true);

        SettingsAppActivity activity = openFromDrawer().get();
        ContentAppSettingsBinding c = content(activity);
        // The bought permanent right is checked and locked, and the rewarded-ad row is locked with
        // it.
        assertTrue(c.cbNotAdGlobal.isChecked());
        assertFalse(c.cbNotAdGlobal.isEnabled());
        assertFalse(c.cbNotAd.isEnabled());
        // The closed subscription is cleared and locked despite the stored flag, and its label
        // changes to the set_not_ad_subscribe_info text.
        assertFalse(c.cbNotAdSubscrible.isChecked());
        assertFalse(c.cbNotAdSubscrible.isEnabled());
        assertEquals(activity.getString(R.string.set_not_ad_subscribe_info), c.tvSetNotAdSubscrible.getText().toString());

        // an active subscription: buying the permanent right as well asks first
        RuStoreTestPurchases.clear();
        // Now only the subscription is confirmed.
        RuStoreTestPurchases.markBought(GlobalFunction.ITEM_NOT_AD_SUBSR, PurchaseState.CONFIRMED);
        // With the stored permanent flag false, the permanent row can be clicked again.
        SaveInfo.SaveOfAdGlobalPreferences(activity, false);
        activity = openFromDrawer().get();
        c = content(activity);
        // Lets the purchase state arrive before the row is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(c.cbNotAdSubscrible.isChecked());
        ((View) c.cbNotAdGlobal.getParent()).performClick();
        // Clicking the permanent row while the subscription is active opens a dialog with the
        // set_not_dialog_info_g message, not a purchase.
        assertEquals(activity.getString(R.string.set_not_dialog_info_g),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
