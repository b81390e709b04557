/*
 * Shows the total number of attempts and the number of correct attempts, both read from
 * TaskManager. A diagram displays them as wrong and correct percentages. The reset button writes
 * zero to the same two keys and redraws at once. The key strings must match the keys the task code
 * increments, or this screen shows zeros.
 */
package ru.mivitro.exam_hunter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import ru.mivitro.exam.general.task.TaskManager;
import ru.mivitro.exam.base_util.BaseActivity;
import ru.mivitro.ivlib.component.Diagram;

public class StatisticActivity extends BaseActivity {

    /**
     * The layout field is kept so that the reset listener can redraw the same container.
     */
    private LinearLayout llMainStatistic;
    private Button resetStatistic;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistic);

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
        llMainStatistic = findViewById(R.id.llMainStatistic);
        showStatistic(llMainStatistic);
        resetStatistic = findViewById(R.id.btResetMainStatistic);
        resetStatistic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both counters are reset to zero. The view is then redrawn right away because
                // showStatistic reads the stored values, not cached ones. After a reset the
                // diagram shows 0 and 0.
                TaskManager.taskManager.saveInt("CONST_NUMBER_GLOBAL_ALL_TASK", 0);
                TaskManager.taskManager.saveInt("CONST_NUMBER_GLOBAL_CORRECT_TASK", 0);
                showStatistic(llMainStatistic);
            }
        });
    }


    /**
     * Reads both counters, with 0 if nothing is stored yet. It writes them after their resource
     * captions and passes them to the diagram. Correct is assumed not to exceed all; otherwise the
     * wrong share goes negative.
     */
    private void showStatistic(LinearLayout llStatistic) {
        int all = TaskManager.taskManager.loadInt("CONST_NUMBER_GLOBAL_ALL_TASK", 0);
        int correct = TaskManager.taskManager.loadInt("CONST_NUMBER_GLOBAL_CORRECT_TASK", 0);
        TextView tvQuestions = llStatistic.findViewById(R.id.tvQuestions);
        tvQuestions.setText(getString(R.string.txt_try) + " " + all);
        TextView tvQuestionsTrue = llStatistic.findViewById(R.id.tvQuestionsTrue);
        tvQuestionsTrue.setText(getString(R.string.txt_delivered) + " " + correct);
        Diagram diagram = llStatistic.findViewById(R.id.diagarm);
        // onePercent is one percent of all attempts, so the two diagram values are percentages
        // summing to 100. Example: all=40, correct=30 gives onePercent=0.4, N=25, P=75.
        // With no attempts onePercent is taken from one attempt, so both values are 0 instead of NaN.
        float onePercent = (float) Math.max(all, 1) / 100;
        diagram.setNValue((all - correct) / onePercent);
        diagram.setPValue(correct / onePercent);
    }
}
