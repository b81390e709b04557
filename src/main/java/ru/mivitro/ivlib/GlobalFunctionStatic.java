package ru.mivitro.ivlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import java.util.Locale;

import ru.mivitro.ivlib.display.CommonActivity;

/**
 * Helpers shared by the screens: store, links, e-mail, sharing, version and network.
 */
public class GlobalFunctionStatic {
    public static final String SHOW_RECALL = "ShowRecall";

    /**
     * Whether this install is for the Russian stores (RuStore, Yandex ads): the default locale's
     * country is Russia.
     */
    public static boolean IsForRU() {
        return "RU".equals(Locale.getDefault().getCountry());
    }

    /**
     * The app's page in RuStore or Google Play, as IsForRU says.
     */
    private static String AppStorePage(Context context) {
        return IsForRU() ? "https://apps.rustore.ru/app/" + context.getPackageName()
                : "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    /**
     * Asks for a rating. Rating opens the app's store page; rating and "never" clear "ShowRecall",
     * "later" leaves it.
     */
    public static void OpenStartDialog(CommonActivity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.ivlib_recall_title)
                .setMessage(R.string.ivlib_recall_message)
                .setPositiveButton(R.string.ivlib_recall_rate, (dialog, which) -> {
                    activity.SaveBool(SHOW_RECALL, false);
                    Link(activity, AppStorePage(activity));
                })
                .setNeutralButton(R.string.ivlib_recall_later, null)
                .setNegativeButton(R.string.ivlib_recall_never, (dialog, which) -> activity.SaveBool(SHOW_RECALL, false))
                .show();
    }

    /**
     * The developer's page in RuStore or Google Play, as IsForRU says.
     */
    public static void ShowAppsStorage(Activity activity) {
        Link(activity, activity.getString(IsForRU() ? R.string.ivlib_apps_rustore : R.string.ivlib_apps_google_play));
    }

    public static void SendMessageToEmail(Activity activity, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{activity.getString(R.string.ivlib_developer_email)});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.ivlib_send_email)));
    }

    public static void Link(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Shares the text through the system chooser.
     */
    public static void SendMessage(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.ivlib_share)));
    }

    /**
     * The installed version name, or "" when the package is not found.
     */
    public static String GetVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean IsNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
