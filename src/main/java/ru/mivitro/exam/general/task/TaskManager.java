/*
 * Builds the question pool from a list of topic entries and serves it to the app. The constructor
 * hands each entry's path and a new Topic to the loader. It then restores settings and per-task
 * favorites, answers and counters from the activity's store, and fills two lists: every task, and
 * the tasks of topics marked for use. Selection methods pick sets of tasks, preferring the lowest
 * statistic counter. MixVariant turns those tasks into simplified copies with a chosen question
 * variant and answer order. The static taskManager must be set by InitTaskManager before
 * MixVariant or Topic.resetStatisticCount run, since both reach it directly.
 */
package ru.mivitro.exam.general.task;

import android.util.Log;

import java.security.SecureRandom;
import java.util.ArrayList;

import ru.mivitro.exam.exam.StaticOptions;
import ru.mivitro.exam.general.AnswerSimplified;
import ru.mivitro.exam.general.TaskSimplified;
import ru.mivitro.ivlib.display.CommonActivity;

//Задача обслуживает список вопросов
public class TaskManager {
    //region Переменные сохранения
    private final String CONST_TITLE_LOCALE_PREFERENCES = "TITLE_LOCALE_PREFERENCES";      //Название предпочтений (настроек программы)
    /**
     * The per-task keys append the task id to their prefix, so "PREFERENCES_FAVORITE" followed by
     * the id holds that one task's favorite flag.
     */
    private final String CONST_PREFERENCES_FAVORITE = "PREFERENCES_FAVORITE";             //Префикс ключа избранного
    private final String CONST_PREFERENCES_USER_CLICK = "PREFERENCES_USER_CLICK";         //Префикс ключа ответов пользователя
    private final String CONST_PREFERENCES_STATISTIC_COUNT = "PREFERENCES_STATISTIC_COUNT";         //Префикс ключа счётчика статистики
    private final String CONST_COUNT_TASK_EXAM = "COUNT_TASK_EXAM";                           //Количество задач в режиме экзамена
    private final String CONST_MIX_ANSWER = "MIX_ANSWER";                                     //Перемешиваание ответов
    private final String CONST_MISTAKE_FORE_EXAM = "MISTAKE_FORE_EXAM";                       //Допустимые ошибки
    private final String CONST_TIME_TO_THINK = "CONST_TIME_TO_THINK";                         //Отводимое время на вопрос
    private final String CONST_MISTAKE_FORE_WORK_PERCENT = "CONST_MISTAKE_FORE_WORK_PERCENT";       //Допустимый процент ошибок на режиме работа над ошибками
    private final String CONST_SHOW_CORRECT_ANSWER_AWAY = "CONST_SHOW_CORRECT_ANSWER_AWAY"; //Показывать правильный ответ сразу
    private final String CONST_AUTO_TRANSITION = "CONST_AUTO_TRANSITION";                     //Автоматический переход на следующий вопрос
    private final String CONST_SHOW_STATISTIC = "CONST_SHOW_STATISTIC";                       //Показывать статистику
    //endregion
    public static TaskManager taskManager;

    public static void InitTaskManager(CommonActivity activity, ArrayList<ItemInitList> listLocalizedTasks){
        taskManager = new TaskManager(activity, listLocalizedTasks);
    }

    private final CommonActivity activity;           //Экземпляр активности
    //region Настройки программы
    private int countTaskExam = 10;                  //Количество задач в режиме экзамена
    private boolean mixAnswer = true;                //Перемешиваание ответов
    private int countMistakeExam = 1;                //Допустимые ошибки
    private int timeToThink = 0;                     //Отводимое время на вопрос
    private int countMistakeWorkPercent = 10;        //Допустимый процент ошибок
    private boolean showCorrectAnswerAway = true;    //Показывать правильный ответ сразу
    private boolean autoTransition = false;          //Автоматический переход на следующий вопрос
    private boolean showStatistic = false;           //Показывать статистику
    private int intervalTransition = 500;            //Интервал перехода на следующий вопрос
    //endregion
    private final ArrayList<Topic> topics;               //Список карточек

    public ArrayList<Topic> getTopics(){
        return topics;
    }

    private final ArrayList<Task> tasks;                 //Список задач
    /**
     * Rebuilt only by unionUseTask, so after a topic's use flag changes this list keeps the old
     * set until that method is called again.
     */
    private final ArrayList<Task> tasksUse;              //Список задач для работы (уже вычесленна пересечение topics)

