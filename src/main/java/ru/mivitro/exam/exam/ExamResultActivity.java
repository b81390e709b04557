/*
 * Shows exam statistics in one of two modes chosen by an intent extra: a start screen that offers
 * to resume a saved exam or begin a new one, and a finish screen that grades the exam just
 * completed. Both modes first show the global attempt and correct totals read from taskManager, as
 * text and as a two-part diagram. Start mode shows the load panel only when taskManager holds a
 * non-empty saved string under the exam type's internal name. Its buttons launch ExamActivity with
 * the exam type and a load flag. Finish mode reads the exam's counts from extras, judges pass or
 * fail against a limit that depends on the exam type, and offers a button that reopens
 * ExamActivity in result-review mode.
 */
package ru.mivitro.exam.exam;

import static ru.mivitro.exam.general.task.TaskManager.taskManager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import ru.mivitro.exam.R;
import ru.mivitro.exam.base_util.BaseActivity;
import ru.mivitro.exam.general.TypeFillExam;
import ru.mivitro.ivlib.component.Diagram;

public class ExamResultActivity extends BaseActivity {

    /**
     * Extra key for the screen mode; CONST_START and CONST_FINISH are its two handled values, and
     * any other value leaves only the global totals set.
     */
    public static final String CONST_TYPE_ACTIVITY_START = "CONST_TYPE_ACTIVITY_START";
    public static final int CONST_START = 1;
    public static final int CONST_FINISH = 2;

    /**
     * CONST_NUMBER_ALL and CONST_NUMBER_CORRECT are intent extras for the finished exam, while the
     * two GLOBAL keys are read from taskManager storage with loadInt.
     */
    public static final String CONST_NUMBER_ALL = "CONST_NUMBER_ALL";
    public static final String CONST_NUMBER_CORRECT = "CONST_NUMBER_CORRECT";
    public static final String CONST_NUMBER_GLOBAL_ALL_TASK = "CONST_NUMBER_GLOBAL_ALL_TASK";
    public static final String CONST_NUMBER_GLOBAL_CORRECT_TASK = "CONST_NUMBER_GLOBAL_CORRECT_TASK";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_exam);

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

        Intent intent = getIntent();
        // A missing mode extra falls back to the start screen; getExtras() itself must not be
        // null, since it is dereferenced directly.
        int typeActivityStart = intent.getExtras().getInt(ExamResultActivity.CONST_TYPE_ACTIVITY_START, CONST_START);
        // Without an exam-type extra, the screen treats the exam as GeneralExam.
        TypeFillExam typeFillExam = TypeFillExam.find(intent.getExtras().getInt("CONST_START_TYPE_EXAM", TypeFillExam.GeneralExam.index()));

        int numberTaskAll = taskManager.loadInt(CONST_NUMBER_GLOBAL_ALL_TASK, 0);
        int numberTaskCorrect = taskManager.loadInt(CONST_NUMBER_GLOBAL_CORRECT_TASK, 0);

        ((TextView) findViewById(R.id.tvTask)).setText(getString(R.string.txt_try) + " " + numberTaskAll);
        ((TextView) findViewById(R.id.tvTaskCorrect)).setText(getString(R.string.txt_delivered) + " " + numberTaskCorrect);
        Diagram diagram = findViewById(R.id.diagarm_g);
        // k is one percent of the total, so dividing a count by k gives a percentage: 40 attempts
        // with 30 correct gives k = 0.4, N = 25 and P = 75.
        float k = numberTaskAll/100f;
        diagram.setNValue((numberTaskAll - numberTaskCorrect)/k);
        diagram.setPValue((numberTaskCorrect)/k);
        if(typeActivityStart == CONST_START) {
            setTitle(R.string.title_load);
            findViewById(R.id.ll_result).setVisibility(View.GONE);
            // An empty saved string means there is no exam to resume, so the load panel is hidden
            // and only the new-exam button remains.
            String data = taskManager.loadString(typeFillExam.internalName(), "");
            if(data.isEmpty()) findViewById(R.id.ll_load).setVisibility(View.GONE);

            findViewById(R.id.btLoad).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), ExamActivity.class);
                    intent.putExtra("CONST_START_TYPE_EXAM", typeFillExam.index());
                    // The load button sends CONST_LOAD_EXAM_YAS and the new-exam button
                    // CONST_LOAD_EXAM_NO. Both finish this screen, so going back does not return
                    // to it.
                    intent.putExtra("CONST_LOAD_EXAM", ExamActivity.CONST_LOAD_EXAM_YAS);
                    startActivity(intent);
                    finish();
                }
            });

            findViewById(R.id.btStartNew).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), ExamActivity.class);
                    intent.putExtra("CONST_START_TYPE_EXAM", typeFillExam.index());
                    intent.putExtra("CONST_LOAD_EXAM", ExamActivity.CONST_LOAD_EXAM_NO);
                    startActivity(intent);
                    finish();
                }
            });
        } else
        if(typeActivityStart == CONST_FINISH) {
            setTitle(R.string.title_result);

            findViewById(R.id.ll_result).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_load).setVisibility(View.GONE);
            findViewById(R.id.btStartNew).setVisibility(View.GONE);

            int numberCorrect = intent.getExtras().getInt(ExamResultActivity.CONST_NUMBER_CORRECT, 0);
            int numberAll = intent.getExtras().getInt(ExamResultActivity.CONST_NUMBER_ALL, 0);
            TextView tvResult = findViewById(R.id.tv_result);
            boolean pass = false;
            // Pass limits differ by type: CustomExam and GeneralExam compare the raw mistake
            // count, while every other type compares the mistake percentage. For example, 20
            // questions with 3 wrong gives 15, which is checked against
            // getCountMistakeWorkPercent().
            if(typeFillExam == TypeFillExam.CustomExam) {
                pass = (numberAll - numberCorrect) <=  taskManager.getCountMistakeExam();
            } else
            if(typeFillExam == TypeFillExam.GeneralExam) {
                pass = (numberAll - numberCorrect) <=  StaticOptions.mistakeCount;
            } else {
                pass = (numberAll - numberCorrect) / (numberAll/100f) <=  taskManager.getCountMistakeWorkPercent();
            }
            if(pass){
                tvResult.setText(R.string.txt_test_passed);
                tvResult.setBackgroundResource(R.drawable.answer_background_pass);
            } else {
                tvResult.setText(R.string.txt_test_failed);
                tvResult.setBackgroundResource(R.drawable.answer_background_fail);
            }

            ((TextView) findViewById(R.id.tvQuestions)).setText(getString(R.string.txt_try) + " " + numberAll);
            ((TextView) findViewById(R.id.tvQuestionsTrue)).setText(getString(R.string.txt_delivered) + " " + numberCorrect);
            Diagram diagram2 = findViewById(R.id.diagarm);
            float k2 = numberAll/100f;
            diagram2.setNValue((numberAll - numberCorrect)/k2);
            diagram2.setPValue((numberCorrect)/k2);

            // The result string is passed unchanged to ExamActivity, which rebuilds the answered
            // questions from it in ExamResult mode.
            String resStr = intent.getExtras().getString("CONST_SHOW_RESULT_EXAM", "");
            findViewById(R.id.btShowQuestion).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the start-screen buttons, this one does not finish the activity, so
                    // going back returns to the result screen.
                    Intent intent = new Intent(getApplicationContext(), ExamActivity.class);
                    intent.putExtra("CONST_START_TYPE_EXAM", TypeFillExam.ExamResult.index());
                    intent.putExtra("CONST_SHOW_RESULT_EXAM", resStr);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the soft keyboard hidden each time the screen comes back to the foreground.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
