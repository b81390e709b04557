/*
 * Builds the home screen and wires six buttons to public static launchers, each of which opens one
 * screen with an Intent. onCreateView only inflates fragment_home and attaches listeners. Each
 * listener passes the hosting activity from getActivity() to the matching launcher, so the
 * launchers can also be called with any other Activity. The two exam launchers read a stored
 * string through TaskManager.taskManager to choose between starting a fresh exam and opening a
 * result screen. The list launchers pass a list type index and an exam type index as extras.
 */
package ru.mivitro.exam.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import ru.mivitro.exam.R;
import ru.mivitro.exam.exam.ExamActivity;
import ru.mivitro.exam.exam.ExamResultActivity;
import ru.mivitro.exam.general.TypeFillExam;
import ru.mivitro.exam.general.TypeFillListExam;
import ru.mivitro.exam.general.task.TaskManager;
import ru.mivitro.exam.list_question.ListExamActivity;
import ru.mivitro.exam.list_question.tab.TabListExamActivity;
import ru.mivitro.exam.theory.TheoryActivity;

public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // attachToRoot is false because the fragment returns the view, and the container attaches
        // it itself.
        View root = inflater.inflate(R.layout.fragment_home, container, false);

        //Теория
        View button = root.findViewById(R.id.btTheory);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowTheory(getActivity());
            }
        });

        //Пользовательский экзамен
        button = root.findViewById(R.id.btStartCustomExam);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartCustomExam(getActivity());
            }
        });

        //Быстрый экзамен
        button = root.findViewById(R.id.btStartExam);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartExam(getActivity());
            }
        });

        //Все вопросы
        button = root.findViewById(R.id.btAllQuestion);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowAllQuestion(getActivity());
            }
        });

        //Избранные вопросы
        button = root.findViewById(R.id.btFavorites);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowFavoriteQuestion(getActivity());
            }
        });

        //Ошибки
        button = root.findViewById(R.id.btMistakes);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowMistakeQuestion(getActivity());
            }
        });
        return root;
    }
    /**
     * Opens TheoryActivity with no extras.
     */
    public static void ShowTheory(Activity activity) {
        Intent intent = new Intent(activity, TheoryActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Chooses the screen by the string stored under CustomExam's internal name. When it is empty,
     * ExamActivity starts the exam with CONST_LOAD_EXAM_NO; otherwise ExamResultActivity opens
     * with CONST_START. Both branches put the same exam type index, so only the target class and
     * the second extra differ.
     */
    public static void StartCustomExam(Activity activity) {
        Intent intent;
        String json = TaskManager.taskManager.loadString(TypeFillExam.CustomExam.internalName(), "");
        if(json.isEmpty()) {
            intent = new Intent(activity, ExamActivity.class);
            intent.putExtra("CONST_START_TYPE_EXAM", TypeFillExam.CustomExam.index());
            intent.putExtra("CONST_LOAD_EXAM", ExamActivity.CONST_LOAD_EXAM_NO);
        } else {
            intent = new Intent(activity, ExamResultActivity.class);
            intent.putExtra("CONST_START_TYPE_EXAM", TypeFillExam.CustomExam.index());
            intent.putExtra("CONST_TYPE_ACTIVITY_START", ExamResultActivity.CONST_START);
        }
        activity.startActivity(intent);
    }

    /**
     * Same decision as StartCustomExam, keyed on GeneralExam. The extra keys are literal strings
     * repeated here, in StartCustomExam and in ListExamActivity, so renaming one means renaming
     * all of them.
     */
    public static void StartExam(Activity activity) {
        Intent intent;
        String json = TaskManager.taskManager.loadString(TypeFillExam.GeneralExam.internalName(), "");
        if(json.isEmpty()) {
            intent = new Intent(activity, ExamActivity.class);
            intent.putExtra("CONST_START_TYPE_EXAM", TypeFillExam.GeneralExam.index());
            intent.putExtra("CONST_LOAD_EXAM", ExamActivity.CONST_LOAD_EXAM_NO);
        } else {
            intent = new Intent(activity, ExamResultActivity.class);
            intent.putExtra("CONST_START_TYPE_EXAM", TypeFillExam.GeneralExam.index());
            intent.putExtra("CONST_TYPE_ACTIVITY_START", ExamResultActivity.CONST_START);
        }
        activity.startActivity(intent);
    }

    /**
     * Opens TabListExamActivity with no extras, unlike the favorites and mistakes screens, which
     * both go to ListExamActivity.
     */
    public static void ShowAllQuestion(Activity activity) {
        Intent intent = new Intent(activity, TabListExamActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Sends two indices: ExamFavorite under CONST_START_TYPE_EXAM and TASK_FAVORITES under
     * CONST_SHOW_TYPE_LIST. ListExamActivity reads the second one to pick the favorites list, its
     * title and its menu.
     */
    public static void ShowFavoriteQuestion(Activity activity) {
        Intent intent = new Intent(activity, ListExamActivity.class);
        intent.putExtra("CONST_START_TYPE_EXAM", TypeFillExam.ExamFavorite.index());
        intent.putExtra(ListExamActivity.CONST_SHOW_TYPE_LIST, TypeFillListExam.TASK_FAVORITES.index());
        activity.startActivity(intent);
    }

    /**
     * Mirror of ShowFavoriteQuestion for mistakes. The TASK_MISTAKES list type also makes
     * ListExamActivity ask its adapter to mark the answers the user picked.
     */
    public static void ShowMistakeQuestion(Activity activity) {
        Intent intent = new Intent(activity, ListExamActivity.class);
        intent.putExtra("CONST_START_TYPE_EXAM", TypeFillExam.ExamMistakes.index());
        intent.putExtra(ListExamActivity.CONST_SHOW_TYPE_LIST, TypeFillListExam.TASK_MISTAKES.index());
        activity.startActivity(intent);
    }
}
