/*
 * Shows a searchable list of tasks. Each change to the search box lowercases the query and
 * refilters the shared task list from TaskManager into a local list that was given to the
 * RecyclerView adapter. Queries shorter than three characters match nothing, and a result label is
 * shown whenever the adapter reports no items. The toolbar's back arrow finishes the activity.
 */
package ru.mivitro.exam.search;

import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.mivitro.exam.R;
import ru.mivitro.exam.base_util.BaseActivity;
import ru.mivitro.exam.general.task.Task;
import ru.mivitro.exam.general.task.TaskManager;
import ru.mivitro.exam.list_question.TaskAdapter;

public class ListSearchActivity extends BaseActivity {
    /**
     * Holds the filtered results; it is cleared and refilled in place on every query change rather
     * than replaced, because it was handed to the adapter once in onCreate.
     */
    private final ArrayList<Task> tasks=new ArrayList<>();
    private TaskAdapter adapter;
    private RecyclerView recyclerView;
    private SearchView simpleSearchView;
    private TextView tvResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView=findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        tvResult=findViewById(R.id.tvResult);
        simpleSearchView=findViewById(R.id.simpleSearchView);
        simpleSearchView.setQueryHint(getString(R.string.txt_characters));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            simpleSearchView.setTooltipText(getString(R.string.txt_characters));
        }
        simpleSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }
            @Override
            public boolean onQueryTextChange(String s) {
                // Reads the query back from the view instead of using s, and lowercases it before
                // matching; returning false leaves the default SearchView handling in place.
                filter(simpleSearchView.getQuery().toString().toLowerCase());
                return false;
            }
        });
        // The listener above is registered before this line, so filter must cope with
        // adapter still being null.
        adapter=new TaskAdapter(this, tasks, false);
        // Item clicks get an empty listener, so tapping a result does nothing on this screen.
        adapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        recyclerView.setAdapter(adapter);
        setDependentControl(recyclerView);
    }

    private void filter(String textFilter) {
        tasks.clear();
        // Below three characters nothing is matched: typing "ab" leaves tasks empty, while "abc"
        // runs every task through isContains.
        if (textFilter.length()>=3) {
            for (int i = 0; i < TaskManager.taskManager.getTasks().size(); i++) {
                if (TaskManager.taskManager.getTasks().get(i).isContains(textFilter)) {
                    tasks.add(TaskManager.taskManager.getTasks().get(i));
                }
            }
        }
        if (adapter!=null) {
            adapter.setHighlightText(textFilter);
            // The empty-result label follows the adapter's item count, so it is visible both for
            // short queries and for queries with no match.
            if (adapter.getItemCount()>0){
                tvResult.setVisibility(View.GONE);
            }
            else {
                tvResult.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is re-applied on every resume, so the keyboard stays hidden when the user returns
        // to the screen, not just on first launch.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns true without adding any items, so this activity puts no entries of its own into the
     * toolbar menu.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
