/*
 * Static exam settings shared between classes without being passed explicitly.
 */
package ru.mivitro.exam.exam;

public class StaticOptions {
    public static int TimePerQuestion;
    public static boolean TimerOn;
    public static boolean UseExam;
    public static int mistakeCount;
    public static int countTaskExam;
    public static int[] questionTask;
}
