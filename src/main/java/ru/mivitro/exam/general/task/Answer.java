/*
 * Represents one answer variant of a task. It reads its correctness weight from the XML element
 * after the shared task-element parsing and keeps a flag for the user's selection. Its static
 * helpers build answer cards: CreateView inflates a card, labels it with a Cyrillic letter from
 * its index, colors the first match of a search string and loads a photo from assets when the type
 * carries one. SetState later recolors that card's info area.
 */
package ru.mivitro.exam.general.task;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.io.IOException;
import java.io.InputStream;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import ru.mivitro.exam.R;
import ru.mivitro.exam.list_question.StateCard;
import ru.mivitro.ivlib.xml.XmlStaticFunction;

public class Answer extends TaskElement {
    private final static String ATTRIBUTE_TRUE = "true";

    /**
     * Correctness weight read from the "true" attribute. Task treats a value above 0 as a correct
     * answer and exactly 0 as a mistake, so a negative value counts as neither. It stays 0 when
     * the node is not an element.
     */
    private double answer_true;

    // флаг того, что ответ отмечен пользователем
    private boolean user_click;

    /**
     * Runs the base parsing first, so the text, type and paths are set before the weight is read.
     * Only a failure while reading the weight makes it return false, after printing the stack
     * trace.
     */
    public boolean parseXML(Node node){
        super.parseXML(node);
        try {
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                Element nElement = (Element) node;
                answer_true = XmlStaticFunction.TryGetFloat(ATTRIBUTE_TRUE, nElement);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public double getAnswerTrue() {
        return answer_true;
    }

    static public View CreateView(
            Activity activity,
            LinearLayout linearLayout,
            LayoutInflater inflater,
            Answer answer,
            int n){
        // Delegates with an empty search string. indexOf then returns 0 and the span has zero
        // length, so nothing is colored.
        return CreateView(activity, linearLayout, inflater, answer, n, "");
    }

    static public View CreateView(
                final Activity activity,
                LinearLayout linearLayout,
                LayoutInflater inflater,
                final Answer answer,
                int n,
                String finding
    ){
        View v = inflater.inflate(R.layout.card_answer, null);
        final TextView textViewVariant = v.findViewById(R.id.tvVariant);
        // n must be 0 to 22, or NumberToCyrillicLetter throws before anything is added to the
        // layout.
        textViewVariant.setText(NumberToCyrillicLetter(n));

        // A null answer still yields a card with just its letter, and that card is added to the
        // layout.
        if (answer != null){
            SpannableString str = new SpannableString(answer.getText());
            // The search ignores case, and only the first occurrence is colored red. The span
            // covers finding.length() characters from the match.
            int i = answer.getText().toLowerCase().indexOf(finding.toLowerCase());
            if (i >= 0) {
                str.setSpan(
                        new ForegroundColorSpan(Color.RED),
                        i,
                        i + finding.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            final TextView textViewAnswer = v.findViewById(R.id.tvTextAnswer);
            textViewAnswer.setText(str);
            // Only photo-bearing types show the image; all other types hide the view so it takes
            // no space.
            if (answer.type != TypeElement.Photo &&
                    answer.type != TypeElement.TextPhoto &&
                    answer.type != TypeElement.TextPhotoSound
            ) {
                v.findViewById(R.id.ivPhotoAnswer).setVisibility(View.GONE);
            } else {
                // Answer photos are read from the photo/ folder of the assets.
                String file_name = "photo/" + answer.getPathPhoto();
                InputStream inputStream = null;
                final ImageView imageViewPhotoAnswer = v.findViewById(R.id.ivPhotoAnswer);
                // устанавливаем высоту ивьюхи, основываясь на ширине экрана
                ViewGroup.LayoutParams lp = imageViewPhotoAnswer.getLayoutParams();

                    final DisplayMetrics metrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int width = metrics.widthPixels;
                    // On Android R and later, the right edge of the current window bounds replaces
                    // the display metrics width.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        width = activity.getWindowManager().getCurrentWindowMetrics().getBounds().right;
                    }
                    // Gives a 16:9 height, with the division done first: a width of 1080 px gives
                    // 1080/16 = 67, times 9 = 603 px.
                    lp.height = width / 16 * 9;
                    imageViewPhotoAnswer.setLayoutParams(lp);
                try {
                    inputStream = linearLayout.getContext().getApplicationContext().getAssets().open(file_name);
                    Drawable drawable = Drawable.createFromStream(inputStream, null);
                    imageViewPhotoAnswer.setImageDrawable(drawable);
                } catch(IOException ex) {
                    ex.printStackTrace();
                } finally{
                    try{
                        if(inputStream!=null)
                            inputStream.close();
                    } catch(IOException ex){
                        ex.printStackTrace();
                    }
                }
            }
        }

        linearLayout.addView(v);
        return v;
    }

    /**
     * Replaces the whole card background with the given drawable resource and sets the info text.
     * A null card is ignored.
     */
    static public void SetState(CardView cardView, int icon_statistic, String text){
        if (cardView == null){
            return;
        }
        cardView.setBackgroundResource(icon_statistic);
        TextView textView = cardView.findViewById(R.id.tvTextAnswerInfo);
        textView.setText(text);
    }

    static public void SetState(View view, StateCard state, String text){
        if (view == null){
            return;
        }
        // Each state paints the info strip and the info text with the same drawable, so the two
        // stay matched.
        switch (state) {
            case True:
                view.findViewById(R.id.vAnswerInfo).setBackgroundResource(R.drawable.answer_background_tab_info_correct);
                view.findViewById(R.id.tvTextAnswerInfo).setBackgroundResource(R.drawable.answer_background_tab_info_correct);
                break;
            case False:
                view.findViewById(R.id.vAnswerInfo).setBackgroundResource(R.drawable.answer_background_tab_info_no_right);
                view.findViewById(R.id.tvTextAnswerInfo).setBackgroundResource(R.drawable.answer_background_tab_info_no_right);
                break;
            case Neutral:
                view.findViewById(R.id.vAnswerInfo).setBackgroundResource(R.drawable.answer_background_tab_info_select);
                view.findViewById(R.id.tvTextAnswerInfo).setBackgroundResource(R.drawable.answer_background_tab_info_select);
                break;
            case Empty:
                view.findViewById(R.id.vAnswerInfo).setBackgroundResource(R.drawable.answer_background_tab_info_indefine);
                view.findViewById(R.id.tvTextAnswerInfo).setBackgroundResource(R.drawable.answer_background_tab_info_indefine);
                break;
        }
        TextView textView = view.findViewById(R.id.tvTextAnswerInfo);
        textView.setText(text);
    }

    public void resetUserClick(){
        user_click = false;
    }

    /**
     * Marks only this answer. Task.setUserClick clears the others first, so at most one answer is
     * marked.
     */
    public void setUserClick(){
        user_click = true;
    }

    public boolean isUserClick() {
        return user_click;
    }

    /**
     * Maps 0 to the first letter of the fixed 23-letter set, 1 to the second, and so on. The bound
     * matches the string's length, so any value outside 0..22 throws IllegalArgumentException.
     */
    public static String NumberToCyrillicLetter(int value) {
        if (value < 0 || value >= 23) {
            throw new IllegalArgumentException("Номер должен быть в диапазоне от 0 до " + (23 - 1));
        } else {
            return String.valueOf("АБВГДЕЖЗИКЛМНОПРСТУФЭЮЯ".charAt(value));
        }
    }
}
