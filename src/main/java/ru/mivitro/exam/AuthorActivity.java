/*
 * Shows a screen with gift purchase buttons, contact and share links, and a payment link. In
 * onCreate the gift prices come from one of two billing objects inherited from BaseActivity,
 * chosen by GlobalFunctionStatic.IsForRU(). btGiftClick makes the same choice on every click, so a
 * price and its purchase come from the same billing object. Each public handler takes a View and
 * picks its action from the view id, which is the signature a layout onClick attribute needs.
 */
package ru.mivitro.exam;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import ru.mivitro.exam.base_util.BaseActivity;
import ru.mivitro.exam.base_util.GlobalFunction;
import ru.mivitro.ivlib.GlobalFunctionStatic;
import ru.mivitro.ivlib.databinding.ActivityAuthorBinding;

public class AuthorActivity extends BaseActivity {

    private ActivityAuthorBinding root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        root = ActivityAuthorBinding.inflate(getLayoutInflater());
        setContentView(root.getRoot());

        // getSupportActionBar() on the next lines refers to this toolbar only after this call.
        setSupportActionBar(root.toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        root.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (GlobalFunctionStatic.IsForRU()) {
            // In this branch the billing object is reconnected with the author deep-link scheme
            // before its prices are read.
            billingRuInstance.reconnect(GlobalFunction.DEEP_LINK_SCHEME_AUTHOR);
            root.idContentAuthor.llPayRu.setVisibility(View.GONE);
            // Each label maps to one product: tvPrice1 to ITEM_GIFT, tvPrice2 to ITEM_GIFT_2X and
            // tvPrice4 to ITEM_GIFT_4X, the same mapping btGiftClick uses for the three buttons.
            root.idContentAuthor.tvPrice1.setText(billingRuInstance.getPrice(GlobalFunction.ITEM_GIFT));
            root.idContentAuthor.tvPrice2.setText(billingRuInstance.getPrice(GlobalFunction.ITEM_GIFT_2X));
            root.idContentAuthor.tvPrice4.setText(billingRuInstance.getPrice(GlobalFunction.ITEM_GIFT_4X));
        } else {
            root.idContentAuthor.llPayRu.setVisibility(View.GONE);
            root.idContentAuthor.tvPrice1.setText(groupBillingClass.getPrice(GlobalFunction.ITEM_GIFT));
            root.idContentAuthor.tvPrice2.setText(groupBillingClass.getPrice(GlobalFunction.ITEM_GIFT_2X));
            root.idContentAuthor.tvPrice4.setText(groupBillingClass.getPrice(GlobalFunction.ITEM_GIFT_4X));
        }
    }

    public void btGiftClick(View view) {
        // IsForRU() is asked again on each click rather than stored, so the purchase goes to
        // whichever billing object it names now.
        int id = view.getId();
        if (id == R.id.mybt_gift1) {
            if (GlobalFunctionStatic.IsForRU()) {
                billingRuInstance.purchaseProduct(GlobalFunction.ITEM_GIFT);
            } else {
                groupBillingClass.purchase(GlobalFunction.ITEM_GIFT);
            }
        } else if (id == R.id.mybt_gift2) {
            if (GlobalFunctionStatic.IsForRU()) {
                billingRuInstance.purchaseProduct(GlobalFunction.ITEM_GIFT_2X);
            } else {
                groupBillingClass.purchase(GlobalFunction.ITEM_GIFT_2X);
            }
        } else if (id == R.id.mybt_gift4) {
            if (GlobalFunctionStatic.IsForRU()) {
                billingRuInstance.purchaseProduct(GlobalFunction.ITEM_GIFT_4X);
            } else {
                groupBillingClass.purchase(GlobalFunction.ITEM_GIFT_4X);
            }
        } else {
            // Any view other than the three gift buttons that reaches this handler throws, so the
            // handler must be attached only to those buttons.
            throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }

    public void ClickSendMessage(View view) {
        // The app short name string is passed as both the second and the third argument.
        GlobalFunctionStatic.SendMessageToEmail(this, getString(GlobalFunction.APP_SHORT_NAME), getString(GlobalFunction.APP_SHORT_NAME));
    }

    public void ClickLink(View view) {
        // Views with ids not matched here are ignored without error, unlike in btGiftClick.
        if (view.getId() == R.id.iv_tg) {
            GlobalFunctionStatic.Link(this, getString(R.string.added_text_telegram));
        } else if (view.getId() == R.id.iv_vk) {
            GlobalFunctionStatic.Link(this, getString(R.string.added_text_vk));
        } else if (view.getId() == R.id.iv_site) {
            GlobalFunctionStatic.Link(this, getString(R.string.added_text_site));
        } else if (view.getId() == R.id.iv_share) {
            // The text joins the app label, the short name, the download label and a store page
            // link built from the package name, with the store picked by IsForRU().
            String text = getString(R.string.added_app) + " "
                    + getString(GlobalFunction.APP_SHORT_NAME) + " "
                    + getString(R.string.added_download) + " " + (GlobalFunctionStatic.IsForRU() ? "https://apps.rustore.ru/app/" + getPackageName() : "https://play.google.com/store/apps/details?id=" + getPackageName());
            GlobalFunctionStatic.SendMessage(this, text);
        }
    }


    public void ClickPay(View view) {
        // Only iv_money is handled, and any other view does nothing.
        if (view.getId() == R.id.iv_money) {
            GlobalFunctionStatic.Link(this, getString(R.string.added_text_money));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar up item closes the screen just like the toolbar navigation click, and any
        // other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
