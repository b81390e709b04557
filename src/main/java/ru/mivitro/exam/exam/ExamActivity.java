/*
 * Runs one quiz session. It builds a list of tasks and an index-aligned list of per-question
 * states, either fresh or from saved progress, and shows each question as a TaskFragment page in a
 * ViewPager2 with numbered tabs. Recording an answer updates the shared TaskManager, recolours the
 * question's tab, refreshes the next/finish button and saves progress under nameForeSave. Timed
 * modes place the chronometer base ahead of now by the whole time allowance; each tick saves the
 * remaining milliseconds and ends the test when they reach zero. Finishing updates the running
 * totals and opens ExamResultActivity with the answers as JSON.
 */
package ru.mivitro.exam.exam;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.Toast;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.Objects;

import ru.mivitro.exam.R;
import ru.mivitro.exam.base_util.BaseActivity;
import ru.mivitro.exam.databinding.ActivityExamBinding;
import ru.mivitro.exam.general.CalculationResult;
import ru.mivitro.exam.general.TaskSimplified;
import ru.mivitro.exam.general.TypeFillExam;
import ru.mivitro.exam.general.task.Answer;
import ru.mivitro.exam.general.task.Task;
import ru.mivitro.exam.general.task.TaskManager;
import ru.mivitro.exam.general.task.Topic;
import ru.mivitro.exam.settings.SettingsActivity;
import ru.mivitro.ivlib.GlobalFunctionStatic;
import ru.mivitro.ivlib.display.TintIcons;

public class ExamActivity extends BaseActivity {

    /**
     * Intent extra keys. CONST_START_TYPE_EXAM carries a TypeFillExam index that is resolved
     * through TypeFillExam.find.
     */
    public static final String CONST_START_TYPE_EXAM = "CONST_START_TYPE_EXAM";
    public static final String CONST_SHOW_RESULT_EXAM = "CONST_SHOW_RESULT_EXAM";
    public static final String CONST_TASK_ITEM_INDEX = "CONST_TASK_ITEM_INDEX";
    public static final String CONST_LOAD_EXAM = "CONST_LOAD_EXAM";
    /**
     * Values for CONST_LOAD_EXAM: YAS rebuilds the session from progress saved under nameForeSave,
     * and NO builds a new task list.
     */
    public static final int CONST_LOAD_EXAM_YAS = 0;
    public static final int CONST_LOAD_EXAM_NO = 1;
    /**
     * The value stored under this key is read as a position in TaskManager's topic list.
     */
    public static final String CONST_START_TOPIC_INDEX_EXAM = "CONST_START_TOPIC_ID_EXAM";
    /**
     * Suffix added to the exam type's internal name to form the key that holds the remaining timer
     * milliseconds.
     */
    public static final String CONST_CURRENT_TIME = "CONST_CURRENT_TIME";

    /**
     * Null until the options menu is built, so checkButtonNextIsShow checks it before changing the
     * favorite icon.
     */
    private MenuItem menuItemFavorite;
    private MenuItem menuItemSetting;

    /**
     * Index-aligned with test_order: entry i is the task on tab i, and every lookup by question
     * position uses both lists.
     */
    private ArrayList<Task> current_test;  //вопросы для теста

    /**
     * Per-question state (task id and selected answer) in display order. This list is saved,
     * reloaded, scored and passed on as JSON.
     */
    private final ArrayList<TaskSimplified> test_order = new ArrayList<>();

    private TypeFillExam typeFillExam;
    /**
     * Key for saved progress and per-session totals. It is the type's internal name, with the
     * topic's id title added for single-topic exams.
     */
    private String nameForeSave = "";
    private ActivityExamBinding examBinding;
    /**
     * Recomputed by checkButtonNextIsShow. It is true only when every question has an answer, and
     * then the button finishes the test.
     */
    private boolean showBtnFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        examBinding = ActivityExamBinding.inflate(getLayoutInflater());

        View view = examBinding.getRoot();
        setContentView(view);

