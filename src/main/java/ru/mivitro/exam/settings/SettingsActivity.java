/*
 * Edits exam settings held by the TaskManager singleton. onCreate copies each current value into
 * sliders and checkboxes, and onDestroy writes them all back, so those changes take effect only
 * when the activity is destroyed. Topic selection works separately, through a multi-choice dialog
 * whose Save button commits at once, rebuilds the used-task set and resets topic statistics. A
 * label summarises the topics in use and is refreshed after each save.
 */
package ru.mivitro.exam.settings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import ru.mivitro.exam.R;
import ru.mivitro.exam.base_util.BaseActivity;
import ru.mivitro.exam.databinding.ActivitySettingsBinding;
import ru.mivitro.exam.general.task.TaskManager;
import ru.mivitro.exam.general.task.Topic;

public class SettingsActivity extends BaseActivity {

    private ActivitySettingsBinding binding;

    /**
     * Summary label of the selected topics; only refreshTopicList writes to it.
     */
    private TextView tvTopicList;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.asToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvTopicList=findViewById(R.id.tvTopicList);
        refreshTopicList();

        binding.idContentSettings.msExamCountTask.setValueMax(TaskManager.taskManager.getTasks().size());
        binding.idContentSettings.msExamCountTask.setValue(TaskManager.taskManager.getCountTaskExam());
        // The mistake limit is capped at half the task bank using integer division, so 41 tasks
        // give a maximum of 20.
        binding.idContentSettings.msNumberMistake.setValueMax(TaskManager.taskManager.getTasks().size()/2);
        binding.idContentSettings.msNumberMistake.setValue(TaskManager.taskManager.getCountMistakeExam());
        binding.idContentSettings.msResponseTime.setValueMax(300);
        binding.idContentSettings.msResponseTime.setValue(TaskManager.taskManager.getTimeToThink());
        binding.idContentSettings.msPercentMistake.setValueMax(50);
        binding.idContentSettings.msPercentMistake.setValue(TaskManager.taskManager.getCountMistakeWorkPercent());
        binding.idContentSettings.cbMixAnswer.setChecked(TaskManager.taskManager.isMixAnswer());
        binding.idContentSettings.cbShowCorrectAnswerAway.setChecked(TaskManager.taskManager.isShowCorrectAnswerAway());
        binding.idContentSettings.cbAutoTransition.setChecked(TaskManager.taskManager.isAutoTransition());
        binding.idContentSettings.cbShowStatistics.setChecked(TaskManager.taskManager.isShowStatistic());
    }

    @Override
    protected void onDestroy() {
        TaskManager.taskManager.setCountTaskExam(binding.idContentSettings.msExamCountTask.getValue());
        // This is stored after the exam count because the clamp reads that count back from
        // TaskManager; with 10 exam tasks and the slider at 15, 10 mistakes are saved.
        TaskManager.taskManager.setCountMistakeExam(Math.min(TaskManager.taskManager.getCountTaskExam(), binding.idContentSettings.msNumberMistake.getValue()));
        TaskManager.taskManager.setTimeToThink(binding.idContentSettings.msResponseTime.getValue());
        TaskManager.taskManager.setCountMistakeWorkPercent(binding.idContentSettings.msPercentMistake.getValue());
        TaskManager.taskManager.setMixAnswer(binding.idContentSettings.cbMixAnswer.isChecked());
        TaskManager.taskManager.setShowCorrectAnswerAway(binding.idContentSettings.cbShowCorrectAnswerAway.isChecked());
        TaskManager.taskManager.setAutoTransition(binding.idContentSettings.cbAutoTransition.isChecked());
        TaskManager.taskManager.setShowStatistic(binding.idContentSettings.cbShowStatistics.isChecked());
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void openTopicDialog(SettingsActivity settingsActivity) {
        // Both arrays are indexed by topic position, and the save loop relies on the topic list
        // keeping the same size and order while the dialog is open.
        String[] items = new String[TaskManager.taskManager.getTopics().size()];
        for (int i=0;i<TaskManager.taskManager.getTopics().size();i++){
            items[i] = TaskManager.taskManager.getTopics().get(i).getExamTitle()+"\r\n";
        }
        final boolean[] checkedItems = new boolean[TaskManager.taskManager.getTopics().size()];
        for (int i=0;i<TaskManager.taskManager.getTopics().size();i++){
            checkedItems[i] = TaskManager.taskManager.getTopics().get(i).isUseInExam();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.set_exam_topics);
        // Toggles only update the local checkedItems array; nothing reaches the topics until Save
        // is pressed, and Close discards the changes.
        builder.setMultiChoiceItems(items, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                if (isChecked) {
                    checkedItems[which] = true;
                } else {
                    checkedItems[which] = false;
                }
            }
        });
        builder.setNegativeButton(R.string.bt_close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton(R.string.bt_save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                for (int i=0;i< checkedItems.length;i++){
                    // Every topic's flag is written, checked or not, and is passed the activity
                    // held by TaskManager rather than this one.
                    TaskManager.taskManager.getTopics().get(i).setUseInExam(checkedItems[i], TaskManager.taskManager.getActivity());
                }
                settingsActivity.refreshTopicList();
                // Once the flags change, the used-task set is rebuilt and every topic's statistics
                // counters are reset, which drops counts left over from the old selection.
                TaskManager.taskManager.unionUseTask();
                for (int i = 0; i < TaskManager.taskManager.getTopics().size(); i++) {
                    TaskManager.taskManager.getTopics().get(i).resetStatisticCount();
                }
            }
        });
        builder.show();
    }

    /**
     * Takes a View so it can serve as a click handler, and passes this activity so that Save can
     * refresh its label.
     */
    public void tvClickSettingsTopic(View view) {
        openTopicDialog(this);
    }

    public void refreshTopicList() {
        StringBuilder text=new StringBuilder();
        int selectedCount=0;
        for (int i=0;i<TaskManager.taskManager.getTopics().size();i++){
            if (TaskManager.taskManager.getTopics().get(i).isUseInExam()){
                // A separator goes before every entry except the first, and each entry also ends
                // with its own line break, so selected topics A and B give " ✔ A", a blank line,
                // then " ✔ B".
                if (text.length()>0) {
                    text.append("\r\n");
                }
                text.append(" \u2714 ").append(TaskManager.taskManager.getTopics().get(i).getExamTitle()).append("\r\n");
                selectedCount++;
            }
        }
        // When every topic is selected, including when there are no topics at all, a fixed string
        // is shown instead of the list; if there are topics but none is selected, the label ends
        // up empty.
        if (selectedCount==TaskManager.taskManager.getTopics().size()) {
            tvTopicList.setText(R.string.set_exam_topics_comment);
        }
        else {
            tvTopicList.setText(text.toString());
        }
    }
}
