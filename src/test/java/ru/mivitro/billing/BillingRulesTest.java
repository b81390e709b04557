/*
 * Checks the two billing wrappers against test purchase registries whose state is static, so
 * clearStores empties both after every test to keep one test's bought products out of the next.
 * Each test registers products on a wrapper, connects it, binds a progress bar and check box to
 * one product, then runs ShadowLooper.idleMainLooper so the queued store answers arrive before the
 * assertions. The Play wrapper reports states as ints, while the RuStore wrapper reports
 * PurchaseState values and null for a product that has no purchase.
 */
package ru.mivitro.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import com.android.billingclient.api.PlayTestPurchases;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ru.mivitro.billing_ru.BillingRuInstance;
import ru.rustore.sdk.billingclient.model.purchase.PurchaseState;
import ru.rustore.sdk.billingclient.usecase.RuStoreTestPurchases;

/** Rules of the two billing wrappers that buying, prices and the purchase check rest on. */
@RunWith(RobolectricTestRunner.class)
public class BillingRulesTest {
    /**
     * NOT_AD is the product bound to the check box in every test, and GIFT is the product expected
     * to end up no longer held after it is bought.
     */
    private static final String NOT_AD = "notad", SUBSR = "notad_subscribe", GIFT = "gift";

    /**
     * Each test instance builds its own started activity, which serves as the context of the
     * progress bar and check box.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ProgressBar progress = new ProgressBar(activity);
    private final CheckBox box = new CheckBox(activity);

    @After
    public void clearStores() {
        PlayTestPurchases.clear();
        RuStoreTestPurchases.clear();
    }

    @Test
    public void play_unknownUntilAnswered_unpaidPurchaseStaysNotBought() {
        GroupBillingClass billing = new GroupBillingClass();
        billing.addSku(NOT_AD, true, "Без рекламы");
        billing.connect(activity, null, "key");
        billing.addDynamicView(NOT_AD, activity, progress, box);
        // No store answer has been delivered before the looper runs, so the test expects state 0,
        // a visible progress bar and the name with the pending-price suffix.
        assertEquals(0, billing.getState(NOT_AD));
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals("Без рекламы (цена уточняется)", billing.getPrice(NOT_AD));

        // Draining the looper delivers the details and the empty purchase list: the state becomes
        // 2, the price takes the store's formatted amount and the progress bar hides.
        ShadowLooper.idleMainLooper();
        assertEquals(2, billing.getState(NOT_AD));
        assertEquals("Без рекламы (99,00 ₽)", billing.getPrice(NOT_AD));
        assertEquals(View.GONE, progress.getVisibility());
        assertFalse(box.isChecked());

        // The purchase flow ends without payment here, so neither its result nor a later
        // checkHistory may move the product to bought.
        billing.purchase(NOT_AD);
        ShadowLooper.idleMainLooper();
        billing.checkHistory();
        ShadowLooper.idleMainLooper();
        assertEquals(2, billing.getState(NOT_AD));
        assertFalse(box.isChecked());
    }

    @Test
    public void play_boughtNoAdsIsKept_giftIsConsumed() {
        // Both products are marked before connecting, so the first purchase query already returns
        // them.
        PlayTestPurchases.markBought(NOT_AD);
        PlayTestPurchases.markBought(GIFT);
        GroupBillingClass billing = new GroupBillingClass();
        // GIFT is added with false and NOT_AD with true, and the isHeld assertions expect the
        // false product consumed and the true one kept.
        billing.addSku(GIFT, false, null);
        billing.addSku(NOT_AD, true, null);
        billing.connect(activity, null, "key");
        billing.addDynamicView(NOT_AD, activity, progress, box);
        ShadowLooper.idleMainLooper();

        assertEquals(1, billing.getState(NOT_AD));
        assertTrue(box.isChecked());
        // A bought product leaves its box checked and disabled, so it cannot be unticked.
        assertFalse(box.isEnabled());
        assertTrue(PlayTestPurchases.isHeld(NOT_AD));
        assertFalse(PlayTestPurchases.isHeld(GIFT));
    }

    @Test
    public void ruStore_unknownUntilAnswered_unpaidPurchaseStaysNotBought() {
        BillingRuInstance billing = new BillingRuInstance(activity, "0", "");
        billing.addProducts(NOT_AD, null);
        // Here checkIsPayReady runs before addDynamicView, and the other RuStore test uses the
        // opposite order, so the binding has to work either way.
        billing.checkIsPayReady();
        billing.addDynamicView(NOT_AD, activity, progress, box);
        assertEquals(View.VISIBLE, progress.getVisibility());
        ShadowLooper.idleMainLooper();
        assertEquals("99 ₽", billing.getPrice(NOT_AD));
        assertEquals(View.GONE, progress.getVisibility());

        billing.purchaseProduct(NOT_AD);
        ShadowLooper.idleMainLooper();
        // reconnect queries the store again, and the unpaid purchase must still leave getState
        // null and the box unchecked.
        billing.reconnect("scheme");
        ShadowLooper.idleMainLooper();
        assertNull(billing.getState(NOT_AD));
        assertFalse(box.isChecked());
    }

    @Test
    public void ruStore_statesFollowTheStore_paidGiftIsConsumed() {
        // CONFIRMED is expected to count as bought and tick the box, CLOSED is reported as it
        // stands, and PAID on GIFT must lead to the gift being consumed.
        RuStoreTestPurchases.markBought(NOT_AD, PurchaseState.CONFIRMED);
        RuStoreTestPurchases.markBought(SUBSR, PurchaseState.CLOSED);
        RuStoreTestPurchases.markBought(GIFT, PurchaseState.PAID);
        BillingRuInstance billing = new BillingRuInstance(activity, "0", "");
        billing.addProducts(NOT_AD, null);
        billing.addProducts(SUBSR, null);
        billing.addProducts(GIFT, null);
        billing.addDynamicView(NOT_AD, activity, progress, box);
        billing.checkIsPayReady();
        ShadowLooper.idleMainLooper();

        assertEquals(PurchaseState.CONFIRMED, billing.getState(NOT_AD));
        assertTrue(box.isChecked());
        assertEquals(PurchaseState.CLOSED, billing.getState(SUBSR));
        assertFalse(RuStoreTestPurchases.isHeld(GIFT));

        // A renewed subscription is read on the next check.
        RuStoreTestPurchases.markBought(SUBSR, PurchaseState.CONFIRMED);
        // A second checkIsPayReady queries the store again and replaces the cached CLOSED state
        // with CONFIRMED.
        billing.checkIsPayReady();
        ShadowLooper.idleMainLooper();
        assertEquals(PurchaseState.CONFIRMED, billing.getState(SUBSR));
    }
}