    //region get/set настроечных полей
    public int getCountTaskExam() {
        return countTaskExam;
    }
    /**
     * Each setter here updates the field and then saves it under its key, and the constructor
     * reads it back with the field default as fallback.
     */
    public void setCountTaskExam(int countTaskExam) { this.countTaskExam = countTaskExam; activity.SaveInt(CONST_COUNT_TASK_EXAM, countTaskExam);}

    public boolean isMixAnswer() {
        return mixAnswer;
    }
    public void setMixAnswer(boolean mixAnswer) { this.mixAnswer = mixAnswer; activity.SaveBool(CONST_MIX_ANSWER, mixAnswer);}

    public int getCountMistakeExam() {
        return countMistakeExam;
    }
    public void setCountMistakeExam(int countMistakeExam) { this.countMistakeExam = countMistakeExam; activity.SaveInt(CONST_MISTAKE_FORE_EXAM, countMistakeExam);}

    public int getTimeToThink() {
        return timeToThink;
    }
    public void setTimeToThink(int timeToThink) { this.timeToThink = timeToThink;  activity.SaveInt(CONST_TIME_TO_THINK, timeToThink);}

    public int getCountMistakeWorkPercent(){return countMistakeWorkPercent;}
    public void setCountMistakeWorkPercent(int countMistakeWorkPercent) { this.countMistakeWorkPercent = countMistakeWorkPercent; activity.SaveInt(CONST_MISTAKE_FORE_WORK_PERCENT, countMistakeWorkPercent);}

    public boolean isShowCorrectAnswerAway(){return showCorrectAnswerAway;}
    public void setShowCorrectAnswerAway(boolean showCorrectAnswerAway) { this.showCorrectAnswerAway = showCorrectAnswerAway;  activity.SaveBool(CONST_SHOW_CORRECT_ANSWER_AWAY, showCorrectAnswerAway);}

    public boolean isAutoTransition(){return autoTransition;}
    public void setAutoTransition(boolean autoTransition) { this.autoTransition = autoTransition;  activity.SaveBool(CONST_AUTO_TRANSITION, autoTransition);}

    public boolean isShowStatistic(){return showStatistic;}
    public void setShowStatistic(boolean showStatistic) { this.showStatistic = showStatistic;  activity.SaveBool(CONST_SHOW_STATISTIC, showStatistic);}

    public int getIntervalTransition(){return intervalTransition;}
    /**
     * The interval is not saved, so a new instance starts again at 500.
     */
    public void setIntervalTransition(int interval) { this.intervalTransition = interval; }
    //endregion

    public TaskManager(CommonActivity activity, ArrayList<ItemInitList> listLocalizedTasks) {
        this.activity = activity;
        topics = new ArrayList<>();
        tasks = new ArrayList<>();
        tasksUse = new ArrayList<>();

        LoadXMLFile load = new LoadXMLFile();

        //Считывания списка тестирований
        for (int i = 0; i < listLocalizedTasks.size(); i++) {
            // Topics are added in entry order, so topic i matches entry i; extractRandomTaskExam
            // uses the same index when it pairs StaticOptions.questionTask[i] with topics.get(i).
            topics.add(new Topic());
            load.load(activity, listLocalizedTasks.get(i).getPath(), topics.get(i));
            // The use flag is read under the topic's idTitle, falling back to the entry's default
            // when nothing is saved, and setUseInExam writes it straight back under the same key.
            topics.get(i).setUseInExam(activity.LoadBool(topics.get(i).getIdTitle(), listLocalizedTasks.get(i).isDefaultIn()), activity);
        }

        //Проверка: Если имена файлов окажутся одинаковыми
        for (int i = 0; i + 1 < topics.size(); i++) {
            for (int j = i + 1; j < topics.size(); j++) {
                // Each pair is compared once; on any repeated idTitle the topic list is emptied
                // and the constructor returns before settings are read, so tasks and tasksUse stay
                // empty and every setting keeps its field default.
                if (topics.get(i).getIdTitle().equals(topics.get(j).getIdTitle())) {
                    Log.e("EXEPTION", "Одинаковае имена файлов");
                    topics.clear();
                    return;
                }
            }
        }

        // Stored settings are read only after the duplicate check passes, each falling back to the
        // value already in its field.
        countTaskExam = activity.LoadInt(CONST_COUNT_TASK_EXAM, countTaskExam);
        mixAnswer = activity.LoadBool(CONST_MIX_ANSWER, mixAnswer);
        countMistakeExam = activity.LoadInt(CONST_MISTAKE_FORE_EXAM, countMistakeExam);
        timeToThink = activity.LoadInt(CONST_TIME_TO_THINK, timeToThink);
        countMistakeWorkPercent = activity.LoadInt(CONST_MISTAKE_FORE_WORK_PERCENT, countMistakeWorkPercent);
        showCorrectAnswerAway = activity.LoadBool(CONST_SHOW_CORRECT_ANSWER_AWAY, showCorrectAnswerAway);
        autoTransition = activity.LoadBool(CONST_AUTO_TRANSITION, autoTransition);
        showStatistic = activity.LoadBool(CONST_SHOW_STATISTIC, showStatistic);

        // Order matters: the per-task state loop walks tasks, so unionTasks must fill that list
        // first, while unionUseTask needs only the topics.
        unionTasks();
        unionUseTask();
        loadAllFavoritesAndUserClicks();
    }

