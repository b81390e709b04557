/*
 * Base activity that registers a GlobalThem instance and applies the user's chosen theme each time
 * an activity is created.
 */
package ru.mivitro.exam.general.base;

import android.os.Bundle;

import ru.mivitro.ivlib.display.CommonActivity;
import ru.mivitro.ivlib.web.GlobalThemAbstract;

public class ExamBaseActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GlobalThem.GetInstance(new GlobalThem());
        // Called with reset set to true, so the theme is chosen again on every creation rather
        // than taken from an earlier result.
        setTheme(GlobalThemAbstract.GetUserTheme(this, true));
    }
}
