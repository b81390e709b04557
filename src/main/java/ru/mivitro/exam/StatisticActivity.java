/*
 * Shows global task statistics. Two counters are read from TaskManager.taskManager under fixed
 * keys, written as text and drawn as a two-value diagram. The reset button writes zero to both
 * counters and redraws through the same showStatistic method, so the screen matches the stored
 * values.
 */
package ru.mivitro.exam;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import ru.mivitro.exam.base_util.BaseActivity;
import ru.mivitro.exam.general.task.TaskManager;
import ru.mivitro.ivlib.component.Diagram;

public class StatisticActivity extends BaseActivity {

    private LinearLayout llMainStatistic;
    private Button resetStatistic;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistic);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The up arrow and the toolbar navigation click both just finish the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        llMainStatistic = findViewById(R.id.llMainStatistic);

        showStatistic(llMainStatistic);

        resetStatistic = findViewById(R.id.btResetMainStatistic);
        resetStatistic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both counters are zeroed, then showStatistic reads them back. Without that call
                // the old numbers would stay on screen.
                TaskManager.taskManager.saveInt("CONST_NUMBER_GLOBAL_ALL_TASK", 0);
                TaskManager.taskManager.saveInt("CONST_NUMBER_GLOBAL_CORRECT_TASK", 0);
                showStatistic(llMainStatistic);
            }
        });

    }

    /**
     * The parameter shadows the field of the same name and receives that field in both calls.
     */
    private void showStatistic(LinearLayout llMainStatistic) {
        // Reads the same two keys the reset button writes, with 0 as the default for each.
        int alltask = TaskManager.taskManager.loadInt("CONST_NUMBER_GLOBAL_ALL_TASK", 0);
        int correctTask = TaskManager.taskManager.loadInt("CONST_NUMBER_GLOBAL_CORRECT_TASK", 0);

        TextView tv = llMainStatistic.findViewById(R.id.tvQuestions);
        // Each text is the label string, a space and the number.
        tv.setText(getString(R.string.txt_try) + " " + alltask);
        tv = llMainStatistic.findViewById(R.id.tvQuestionsTrue);
        tv.setText(getString(R.string.txt_delivered) + " " + correctTask);
        Diagram diagram = llMainStatistic.findViewById(R.id.diagarm);
        // onePercent is one percent of all attempts, so both diagram values are percentages.
        // Example: 200 attempts with 150 correct gives onePercent = 2, N = 25 and P = 75.
        // With no attempts onePercent is taken from one attempt, so both values are 0 instead of NaN.
        float onePercent = Math.max(alltask, 1) / 100f;
        diagram.setNValue((alltask - correctTask) / onePercent);
        diagram.setPValue((correctTask) / onePercent);
    }
}