    //Построение списка задач
    private void unionTasks() {
        // Clearing first keeps repeat calls from duplicating entries; tasks of every topic are
        // added in topic order whatever their use flag.
        tasks.clear();
        for (int i = 0; i < topics.size(); i++) {
            for (int j = 0; j < topics.get(i).getTasks().size(); j++)
                tasks.add(topics.get(i).getTasks().get(j));
        }
    }

    //Пересоставление схемы задач
    public void unionUseTask() {
        // Same walk as unionTasks but skips topics not in use; topics of 5 and 3 tasks with only
        // the first in use give 5 entries.
        tasksUse.clear();
        for (int i = 0; i < topics.size(); i++) {
            if (topics.get(i).isUseInExam()) {
                for (int j = 0; j < topics.get(i).getTasks().size(); j++)
                    tasksUse.add(topics.get(i).getTasks().get(j));
            }
        }
    }

    //Загрузка избранного и кликов пользователяэ презагрузки
    private void loadAllFavoritesAndUserClicks() {
        for (int i = 0; i < tasks.size(); i++) {
            // A missing favorite key reads as false and a missing counter as 0.
            tasks.get(i).setFavorite(activity.LoadBool(CONST_PREFERENCES_FAVORITE + tasks.get(i).getId(), false));
            // An empty stored string means no saved answer, so setUserClick is skipped and the
            // task keeps its current click state; the empty value written by resetUserClick(Task)
            // therefore reads back as no answer.
            String userClick = activity.LoadString(CONST_PREFERENCES_USER_CLICK + tasks.get(i).getId(), "");
            if (userClick.length() > 0)
                tasks.get(i).setUserClick(userClick);
            tasks.get(i).setStatisticCount(activity.LoadInt(CONST_PREFERENCES_STATISTIC_COUNT + tasks.get(i).getId(), 0));
        }
    }

    //Сохранение статистики и увлечения счётчика
    public void saveStatisticCount(int count, Task task){
        // The counter is set on the task and then saved by reading it back from the task, so
        // storage holds whatever the task's setter kept.
        task.setStatisticCount(count);
        activity.SaveInt(CONST_PREFERENCES_STATISTIC_COUNT + task.getId(), task.getStatisticCount());
    }
    //Увеличение счётчика статистики
    public void incrementStatisticCount(Task task){
        // Adds one to the current counter, so 4 becomes 5, and goes through saveStatisticCount so
        // the new value is saved as well.
        saveStatisticCount(task.getStatisticCount() + 1, task);
    }

    //Сброс счётчика статистики
    public void resetStatisticCount(Task task){
        saveStatisticCount(0, task);
    }

    //Сохранение избранного
    public void saveChangeFavorite(String id, boolean favorite){
        // Only the stored flag changes here; the Task's own favorite field is not touched by this
        // method.
        activity.SaveBool(CONST_PREFERENCES_FAVORITE + id, favorite);
    }

    //Получение списка всех задач
    public ArrayList<Task> getTasks() {
        return tasks;
    }

    //Получение списка всех задач для работы
    public ArrayList<Task> getTasksUse() {
        return tasksUse;
    }

