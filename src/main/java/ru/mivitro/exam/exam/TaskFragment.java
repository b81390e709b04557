/*
 * Shows one exam question inside ExamActivity. onCreateView looks up the task by its id argument
 * and takes its answer list from the activity's simplified copy at the item index. It then builds
 * the question, an optional explanation and one card per answer. There are three card modes:
 * result review, where cards are read-only; immediate feedback, where the first counted choice
 * colours every card and reveals the explanation; and neutral mode, where the choice is only
 * marked and may be changed. Every choice goes to examActivity.setVariantAndCheck. When auto
 * transition is on, checkTransition waits on a background thread and then calls clickBtnNextTask
 * on the UI thread.
 */
package ru.mivitro.exam.exam;

import static ru.mivitro.exam.general.task.TaskManager.taskManager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import ru.mivitro.exam.R;
import ru.mivitro.exam.databinding.FragmentTaskBinding;
import ru.mivitro.exam.general.AnimateView;
import ru.mivitro.exam.general.AnswerSimplified;
import ru.mivitro.exam.general.TaskSimplified;
import ru.mivitro.exam.general.TypeFillExam;
import ru.mivitro.exam.general.task.Answer;
import ru.mivitro.exam.general.task.Explanation;
import ru.mivitro.exam.general.task.Question;
import ru.mivitro.exam.general.task.Task;
import ru.mivitro.exam.list_question.StateCard;

public class TaskFragment extends Fragment {


    /**
     * Host activity, cast in onCreateView; the fragment must be attached to an ExamActivity, or
     * the cast throws.
     */
    private ExamActivity examActivity;
    /**
     * Position of this task within the exam; it stays 0 when the argument is absent.
     */
    private int itemTaskIndex;
    private Task task;
    /**
     * Answer ids and marks in display order; card i shows answer i of this list.
     */
    private TaskSimplified taskSimplified;

    /**
     * Answer cards added in loop order, so views.get(i) pairs with
     * taskSimplified.getAnswers().get(i) in colorizeChildView and resetChildView.
     */
    private final ArrayList<View> views = new ArrayList<>();
    private AnimateView animateView;
    // The wait started by the last choice; a new choice interrupts it, so only the last one moves on.
    private Thread transition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        final FragmentTaskBinding binding = FragmentTaskBinding.inflate(inflater, container, false);
        examActivity = (ExamActivity)getActivity();
        if (getArguments() != null) {
            if(getArguments().containsKey("id")) {
                task = taskManager.findTask(getArguments().getString("id"));
            }
            // The index must be read before getSimplified below, which uses it to fetch this
            // task's simplified state.
            if(getArguments().containsKey("CONST_TASK_ITEM_INDEX")) {
                itemTaskIndex = getArguments().getInt("CONST_TASK_ITEM_INDEX");
            }
            if(getArguments().containsKey("id")) {
                taskSimplified = examActivity.getSimplified(itemTaskIndex);
            }
        }
        // Without a task or its simplified state, the layout is returned with nothing filled in.
        if(task == null || taskSimplified == null ) return binding.getRoot();

        binding.questionVariant.removeAllViews();
        Question question = task.findQuestion(taskSimplified.getIdQuestion());
        if(question != null)
            Question.CreateView(requireActivity(), binding.questionVariant, getLayoutInflater(), question, itemTaskIndex, 0);

        if(task.isContentExplanation()) {
            // Since && binds tighter than ||, the explanation is shown at once either in review
            // mode or when immediate feedback is on and this item's attempt is already counted,
            // such as when returning to an answered question.
            if(examActivity.getTypeFillExam() == TypeFillExam.ExamResult ||
                    taskManager.isShowCorrectAnswerAway() && examActivity.isAttemptCounted(itemTaskIndex)) {
                binding.explanationInfo.removeAllViews();
                Explanation.CreateView(requireActivity(), binding.explanationInfo, getLayoutInflater(),
                        task.getExplanation(), itemTaskIndex);

                animateView = new AnimateView(binding.explanationInfo);
            } else {
                binding.explanationInfo.setVisibility(View.GONE);
            }
        }  else {
            binding.explanationInfo.setVisibility(View.GONE);
        }
        binding.answerVariant.removeAllViews();
        views.clear();

