/*
 * Drives exams through the real home screen and ExamActivity: each test opens an exam from the
 * drawer, a home button or a built intent, answers by clicking cards on the selected page, and
 * follows the started intents to ExamResultActivity, settings, mail and media screens. setUp
 * resets static StaticOptions fields before every test and then builds the home screen. Pages are
 * fragments looked up by the tag "f" plus the selected tab position, and a card's correctness is
 * read from the TaskManager task behind that position's simplified id. Delayed transitions are
 * passed with a real Thread.sleep followed by idling the main looper.
 */
package ru.mivitro.exam.exam;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import ru.mivitro.exam.GeneralMainActivity;
import ru.mivitro.exam.R;
import ru.mivitro.exam.general.AnimateView;
import ru.mivitro.exam.general.TypeFillExam;
import ru.mivitro.exam.general.task.Task;
import ru.mivitro.exam.general.task.TaskManager;
import ru.mivitro.exam.settings.SettingsActivity;
import ru.mivitro.ivlib.sond.FragmentPlayDialog;
import ru.mivitro.ivlib.web.WebViewActivity;

/** Exams driven from the home screen through ExamActivity and its pages. */
@RunWith(RobolectricTestRunner.class)
public class ExamActivityTest {
    private GeneralMainActivity main;

    @Before
    public void setUp() {
        // These fields are static and keep their values between tests in one JVM, so every test
        // starts from a two-question exam with no timer.
        StaticOptions.TimerOn = false;
        StaticOptions.TimePerQuestion = 0;
        StaticOptions.mistakeCount = 0;
        StaticOptions.questionTask = null;
        StaticOptions.countTaskExam = 2;
        main = Robolectric.buildActivity(GeneralMainActivity.class).setup().get();
    }

    /**
     * Interruptions are ignored because the sleep only lets real time pass before the looper is
     * idled.
     */
    private static void sleep(long millis) {
        try { Thread.sleep(millis); } catch (InterruptedException ignored) { }
    }