        setSupportActionBar(examBinding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        examBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        showBtnFinish = false;

        TintIcons.tintImageView(examBinding.fabNext, R.color.colorInvertForButton);

        examBinding.llChronometer.setVisibility(View.GONE);

        // Each tick runs checkTime, which saves the remaining time and ends a timed session once
        // the time runs out.
        examBinding.chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                checkTime();
            }
        });

        Intent intent = getIntent();
        // Without a start type in the extras, the session is treated as a custom exam.
        typeFillExam = TypeFillExam.find(intent.getExtras().getInt(CONST_START_TYPE_EXAM, TypeFillExam.CustomExam.index()));
        // A missing extra defaults to CONST_LOAD_EXAM_NO, so a new exam is started.
        int LoadExam =  intent.getExtras().getInt(CONST_LOAD_EXAM, CONST_LOAD_EXAM_NO);

        nameForeSave = typeFillExam.internalName();

        // Set only when resuming. Once the tabs exist, the first unanswered question is then
        // selected.
        boolean autoNextTask = false;
        switch (typeFillExam) {
            case GeneralExam:
                setTitle(R.string.list_start_exam);
                if (StaticOptions.TimerOn){
                    examBinding.llChronometer.setVisibility(View.VISIBLE);
                }
                if (LoadExam == CONST_LOAD_EXAM_YAS) {
                    TaskSimplified.Load(nameForeSave, test_order);
                    current_test = fillAsPerList(test_order);
                    autoNextTask = true;
                    // The saved remaining milliseconds become the new gap between now and the
                    // base. If nothing was saved, the default 0 puts the base at the current
                    // moment.
                    examBinding.chronometer.setBase(SystemClock.elapsedRealtime() + TaskManager.taskManager.loadInt(typeFillExam.internalName()  + CONST_CURRENT_TIME, 0));
                } else {
                    current_test = TaskManager.taskManager.extractRandomTaskExam();
                    TaskManager.MixVariant(current_test, test_order);
                    // The allowance is questions × 1000 × seconds per question, e.g. 20 × 1000 ×
                    // 60 = 1,200,000 ms. Casting the size to long makes the product use long
                    // arithmetic.
                    examBinding.chronometer.setBase(SystemClock.elapsedRealtime() + ((long) current_test.size() *1000*StaticOptions.TimePerQuestion));
                }
                break;
            case CustomExam:
                setTitle(R.string.list_start_custom_exam);
                // This can run before the menu exists, so the null check guards it;
                // onCreateOptionsMenu shows the item again for custom exams.
                if (menuItemSetting!=null) menuItemSetting.setVisible(true);
                // A time per question of zero or less leaves the custom exam untimed and the
                // chronometer panel hidden.
                if (TaskManager.taskManager.getTimeToThink()>0){
                    examBinding.llChronometer.setVisibility(View.VISIBLE);
                }
                if (LoadExam == CONST_LOAD_EXAM_YAS) {
                    TaskSimplified.Load(nameForeSave, test_order);
                    current_test = fillAsPerList(test_order);
                    autoNextTask = true;
                    examBinding.chronometer.setBase(SystemClock.elapsedRealtime() + TaskManager.taskManager.loadInt(typeFillExam.internalName()  + CONST_CURRENT_TIME, 0));
                } else {
                    current_test = TaskManager.taskManager.extractRandomTask();
                    TaskManager.MixVariant(current_test, test_order);
                    examBinding.chronometer.setBase(SystemClock.elapsedRealtime() + ((long) current_test.size() *1000*TaskManager.taskManager.getTimeToThink()));
                }
                break;
            // The untimed modes below leave the chronometer panel hidden and never set its base.
            case ExamAllTopic:
                setTitle(R.string.menu_test_all);
                if (LoadExam == CONST_LOAD_EXAM_YAS) {
                    TaskSimplified.Load(nameForeSave, test_order);
                    current_test = fillAsPerList(test_order);
                    autoNextTask = true;
                } else {
                    current_test = TaskManager.taskManager.getTasksUse();
                    TaskManager.MixVariant(current_test, test_order);
                }
                break;
            case ExamOneTopic:
                // Used as a position in getTopics(); the default 0 picks the first topic.
                int index = intent.getExtras().getInt(CONST_START_TOPIC_INDEX_EXAM, 0);
                setTitle(TaskManager.taskManager.getTopics().get(index).getExamTitle());
                // Adding the topic's id title gives each topic its own saved progress and its own
                // statistics keys.
                nameForeSave  = nameForeSave + TaskManager.taskManager.getTopics().get(index).getIdTitle();
                if (LoadExam == CONST_LOAD_EXAM_YAS) {
                    TaskSimplified.Load(nameForeSave, test_order);
                    current_test = fillAsPerList(test_order);
                    autoNextTask = true;
                } else {
                    current_test = TaskManager.taskManager.getTopics().get(index).getTasks();
                    TaskManager.MixVariant(current_test, test_order);
                }
                break;
            case ExamFavorite:
                setTitle(R.string.menu_test_favorite);
                if (LoadExam == CONST_LOAD_EXAM_YAS) {
                    TaskSimplified.Load(nameForeSave, test_order);
                    current_test = fillAsPerList(test_order);
                    autoNextTask = true;
                } else {
                    current_test = TaskManager.taskManager.getTasksFavorites();
                    TaskManager.MixVariant(current_test, test_order);
                }
                break;
            case ExamMistakes:
                setTitle(R.string.menu_test_mistake);
                if (LoadExam == CONST_LOAD_EXAM_YAS) {
                    TaskSimplified.Load(nameForeSave, test_order);
                    current_test = fillAsPerList(test_order);
                    autoNextTask = true;
                } else {
                    current_test = TaskManager.taskManager.getTasksWithMistake();
                    TaskManager.MixVariant(current_test, test_order);
                }
                break;
            case ExamResult:
                setTitle(R.string.txt_current_exam);
                // Result viewing reads the question states from the JSON extra, not from saved
                // progress, and is read-only, so the next button is hidden.
                TaskSimplified.ParsJson(intent.getExtras().getString(CONST_SHOW_RESULT_EXAM, ""), test_order);
                current_test = fillAsPerList(test_order);
                examBinding.fabNext.setVisibility(View.GONE);
                break;
            default:
                Toast.makeText(this, "Не известный тип запуска", Toast.LENGTH_SHORT).show();
                break;
        }

        //проверка на корректность загрузки и наличия задач
        if (current_test.size() != test_order.size() || current_test.isEmpty()) {
            // Reached when the list is empty or some saved ids did not map to tasks. If no tasks
            // are in use at all, a topic message is shown instead of a load-failure message.
            if (TaskManager.taskManager.getTasksUse().isEmpty()) {
                Toast.makeText(this, R.string.toast_topic_is_not_use, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, R.string.toast_download_failed, Toast.LENGTH_SHORT).show();
            }
            finish();
            return;
        }

        // Past the check above, both lists are non-empty and equal in length, which every
        // index-based lookup below relies on.
        setupViewPager(examBinding.viewpager);

        // Tab labels are 1-based: position 0 shows "1".
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator( examBinding.tablayout, examBinding.viewpager,
                (tab, position) -> tab.setText("" + (position + 1)));

        tabLayoutMediator.attach();


        // Up to five tabs use fixed width; six or more scroll.
        if(test_order.size() < 6) {
            examBinding.tablayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            examBinding.tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

        // Changing tabs updates the favorite icon and whether the next/finish button shows for
        // that question.
        examBinding.tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                checkButtonNextIsShow();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // In result view the button does nothing. With every question answered it finishes the
        // test; the next-question search that follows then finds no unanswered question and
        // selects nothing.
        examBinding.fabNext.setOnClickListener(v -> {
            if (typeFillExam == TypeFillExam.ExamResult) return;
            if (showBtnFinish) finishTest();
            clickBtnNextTask();
        });

        // Initial tab colours. Result view marks correct or wrong. The show-answer-at-once setting
        // also marks unanswered as undefined. Otherwise tabs only show answered (neutral) or not.
        for (int i = 0; i < test_order.size(); i++) {
            if (typeFillExam == TypeFillExam.ExamResult) {
                // In result view a missing selection counts as wrong, the same as an answer whose
                // getAnswerTrue is not above zero.
                Answer answer = current_test.get(i).findAnswer(test_order.get(i).getIdSelectMark());
                if (answer == null)
                    setAccentColorTab(i, R.drawable.tab_background_not_right);
                else if (answer.getAnswerTrue() > 0.0)
                    setAccentColorTab(i, R.drawable.tab_background_correct);
                else setAccentColorTab(i, R.drawable.tab_background_not_right);

            } else if (TaskManager.taskManager.isShowCorrectAnswerAway()) {
                Answer answer = current_test.get(i).findAnswer(test_order.get(i).getIdSelectMark());
                if (answer == null)
                    setAccentColorTab(i, R.drawable.tab_background_indefined);
                else if (answer.getAnswerTrue() > 0.0)
                    setAccentColorTab(i, R.drawable.tab_background_correct);
                else setAccentColorTab(i, R.drawable.tab_background_not_right);

            } else {
                // While correctness is hidden, tabs show only whether an answer was given.
                if (test_order.get(i).isMarkAnswer()) {
                    setAccentColorTab(i, R.drawable.tab_background_neutral);
                } else setAccentColorTab(i, R.drawable.tab_background_indefined);
            }
        }

        // Runs after tab colouring, so a resumed session opens on the first unanswered question
        // from tab 0 onward.
        if (autoNextTask) clickBtnNextTask();
        checkButtonNextIsShow();

        setDependentControl(examBinding.viewpager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Ticks, and with them the time checks and saving, happen only while the activity is
        // resumed.
        examBinding.chronometer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping halts ticks but leaves the base unchanged, so real time spent paused still
        // counts against the allowance.
        examBinding.chronometer.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_exam, menu);
        menuItemFavorite = menu.findItem(R.id.me_item_favorite);
        menuItemSetting = menu.findItem(R.id.me_item_setting);
        if (typeFillExam == TypeFillExam.CustomExam) menuItemSetting.setVisible(true);
        // The favorite icon reflects the task on the selected tab.
        if (examBinding.tablayout != null) {
            Task task = current_test.get(examBinding.tablayout.getSelectedTabPosition());
            if (task.isFavorite()) {
                menuItemFavorite.setIcon(R.drawable.ic_favorites);
            } else {
                menuItemFavorite.setIcon(R.drawable.ic_unfavorites);
            }
        }
        return true;
    }

    // обработка выбора пунктов меню
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Sends an error report by email for the current task.
        if (id == R.id.me_item_error) {
            String str_sen_your_comment = getString(R.string.sen_your_comment);
            String str_sen_do_not_delete = getString(R.string.sen_do_not_delete);
            Task task = current_test.get(examBinding.tablayout.getSelectedTabPosition());
            String str_task = task.toStringTask();
            // The body leaves blank lines for the user's text, then the keep-this line and the
            // task's text dump.
            GlobalFunctionStatic.SendMessageToEmail(
                    this,
                    getString(R.string.menu_exam_error),
                    str_sen_your_comment + "\r\n\r\n\r\n\r\n"  + str_sen_do_not_delete + "\r\n" + str_task);
        } else if (id == R.id.me_item_favorite) {
            Task task = current_test.get(examBinding.tablayout.getSelectedTabPosition());
            // Toggles the flag on the task object and saves it by task id, so other lists built
            // from TaskManager see the change.
            task.setFavorite(!task.isFavorite());
            TaskManager.taskManager.saveChangeFavorite(task.getId(),task.isFavorite());
            if (task.isFavorite()){
                menuItemFavorite.setIcon(R.drawable.ic_favorites);
                Snackbar.make(examBinding.viewpager, getString(R.string.txt_question_add_favorites), Snackbar.LENGTH_SHORT).setAction("Action", null).show();
            } else {
                menuItemFavorite.setIcon(R.drawable.ic_unfavorites);
                Snackbar.make(examBinding.viewpager, getString(R.string.txt_question_remove_favorites), Snackbar.LENGTH_SHORT).setAction("Action", null).show();

            }
        } else if (id == R.id.me_item_setting) {
            Intent intent = new Intent(ExamActivity.this, SettingsActivity.class);
            startActivity(intent);
            // The exam closes when settings open instead of staying in the back stack.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Maps saved task ids back to tasks in the same order. An id with no matching task is skipped,
     * which makes the result shorter than the input and triggers the size check in onCreate.
     */
    private ArrayList<Task> fillAsPerList(ArrayList<TaskSimplified> simplifiedArrayList) {
        ArrayList<Task> result = new ArrayList<>();
        for (int i = 0; i < simplifiedArrayList.size(); i++) {
            Task task = TaskManager.taskManager.findTask(simplifiedArrayList.get(i).getIdTask());
            if (task != null) result.add(task);
        }
        return result;
    }

    /**
     * One TaskFragment per question. Its arguments carry the task id and the position, which
     * matches the index used by the public callbacks below.
     */
    private void setupViewPager(ViewPager2 viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(this);
        for (int i = 0; i < test_order.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putString("id", test_order.get(i).getIdTask());
            bundle.putInt(CONST_TASK_ITEM_INDEX, i);

            TaskFragment fragment = new TaskFragment();
            fragment.setArguments(bundle);

            adapter.addFragment(fragment);
        }
        viewPager.setAdapter(adapter);
    }

    /**
     * Selects the first unanswered question from the current tab (inclusive) to the end, then
     * wraps to the start. E.g. with 5 questions, tab 3 selected and 0, 3 and 4 answered, the first
     * pass finds none and the second selects 1. If every question is answered, nothing changes.
     */
    public void clickBtnNextTask() {
        int actualTab = examBinding.tablayout.getSelectedTabPosition();
        boolean found = false;
        // ищем не отвеченные после текущего вопроса
        for (int i = actualTab; i < test_order.size(); i++) {
            if (!test_order.get(i).isMarkAnswer()) {
                Objects.requireNonNull(examBinding.tablayout.getTabAt(i)).select();
                found = true;
                break;
            }
        }
        // ищем не отвеченные до текущего вопроса
        if (!found) {
            for (int i = 0; i < actualTab; i++) {
                if (!test_order.get(i).isMarkAnswer()) {
                    Objects.requireNonNull(examBinding.tablayout.getTabAt(i)).select();
                    break;
                }
            }
        }
    }

    /**
     * Records an answer for a position. TaskManager is updated first, then the local state, tab
     * colour, button and saved progress.
     */
    public void setVariantAndCheck(int positionQuestion, String answerId) {
        TaskManager.taskManager.setUserClick(current_test.get(positionQuestion), answerId);
        // Attempt counts grow only in the general and custom exams, not in topic, favorite,
        // mistake or all-topic practice.
        if (typeFillExam == TypeFillExam.GeneralExam || typeFillExam == TypeFillExam.CustomExam)
            TaskManager.taskManager.incrementStatisticCount(current_test.get(positionQuestion));

        test_order.get(positionQuestion).setMarkAnswer(answerId);

        // With show-answer-at-once, the answered tab shows correct or wrong at once; otherwise the
        // selected tab just turns neutral.
        if (TaskManager.taskManager.isShowCorrectAnswerAway()) {
            Answer answer = current_test.get(positionQuestion).findAnswer(answerId);
            if (answer == null) setAccentColorTab(positionQuestion, R.drawable.tab_background_indefined);
            else {
                if (answer.getAnswerTrue() > 0)
                    setAccentColorTab(positionQuestion, R.drawable.tab_background_correct);
                else setAccentColorTab(positionQuestion, R.drawable.tab_background_not_right);
            }
        } else
            setAccentColorTab(examBinding.tablayout.getSelectedTabPosition(), R.drawable.tab_background_neutral);
        checkButtonNextIsShow();
        // Saved after every answer, so CONST_LOAD_EXAM_YAS can resume exactly here.
        TaskSimplified.Save(nameForeSave, test_order);
    }

    /**
     * True once an answer has been recorded for the question at this position.
     */
    public boolean isAttemptCounted(int positionQuestion) {
        return test_order.get(positionQuestion).isMarkAnswer();
    }

    public String getAttemptMarkAnswer(int positionQuestion) {
        return test_order.get(positionQuestion).getIdSelectMark();
    }

    /**
     * The TabLayout's first child holds the tab views in order, so index i is the view of tab i,
     * whose background is replaced.
     */
    private void setAccentColorTab(int index, int id_color) {
        ViewGroup vg = (ViewGroup) examBinding.tablayout.getChildAt(0);
        ViewGroup vgTab = (ViewGroup) vg.getChildAt(index);
        vgTab.setBackgroundResource(id_color);
    }

    /**
     * Refreshes the favorite icon for the selected task, then decides the button. It is hidden in
     * result view. It shows the finish icon when all questions are answered. Otherwise it shows
     * only if the selected question is answered.
     */
    public void checkButtonNextIsShow() {
        if (menuItemFavorite != null) {
            Task task = current_test.get(examBinding.tablayout.getSelectedTabPosition());
            if (task.isFavorite()) {
                menuItemFavorite.setIcon(R.drawable.ic_favorites);
            } else {
                menuItemFavorite.setIcon(R.drawable.ic_unfavorites);
            }
        }
        if (typeFillExam == TypeFillExam.ExamResult) {
            examBinding.fabNext.hide();
            return;
        }

        // Assume finished, then clear the flag at the first unanswered question.
        showBtnFinish = true;
        for (int i = 0; i < test_order.size(); i++) {
            if (!test_order.get(i).isMarkAnswer()) {
                showBtnFinish = false;
                break;
            }
        }
        if (showBtnFinish) {
            examBinding.fabNext.setImageResource(R.drawable.ic_finish);
            examBinding.fabNext.show();
        } else {
            if (test_order.get(examBinding.tablayout.getSelectedTabPosition()).isMarkAnswer()) {
                examBinding.fabNext.show();
            } else {
                examBinding.fabNext.hide();
            }
        }
    }

    /**
     * Scores the answers, passes type, counts and JSON state to the result screen, and overwrites
     * the saved progress with an empty string. It then adds to the totals, starts the result
     * screen, shows an interstitial and closes.
     */
    private void finishTest() {
        int actualСorrectly = CalculationResult.calcTrue(current_test, test_order);

        Intent intent = new Intent(ExamActivity.this, ExamResultActivity.class);
        intent.putExtra(CONST_START_TYPE_EXAM, typeFillExam.index());
        intent.putExtra("CONST_TYPE_ACTIVITY_START", ExamResultActivity.CONST_FINISH);
        intent.putExtra("CONST_NUMBER_CORRECT", actualСorrectly);
        intent.putExtra("CONST_NUMBER_ALL", current_test.size());
        intent.putExtra(CONST_SHOW_RESULT_EXAM, TaskSimplified.ToJson(test_order).toString());

        TaskManager.taskManager.saveString(nameForeSave, "");

        //сохранение статистики
        int currentNumberAll = TaskManager.taskManager.loadInt("CONST_NUMBER_GLOBAL_ALL_TASK", 0);
        // Running totals grow by this test, e.g. stored 40 total and 30 correct plus a test of 20
        // with 15 correct gives 60 and 45.
        TaskManager.taskManager.saveInt("CONST_NUMBER_GLOBAL_ALL_TASK", currentNumberAll + current_test.size());
        int currentNumberOk = TaskManager.taskManager.loadInt("CONST_NUMBER_GLOBAL_CORRECT_TASK", 0);
        TaskManager.taskManager.saveInt("CONST_NUMBER_GLOBAL_CORRECT_TASK", currentNumberOk + actualСorrectly);

        // The same totals kept separately per nameForeSave, so each mode and each topic has its
        // own figures.
        currentNumberAll = TaskManager.taskManager.loadInt(nameForeSave  +  "CONST_NUMBER_GLOBAL_ALL_TASK", 0);
        TaskManager.taskManager.saveInt(nameForeSave  +  "CONST_NUMBER_GLOBAL_ALL_TASK", currentNumberAll + current_test.size());
        currentNumberOk = TaskManager.taskManager.loadInt(nameForeSave  +  "CONST_NUMBER_GLOBAL_CORRECT_TASK", 0);
        TaskManager.taskManager.saveInt(nameForeSave  +  "CONST_NUMBER_GLOBAL_CORRECT_TASK", currentNumberOk + actualСorrectly);

        startActivity(intent);

        showAdInterstitial();

        finish();
    }

    /**
     * Only a custom exam with a positive time per question and a general exam with the timer on
     * are timed; other modes never save or finish on time.
     */
    private void checkTime() {
        if (typeFillExam == TypeFillExam.CustomExam && TaskManager.taskManager.getTimeToThink()>0){
            applyTime(TaskManager.taskManager.getTimeToThink());
        }
        if (typeFillExam == TypeFillExam.GeneralExam && StaticOptions.TimerOn){
            applyTime(StaticOptions.TimePerQuestion);
        }
    }

    /**
     * Runs on every tick of a timed session and uses the gap between the chronometer base and now.
     */
    public void applyTime(int second) {
        // The chronometer base was set in the future, so base minus now is the time still left.
        // At zero or below the test is finished.
        long remainingMillis = examBinding.chronometer.getBase() - SystemClock.elapsedRealtime();
        if (remainingMillis<=0){
            finishTest();
        }
        // Saving on each tick keeps the stored time current for resuming. The key uses the type's
        // internal name, not nameForeSave, and the milliseconds are narrowed to int.
        TaskManager.taskManager.saveInt(typeFillExam.internalName() + CONST_CURRENT_TIME, (int) remainingMillis);

    }

    /**
     * Gives the per-question state at a position, in the same order as the tabs.
     */
    public TaskSimplified getSimplified(int position){
        return test_order.get(position);
    }

    public TypeFillExam getTypeFillExam() {
        return typeFillExam;
    }
}
