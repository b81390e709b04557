/*
 * Checks the search screen opened from the drawer's search item. A query shorter than three
 * characters finds nothing. A matching query lists the question and colours the match. A query
 * without matches shows the nothing-found message.
 */
package ru.mivitro.exam.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ru.mivitro.exam.GeneralMainActivity;
import ru.mivitro.exam.R;

@RunWith(RobolectricTestRunner.class)
public class ListSearchActivityTest {

    @Test
    public void searchFromThreeCharactersHighlightsAndSaysNothingFound() {
        GeneralMainActivity main = Robolectric.buildActivity(GeneralMainActivity.class).setup().get();
        NavigationView nav = main.findViewById(R.id.nav_view);
        // The drawer handler is called directly with the menu item, and the intent it starts opens
        // the search screen.
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_search));
        ListSearchActivity search = Robolectric.buildActivity(ListSearchActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        SearchView sv = search.findViewById(R.id.simpleSearchView);
        RecyclerView rv = search.findViewById(R.id.recyclerView);
        TextView tvResult = search.findViewById(R.id.tvResult);

        // Two characters are not searched, so the list stays empty and the result message is
        // shown.
        sv.setQuery("пу", false);
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, tvResult.getVisibility());

        sv.setQuery("ПУТЁВКА?", false); // question "Что такое путёвка?"
        // Idling lets the filtered results post to the list.
        ShadowLooper.idleMainLooper();
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(View.GONE, tvResult.getVisibility());
        // Laying out the list binds the row, so its question text can be read.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 20000);
        TextView question = rv.getChildAt(0).findViewById(R.id.tvTextQuestion);
        Spanned text = (Spanned) question.getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        // The upper-case query still matches, and exactly one span covers the match in the text's
        // own case, путёвка?.
        assertEquals("путёвка?", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());

        sv.setQuery("жираф", false);
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, tvResult.getVisibility());
        // With no matches, the message must carry the nothing-found text, not just become visible.
        assertEquals("Ничего не найдено", tvResult.getText().toString());
    }
}
