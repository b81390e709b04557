/*
 * Settings screen that offers three ways to turn off ads: a one-time rewarded ad, a subscription,
 * and a permanent purchase. onCreate restores each checkbox from saved preferences and from the
 * current billing states, then registers a connectivity receiver that decides whether the rewarded
 * ad may be loaded. The click handlers start purchases, asking for confirmation first when the
 * other paid option is already checked. The checkboxes' checked and enabled flags are the state
 * every method reads, and onDestroy writes the one-time and permanent flags back to preferences.
 */
package ru.mivitro.exam.settings;

import static ru.mivitro.exam.base_util.GlobalFunction.DEEP_LINK_SCHEME_SETTINGS;
import static ru.mivitro.exam.base_util.GlobalFunction.ITEM_NOT_AD;
import static ru.mivitro.exam.base_util.GlobalFunction.ITEM_NOT_AD_SUBSR;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import ru.rustore.sdk.billingclient.model.purchase.PurchaseState;
import ru.mivitro.ads.AdRewardedAssociation;
import ru.mivitro.ads.SaveInfo;
import ru.mivitro.ads.StaticStorage;
import ru.mivitro.exam.R;
import ru.mivitro.exam.base_util.BaseActivity;
import ru.mivitro.exam.base_util.GlobalFunction;
import ru.mivitro.exam.databinding.ActivityAppSettingsBinding;
import ru.mivitro.ivlib.CommonStringStatic;
import ru.mivitro.ivlib.GlobalFunctionStatic;

public class SettingsAppActivity extends BaseActivity {
    /**
     * Built in onCreate with the one-time row's label, checkbox and progress bar; it must exist
     * before checkNetworkState, which calls load on it, and changeStatusAD shows it.
     */
    private AdRewardedAssociation adRewarded;

    /**
     * Registered at the end of onCreate and unregistered in onDestroy; each connectivity broadcast
     * reruns checkNetworkState.
     */
    private final NetworkStateReceiver mNetSateReceiver = new NetworkStateReceiver();

    /**
     * Assigned in onCreate, so every other method here relies on onCreate having run first.
     */
    private ActivityAppSettingsBinding root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = ActivityAppSettingsBinding.inflate(getLayoutInflater());
        setContentView(root.getRoot());

