/*
 * Shows the author screen with three gift purchases, contact links and a share action. Each price
 * label and purchase goes to the RU billing instance in RU builds, or to the shared group billing
 * object otherwise. The click handlers take the tapped view and branch on its id. Both toolbar
 * navigation and the home menu item close the screen.
 */
package ru.mivitro.exam_hunter;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;

import ru.mivitro.exam.base_util.BaseActivity;
import ru.mivitro.exam.base_util.GlobalFunction;
import ru.mivitro.ivlib.GlobalFunctionStatic;
import ru.mivitro.ivlib.databinding.ActivityAuthorBinding;

public class AuthorActivity extends BaseActivity {

    /**
     * Holds the view binding, which is inflated in onCreate. The handlers below do not use it.
     */
    private ActivityAuthorBinding root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must come first: in RU builds BaseActivity's onCreate creates billingRuInstance,
        // which the RU branch below dereferences.
        super.onCreate(savedInstanceState);
        root = ActivityAuthorBinding.inflate(getLayoutInflater());
        setContentView(root.getRoot());

        // Sets the toolbar as the action bar with an up arrow, and makes the arrow finish this
        // screen.
        setSupportActionBar((root.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        root.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        if (GlobalFunctionStatic.IsForRU()) {
            // Reconnects the shared RU billing with this screen's deep-link scheme from resources,
            // then shows the RU payment block. Prices are read once here, when the screen is
            // created, so they are not refreshed later.
            billingRuInstance.reconnect(getString(R.string.deep_link_scheme_autor));
            root.idContentAuthor.llPayRu.setVisibility(View.VISIBLE);
            root.idContentAuthor.tvPrice1.setText(billingRuInstance.getPrice(GlobalFunction.ITEM_GIFT));
            root.idContentAuthor.tvPrice2.setText(billingRuInstance.getPrice(GlobalFunction.ITEM_GIFT_2X));
            root.idContentAuthor.tvPrice4.setText(billingRuInstance.getPrice(GlobalFunction.ITEM_GIFT_4X));

        } else {
            // In non-RU builds the RU payment block is hidden. The same three gift item ids are
            // priced through the group billing object.
            root.idContentAuthor.llPayRu.setVisibility(View.GONE);
            root.idContentAuthor.tvPrice1.setText(groupBillingClass.getPrice(GlobalFunction.ITEM_GIFT));
            root.idContentAuthor.tvPrice2.setText(groupBillingClass.getPrice(GlobalFunction.ITEM_GIFT_2X));
            root.idContentAuthor.tvPrice4.setText(groupBillingClass.getPrice(GlobalFunction.ITEM_GIFT_4X));
        }

    }

    /**
     * Maps each of the three gift buttons to its item id: gift1 to ITEM_GIFT, gift2 to
     * ITEM_GIFT_2X and gift4 to ITEM_GIFT_4X. These are the same ids used for the price labels.
     */
    public void btGiftClick(View view) {
        switch (view.getId()) {
            case R.id.mybt_gift1:
                if (GlobalFunctionStatic.IsForRU())
                    billingRuInstance.purchaseProduct(GlobalFunction.ITEM_GIFT);
                else
                    groupBillingClass.purchase(GlobalFunction.ITEM_GIFT);
                break;

            case R.id.mybt_gift2:
                if (GlobalFunctionStatic.IsForRU())
                    billingRuInstance.purchaseProduct(GlobalFunction.ITEM_GIFT_2X);
                else
                    groupBillingClass.purchase(GlobalFunction.ITEM_GIFT_2X);
                break;
            case R.id.mybt_gift4:
                if (GlobalFunctionStatic.IsForRU())
                    billingRuInstance.purchaseProduct(GlobalFunction.ITEM_GIFT_4X);
                else
                    groupBillingClass.purchase(GlobalFunction.ITEM_GIFT_4X);
                break;
            // Any other view routed to this handler throws, and the app crashes instead of
            // ignoring the tap.
            default:
                throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }


    public void ClickSendMessage(View view) {
        // Passes the app name twice to the e-mail helper.
        GlobalFunctionStatic.SendMessageToEmail(this, getString(R.string.app_name), getString(R.string.app_name));
    }

    /**
     * Opens the link for the tapped icon. There is no default case, so an unknown id does nothing.
     */
    public void ClickLink(View view) {
        switch (view.getId()) {
            case R.id.iv_vk:
                GlobalFunctionStatic.Link(this, getString(R.string.added_text_vk));
                break;
            case R.id.iv_site:
                GlobalFunctionStatic.Link(this, getString(R.string.added_text_site));
                break;
            case R.id.iv_tg:
                GlobalFunctionStatic.Link(this, getString(R.string.added_text_telegram));
                break;
            case R.id.iv_share:
                // Builds the share text from three resource strings and a store page address for
                // this package. The RuStore page is used in RU builds and the Google Play page
                // otherwise.
                GlobalFunctionStatic.SendMessage(this, getString(R.string.added_app) +
                        " " + getString(R.string.app_name) + " " +
                        getString(R.string.added_download) + " " +
                        (GlobalFunctionStatic.IsForRU() ?
                                "https://apps.rustore.ru/app/" + getPackageName() :
                                "https://play.google.com/store/apps/details?id=" + getPackageName())
                );
                break;
        }
    }

    public void ClickPay(View view) {
        // Only the money icon reacts; any other view passed here is ignored.
        if (view.getId() == R.id.iv_money)
            GlobalFunctionStatic.Link(this, getString(R.string.added_text_money));
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The action-bar home item closes the screen, the same as the toolbar navigation listener.
        // Every other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }


}
