/*
 * Robolectric tests of WebViewActivity driven by intents built in start, which always carry a type
 * id and a title and carry a PATH or TEXT value only when one is given. The tests check what each
 * content type hands to the WebView: HTML text, a URL to load, or an img tag pointing at an asset
 * or a drawable. They also check that the back key walks the WebView's history before the screen
 * closes, and that a missing path or text shows a toast and finishes the screen.
 */
package ru.mivitro.ivlib.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import ru.mivitro.ivlib.R;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private static WebViewActivity start(WebInfoType type, String extra, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.INFO_TYPE, type.id)
                .putExtra(WebViewActivity.WEB_TITLE, "Заголовок");
        // A null value leaves the extra out, which the missing-extra test relies on.
        if (value != null) intent.putExtra(extra, value);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static WebView web(WebViewActivity activity) {
        return activity.findViewById(R.id.wvTextMessage);
    }

    @Test
    public void showsTextPathAndImages() {
        WebViewActivity text = start(WebInfoType.TextHtml, WebViewActivity.TEXT, "<p>Правила</p>");
        assertEquals("Заголовок", text.getSupportActionBar().getTitle());
        // The text is passed to loadDataWithBaseURL, wrapped in more HTML, so only containment is
        // checked.
        assertTrue(shadowOf(web(text)).getLastLoadDataWithBaseURL().data.contains("<p>Правила</p>"));

        WebViewActivity path = start(WebInfoType.PathHtml, WebViewActivity.PATH, "file:///android_asset/legislation/law.html");
        assertEquals("file:///android_asset/legislation/law.html", shadowOf(web(path)).getLastLoadedUrl());

        WebViewActivity asset = start(WebInfoType.ImageAssets, WebViewActivity.PATH, "photo/q.png");
        assertTrue(shadowOf(web(asset)).getLastLoadDataWithBaseURL().data.contains("src=\"file:///android_asset/photo/q.png\""));

        WebViewActivity drawable = start(WebInfoType.ImageDrawable, WebViewActivity.PATH, "q_photo");
        assertTrue(shadowOf(web(drawable)).getLastLoadDataWithBaseURL().data.contains("src=\"file:///android_res/drawable/q_photo.jpg\""));
    }

    @Test
    public void backWalksTheHistoryBeforeClosing() {
        WebViewActivity activity = start(WebInfoType.PathHtml, WebViewActivity.PATH, "file:///android_asset/a.html");
        ShadowWebView history = shadowOf(web(activity));
        // Two entries let the WebView go back once.
        history.pushEntryToHistory("file:///android_asset/a.html");
        history.pushEntryToHistory("file:///android_asset/b.html"); // a link followed

        // The first back press goes back in the history rather than closing the screen.
        activity.onBackPressed();
        assertEquals(1, history.getGoBackInvocations());
        assertEquals("file:///android_asset/a.html", web(activity).getOriginalUrl());
        assertFalse(activity.isFinishing());

        // With no page left to go back to, back closes the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingPathOrTextShowsToastAndCloses() {
        WebViewActivity path = start(WebInfoType.PathHtml, WebViewActivity.PATH, null);
        // A missing path gives the msg_not_path toast, and a missing text gives
        // msg_not_info_for_show; both close the screen.
        assertEquals(path.getString(R.string.msg_not_path), ShadowToast.getTextOfLatestToast());
        assertTrue(path.isFinishing());

        WebViewActivity text = start(WebInfoType.TextHtml, WebViewActivity.TEXT, null);
        assertEquals(text.getString(R.string.msg_not_info_for_show), ShadowToast.getTextOfLatestToast());
        assertTrue(text.isFinishing());
    }
}