    /**
     * Runs the tasks due within the next 300 ms of looper time, which is enough for page switches
     * and short posted work.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Calls the activity's listener directly and returns the intent it recorded as started, or
     * null if the item started nothing.
     */
    private Intent fromDrawer(int navId) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(navId));
        return shadowOf(main).getNextStartedActivity();
    }

    private static ExamActivity open(Intent intent) {
        ExamActivity exam = Robolectric.buildActivity(ExamActivity.class, intent).setup().get();
        idle();
        return exam;
    }

    private static TabLayout tabs(ExamActivity exam) {
        return exam.findViewById(R.id.tablayout);
    }

    /**
     * Idles first so that the selected page has been created; FragmentStateAdapter tags each page
     * fragment "f" followed by its item id.
     */
    private static View page(ExamActivity exam) {
        idle();
        Fragment f = exam.getSupportFragmentManager().findFragmentByTag("f" + tabs(exam).getSelectedTabPosition());
        return f.requireView();
    }

    private static Task task(ExamActivity exam, int pos) {
        // getSimplified holds only the id of the question at that position, and the full task with
        // its answers comes from TaskManager.
        return TaskManager.taskManager.findTask(exam.getSimplified(pos).getIdTask());
    }

    /** Clicks a right or wrong answer card on the current page and returns it. */
    private static View answer(ExamActivity exam, boolean right) {
        ViewGroup cards = page(exam).findViewById(R.id.answerVariant);
        Task task = task(exam, tabs(exam).getSelectedTabPosition());
        for (int i = 0; i < cards.getChildCount(); i++) {
            View card = cards.getChildAt(i);
            // Each card's tag is its answer key, and getAnswerTrue above 0 marks a correct answer;
            // the first card that matches is clicked, otherwise an AssertionError is thrown.
            if ((task.findAnswer((String) card.getTag()).getAnswerTrue() > 0) == right) {
                card.performClick();
                idle();
                return card;
            }
        }
        throw new AssertionError("no such answer");
    }

    /**
     * Answer and tab backgrounds are GradientDrawables, so states are compared by the solid fill
     * colour of a view's background against that of the expected drawable resource.
     */
    private static int fill(Drawable d) {
        return ((GradientDrawable) d).getColor().getDefaultColor();
    }

    private static int fill(View v, int drawable) {
        return fill(v.getContext().getDrawable(drawable));
    }

    private static Menu menu(ExamActivity exam) {
        return ((Toolbar) exam.findViewById(R.id.toolbar)).getMenu();
    }

    /** Answers every question right and presses the finish button; returns the result intent. */
    private static Intent finishAllRight(ExamActivity exam) {
        // For each question: answer it correctly, check that no result screen has started yet,
        // then press next; the result intent appears only after the last question.
        int n = tabs(exam).getTabCount();
        for (int i = 0; i < n; i++) {
            answer(exam, true);
            assertNull(shadowOf(exam).getNextStartedActivity());
            exam.findViewById(R.id.fabNext).performClick();
            idle();
        }
        return shadowOf(exam).getNextStartedActivity();
    }

    @Test
    public void generalExamFinishesWithResultStatisticsAndInterstitial() {
        ExamActivity exam = open(fromDrawer(R.id.nav_exam));
        // Two tabs follow from countTaskExam being 2, and the chronometer is hidden because
        // TimerOn is false.
        assertEquals(2, tabs(exam).getTabCount());
        assertEquals(View.GONE, exam.findViewById(R.id.llChronometer).getVisibility());
        idle(); // the interstitial loads
        Intent result = finishAllRight(exam);
        assertEquals(ExamResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(exam.isFinishing());
        // Both answered questions are added to the global attempt and correct counts.
        assertEquals(2, TaskManager.taskManager.loadInt("CONST_NUMBER_GLOBAL_ALL_TASK", 0));
        assertEquals(2, TaskManager.taskManager.loadInt("CONST_NUMBER_GLOBAL_CORRECT_TASK", 0));
        // The exam end has to have shown the interstitial, which is seen through its log line
        // under the YandexMobileAds tag.
        assertTrue(ShadowLog.getLogsForTag("YandexMobileAds").stream()
                .anyMatch(l -> l.msg.equals("onAdShown Interstitial")));

        ExamResultActivity res = Robolectric.buildActivity(ExamResultActivity.class, result).setup().get();
        android.widget.TextView tv = res.findViewById(R.id.tv_result);
        // With no saved progress the result screen shows the passed text and the diagram and hides
        // the load panel.
        assertEquals(res.getString(R.string.txt_test_passed), tv.getText().toString());
        assertEquals(View.VISIBLE, res.findViewById(R.id.diagarm).getVisibility());
        assertEquals(View.GONE, res.findViewById(R.id.ll_load).getVisibility());
    }

    @Test
    public void generalExamTimerEndsTheExam() {
        // With two questions and TimePerQuestion 2, no result has started after 2 s of looper
        // time, and one has started by 5 s.
        StaticOptions.TimerOn = true;
        StaticOptions.TimePerQuestion = 2;
        ExamActivity exam = open(fromDrawer(R.id.nav_exam));
        assertEquals(View.VISIBLE, exam.findViewById(R.id.llChronometer).getVisibility());
        // Robolectric leaves the window's visibility GONE, which keeps a Chronometer from ticking.
        exam.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(exam).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent result = shadowOf(exam).getNextStartedActivity();
        assertEquals(ExamResultActivity.class.getName(), result.getComponent().getClassName());
        // The result intent carries 2 under CONST_NUMBER_ALL, the number of questions.
        assertEquals(2, result.getIntExtra(ExamResultActivity.CONST_NUMBER_ALL, 0));
    }

    @Test
    public void savedProgressOffersContinueOrNew() {
        // Three questions with one wrong answer on the first leaves an unfinished exam with saved
        // progress.
        StaticOptions.countTaskExam = 3;
        ExamActivity exam = open(fromDrawer(R.id.nav_exam));
        answer(exam, false);
        String mark = exam.getAttemptMarkAnswer(0);
        String[] ids = {exam.getSimplified(0).getIdTask(), exam.getSimplified(1).getIdTask()};

        Intent start = fromDrawer(R.id.nav_exam);
        // Opening the exam again while progress is saved leads to ExamResultActivity with its load
        // panel instead of straight into ExamActivity.
        assertEquals(ExamResultActivity.class.getName(), start.getComponent().getClassName());
        ExamResultActivity res = Robolectric.buildActivity(ExamResultActivity.class, start).setup().get();
        assertEquals(View.VISIBLE, res.findViewById(R.id.ll_load).getVisibility());
        res.findViewById(R.id.btLoad).performClick();
        ExamActivity resumed = open(shadowOf(res).getNextStartedActivity());
        assertEquals(3, tabs(resumed).getTabCount());
        assertEquals(ids[0], resumed.getSimplified(0).getIdTask());
        assertEquals(ids[1], resumed.getSimplified(1).getIdTask());
        assertEquals(mark, resumed.getAttemptMarkAnswer(0));
        // The resumed exam keeps the question order and the first answer, and selects position 1,
        // the one after the answered question.
        assertEquals(1, tabs(resumed).getSelectedTabPosition());

        // A second result screen is built from the same intent, and starting a new exam there
        // leaves position 0 not counted.
        res = Robolectric.buildActivity(ExamResultActivity.class, start).setup().get();
        res.findViewById(R.id.btStartNew).performClick();
        ExamActivity fresh = open(shadowOf(res).getNextStartedActivity());
        assertFalse(fresh.isAttemptCounted(0));
    }

    @Test
    public void customExamUsesTaskManagerSettingsAndOpensSettings() {
        // The custom exam takes its question count and thinking time from TaskManager settings,
        // and the 30 set here shows the chronometer.
        TaskManager.taskManager.setCountTaskExam(3);
        TaskManager.taskManager.setTimeToThink(30);
        main.findViewById(R.id.btStartCustomExam).performClick();
        ExamActivity exam = open(shadowOf(main).getNextStartedActivity());
        assertEquals(TypeFillExam.CustomExam, exam.getTypeFillExam());
        assertEquals(3, tabs(exam).getTabCount());
        assertEquals(View.VISIBLE, exam.findViewById(R.id.llChronometer).getVisibility());
        assertTrue(menu(exam).findItem(R.id.me_item_setting).isVisible());
        // The settings item opens SettingsActivity and finishes the exam.
        menu(exam).performIdentifierAction(R.id.me_item_setting, 0);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(exam).getNextStartedActivity().getComponent().getClassName());
        assertTrue(exam.isFinishing());
    }

    @Test
    public void immediateModeColoursExplainsAndMovesOn() {
        // Auto transition with an interval of 1: a wrong answer colours its card and the first tab
        // as wrong, shows the explanation, and the next question stays uncounted until the
        // transition.
        TaskManager.taskManager.setAutoTransition(true);
        TaskManager.taskManager.setIntervalTransition(1);
        ExamActivity exam = open(fromDrawer(R.id.nav_exam));
        View explanation = page(exam).findViewById(R.id.explanationInfo);
        assertEquals(View.GONE, explanation.getVisibility());
        View card = answer(exam, false);
        assertEquals(fill(card, R.drawable.answer_background_tab_info_no_right),
                fill(card.findViewById(R.id.vAnswerInfo).getBackground()));
        View tab0 = ((ViewGroup) tabs(exam).getChildAt(0)).getChildAt(0);
        assertEquals(fill(card, R.drawable.tab_background_not_right), fill(tab0.getBackground()));
        assertEquals(View.VISIBLE, explanation.getVisibility());
        assertFalse(exam.isAttemptCounted(1));
        // After a 200 ms sleep and an idle, the interval has passed and the second tab is
        // selected.
        sleep(200);
        idle();
        assertEquals(1, tabs(exam).getSelectedTabPosition());
    }

    @Test
    public void deferredModeLetsTheChoiceChange() {
        // Deferred mode does not show the correct answer at once, so a second click replaces the
        // recorded choice instead of locking the first.
        TaskManager.taskManager.setShowCorrectAnswerAway(false);
        TaskManager.taskManager.setAutoTransition(true);
        TaskManager.taskManager.setIntervalTransition(2000);
        ExamActivity exam = open(fromDrawer(R.id.nav_exam));
        ViewGroup cards = page(exam).findViewById(R.id.answerVariant);
        cards.getChildAt(0).performClick();
        sleep(1000);
        cards.getChildAt(1).performClick();
        assertEquals(cards.getChildAt(1).getTag(), exam.getAttemptMarkAnswer(0));
        // The newer choice is coloured as selected, the older one returns to the undefined colour,
        // and the tab stays neutral because nothing has been judged yet.
        assertEquals(fill(cards, R.drawable.answer_background_tab_info_select),
                fill(cards.getChildAt(1).findViewById(R.id.vAnswerInfo).getBackground()));
        assertEquals(fill(cards, R.drawable.answer_background_tab_info_indefine),
                fill(cards.getChildAt(0).findViewById(R.id.vAnswerInfo).getBackground()));
        View tab0 = ((ViewGroup) tabs(exam).getChildAt(0)).getChildAt(0);
        assertEquals(fill(cards, R.drawable.tab_background_neutral), fill(tab0.getBackground()));
        // the first choice's wait is over, but only the wait of the last choice moves on
        sleep(1500);
        idle();
        assertEquals(0, tabs(exam).getSelectedTabPosition());
        sleep(1000);
        idle();
        assertEquals(1, tabs(exam).getSelectedTabPosition());
    }

    @Test
    public void explanationShownWhileItsHideRunsStaysVisible() {
        View explanation = new View(main);
        // Hiding and then at once showing the same view must leave it visible once the hide
        // animation's end has run.
        AnimateView animateView = new AnimateView(explanation);
        animateView.hideAnimation();
        animateView.showAnimation();
        idle();
        assertEquals(View.VISIBLE, explanation.getVisibility());
    }

    @Test
    public void favouriteFromExamMenu() {
        ExamActivity exam = open(fromDrawer(R.id.nav_exam));
        Task task = task(exam, 0);
        assertFalse(task.isFavorite());
        // Marking a favourite sets the flag on the task object, stores PREFERENCES_FAVORITE plus
        // the task id as true, and adds the task to the favourites list.
        menu(exam).performIdentifierAction(R.id.me_item_favorite, 0);
        assertTrue(task.isFavorite());
        assertTrue(TaskManager.taskManager.loadBool("PREFERENCES_FAVORITE" + task.getId(), false));
        assertTrue(TaskManager.taskManager.getTasksFavorites().contains(task));
    }

    @Test
    public void reviewOfFinishedExamIsReadOnly() {
        // One question is enough to reach the result screen and open its review.
        StaticOptions.countTaskExam = 1;
        Intent result = finishAllRight(open(fromDrawer(R.id.nav_exam)));
        ExamResultActivity res = Robolectric.buildActivity(ExamResultActivity.class, result).setup().get();
        res.findViewById(R.id.btShowQuestion).performClick();
        ExamActivity review = open(shadowOf(res).getNextStartedActivity());
        assertEquals(TypeFillExam.ExamResult, review.getTypeFillExam());
        // assertNotEquals accepts either GONE or INVISIBLE for the next button in the review.
        assertNotEquals(View.VISIBLE, review.findViewById(R.id.fabNext).getVisibility());
        View p = page(review);
        assertEquals(View.VISIBLE, p.findViewById(R.id.explanationInfo).getVisibility());
        ViewGroup cards = p.findViewById(R.id.answerVariant);
        // No card in the review has a click listener, so answers cannot be changed.
        for (int i = 0; i < cards.getChildCount(); i++) assertFalse(cards.getChildAt(i).hasOnClickListeners());
    }

    @Test
    public void reportErrorByEmail() {
        ExamActivity exam = open(fromDrawer(R.id.nav_exam));
        // The error report is a chooser around a SENDTO mailto intent whose subject is the menu
        // text and whose body contains the current task's id.
        menu(exam).performIdentifierAction(R.id.me_item_error, 0);
        Intent chooser = shadowOf(exam).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals(exam.getString(R.string.menu_exam_error), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(task(exam, 0).getId()));
    }

    @Test
    public void photoSoundAndExplanationOpen() {
        // A one-topic exam is started from topic index 2, where the first question has a photo and
        // the second a sound.
        Intent intent = new Intent(main, ExamActivity.class);
        intent.putExtra(ExamActivity.CONST_START_TYPE_EXAM, TypeFillExam.ExamOneTopic.index());
        intent.putExtra(ExamActivity.CONST_START_TOPIC_INDEX_EXAM, 2);
        ExamActivity exam = open(intent);

        View p = page(exam);
        p.findViewById(R.id.ivPhotoQuestion).performClick();
        Intent photo = shadowOf(exam).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), photo.getComponent().getClassName());
        // The photo opens WebViewActivity with the asset-relative path under the PATH extra.
        assertEquals("photo/q_vest.png", photo.getStringExtra("PATH"));
        answer(exam, true);
        p.findViewById(R.id.btInfoExplanation).performClick();
        Intent text = shadowOf(exam).getNextStartedActivity();
        // The explanation button, once an answer has been given, passes the task's explanation
        // text under the TEXT extra.
        assertEquals(task(exam, 0).getExplanation().getText(), text.getStringExtra("TEXT"));

        // Robolectric's MediaPlayer can't take an asset's file descriptor on Java 17: the player
        // gets a missing path, after the path the question asked for is recorded.
        String[] played = new String[1];
        // Registered before the tab switch so that the dialog's arguments are read and replaced
        // before it attaches; false limits the callback to this manager's own fragments.
        exam.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentPreAttached(FragmentManager fm, Fragment f, Context context) {
                played[0] = f.requireArguments().getString("PATH");
                f.requireArguments().putString("PATH", "none");
            }
        }, false);
        // Selecting the second tab brings up the sound question, whose play button opens
        // FragmentPlayDialog under that tag.
        tabs(exam).getTabAt(1).select();
        page(exam).findViewById(R.id.fabPlay).performClick();
        idle();
        assertTrue(exam.getSupportFragmentManager().findFragmentByTag("FragmentPlayDialog") instanceof FragmentPlayDialog);
        assertEquals("sound/q_horn.wav", played[0]);
    }
}
