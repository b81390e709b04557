/*
 * Lists the theory topics from TheoryList.getLists() in a two-line ListView and opens the chosen
 * topic in WebViewActivity. onCreate sets up a toolbar whose back arrow finishes the activity. It
 * turns each item's title and description resource ids into strings, one map per row, and binds
 * the rows with SimpleAdapter. The click listener reads the same items list captured as final.
 */
package ru.mivitro.exam.theory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ru.mivitro.exam.R;
import ru.mivitro.exam.base_util.BaseActivity;
import ru.mivitro.exam.general.TheoryItem;
import ru.mivitro.exam_hunter.base_util.TheoryList;
import ru.mivitro.ivlib.web.WebInfoType;
import ru.mivitro.ivlib.web.WebViewActivity;

/**
 * List of the theory pages (title and description); a tap opens the page in WebViewActivity.
 */
public class TheoryActivity extends BaseActivity {
    /**
     * These map keys tie each row's strings to text1 and text2 in the SimpleAdapter. The from and
     * to arrays must keep the same order: title to text1, description to text2.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_DESCRIPTION = "description";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theory);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The home-as-up display only shows the arrow. The toolbar listener below makes the arrow
        // close this screen with finish().
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        final ArrayList<TheoryItem> items = TheoryList.getLists();
        ArrayList<Map<String, String>> data = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            Map<String, String> row = new HashMap<>();
            // getTitle and getDescription go through getString, so they are string resource ids,
            // resolved once in this activity's language when the list is built.
            row.put(KEY_TITLE, getString(items.get(i).getTitle()));
            row.put(KEY_DESCRIPTION, getString(items.get(i).getDescription()));
            data.add(row);
        }

        ListView listView = findViewById(R.id.lvTheory);
        listView.setAdapter(new SimpleAdapter(this, data, android.R.layout.simple_list_item_2,
                new String[]{KEY_TITLE, KEY_DESCRIPTION},
                new int[]{android.R.id.text1, android.R.id.text2}));
        // The list rows are in the order of getLists(), so the position picks the item.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click looks the item up in items rather than data, because the row maps hold
                // only display strings and the link lives on TheoryItem.
                TheoryItem item = items.get(position);
                Intent intent = new Intent(TheoryActivity.this, WebViewActivity.class);
                intent.putExtra(WebViewActivity.INFO_TYPE, WebInfoType.PathHtml.id);
                // The title is sent as an already resolved string, not a resource id, so the web
                // screen shows the same text as the list row.
                intent.putExtra(WebViewActivity.WEB_TITLE, getString(item.getTitle()));
                intent.putExtra(WebViewActivity.PATH, item.getLink());
                startActivity(intent);
            }
        });
    }
}
