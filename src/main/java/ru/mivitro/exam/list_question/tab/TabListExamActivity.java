/*
 * Hosts a tab per topic from TaskManager over a ViewPager2, with pages supplied by PageAdapterMy
 * and kept in step by TabLayoutMediator. A switch below the tabs shows the selected topic's
 * use-in-exam flag and task count. Changing the switch writes the flag back to that topic. The
 * menu opens ExamActivity for all topics or for the selected one, asking first when a saved string
 * exists for that exam. Another item forwards "go to question" to the selected page's TabFragment.
 */
package ru.mivitro.exam.list_question.tab;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

import ru.mivitro.exam.R;
import ru.mivitro.exam.base_util.BaseActivity;
import ru.mivitro.exam.exam.ExamActivity;
import ru.mivitro.exam.general.TypeFillExam;
import ru.mivitro.exam.general.task.TaskManager;
import ru.mivitro.exam.general.task.Topic;

public class TabListExamActivity extends BaseActivity {

    private TabLayout tabLayout;
    private SwitchCompat swUseInExam;
    /**
     * Argument key under which PageAdapterMy stores, and TabFragment reads, the topic index of a
     * page.
     */
    public static final String CONST_TOPIC_INDEX = "CONST_TOPIC_INDEX";

    private PageAdapterMy adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tabLayout = findViewById(R.id.tablayout);
        swUseInExam = findViewById(R.id.swUseInExam);

        ArrayList<Topic> topics = TaskManager.taskManager.getTopics();
        // Tabs are added in the order of getTopics(), so a tab position equals a topic index
        // everywhere in this class.
        for (Topic topic : topics) {
            tabLayout.addTab(tabLayout.newTab().setText(topic.getExamTitle()));
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        final ViewPager2 viewPager = findViewById(R.id.viewpager);
        // At this point the tab count equals the number of topics, so the pager has exactly one
        // page per topic.
        adapter = new PageAdapterMy(this, tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // After attach, the mediator builds the tabs from the adapter's pages and labels each tab
        // with its topic's exam title.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(topics.get(position).getExamTitle())
        ).attach();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeps the pager on the chosen tab and refreshes the switch for that topic. The
                // label shows the topic's task count, e.g. "(… 35)" for 35 tasks.
                viewPager.setCurrentItem(tab.getPosition());

                swUseInExam.setChecked(TaskManager.taskManager.getTopics().get(tab.getPosition()).isUseInExam());
                swUseInExam.setText(getString(R.string.set_use_in_exam) + " (" + getString(R.string.set_total_questions) + TaskManager.taskManager.getTopics().get(tab.getPosition()).getTasks().size() + ")");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        setDependentControl(viewPager);

        // Tab 0 is selected at start and onTabSelected has not run for it, so the switch is filled
        // in here. This requires at least one topic.
        swUseInExam.setChecked(TaskManager.taskManager.getTopics().get(0).isUseInExam());
        swUseInExam.setText(getString(R.string.set_use_in_exam) + " (" + getString(R.string.set_total_questions) + TaskManager.taskManager.getTopics().get(0).getTasks().size() + ")");

        // The listener is registered after the initial setChecked, so filling in the first topic's
        // state does not write it back.
        swUseInExam.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores the switch state on the topic of the currently selected tab, passing
                // TaskManager's own activity, and then calls unionUseTask on TaskManager.
                TaskManager.taskManager.getTopics().get(tabLayout.getSelectedTabPosition()).setUseInExam(swUseInExam.isChecked(), TaskManager.taskManager.getActivity());
                TaskManager.taskManager.unionUseTask();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the soft keyboard stays hidden whenever the activity returns to
        // the foreground.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tab_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Starts an exam built from all topics.
        if (id == R.id.mtl_start_test) {
            final Intent in = new Intent(this, ExamActivity.class);
            in.putExtra("CONST_START_TYPE_EXAM", TypeFillExam.ExamAllTopic.index());
            // An empty saved string under the ExamAllTopic name starts the exam at once with
            // CONST_LOAD_EXAM_NO. Otherwise a dialog decides which load flag is sent.
            if (TaskManager.taskManager.loadString(TypeFillExam.ExamAllTopic.internalName(), "").length() == 0) {
                in.putExtra("CONST_LOAD_EXAM", ExamActivity.CONST_LOAD_EXAM_NO);
                startActivity(in);
            } else {
                AlertDialog.Builder adb = new AlertDialog.Builder(this);
                // The positive button sends CONST_LOAD_EXAM_NO and the negative button sends
                // CONST_LOAD_EXAM_YAS. Both then start the same intent.
                adb.setMessage(R.string.dialog_title_load_save)
                        .setPositiveButton(R.string.dialog_btn_yas, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                in.putExtra("CONST_LOAD_EXAM", ExamActivity.CONST_LOAD_EXAM_NO);
                                startActivity(in);
                            }
                        })
                        .setNegativeButton(R.string.dialog_btn_no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                in.putExtra("CONST_LOAD_EXAM", ExamActivity.CONST_LOAD_EXAM_YAS);
                                startActivity(in);
                            }
                        });
                AlertDialog alertDialog = adb.create();
                alertDialog.show();
            }
        } else if (id == R.id.mtl_start_current_test) {
            // Starts an exam for the selected tab's topic only.
            Topic topic = TaskManager.taskManager.getTopics().get(tabLayout.getSelectedTabPosition());
            final Intent in = new Intent(this, ExamActivity.class);
            // The tab position is passed as the topic id, relying on tab order matching topic
            // order.
            in.putExtra("CONST_START_TOPIC_ID_EXAM", tabLayout.getSelectedTabPosition());
            in.putExtra("CONST_START_TYPE_EXAM", TypeFillExam.ExamOneTopic.index());
            // The saved key is the ExamOneTopic name followed by the topic's id title, so each
            // topic has its own saved entry.
            if (TaskManager.taskManager.loadString(TypeFillExam.ExamOneTopic.internalName() + topic.getIdTitle(), "").length() == 0) {
                in.putExtra("CONST_LOAD_EXAM", ExamActivity.CONST_LOAD_EXAM_NO);
                startActivity(in);
            } else {
                AlertDialog.Builder adb = new AlertDialog.Builder(this);
                // The button-to-flag mapping is the same as in the all-topics dialog above.
                adb.setMessage(R.string.dialog_title_load_save)
                        .setPositiveButton(R.string.dialog_btn_yas, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                in.putExtra("CONST_LOAD_EXAM", ExamActivity.CONST_LOAD_EXAM_NO);
                                startActivity(in);
                            }
                        })
                        .setNegativeButton(R.string.dialog_btn_no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                in.putExtra("CONST_LOAD_EXAM", ExamActivity.CONST_LOAD_EXAM_YAS);
                                startActivity(in);
                            }
                        });
                AlertDialog alertDialog = adb.create();
                alertDialog.show();
            }
        } else if (id == R.id.mi_go_to_question) {
            // The fragment is looked up by tab position; a page restored after recreation never
            // passed through createFragment, so it is found by the pager's tag "f" + item id. If
            // that page was never created, the menu item does nothing.
            int position = tabLayout.getSelectedTabPosition();
            TabFragment fragment = (TabFragment) adapter.getRegisteredFragment(position);
            if (fragment == null) fragment = (TabFragment) getSupportFragmentManager().findFragmentByTag("f" + adapter.getItemId(position));
            if (fragment != null) {
                fragment.goToItem();
            }
        }

        // Every item, handled or not, falls through to the superclass, so its return value is the
        // result.
        return super.onOptionsItemSelected(item);
    }
}
