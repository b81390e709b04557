/*
 * Robolectric test run with Russian resources that follows the main screen's theory button to the
 * theory list, then opens one list item in the web viewer. It checks that the list shows one row
 * for each TheoryList entry and that each entry's page exists among the assets. It also checks
 * that the intent for the second item carries the HTML-path type, the item's link and its title,
 * and that the viewer loads that link.
 */
package ru.mivitro.exam.theory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import ru.mivitro.exam.GeneralMainActivity;
import ru.mivitro.exam.R;
import ru.mivitro.exam.general.TheoryItem;
import ru.mivitro.exam_hunter.base_util.TheoryList;
import ru.mivitro.ivlib.web.WebInfoType;
import ru.mivitro.ivlib.web.WebViewActivity;

/** The home button opens the theory list; an item opens its shipped page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ru")
public class TheoryActivityTest {

    @Test
    public void homeButtonListsTheoryAndItemOpensItsPage() throws Exception {
        GeneralMainActivity main = Robolectric.buildActivity(GeneralMainActivity.class).setup().get();
        main.findViewById(R.id.btTheory).performClick();
        // The theory screen is built from the intent the button really started.
        TheoryActivity theory = Robolectric.buildActivity(TheoryActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = theory.findViewById(R.id.lvTheory);
        assertEquals(TheoryList.getLists().size(), list.getAdapter().getCount());
        // Every linked page is shipped.
        for (TheoryItem item : TheoryList.getLists()) {
            theory.getAssets().open(item.getLink().substring("file:///android_asset/".length())).close();
        }

        // Clicks position 1 with id 1, the second item; no row view is needed.
        list.performItemClick(null, 1, 1);
        Intent page = shadowOf(theory).getNextStartedActivity();
        TheoryItem item = TheoryList.getLists().get(1);
        // -1 as the default makes a missing type extra fail the check.
        assertEquals(WebInfoType.PathHtml.id, page.getIntExtra(WebViewActivity.INFO_TYPE, -1));
        assertEquals(item.getLink(), page.getStringExtra(WebViewActivity.PATH));
        assertEquals(theory.getString(item.getTitle()), page.getStringExtra(WebViewActivity.WEB_TITLE));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        // Lets the viewer finish its posted loading.
        ShadowLooper.idleMainLooper();
        // The viewer finishes itself when its extras are wrong, so a running viewer means they
        // were accepted.
        assertFalse(web.isFinishing());
        assertEquals(item.getLink(), shadowOf(((android.webkit.WebView) web.findViewById(R.id.wvTextMessage))).getLastLoadedUrl());
    }
}
