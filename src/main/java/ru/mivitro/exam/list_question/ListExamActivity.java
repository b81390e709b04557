/*
 * Shows one list of tasks in a RecyclerView, chosen by the CONST_SHOW_TYPE_LIST extra: all tasks,
 * favorites or tasks with mistakes. onCreate fetches the list from TaskManager.taskManager, hands
 * that same ArrayList to a TaskAdapter, and registers a receiver for the adapter's favorites
 * broadcast; onDestroy unregisters it. Because the activity and the adapter share the list,
 * removals and clears made here change what the adapter shows once notifyDataSetChanged runs.
 * checkResult then toggles tvResult by item count. The options menu starts an exam over the list,
 * empties the list, or jumps through it in steps of ten.
 */
package ru.mivitro.exam.list_question;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.mivitro.exam.R;
import ru.mivitro.exam.base_util.BaseActivity;
import ru.mivitro.exam.exam.ExamActivity;
import ru.mivitro.exam.general.TypeFillExam;
import ru.mivitro.exam.general.TypeFillListExam;
import ru.mivitro.exam.general.task.Task;
import ru.mivitro.exam.general.task.TaskManager;

public class ListExamActivity extends BaseActivity {

    private RecyclerView recyclerView;
    /**
     * The same ArrayList object that is passed to the adapter, so editing it here edits the
     * adapter's data.
     */
    private ArrayList<Task> tasks;
    /**
     * Set once from the intent in onCreate, then read by the receiver and by both menu methods.
     */
    private TypeFillListExam typeFillListExam;
    private TaskAdapter adapter;
    private TextView tvResult;
    private BroadcastReceiver brChangedStatusFavorites;

    /**
     * Extra key for a TypeFillListExam index; HomeFragment uses it to open the favorites list or
     * the mistakes list.
     */
    public final static String CONST_SHOW_TYPE_LIST = "CONST_SHOW_TYPE_LIST";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //Включаем кнопку возврата в тулбаре
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        //Назначение действия для кнопки возврата, без этой строки ничего не происходит
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        // Tells RecyclerView that changes to the content do not change the RecyclerView's own
        // size.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        tvResult = findViewById(R.id.tvResult);

        //<editor-fold desc="Получаем тип исходных вопросов">
        Bundle extras = getIntent().getExtras();
        // If the CONST_SHOW_TYPE_LIST extra is missing, the type falls back to ALL_TASK's index.
        typeFillListExam = TypeFillListExam.find(extras.getInt(CONST_SHOW_TYPE_LIST, TypeFillListExam.ALL_TASK.index()));

        // Only the mistakes list asks the adapter to mark which answers the user picked.
        boolean showUserAnswers = false;
        switch (typeFillListExam) {
            case ALL_TASK:
                setTitle(R.string.list_all_questions);
                tasks = TaskManager.taskManager.getTasks();
                break;
            case TASK_FAVORITES:
                setTitle(R.string.list_list_questions_favorites);
                tasks = TaskManager.taskManager.getTasksFavorites();
                break;
            case TASK_MISTAKES:
                setTitle(R.string.list_list_mistakes);
                tasks = TaskManager.taskManager.getTasksWithMistake();
                showUserAnswers = true;
                break;
        }

        adapter = new TaskAdapter(ListExamActivity.this, tasks, showUserAnswers);
        recyclerView.setAdapter(adapter);

        // Must come after the adapter is created, because checkResult reads
        // adapter.getItemCount().
        checkResult();

        //<editor-fold desc="Подписываемся на изменения в избранных">
        brChangedStatusFavorites = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the favorites list reacts; the other lists keep their tasks when a favorite
                // flag changes.
                if(typeFillListExam != TypeFillListExam.TASK_FAVORITES) {
                    return;
                }

                // Removes at most one task per broadcast: the first one no longer marked as
                // favorite. TaskAdapter sends one broadcast per toggle, so unfavoriting B in [A,
                // B, C] removes B and leaves [A, C].
                for (int i = 0; i < tasks.size(); i++) {
                    if(!tasks.get(i).isFavorite()) {
                        tasks.remove(i);
                        break;
                    }
                }
                if(adapter != null)
                    adapter.notifyDataSetChanged();