    //Список избранных
    public ArrayList<Task> getTasksFavorites() {
        // Builds a new list on every call from all tasks, not only tasksUse, keeping their order.
        ArrayList<Task> listTaskFavorites = new ArrayList<>();
        for (int i = 0; i < tasks.size(); i++) {
            if (tasks.get(i).isFavorite())
                listTaskFavorites.add(tasks.get(i));
        }
        return listTaskFavorites;
    }

    //Сбор вопросов с ошибками
    public ArrayList<Task> getTasksWithMistake() {
        ArrayList<Task> listTaskWithMistake = new ArrayList<>();
        for (int i = 0; i < tasks.size(); i++) {
            // Null entries are skipped; a task is kept when isUserMistake reports true.
            if (tasks.get(i) != null && tasks.get(i).isUserMistake())
                listTaskWithMistake.add(tasks.get(i));
        }
        return listTaskWithMistake;
    }

    //Перемешивание вопросов
    public static void MixVariant(ArrayList<Task> origin, ArrayList<TaskSimplified> result) {
        // result is cleared and filled in step with origin, so result.get(i) always describes
        // origin.get(i).
        result.clear();
        // The mix setting is read through the static instance, so InitTaskManager must have run.
        if (taskManager.mixAnswer) {
            for (int i = 0; i < origin.size(); i++) {
                result.add(new TaskSimplified(origin.get(i).getId()));
                // A question variant is picked uniformly from the task's question list, index 0 to
                // 2 when there are three, and only its id is kept.
                result.get(i).setIdQuestion(origin.get(i).getQuestion().get(Random(0, origin.get(i).getQuestion().size())).getId());
                ArrayList<Answer> listAnswer = GetRandomAnswer(origin.get(i).getAnswer());
                for (int j = 0; j < listAnswer.size(); j++)
                    result.get(i).addAnswer(new AnswerSimplified(listAnswer.get(j).getId()));
            }
        } else
            for (int i = 0; i < origin.size(); i++) {
                result.add(new TaskSimplified(origin.get(i).getId()));
                // Without mixing, the first question variant is used and answers keep their stored
                // order.
                result.get(i).setIdQuestion(origin.get(i).getQuestion().get(0).getId());
                for (int j = 0; j < origin.get(i).getAnswer().size(); j++)
                    result.get(i).addAnswer(new AnswerSimplified(origin.get(i).getAnswer().get(j).getId()));
            }
    }

    //Создание различного порядка ответов при старте
    private static ArrayList<Answer> GetRandomAnswer(ArrayList<Answer> originAnswer) {
        ArrayList<Answer> answers = new ArrayList<>();
        int count = originAnswer.size();
        // Rejection sampling: a draw whose answer id is already in the result is undone by i-- and
        // retried, so the result ends with count answers, none sharing an id.
        for (int i = 0; i < count; i++) {
            int number = Random(0, originAnswer.size());
            if (IsContentAnswer(answers, originAnswer.get(number).getId())) {
                i--;
                continue;
            }
            answers.add(originAnswer.get(number));
        }
        return answers;
    }

    //Создание различного порядка вопросов при старте
    public static ArrayList<Task> GetRandomTask(int countRandomElement, ArrayList<Task> tasks) {
        ArrayList<Task> listRandomTasks = new ArrayList<>();
        // The count is capped at the list size, so asking for 10 of 7 tasks returns all 7 in
        // random order; the selection methods use this to shuffle a list.
        int countTask = Math.min(countRandomElement, tasks.size());

        for (int i = 0; i < countTask; i++) {
            // With an empty list countTask is 0 and no draw happens, so Random never gets a zero
            // bound here.
            int number = Random(0, tasks.size());
            // Repeats are detected by the task itself, not its id, since tasks of two topics can
            // share an id ("t1" + "12" and "t11" + "2"); a repeated draw is retried without
            // advancing i.
            if (listRandomTasks.contains(tasks.get(number))) {
                i--;
                continue;
            }
            listRandomTasks.add(tasks.get(number));
        }
        return listRandomTasks;
    }

    //Максимальное значение счётчика
    private int maxCounter() {
        // Starts at 0, which is the result for an empty tasksUse.
        int maxCount = 0;
        for (int i = 0; i < tasksUse.size(); i++)
            maxCount = Math.max(tasksUse.get(i).getStatisticCount(), maxCount);
        return maxCount;
    }