        setSupportActionBar(root.asToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        adRewarded = new AdRewardedAssociation(this,
                root.idContentAppSettings.tvSetNotAd,
                root.idContentAppSettings.cbNotAd,
                root.idContentAppSettings.pbNotAd);

        root.idContentAppSettings.tvVersionApp.setText(GlobalFunctionStatic.GetVersionName(this));

        // When the saved one-time flag is set, the label below also shows the saved end time,
        // formatted from milliseconds.
        root.idContentAppSettings.cbNotAd.setChecked(SaveInfo.IsOfAdOnDayPreferences(this));

        if (root.idContentAppSettings.cbNotAd.isChecked()) {
            root.idContentAppSettings.tvSetNotAd.setText(getString(R.string.set_toast_ad_get) + " ( " +
                    getString(R.string.orfo_do) + " " +
                    AdRewardedAssociation.DateFormatForMillisecond(SaveInfo.TimeOfAdPreferences(this)) + " )");
        }

// Если устройство российское то ...
        if (GlobalFunctionStatic.IsForRU()) {
            // Reconnects with the settings deep-link scheme before any price or purchase state of
            // the RuStore items is read.
            billingRuInstance.reconnect(DEEP_LINK_SCHEME_SETTINGS);

            root.idContentAppSettings.tvSetNotAdSubscrible.setText(billingRuInstance.getPrice(ITEM_NOT_AD_SUBSR));

            // Hands the subscription row's progress bar and checkbox to the billing instance for
            // this item.
            billingRuInstance.addDynamicView(ITEM_NOT_AD_SUBSR
                    , this, root.idContentAppSettings.pbNotAdSubscrible
                    , root.idContentAppSettings.cbNotAdSubscrible);

// Сразу проверяем покупки
//            Проверяем покупку ITEM_NOT_AD_SUBSR
            if (billingRuInstance.getState(ITEM_NOT_AD_SUBSR) == PurchaseState.CONFIRMED) {
                // A confirmed subscription locks the box checked and saves the flag, so later
                // launches still see it as bought.
                root.idContentAppSettings.cbNotAdSubscrible.setEnabled(false);
                root.idContentAppSettings.cbNotAdSubscrible.setChecked(true);
                SaveInfo.SaveOfAdSubscribePreferences(this, true);
                root.idContentAppSettings.tvSetNotAdSubscrible.setText(getString(R.string.set_not_ad_subscribe_get));

            } else if (SaveInfo.IsOfAdSubscribePreferences(this)) {
                if (billingRuInstance.getState(ITEM_NOT_AD_SUBSR) != PurchaseState.CONFIRMED) {
// Если покупка закрыта
                    if (billingRuInstance.getState(ITEM_NOT_AD_SUBSR) == PurchaseState.CLOSED) {
                        // The flag was saved but the purchase is now closed, so the box is locked
                        // unchecked and an info text replaces the price. If the flag was never
                        // saved and the state is not confirmed, none of these branches runs and
                        // the box keeps its layout default.
                        root.idContentAppSettings.cbNotAdSubscrible.setEnabled(false);
                        root.idContentAppSettings.cbNotAdSubscrible.setChecked(false);
                        root.idContentAppSettings.tvSetNotAdSubscrible.setText(getString(R.string.set_not_ad_subscribe_info));
                    }
// Если покупка активна и можно вызвать покупку
                    else {
                        // Any other unconfirmed state leaves the box enabled and unchecked so the
                        // user can buy again.
                        root.idContentAppSettings.cbNotAdSubscrible.setEnabled(true);
                        root.idContentAppSettings.cbNotAdSubscrible.setChecked(false);
                        root.idContentAppSettings.tvSetNotAdSubscrible.setText(R.string.set_not_ad_detail_glob);
                    }

                } else {
                    root.idContentAppSettings.cbNotAdSubscrible.setEnabled(false);
                    root.idContentAppSettings.cbNotAdSubscrible.setChecked(true);
                    root.idContentAppSettings.tvSetNotAdSubscrible.setText(getString(R.string.set_not_ad_subscribe_get));
                }
            }

//            Проверяем покупку ITEM_NOT_AD
            root.idContentAppSettings.tvSetNotAdGlobal.setText(billingRuInstance.getPrice(ITEM_NOT_AD));

            billingRuInstance.addDynamicView(ITEM_NOT_AD
                    , this, root.idContentAppSettings.pbNotAdGlobal
                    , root.idContentAppSettings.cbNotAdGlobal);

            // A confirmed permanent purchase locks the box checked and saves the flag.
            if (billingRuInstance.getState(ITEM_NOT_AD) == PurchaseState.CONFIRMED) {
                root.idContentAppSettings.cbNotAdGlobal.setEnabled(false);
                root.idContentAppSettings.cbNotAdGlobal.setChecked(true);
                SaveInfo.SaveOfAdGlobalPreferences(this, true);
            } else
            if (SaveInfo.IsOfAdGlobalPreferences(this)) {
                if (billingRuInstance.getState(ITEM_NOT_AD) != PurchaseState.CONFIRMED) {
                    // The saved flag is not backed by RuStore, so the box is reopened and then
                    // checkOfAdsGooglePlay runs, which may check and lock it again from the other
                    // billing state and replaces the label and the view registration.
                    root.idContentAppSettings.cbNotAdGlobal.setEnabled(true);
                    root.idContentAppSettings.cbNotAdGlobal.setChecked(false);
                    checkOfAdsGooglePlay();
                } else {
                    root.idContentAppSettings.cbNotAdGlobal.setEnabled(false);
                    root.idContentAppSettings.cbNotAdGlobal.setChecked(true);
                }
            }
        } else {
//          Если устройство не российское то ...
//Если устройство не с RuStore, то подписка и покупка реализована только для Google Play, и значит
// скрываем подписку для RuStore
            root.idContentAppSettings.llAdOffSubscrable.setVisibility(View.GONE);
            // The subscription row and its divider are hidden because purchaseAdSubscrible only
            // buys through RuStore and shows an error toast elsewhere.
            root.idContentAppSettings.llDividerSubscrible.setVisibility(View.GONE);

            checkOfAdsGooglePlay();
        }

        // Runs after the billing checks because it reads whether the permanent box is checked.
        checkNetworkState();
        registerReceiver(mNetSateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * State codes 1 and 2 are read as bought and not bought. Code 1 locks the box checked and
     * saves the flag; with the saved flag set, code 2 reopens the box unchecked, and any other
     * code locks it checked on the strength of the saved flag. Without the saved flag and without
     * code 1, the box is left as it was.
     */
    private void checkOfAdsGooglePlay() {
        root.idContentAppSettings.tvSetNotAdGlobal.setText(groupBillingClass.getPrice(ITEM_NOT_AD));
        groupBillingClass.addDynamicView(GlobalFunction.ITEM_NOT_AD
                , this, root.idContentAppSettings.pbNotAdGlobal, root.idContentAppSettings.cbNotAdGlobal);

        // 1 - куплено
        if (groupBillingClass.getState(ITEM_NOT_AD) == 1) {
            root.idContentAppSettings.cbNotAdGlobal.setEnabled(false);
            root.idContentAppSettings.cbNotAdGlobal.setChecked(true);
            SaveInfo.SaveOfAdGlobalPreferences(this, true);
            Log.d("BILING", "!!! PurchasesDetail.PURCHASED1");
        } else if (SaveInfo.IsOfAdGlobalPreferences(this)) {
            // 2 - не куплено
            if (groupBillingClass.getState(ITEM_NOT_AD) == 2) {
                Log.d("BILING", "!!! PurchasesDetail.NO_PURCHASED2");
                root.idContentAppSettings.cbNotAdGlobal.setEnabled(true);
                root.idContentAppSettings.cbNotAdGlobal.setChecked(false);
            } else {
                Log.d("BILING", "!!! PurchasesDetail");
                root.idContentAppSettings.cbNotAdGlobal.setEnabled(false);
                root.idContentAppSettings.cbNotAdGlobal.setChecked(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both flags are overwritten from the current checkboxes, so a box left unchecked stores
        // false.
        SaveInfo.SaveOfAdOnDayPreferences(this, root.idContentAppSettings.cbNotAd.isChecked());
        SaveInfo.SaveOfAdGlobalPreferences(this, root.idContentAppSettings.cbNotAdGlobal.isChecked());

        if(mNetSateReceiver != null) {
            unregisterReceiver(mNetSateReceiver);
        }
    }

    /**
     * Serves clicks on both the one-time row and its checkbox. A row tap toggles the box by hand
     * to act like a direct tap. If the box ends up checked, it is unchecked again at once and the
     * rewarded ad is shown, or a toast appears when nothing is loaded. For example, an unchecked
     * box and a row tap give checked, then unchecked, then the ad. An unchecked result only resets
     * the label text.
     */
    public void changeStatusAD(View v) {
        // The box is disabled while the permanent disable is checked (see checkNetworkState),
        // which turns taps into no-ops.
        if (!root.idContentAppSettings.cbNotAd.isEnabled()) return;

        if (v.getId() != root.idContentAppSettings.cbNotAd.getId())
            root.idContentAppSettings.cbNotAd.setChecked(!root.idContentAppSettings.cbNotAd.isChecked());

        if (root.idContentAppSettings.cbNotAd.isChecked()) {
            root.idContentAppSettings.cbNotAd.setChecked(false);
            if (adRewarded.isLoaded()) {
                adRewarded.show();
            } else {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.ma_txt_ad_toast), Toast.LENGTH_LONG).show();
            }
        } else
            root.idContentAppSettings.tvSetNotAd.setText(getString(R.string.set_not_ad_one_time_title));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home arrow is handled here; it closes the screen.
        if (item.getItemId() != android.R.id.home)
            return super.onOptionsItemSelected(item);
        finish();
        return true;
    }

    /** Проверяем нет ли соединения с интернетом */
    private class NetworkStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkNetworkState();
        }
    }

    public void checkNetworkState(){
        // Three cases: the permanent disable is checked, so the one-time box is shown but
        // disabled; the network is up, so the box gives way to the progress bar while the ad
        // loads; there is no network, so only the box is shown.
        if (root.idContentAppSettings.cbNotAdGlobal.isChecked()) {// Реклама отключена навсегда - разовое отключение недоступно
            root.idContentAppSettings.cbNotAd.setVisibility(View.VISIBLE);
            root.idContentAppSettings.cbNotAd.setEnabled(false);
            root.idContentAppSettings.pbNotAd.setVisibility(View.GONE);
        } else if (GlobalFunctionStatic.IsNetworkAvailable(getApplication())){
            root.idContentAppSettings.cbNotAd.setVisibility(View.GONE);
            root.idContentAppSettings.pbNotAd.setVisibility(View.VISIBLE);

            // The rewarded ad is requested with both ad identifiers from StaticStorage.
            adRewarded.load(StaticStorage.ID_AD_REWARDED_ADMOB, StaticStorage.ID_AD_REWARDED_YANDEX);
        } else {
            root.idContentAppSettings.cbNotAd.setVisibility(View.VISIBLE);
            root.idContentAppSettings.pbNotAd.setVisibility(View.GONE);
        }
    }

    /** При нажатии покупаем подписку на отключение рекламы*/
    public void changeStatusADS(View v) {
        // Same row-or-checkbox handling as changeStatusAD; the box is reset to unchecked before
        // buying, so it is not left checked by the tap.
        if (!root.idContentAppSettings.cbNotAdSubscrible.isEnabled()) return;
// Думаем что на нажатие в область, на самом CheckBox не нажали
        if (v.getId() != root.idContentAppSettings.cbNotAdSubscrible.getId())
// Тогда иммитируем нажатие на Cnheck
            root.idContentAppSettings.cbNotAdSubscrible.setChecked(!root.idContentAppSettings.cbNotAdSubscrible.isChecked());

        if (root.idContentAppSettings.cbNotAdSubscrible.isChecked()) {
            root.idContentAppSettings.cbNotAdSubscrible.setChecked(false);
            // When permanent disabling is already checked, the user confirms before the
            // subscription is bought.
            if (root.idContentAppSettings.cbNotAdGlobal.isChecked()) {
                showDialogConfirmation(true);
            } else
                purchaseAdSubscrible();
        }
    }

    /** При нажатии покупаем отключение рекламы на постоянно*/
    public void changeStatusADG(View v) {
        // Mirror of changeStatusADS for the permanent item; the confirmation is asked when the
        // subscription box is checked.
        if (!root.idContentAppSettings.cbNotAdGlobal.isEnabled()) return;
// Думаем что на нажатие в область, на самом CheckBox не нажали
        if (v.getId() != root.idContentAppSettings.cbNotAdGlobal.getId())
// Тогда иммитируем нажатие на Cnheck
            root.idContentAppSettings.cbNotAdGlobal.setChecked(!root.idContentAppSettings.cbNotAdGlobal.isChecked());

        if (root.idContentAppSettings.cbNotAdGlobal.isChecked()) {
            root.idContentAppSettings.cbNotAdGlobal.setChecked(false);
            if (root.idContentAppSettings.cbNotAdSubscrible.isChecked()) {
                showDialogConfirmation(false);
            } else
                purchaseAdGlobal();
        }
    }

    /**
     * The flag picks both the dialog message and the purchase run by the positive button; the
     * negative button only dismisses the dialog.
     */
    private void showDialogConfirmation(boolean subscrible) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(GlobalFunction.APP_SHORT_NAME));
        if (subscrible)
            builder.setMessage(R.string.set_not_dialog_info_sub);
        else
            builder.setMessage(R.string.set_not_dialog_info_g);
        builder.setPositiveButton(getString(R.string.set_not_dialog_yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (subscrible)
                            purchaseAdSubscrible();
                        else
                            purchaseAdGlobal();
                    }
                });
        builder.setNegativeButton(getString(R.string.set_not_dialog_no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Закрываем диалоговое окно
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Подлючаем необходимую биллинговую систему
     * */
    private void purchaseAdSubscrible() {
        // The subscription is sold only through RuStore; other devices get an error toast.
        if (GlobalFunctionStatic.IsForRU()) {
            billingRuInstance.purchaseProduct(ITEM_NOT_AD_SUBSR);
        } else {
            Toast.makeText(getBaseContext(), getResources().getString(R.string.added_toast_error_onli_rustore), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The permanent item is bought through RuStore on Russian devices and through the other
     * billing group everywhere else.
     */
    private void purchaseAdGlobal() {
        if (GlobalFunctionStatic.IsForRU()) {
            billingRuInstance.purchaseProduct(ITEM_NOT_AD);
        } else {
            groupBillingClass.purchase(ITEM_NOT_AD);
        }
    }
}
