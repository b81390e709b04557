/*
 * Shows the tasks of one topic as a vertical list and lets the user jump to every tenth task.
 * onCreateView reads the topic index from the arguments, falling back to 0, and takes that topic's
 * tasks from the shared TaskManager. It then binds them to a TaskAdapter. goToItem relies on
 * onCreateView having run, since it reads adapter and recyclerView.
 */
package ru.mivitro.exam.list_question.tab;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.mivitro.exam.R;
import ru.mivitro.exam.general.task.Task;
import ru.mivitro.exam.general.task.TaskManager;
import ru.mivitro.exam.general.task.Topic;
import ru.mivitro.exam.list_question.TaskAdapter;

public class TabFragment extends Fragment {
    private RecyclerView recyclerView;
    private TaskAdapter adapter;
    private ArrayList<Task> tasks;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Stays 0 when there are no arguments or the key is absent, so the first topic is shown.
        int topicId = 0;
        if (getArguments() != null && getArguments().containsKey(TabListExamActivity.CONST_TOPIC_INDEX)) {
            topicId = getArguments().getInt(TabListExamActivity.CONST_TOPIC_INDEX, 0);
        }
        View v = inflater.inflate(R.layout.fragment_main_page, container, false);

        recyclerView = v.findViewById(R.id.recyclerView);

        // A span count of 1 lays the grid out as a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // topicId must be a valid index into getTopics(), otherwise ArrayList.get throws
        // IndexOutOfBoundsException.
        tasks = TaskManager.taskManager.getTopics().get(topicId).getTasks();
        initializeAdapter();

        return v;
    }

    private void initializeAdapter() {
        adapter = new TaskAdapter(getActivity(), tasks, false);
        recyclerView.setAdapter(adapter);
    }

    public void goToItem() {
        // With fewer than 20 tasks there would be at most one jump target, so a toast is shown
        // instead of the dialog.
        if (adapter.getItemCount() < 20) {
            Toast.makeText(getActivity(), R.string.toast_faster_yourself, Toast.LENGTH_LONG).show();
        } else {
            // Integer division drops any partial block of ten. For example, 47 tasks give count 4
            // and the titles "10", "20", "30" and "40".
            final int count = adapter.getItemCount() / 10;
            String[] Title = new String[count];
            for (int i = 0; i < count; i++) {
                Title[i] = getString(R.string.txt_question) + " " + String.valueOf(i * 10 + 10);
            }
            AlertDialog.Builder adb = new AlertDialog.Builder(getContext());
            adb.setTitle(R.string.dialog_title_go_to_question);
            adb.setNegativeButton(getString(R.string.bt_close), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });

            adb.setItems(Title, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Entry which maps to the zero-based index of the ((which + 1) * 10)th task.
                    // For example, which = 2 scrolls to position 29, the 30th task.
                    recyclerView.scrollToPosition((which + 1) * 10 - 1);
                }
            });
            adb.show();
        }
    }
}
