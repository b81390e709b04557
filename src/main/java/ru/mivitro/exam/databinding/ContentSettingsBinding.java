/*
 * Gives typed access to the exam-settings content: four checkboxes and four MultiSetter controls
 * under a ScrollView root. bind takes an already inflated view, finds all eight by id and stores
 * them in final fields. getRoot returns the ScrollView that was passed in.
 */
package ru.mivitro.exam.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import ru.mivitro.exam.R;
import ru.mivitro.ivlib.component.setter.MultiSetter;

/**
 * Written by hand (this build has no view binding generator): the views of
 * content_settings.xml that the code touches, looked up by id.
 */
public final class ContentSettingsBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final CheckBox cbAutoTransition;

    @NonNull
    public final CheckBox cbMixAnswer;

    @NonNull
    public final CheckBox cbShowCorrectAnswerAway;

    @NonNull
    public final CheckBox cbShowStatistics;

    /**
     * The four MultiSetter fields hold ivlib ruler setters rather than framework widgets. The
     * layout must declare these ids with that class for bind to succeed.
     */
    @NonNull
    public final MultiSetter msExamCountTask;

    @NonNull
    public final MultiSetter msNumberMistake;

    @NonNull
    public final MultiSetter msPercentMistake;

    @NonNull
    public final MultiSetter msResponseTime;

    private ContentSettingsBinding(
            @NonNull ScrollView rootView,
            @NonNull CheckBox cbAutoTransition,
            @NonNull CheckBox cbMixAnswer,
            @NonNull CheckBox cbShowCorrectAnswerAway,
            @NonNull CheckBox cbShowStatistics,
            @NonNull MultiSetter msExamCountTask,
            @NonNull MultiSetter msNumberMistake,
            @NonNull MultiSetter msPercentMistake,
            @NonNull MultiSetter msResponseTime) {
        this.rootView = rootView;
        this.cbAutoTransition = cbAutoTransition;
        this.cbMixAnswer = cbMixAnswer;
        this.cbShowCorrectAnswerAway = cbShowCorrectAnswerAway;
        this.cbShowStatistics = cbShowStatistics;
        this.msExamCountTask = msExamCountTask;
        this.msNumberMistake = msNumberMistake;
        this.msPercentMistake = msPercentMistake;
        this.msResponseTime = msResponseTime;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentSettingsBinding bind(@NonNull View rootView) {
        CheckBox cbAutoTransition = rootView.findViewById(R.id.cbAutoTransition);
        CheckBox cbMixAnswer = rootView.findViewById(R.id.cbMixAnswer);
        CheckBox cbShowCorrectAnswerAway = rootView.findViewById(R.id.cbShowCorrectAnswerAway);
        CheckBox cbShowStatistics = rootView.findViewById(R.id.cbShowStatistics);
        // findViewById is generic, so assigning its result to a MultiSetter inserts a cast. A view
        // of another class under this id throws ClassCastException on this line.
        MultiSetter msExamCountTask = rootView.findViewById(R.id.msExamCountTask);
        MultiSetter msNumberMistake = rootView.findViewById(R.id.msNumberMistake);
        MultiSetter msPercentMistake = rootView.findViewById(R.id.msPercentMistake);
        MultiSetter msResponseTime = rootView.findViewById(R.id.msResponseTime);
        // Argument order must follow the constructor. The four checkboxes share one type and the
        // four setters another, so a swap would compile and silently bind the wrong control.
        return new ContentSettingsBinding((ScrollView) rootView, cbAutoTransition, cbMixAnswer, cbShowCorrectAnswerAway, cbShowStatistics, msExamCountTask, msNumberMistake, msPercentMistake, msResponseTime);
    }
}
