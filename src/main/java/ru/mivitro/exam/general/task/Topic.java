/*
 * Holds one topic: its display name, the id used as its storage key, its task list and whether it
 * takes part in exams. Changing the use flag saves it at once under idTitle, so the id must be set
 * before the flag for the value to land under the right key.
 */
package ru.mivitro.exam.general.task;

import java.util.ArrayList;

import ru.mivitro.ivlib.display.CommonActivity;

//Класс описывает тему(набор задач)
public class Topic {
    private String examTitle;                           //Имя тестирования(отображаемое в меню и в заголовках)
    private boolean useInExam;
    private String idTitle;                             //Имя окна (имя создано по имени файла-значение)
    private ArrayList<Task> tasks;                      //Список задач

    /**
     * Starts with id "topic", an empty title and no tasks; useInExam starts false.
     */
    public Topic() {
        examTitle = "";
        idTitle = "topic";
        tasks = new ArrayList<>();
    }

    public String getExamTitle() {
        return examTitle;
    }
    public void setExamTitle(String examTitle) {
        this.examTitle = examTitle;
    }

    public String getIdTitle() {
        return idTitle;
    }
    public void setIdTitle(String idTitle) {
        this.idTitle = idTitle;
    }

    public ArrayList<Task> getTasks() {
        return tasks;
    }
    public void setTasks(ArrayList<Task> tasks) {
        this.tasks = tasks;
    }

    public boolean isUseInExam() {
        return useInExam;
    }
    public void setUseInExam(boolean useInExam, CommonActivity activity){
        this.useInExam = useInExam;
        activity.SaveBool(idTitle, useInExam);
    }

    //Сброс счётчика задачи
    public void resetStatisticCount() {
        // Goes through the shared TaskManager instance, which must already exist; each task's
        // counter is set to 0 and saved.
        for (int i = 0; i < tasks.size(); i++)
            TaskManager.taskManager.resetStatisticCount(tasks.get(i));
    }
}