    //Минимальное значение счётчика
    private int minCounter(ArrayList<Task> tasks) {
        // Starts at Integer.MAX_VALUE, which comes back unchanged for an empty list.
        int minCount = Integer.MAX_VALUE;
        for (int i = 0; i < tasks.size(); i++) {
            minCount = Math.min(tasks.get(i).getStatisticCount(), minCount);
        }
        return minCount;
    }

    //Вытаскивание задач со счётчиком не больше заданного
    private ArrayList<Task> extractTaskPriority(int counter, ArrayList<Task> tasks) {
        ArrayList<Task> listTaskExam = new ArrayList<>();
        for (int i = 0; i < tasks.size(); i++) {
            // Keeps every task whose counter is at most the given value; with counters 0, 0, 2, 3
            // and counter 0 it returns the two tasks at 0.
            if (counter >= tasks.get(i).getStatisticCount())
                listTaskExam.add(tasks.get(i));
        }
        return listTaskExam;
    }

    //Вытаскивание равное значению счётчика
    private ArrayList<Task> getTaskByCounter(int counter, ArrayList<Task> tasks) {
        ArrayList<Task> listTaskExam = new ArrayList<>();
        for (int i = 0; i < tasks.size(); i++) {
            // Unlike extractTaskPriority this needs an exact match, so each widening step adds
            // only the tasks one level higher.
            if (counter == tasks.get(i).getStatisticCount())
                listTaskExam.add(tasks.get(i));
        }
        return listTaskExam;
    }

    //Метод создания экзамена
    public ArrayList<Task> extractRandomTaskExam() {
        // When per-topic quotas are set, entry i says how many tasks to draw from topic i; {3, 2}
        // takes 3 from the first topic and 2 from the second.
        if (StaticOptions.questionTask != null) {
            //Выделения точного количество вопросов в определённых тестах
            ArrayList<Task> listExamTestRandom = new ArrayList<>();
            for (int i = 0; i < StaticOptions.questionTask.length; i++) {
                listExamTestRandom.addAll(TaskManager.GetRandomTask(StaticOptions.questionTask[i], topics.get(i).getTasks()));
            }

            //Устранение ошибок(Проверка на недостаток количества задач)
            if (listExamTestRandom.size() < StaticOptions.countTaskExam) {
                // The top-up pool is all tasks minus those already drawn, compared with equals, so
                // no task is chosen twice; with 10 wanted and 7 drawn, 3 more are added at random.
                ArrayList<Task> tasksForAdditional = new ArrayList<>(tasks);
                tasksForAdditional.removeAll(listExamTestRandom);
                listExamTestRandom.addAll(TaskManager.GetRandomTask(StaticOptions.countTaskExam - listExamTestRandom.size(), tasksForAdditional));
            }
            return listExamTestRandom;

        } else if (StaticOptions.countTaskExam > 0) {
            //Если задач не больше требуемого количества
            if (tasks.size() <= StaticOptions.countTaskExam)
                return GetRandomTask(StaticOptions.countTaskExam, tasks);

            //Задачи с минимальным значением счётчика
            int counter = minCounter(tasks);
            // Mirrors extractRandomTask, but over all tasks and StaticOptions.countTaskExam
            // instead of tasksUse and the countTaskExam field.
            ArrayList<Task> listTaskExam = extractTaskPriority(counter, tasks);

            //Изменение, если не достаточно количество вопросов
            while (listTaskExam.size() < StaticOptions.countTaskExam) {
                counter++;
                ArrayList<Task> listTaskTemp = getTaskByCounter(counter, tasks);
                listTaskExam.addAll(GetRandomTask(StaticOptions.countTaskExam - listTaskExam.size(), listTaskTemp));
            }

            //Перемешивание
            return GetRandomTask(StaticOptions.countTaskExam, listTaskExam);
        }
        // With no quotas and no positive StaticOptions.countTaskExam, the choice falls back to the
        // tasks of topics in use.
        return extractRandomTask();
    }