                // Re-checked so that tvResult appears once the last favorite is removed.
                checkResult();
            }
        };

        // Context.RECEIVER_EXPORTED exists only from Android 13 (TIRAMISU), so older versions use
        // the overload without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerReceiver(brChangedStatusFavorites, new IntentFilter(TaskAdapter.BROADCAST_CHANGE_STATUS_FAVORITES), Context.RECEIVER_EXPORTED);
        else
            registerReceiver(brChangedStatusFavorites, new IntentFilter(TaskAdapter.BROADCAST_CHANGE_STATUS_FAVORITES));
        //</editor-fold>

        setDependentControl(recyclerView);
    }

    /**
     * tvResult is visible only while the adapter has no items.
     */
    private void checkResult() {
        if(adapter.getItemCount() > 0) {
            tvResult.setVisibility(View.GONE);
        } else {
            tvResult.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Keeps the soft keyboard hidden each time the activity resumes.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(brChangedStatusFavorites != null)
            unregisterReceiver(brChangedStatusFavorites);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_list, menu);

        // Both items come from menu_list, and only their titles and visibility depend on the list
        // type. The clear item is hidden for ALL_TASK.
        MenuItem mi_test = menu.findItem(R.id.mi_start_test);
        MenuItem mi_delete = menu.findItem(R.id.mi_clear_list);

        switch (typeFillListExam) {
            case ALL_TASK:
                mi_test.setTitle(R.string.menu_test_all);
                mi_delete.setVisible(false);
                break;
            case TASK_FAVORITES:
                mi_test.setTitle(R.string.menu_test_favorite);
                mi_delete.setTitle(R.string.menu_clear_favorites);
                break;
            case TASK_MISTAKES:
                mi_test.setTitle(R.string.menu_test_mistake);
                mi_delete.setTitle(R.string.menu_clear_mistake);
                break;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.mi_start_test) {
            // CustomExam remains only when the list type matches none of the three cases;
            // otherwise each list type maps to its own exam type.
            TypeFillExam typeExam = TypeFillExam.CustomExam;
            switch (typeFillListExam) {
                case ALL_TASK:
                    typeExam = TypeFillExam.ExamAllTopic;
                    break;
                case TASK_FAVORITES:
                    typeExam = TypeFillExam.ExamFavorite;
                    break;
                case TASK_MISTAKES:
                    typeExam = TypeFillExam.ExamMistakes;
                    break;
            }

            Intent intent = new Intent(ListExamActivity.this, ExamActivity.class);
            intent.putExtra("CONST_START_TYPE_EXAM", typeExam.index());
            // Saved progress is looked up under the exam type's internal name, the same kind of
            // key HomeFragment uses.
            String json = TaskManager.taskManager.loadString(typeExam.internalName(), "");
            // With no saved progress for this exam type, the exam starts directly with
            // CONST_LOAD_EXAM_NO. Otherwise a dialog asks first and puts CONST_LOAD_EXAM_NO for yes
            // or CONST_LOAD_EXAM_YAS for no on the same Intent.
            if(json.length() == 0) {
                intent.putExtra("CONST_LOAD_EXAM", ExamActivity.CONST_LOAD_EXAM_NO);
                startActivity(intent);
            } else {
                // Both button listeners capture the one Intent. Only one of them runs per dialog,
                // so CONST_LOAD_EXAM is put once before startActivity.
                AlertDialog.Builder builder = new AlertDialog.Builder(ListExamActivity.this);
                builder.setMessage(R.string.dialog_title_load_save)
                        .setPositiveButton(R.string.dialog_btn_yas, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                intent.putExtra("CONST_LOAD_EXAM", ExamActivity.CONST_LOAD_EXAM_NO);
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton(R.string.dialog_btn_no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                intent.putExtra("CONST_LOAD_EXAM", ExamActivity.CONST_LOAD_EXAM_YAS);
                                startActivity(intent);
                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        } else if (id == R.id.mi_clear_list) {
            // Unmarks every task in the favorites list and saves each change by id through
            // TaskManager before the list is emptied.
            if(typeFillListExam == TypeFillListExam.TASK_FAVORITES) {
                for (int i = 0; i < tasks.size(); i++) {
                    tasks.get(i).setFavorite(false);
                    TaskManager.taskManager.saveChangeFavorite(tasks.get(i).getId(), false);
                }
            }
            if(typeFillListExam == TypeFillListExam.TASK_MISTAKES) {
                // Must run before tasks.clear(), which empties the very list that ResetUserClick
                // receives.
                TaskManager.ResetUserClick(tasks);
            }
            // Empties the shared list that the adapter reads, so notifyDataSetChanged redraws it
            // with zero rows.
            tasks.clear();
            adapter.notifyDataSetChanged();

            checkResult();
        } else if (id == R.id.mi_go_to_question) {
            AlertDialog.Builder builder;

            // Fewer than 20 items only shows a toast; with 20 or more items the jump dialog has at
            // least two entries.
            if(adapter.getItemCount() < 20) {
                Toast.makeText(this, R.string.toast_faster_yourself, Toast.LENGTH_LONG).show();
            } else {
                // One entry per full block of ten, and a partial last block gets none. For 47
                // items count is 4, and the labels end in 10, 20, 30 and 40.
                int count = adapter.getItemCount() / 10;
                final String[] items = new String[count];
                for (int i = 0; i < count; i++) {
                    items[i] = getString(R.string.txt_question) + " " + ((i*10)+10);
                }

                builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.dialog_title_go_to_question);
                // The close button has an empty handler, because AlertDialog dismisses itself on
                // any button press.
                builder.setNegativeButton(getString(R.string.bt_close), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Entry which maps to position (which+1)*10-1, the last row of its block.
                        // Picking the third entry (which = 2) scrolls to position 29, the 30th
                        // task, matching its label of 30.
                        recyclerView.scrollToPosition(((which+1)*10)-1);
                    }
                });
                builder.show();
            }
        }

        // Every branch ends here, so the superclass also sees each selected item.
        return super.onOptionsItemSelected(item);
    }
}