        // The loop count comes from the task, but answers are read from taskSimplified by the same
        // index, so the simplified list must hold at least as many entries.
        for(int i = 0; i < task.getAnswer().size(); i ++) {
            View child =
            Answer.CreateView(requireActivity(), binding.answerVariant, getLayoutInflater(), task.findAnswer(taskSimplified.getAnswers().get(i).getId()), i);
            Answer answer;
            // In review mode, correct cards are green and labelled either as the user's answer or
            // as the correct one. A wrong card is red only if the user marked it, and all other
            // cards are left empty.
            if(examActivity.getTypeFillExam() == TypeFillExam.ExamResult) {
                answer = task.findAnswer(taskSimplified.getAnswers().get(i).getId());
                if(answer != null) {
                    if (answer.getAnswerTrue() > 0) {
                        if(taskSimplified.getAnswers().get(i).isMark()){//ставим метку, кто "мой ответ"
                            Answer.SetState(child, StateCard.True, getString(R.string.txt_your_answer));
                        } else {
                            Answer.SetState(child, StateCard.True, getString(R.string.txt_correct_answer));
                        }

                    } else {
                        if(taskSimplified.getAnswers().get(i).isMark()){
                            Answer.SetState(child, StateCard.False, getString(R.string.txt_your_answer));
                        } else {
                            Answer.SetState(child, StateCard.Empty, "");
                        }
                    }
                }
            } else {
                if(taskManager.isShowCorrectAnswerAway()) {
                    // An already counted attempt is coloured the same way as in review, and no
                    // click listener is attached, so the answer stays locked.
                    if (examActivity.isAttemptCounted(itemTaskIndex)) {
                        answer = task.findAnswer(taskSimplified.getAnswers().get(i).getId());
                        if(answer != null) {
                            if (answer.getAnswerTrue() > 0) {
                                if(taskSimplified.getAnswers().get(i).isMark()){//ставим метку, кто "мой ответ"
                                    Answer.SetState(child, StateCard.True, getString(R.string.txt_your_answer));
                                } else {
                                    Answer.SetState(child, StateCard.True, getString(R.string.txt_correct_answer));
                                }
                            } else {
                                if(taskSimplified.getAnswers().get(i).isMark()){
                                    Answer.SetState(child, StateCard.False, getString(R.string.txt_your_answer));
                                } else {
                                    Answer.SetState(child, StateCard.Empty, "");
                                }
                            }
                        }
                    } else {
                        Answer.SetState(child, StateCard.Empty, "");
                        // The tag carries the answer id to the click handler, which reads it back
                        // instead of capturing the index.
                        child.setTag(taskSimplified.getAnswers().get(i).getId());
                        child.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Guards against further clicks once the first choice has been
                                // counted.
                                if(examActivity.isAttemptCounted(itemTaskIndex)) {
                                    return;
                                }

                                boolean showExp = false;
                                if(task.isContentExplanation()) {
                                    showExp = true;
                                    // The explanation is rebuilt hidden and then revealed through
                                    // the animation.
                                    animateView = new AnimateView(binding.explanationInfo);
                                    binding.explanationInfo.removeAllViews();
                                    binding.explanationInfo.setVisibility(View.GONE);
                                    Explanation.CreateView(requireActivity(), binding.explanationInfo, getLayoutInflater(),
                                            task.getExplanation(), itemTaskIndex);
                                    animateView.showAnimation();
                                }


                                String answerID = (String) child.getTag();
                                // colorizeChildView runs after setVariantAndCheck, so it reads
                                // whatever mark state that call leaves in taskSimplified.
                                examActivity.setVariantAndCheck(itemTaskIndex, answerID);
                                colorizeChildView();

                                // Passing true doubles the wait before moving on when an
                                // explanation was just shown.
                                checkTransition(showExp);
                            }
                        });
                    }
                } else {
                    // With immediate feedback off, correctness is never shown; only the chosen
                    // card carries a neutral "your answer" label, and the user may change it.
                    if(taskSimplified.getAnswers().get(i).isMark()){
                        Answer.SetState(child, StateCard.Neutral, getString(R.string.txt_your_answer));
                    } else {
                        Answer.SetState(child, StateCard.Empty, "");
                    }
                    child.setTag(taskSimplified.getAnswers().get(i).getId());

                    child.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            String answerID = (String) child.getTag();
                            examActivity.setVariantAndCheck(itemTaskIndex, answerID);
                            // All cards are cleared first, so exactly one card carries the neutral
                            // label after each click.
                            resetChildView();
                            Answer.SetState(child, StateCard.Neutral, getString(R.string.txt_your_answer));
                            checkTransition(false);
                        }
                    });
                }
            }
            views.add(child);
        }

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Does nothing unless auto transition is enabled. Otherwise it interrupts any pending wait and
     * starts a thread that sleeps for the interval, doubled when delay is true (an interval of
     * 1000 becomes 2000 ms). The thread then posts clickBtnNextTask to the UI thread, because view
     * changes must run there.
     */
    private void checkTransition(final boolean delay) {
        if(taskManager.isAutoTransition()) {
            if (transition != null) transition.interrupt();
            transition = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(delay?taskManager.getIntervalTransition() * 2:taskManager.getIntervalTransition());
                    } catch (InterruptedException e) {
                        // Interrupted by a newer choice, whose own wait moves on instead.
                        return;
                    }
                    if(examActivity != null) {
                        examActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                examActivity.clickBtnNextTask();
                            }
                        });
                    }
                }
            });
            transition.start();
        }
    }

    /**
     * Sets every answer card back to the empty state with no label.
     */
    private void resetChildView() {
        for(int i = 0; i < views.size(); i ++) {
            Answer.SetState(views.get(i), StateCard.Empty, "");
        }
    }

    /**
     * Applies the review colouring to every card by position. Cards whose answer id is not found
     * in the task are left untouched.
     */
    private void colorizeChildView() {
        for(int i = 0; i < views.size(); i ++) {
            Answer answer = task.findAnswer(taskSimplified.getAnswers().get(i).getId());
            if(answer != null) {
                if (answer.getAnswerTrue() > 0) {
                    if(taskSimplified.getAnswers().get(i).isMark()){//ставим метку, кто "мой ответ"
                        Answer.SetState(views.get(i), StateCard.True, getString(R.string.txt_your_answer));
                    } else {
                        Answer.SetState(views.get(i), StateCard.True, getString(R.string.txt_correct_answer));
                    }
                } else {
                    if(taskSimplified.getAnswers().get(i).isMark()){
                        Answer.SetState(views.get(i), StateCard.False, getString(R.string.txt_your_answer));
                    } else {
                        Answer.SetState(views.get(i), StateCard.Empty, "");
                    }
                }
            }
        }
    }
}
