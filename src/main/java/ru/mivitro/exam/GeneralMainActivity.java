/*
 * Hosts the main screen with a navigation drawer. On creation it sets up the task manager, the
 * exam-mode buttons, a notice dialog, a launch counter that leads to a start dialog, billing
 * products and a switch to the Russian language setting. Billing is connected in onCreate and
 * disconnected in onDestroy. onResume rechecks purchase state at most once per
 * TIME_INTERVAL_CHECK, hiding ads and storing the no-ad flags through SaveInfo. Drawer items open
 * other activities, call HomeFragment static helpers or open the theme dialog. Choosing a theme or
 * changing the language stores a preference and recreates the activity, which runs onCreate again.
 */
package ru.mivitro.exam;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;
import androidx.preference.PreferenceManager;

import com.google.android.material.navigation.NavigationView;

import ru.rustore.sdk.billingclient.model.purchase.PurchaseState;
import ru.mivitro.ads.SaveInfo;
import ru.mivitro.exam.base_util.BaseActivity;
import ru.mivitro.exam.base_util.GlobalFunction;
import ru.mivitro.exam.exam.StaticOptions;
import ru.mivitro.exam.general.base.GlobalThem;
import ru.mivitro.exam_hunter.base_util.TaskList;
import ru.mivitro.exam.general.task.TaskManager;
import ru.mivitro.exam.home.HomeFragment;
import ru.mivitro.exam.search.ListSearchActivity;
import ru.mivitro.exam.settings.SettingsActivity;
import ru.mivitro.exam.settings.SettingsAppActivity;
import ru.mivitro.ivlib.GlobalFunctionStatic;
import ru.mivitro.ivlib.LocaleManager;