    //Просят вытащить случайные задачи
    public ArrayList<Task> extractRandomTask() {
        // When tasksUse holds no more tasks than needed, all of them are returned shuffled.
        if (tasksUse.size() <= countTaskExam)
            return GetRandomTask(countTaskExam, tasksUse);

        //Задачи с минимальным значением счётчика
        int counter = minCounter(tasksUse);
        // Starting from the lowest counter puts the least-practised tasks first; counters 0, 0, 0,
        // 0, 1 with 3 wanted give four candidates, the loop is skipped and the final draw keeps 3
        // of them.
        ArrayList<Task> listTaskExam = extractTaskPriority(counter, tasksUse);

        //Изменение, если не достаточно количество вопросов
        while (listTaskExam.size() < countTaskExam) {
            // Each pass raises the level by one and adds random tasks of exactly that counter,
            // only as many as are still missing; with counters 0, 1, 1, 2 and 3 wanted, level 0
            // gives one task and level 1 adds the other two.
            counter++;
            ArrayList<Task> listTaskTemp = getTaskByCounter(counter, tasksUse);
            listTaskExam.addAll(GetRandomTask(countTaskExam - listTaskExam.size(), listTaskTemp));
        }

        //Перемешивание
        return GetRandomTask(countTaskExam, listTaskExam);
    }

    //Метод проверки наличие содержания, как ключ принимает идентификатор, если содержание существует возвращает true
    private static boolean IsContentAnswer(ArrayList<Answer> listAnswer, String id) {
        // Linear scan comparing answer ids with equals.
        for (int i = 0; i < listAnswer.size(); i++)
            if (listAnswer.get(i).getId().equals(id))
                return true;
        return false;
    }

    //Поиск задачи по идентификатору
    public Task findTask(String idTask) {
        // Searches all tasks, not only tasksUse, and returns null when no id matches.
        return (FindTask(tasks, idTask));
    }

    //Случайное значение возвращает
    private static int Random(int min, int max) {
        // Returns a value in [min, max), so Random(0, 4) gives 0 to 3; max must exceed min,
        // because nextInt rejects a bound that is not positive.
        return min + new SecureRandom().nextInt(max - min);
    }

    //Метод поиска задачи(проверка ошибок)
    public static Task FindTask(ArrayList<Task> tasks, String iDTask) {
        for (int i = 0; i < tasks.size(); i++) {
            // The first match wins, so with repeated ids the earliest task in list order is
            // returned.
            if (tasks.get(i).getId().equals(iDTask))
                return tasks.get(i);
        }
        return null;
    }

    //Сброс ответов пользователя
    public static void ResetUserClick(ArrayList<Task> listTask) {
        // Clears only each task's in-memory answer; storage is left as it is, which
        // resetUserClick(Task) handles per task.
        for (int i = 0; i < listTask.size(); i++)
            listTask.get(i).resetUserClick();
    }

    //Удаление из базы ответов
    public void resetUserClick(Task task) {
        // Saves an empty string instead of deleting the key, which loadAllFavoritesAndUserClicks
        // reads as no saved answer; the task's in-memory answer is not changed here.
        activity.SaveString(CONST_PREFERENCES_USER_CLICK + task.getId(), "");
    }

    //Сохранение нажатие кнопок
    public boolean setUserClick(Task task, String userClick) {
        // The task applies the answer first, and storage is written only when it reports success,
        // so a rejected answer leaves the saved one unchanged.
        boolean success = task.setUserClick(userClick);
        if (success)
            activity.SaveString(CONST_PREFERENCES_USER_CLICK + task.getId(), userClick);
        return success;
    }

    //region Обёртки для сохранения значений
    public CommonActivity getActivity() {
        return activity;
    }

    /**
     * These wrappers pass straight to the activity, so other classes can use the same store under
     * their own keys through this instance.
     */
    public String loadString(String title, String defaultValue){
        return activity.LoadString(title, defaultValue);
    }

    public int loadInt(String title, int defaultValue){
        return activity.LoadInt(title, defaultValue);
    }

    public float loadFloat(String title, float defaultValue){
        return activity.LoadFloat(title, defaultValue);
    }

    public boolean loadBool(String title, boolean defaultValue){
        return activity.LoadBool(title, defaultValue);
    }

    public void saveString(String title, String value){
        activity.SaveString(title, value);
    }

    public void saveInt(String title, int value){
        activity.SaveInt(title, value);
    }

    public void saveFloat(String title, float value){
        activity.SaveFloat(title, value);
    }

    public void saveBool(String title, boolean value){
        activity.SaveBool(title, value);
    }
    //endregion
}
