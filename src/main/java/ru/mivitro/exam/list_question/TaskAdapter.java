/*
 * Binds each Task of a shared ArrayList into an item_task_info row: a favorite icon, an optional
 * statistic line, the question views, an optional explanation, and answer cards marked by
 * correctness. Each ViewHolder keeps the Task it was bound to last, so its favorite and error
 * listeners act on that task. Toggling a favorite saves the change through TaskManager.taskManager
 * and sends the CHANGE_STATUS_FAVORITES broadcast that ListExamActivity listens for. Rows are
 * rebuilt from scratch on every bind, and setHighlightText rebinds all rows so the Question,
 * Explanation and Answer view builders receive the new text.
 */
package ru.mivitro.exam.list_question;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import ru.mivitro.exam.R;
import ru.mivitro.exam.general.task.Answer;
import ru.mivitro.exam.general.task.Explanation;
import ru.mivitro.exam.general.task.Question;
import ru.mivitro.exam.general.task.Task;
import ru.mivitro.exam.general.task.TaskManager;
import ru.mivitro.ivlib.GlobalFunctionStatic;
import ru.mivitro.ivlib.display.TintIcons;

public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.ViewHolder> {

    public static final String BROADCAST_CHANGE_STATUS_FAVORITES = "CHANGE_STATUS_FAVORITES";
    /**
     * One static Intent that carries only the action is reused for every broadcast. It holds no
     * task id, so receivers must recheck their own data.
     */
    private static final Intent intentBroadcastStatus = new Intent(BROADCAST_CHANGE_STATUS_FAVORITES);

    /**
     * Stored by reference, so the owning activity can edit the list and then call
     * notifyDataSetChanged.
     */
    private final ArrayList<Task> tasks;
    private final Activity parentActivity;
    private View.OnClickListener clickListener;
    private String highlightText = "";
    /**
     * When true, answer cards also show which answer the user picked; ListExamActivity sets it
     * only for the mistakes list.
     */
    private boolean showUserAnswers;

    public TaskAdapter(Activity parentActivity, ArrayList<Task> tasks, boolean showUserAnswers) {
        this.parentActivity = parentActivity;
        this.tasks = tasks;
        this.showUserAnswers = showUserAnswers;
    }

    /**
     * Разметка задания (прорисовка вида, в зависимости от статуса)
     */
    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivFavorite;
        private final ImageView ivError;
        private final TextView tvStatistic;
        private final LinearLayout questionVariant;
        private final LinearLayout explanationInfo;
        private final LinearLayout answerVariant;
        private final View parent;
        private final LayoutInflater inflater;
        private final Context context;
        /**
         * Set in onBindViewHolder and replaced on each rebind, so the listeners created once in
         * the constructor act on the row's current task.
         */
        private Task task;
        private final Activity parentActivity;

        public ViewHolder(View view, Activity parentActivity) {
            super(view);
            this.parentActivity = parentActivity;
            parent = view;
            context = view.getContext();
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ivFavorite = view.findViewById(R.id.ivFavorite);
            ivError = view.findViewById(R.id.ivError);
            tvStatistic = view.findViewById(R.id.tvStatistic);
            questionVariant = view.findViewById(R.id.questionVariant);
            explanationInfo = view.findViewById(R.id.explanationInfo);
            answerVariant = view.findViewById(R.id.answerVariant);

            ivFavorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips the flag, then saves the new value by id before the icon is updated.
                    task.setFavorite(!task.isFavorite());
                    TaskManager.taskManager.saveChangeFavorite(task.getId(), task.isFavorite());

                    if (task.isFavorite()) {
                        ivFavorite.setImageResource(R.drawable.ic_favorites);
                        Snackbar.make(parent, parentActivity.getString(R.string.txt_question_add_favorites), Snackbar.LENGTH_SHORT)
                                .setAction("Action", null).show();
                    } else {
                        ivFavorite.setImageResource(R.drawable.ic_unfavorites);
                        Snackbar.make(parent, parentActivity.getString(R.string.txt_question_remove_favorites), Snackbar.LENGTH_SHORT)
                                .setAction("Action", null).show();
                    }
                    // TintIcons runs again after each icon swap, as it does in onBindViewHolder,
                    // since setImageResource puts in a new drawable.
                    TintIcons.tintImageView(ivFavorite, R.color.colorInvertForButton);

                    //отправляем широковещательное сообщение, чтобы другие списки знали об изменениях
                    Context context = view.getContext();
                    context.sendBroadcast(intentBroadcastStatus);
                }
            });

            ivError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The text passed on is the comment prompt, four blank lines, the
                    // do-not-delete line and the task's toStringTask() text, joined with CRLF line
                    // breaks, with menu_exam_error as the other string.
                    String comment = context.getString(R.string.sen_your_comment);
                    String doNotDelete = context.getString(R.string.sen_do_not_delete);
                    String taskText = task.toStringTask();

                    GlobalFunctionStatic.SendMessageToEmail(parentActivity,
                            context.getString(R.string.menu_exam_error),
                            comment + "\r\n\r\n\r\n\r\n" + doNotDelete + "\r\n" + taskText);
                }
            });
        }
    }

    // Create new views (invoked by the layout manager)
    @NonNull
    @Override
    public TaskAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                     int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_task_info, parent, false);

        // Holders get the adapter's activity, which their Snackbar text and error listener use.
        final ViewHolder holder = new ViewHolder(view, parentActivity);

        // clickListener is read at click time, so a later setClickListener also reaches rows
        // already created. While it is null, a row click does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });

        return holder;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        final int absoluteAdapterPosition = holder.getAbsoluteAdapterPosition();
        // The position comes from holder.getAbsoluteAdapterPosition() rather than the position
        // argument. holder.task is set first so that the click listeners see this row's task.
        holder.task = tasks.get(absoluteAdapterPosition);

        if (tasks.get(absoluteAdapterPosition).isFavorite()) {
            holder.ivFavorite.setImageResource(R.drawable.ic_favorites);
        } else {
            holder.ivFavorite.setImageResource(R.drawable.ic_unfavorites);
        }
        TintIcons.tintImageView(holder.ivFavorite, R.color.colorInvertForButton);

        // The statistic line is hidden when isShowStatistic() is false, so a recycled row does not
        // keep an earlier task's value.
        if(TaskManager.taskManager.isShowStatistic()) {
            holder.tvStatistic.setText(holder.context.getString(R.string.txt_statistics) + " " + holder.task.getStatisticCount());
            holder.tvStatistic.setVisibility(View.VISIBLE);
        } else {
            holder.tvStatistic.setVisibility(View.GONE);
        }

        //<editor-fold desc="Один раз создаем разметку для всех проходов">
        //<editor-fold desc="Создание заданий">
        holder.questionVariant.removeAllViews();
        // The removeAllViews call above is needed because holders are recycled; without it, a
        // reused row would keep the previous task's questions. Each question view also gets the
        // row position and its index c.
        for (int c = 0; c < tasks.get(absoluteAdapterPosition).getQuestion().size(); c++) {
            Question.CreateView(parentActivity, holder.questionVariant, holder.inflater, tasks.get(absoluteAdapterPosition).getQuestion().get(c), absoluteAdapterPosition, c, highlightText);
        }
        //</editor-fold>

        //<editor-fold desc="Пояснения к билету">
        if (tasks.get(absoluteAdapterPosition).isContentExplanation()) {
            // The block is cleared only when it is shown. A hidden block may keep old children,
            // but it stays GONE until a task with an explanation clears it.
            holder.explanationInfo.removeAllViews();
            holder.explanationInfo.setVisibility(View.VISIBLE);
            Explanation.CreateView(parentActivity, holder.explanationInfo, holder.inflater, tasks.get(absoluteAdapterPosition).getExplanation(), absoluteAdapterPosition, highlightText);
        } else {
            holder.explanationInfo.setVisibility(View.GONE);
        }
        //</editor-fold>

        //<editor-fold desc="Вариант ответа">
        holder.answerVariant.removeAllViews();
        // Cleared for the same recycling reason as the questions. Each answer view is created
        // first and then given a state.
        for (int c = 0; c < tasks.get(absoluteAdapterPosition).getAnswer().size(); c++) {
            View viewAnswer = Answer.CreateView(parentActivity, holder.answerVariant, holder.inflater, tasks.get(absoluteAdapterPosition).getAnswer().get(c), c, highlightText);

            // Correct answers (getAnswerTrue() > 0) are always marked True with the correct-answer
            // label. A wrong answer is marked False with the your-answer label only in mistakes
            // mode and only if the user clicked it; every other wrong answer is Empty. Example in
            // mistakes mode: answers a (correct), b (wrong, clicked) and c (wrong) give True,
            // False and Empty.
            if (showUserAnswers) {
                if (tasks.get(absoluteAdapterPosition).getAnswer().get(c).isUserClick()) {
                    if (tasks.get(absoluteAdapterPosition).getAnswer().get(c).getAnswerTrue() > 0) {
                        Answer.SetState(viewAnswer, StateCard.True, holder.context.getString(R.string.txt_correct_answer));
                    } else {
                        Answer.SetState(viewAnswer, StateCard.False, holder.context.getString(R.string.txt_your_answer));
                    }
                } else {
                    if (tasks.get(absoluteAdapterPosition).getAnswer().get(c).getAnswerTrue() > 0) {
                        Answer.SetState(viewAnswer, StateCard.True, holder.context.getString(R.string.txt_correct_answer));
                    } else {
                        Answer.SetState(viewAnswer, StateCard.Empty, "");
                    }
                }
            } else {
                if (tasks.get(absoluteAdapterPosition).getAnswer().get(c).getAnswerTrue() > 0) {
                    Answer.SetState(viewAnswer, StateCard.True, holder.context.getString(R.string.txt_correct_answer));
                } else {
                    Answer.SetState(viewAnswer, StateCard.Empty, "");
                }
            }
        }
        //</editor-fold>
        //</editor-fold>
    }

    /**
     * Stores the text and calls notifyDataSetChanged, so every row rebinds and passes the new text
     * to the view builders.
     */
    public void setHighlightText(String highlightText) {
        this.highlightText = highlightText;
        notifyDataSetChanged();
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Counts the shared list, so the count reflects edits made by the owning activity.
        return tasks.size();
    }

    /**
     * Replaces the row click handler; null turns row clicks off.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