public class GeneralMainActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Milliseconds between purchase rechecks in onResume, so 30000 is thirty seconds.
     */
    private static final long TIME_INTERVAL_CHECK = 30000;
    /**
     * Preference key. While it holds false, openMessageDialog returns without showing anything.
     */
    public static final String SHOW_DIALOG_NO_GOVERNMENT = "SHOW_DIALOG_NO_GOVERNMENT";
    /**
     * Wall-clock time in milliseconds after which the next onResume rechecks purchases. It is set
     * in onCreate and moved forward at each recheck.
     */
    private long timeCheck;

    private AppBarConfiguration mAppBarConfiguration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs first in onCreate, before the layout is inflated.
        TaskManager.InitTaskManager(this, TaskList.Get());

        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the drawer to the toolbar navigation button, and the two string
        // resources are its open and close accessibility descriptions. syncState sets the icon to
        // match the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.menu_test_all, GlobalFunction.APP_SHORT_NAME);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // In exam mode the favorites and mistakes buttons are hidden. Otherwise only the start
        // exam button is hidden.
        if (StaticOptions.UseExam) {
            findViewById(R.id.btFavorites).setVisibility(View.GONE);
            findViewById(R.id.btMistakes).setVisibility(View.GONE);
        } else {
            findViewById(R.id.btStartExam).setVisibility(View.GONE);
        }

        // Only on a fresh start, so the recreate after a theme or language change does not show it
        // again.
        if (savedInstanceState == null) {
            openMessageDialog();
        }

        // Each onCreate with the count below 7 increments it, so the first seven runs store 1
        // through 7. From the eighth run onward, while ShowRecall stays true, the start dialog
        // opens on every onCreate. A recreate also counts as a run, because it calls onCreate
        // again. ShowRecall is not written in this class.
        int count = LoadInt("CountStartActivity", 0);
        boolean isShowRecall = LoadBool("ShowRecall", true);
        if (count < 7) {
            SaveInt("CountStartActivity", count + 1);
        } else if (isShowRecall) {
            GlobalFunctionStatic.OpenStartDialog(this);
        }

        // When IsForRU() is true, five products are registered with billingRuInstance, two of them
        // with description text, and then its readiness is checked. Otherwise only the three gift
        // items are added to groupBillingClass. ITEM_NOT_AD is added to groupBillingClass in both
        // cases, so when IsForRU() is true both billing objects track it.
        if (GlobalFunctionStatic.IsForRU()) {
            billingRuInstance.addProducts(GlobalFunction.ITEM_NOT_AD,
                    getString(R.string.set_not_ad_detail_glob));
            billingRuInstance.addProducts(GlobalFunction.ITEM_NOT_AD_SUBSR,
                    getString(R.string.set_not_ad_subscribe));
            billingRuInstance.addProducts(GlobalFunction.ITEM_GIFT, null);
            billingRuInstance.addProducts(GlobalFunction.ITEM_GIFT_2X, null);
            billingRuInstance.addProducts(GlobalFunction.ITEM_GIFT_4X, null);
            billingRuInstance.checkIsPayReady();
        } else {
            groupBillingClass.addSku(GlobalFunction.ITEM_GIFT, false, null);
            groupBillingClass.addSku(GlobalFunction.ITEM_GIFT_2X, false, null);
            groupBillingClass.addSku(GlobalFunction.ITEM_GIFT_4X, false, null);
        }
        groupBillingClass.addSku(
                GlobalFunction.ITEM_NOT_AD, true, getString(R.string.set_not_ad_detail_glob));

        // connect receives this activity, the tv_log view and the public key constant. It pairs
        // with disconnect in onDestroy.
        groupBillingClass.connect(this,
                findViewById(R.id.tv_log),
                GlobalFunction.base64EncodedPublicKey);
        // Because the deadline starts 30 s ahead, the onResume that follows onCreate skips the
        // recheck. For example, created at t, a resume at t+10 s skips, while a resume at t+45 s
        // checks and moves the deadline to t+75 s.
        timeCheck = System.currentTimeMillis() + TIME_INTERVAL_CHECK;

        // Runs last, so if it triggers recreate, all the setup above has already happened in this
        // instance.
        checkLanguage();
    }

    private void checkLanguage() {
        // When the locale is not Russian, "ru" is stored under "Language" in the default shared
        // preferences and the activity is recreated. Recreating goes through onDestroy and a new
        // onCreate, which checks the locale again.
        if (!LocaleManager.isRussianLocale(this)) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
            SharedPreferences.Editor preferencesEditor = sharedPreferences.edit();
            preferencesEditor.putString("Language", "ru");
            preferencesEditor.apply();

            this.recreate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the connection made in onCreate. A recreate also passes through here, so each
        // instance connects and disconnects once.
        groupBillingClass.disconnect();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (timeCheck < System.currentTimeMillis()) { // если нужно проверить пакет
            // The deadline moves forward before the checks run, so the next recheck waits another
            // full interval whatever the results.
            timeCheck = System.currentTimeMillis() + TIME_INTERVAL_CHECK;

            if (GlobalFunctionStatic.IsForRU()) {
                billingRuInstance.checkIsPayReady();
                // While the one-time no-ad product is confirmed, the global flag is stored only if
                // missing, but hideAd runs on every recheck.
                if (billingRuInstance.getState(GlobalFunction.ITEM_NOT_AD) == PurchaseState.CONFIRMED) {
                    // если реклама уже сохранена, то локальное состояние не менять
                    if (!SaveInfo.IsOfAdGlobalPreferences(this)) {
                        SaveInfo.SaveOfAdGlobalPreferences(this, true);
                    }
                    hideAd();
                }

                // For the subscription, hideAd runs only when the flag is newly stored. A CLOSED
                // state clears the flag, and any other state leaves it unchanged.
                if (billingRuInstance.getState(GlobalFunction.ITEM_NOT_AD_SUBSR) == PurchaseState.CONFIRMED) {
                    if (!SaveInfo.IsOfAdSubscribePreferences(this)) { // если реклама уже не сохранена, то локальное состояние изменить
                        SaveInfo.SaveOfAdSubscribePreferences(this, true);
                        hideAd();
                    }
                } else if (billingRuInstance.getState(GlobalFunction.ITEM_NOT_AD_SUBSR) == PurchaseState.CLOSED) {
                    SaveInfo.SaveOfAdSubscribePreferences(this, false);
                }
            }

            // Runs for both values of IsForRU(), since ITEM_NOT_AD was added to groupBillingClass
            // in both branches of onCreate. A state of 1 gets the same handling as the confirmed
            // product above.
            groupBillingClass.checkHistory();

            if (groupBillingClass.getState(GlobalFunction.ITEM_NOT_AD) == 1) {
                // если реклама уже сохранена, то локальное состояние не менять
                if (!SaveInfo.IsOfAdGlobalPreferences(this)) {
                    SaveInfo.SaveOfAdGlobalPreferences(this, true);
                }
                hideAd();
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // NavigationUI handles up navigation first, and the superclass is called only when it
        // returns false.
        return NavigationUI.navigateUp(navController, mAppBarConfiguration)
                || super.onSupportNavigateUp();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items.
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Each listed id maps to one action. An unlisted id does nothing, but the drawer still
        // closes below.
        if (item.getItemId() == R.id.nav_exam) {
            HomeFragment.StartExam(GeneralMainActivity.this);
        } else if (item.getItemId() == R.id.nav_custom_exam) {
            HomeFragment.StartCustomExam(GeneralMainActivity.this);
        } else if (item.getItemId() == R.id.nav_all_questions) {
            HomeFragment.ShowAllQuestion(GeneralMainActivity.this);
        } else if (item.getItemId() == R.id.nav_questions_favorites) {
            HomeFragment.ShowFavoriteQuestion(GeneralMainActivity.this);
        } else if (item.getItemId() == R.id.nav_questions_mistakes) {
            HomeFragment.ShowMistakeQuestion(GeneralMainActivity.this);
        } else if (item.getItemId() == R.id.nav_search) {
            startActivity(new Intent(this, ListSearchActivity.class));
        } else if (item.getItemId() == R.id.nav_statistics) {
            startActivity(new Intent(this, StatisticActivity.class));
        } else if (item.getItemId() == R.id.nav_setting_user) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (item.getItemId() == R.id.nav_law) {
            HomeFragment.ShowTheory(GeneralMainActivity.this);
        } else if (item.getItemId() == R.id.nav_setting) {
            startActivity(new Intent(this, SettingsAppActivity.class));
        } else if (item.getItemId() == R.id.nav_theme) {
            openThemeDialog();
        } else if (item.getItemId() == R.id.nav_apps) {
            GlobalFunctionStatic.ShowAppsStorage(GeneralMainActivity.this);
        } else if (item.getItemId() == R.id.nav_author) {
            startActivity(new Intent(this, AuthorActivity.class));
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        // Returning false keeps NavigationView from marking the tapped item as selected.
        return false;
    }

    private void openThemeDialog() {
        // allTheme holds the stored values, while the labels shown come from entries_theme. The
        // two arrays are matched by index, so they need the same order and length.
        String[] allTheme = getResources().getStringArray(R.array.entry_values_color);
        String theme = PreferenceManager.getDefaultSharedPreferences(this).getString("USER_THEME",
                allTheme[GlobalThem.DEFAULT_CURRENT_THEME]);

        // If the stored value is not found, the first entry stays preselected.
        int selectedIndex = 0;
        for (int i = 0; i < allTheme.length; i++) {
            if (allTheme[i].equals(theme)) {
                selectedIndex = i;
                break;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.theme_dialog_title);
        // The empty listener only dismisses the dialog, and nothing is saved.
        builder.setNegativeButton(R.string.theme_dialog_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.setSingleChoiceItems(getResources().getStringArray(R.array.entries_theme), selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                SharedPreferences.Editor preferencesEditor = sharedPreferences.edit();
                // Stores the value at the chosen index, then rebuilds the activity with recreate.
                preferencesEditor.putString("USER_THEME", allTheme[which]);
                preferencesEditor.apply();

                GeneralMainActivity.this.recreate();
            }
        });

        builder.show();
    }

    protected void openMessageDialog() {
        // The key defaults to true, so the dialog shows until the "don't show again" button stores
        // false. The close button only dismisses it.
        if (!LoadBool(SHOW_DIALOG_NO_GOVERNMENT, true)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.sd_msg);
        builder.setPositiveButton(R.string.sd_bt_close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setNegativeButton(R.string.sd_bt_dont_show_again, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SaveBool(SHOW_DIALOG_NO_GOVERNMENT, false);
            }
        });
        builder.show();
    }
}
