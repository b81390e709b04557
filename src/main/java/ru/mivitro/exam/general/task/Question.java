/*
 * Represents a task's question and builds its card. The card title is a localized prefix plus the
 * 1-based question number and an optional sub-number, and the text shows the first search match in
 * red. For photo types, an asset image is shown at a 16:9 height and opens full-size in a web view
 * when tapped. For sound types, a play button opens a sound dialog; types without a photo or sound
 * hide the matching view.
 */
package ru.mivitro.exam.general.task;

import android.app.Activity;
import android.content.Intent;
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

import androidx.fragment.app.FragmentActivity;

import java.io.IOException;
import java.io.InputStream;

import org.w3c.dom.Node;

import ru.mivitro.exam.R;
import ru.mivitro.exam.databinding.CardQuestionBinding;
import ru.mivitro.ivlib.sond.FragmentPlayDialog;
import ru.mivitro.ivlib.web.WebInfoType;
import ru.mivitro.ivlib.web.WebViewActivity;

public class Question extends TaskElement {
    public boolean parseXML(Node node){
        super.parseXML(node);
        return true;
    }

    static public void CreateView(
            final Activity activity,
            LinearLayout linearLayout,
            LayoutInflater inflater,
            final Question question,
            int n,
            int nn
    ){
        // Delegates with an empty search string, so there is no visible highlight.
        CreateView(activity, linearLayout, inflater, question, n, nn, "");
    }

    static public void CreateView(
                        final Activity activity,
                        LinearLayout linearLayout,
                        LayoutInflater inflater,
                        final Question question,
                        int n,
                        int nn,
                        String finding
    ){
        CardQuestionBinding cardQuestionBinding = CardQuestionBinding.inflate(inflater);
        // n is 0-based and is shown plus one. nn is appended only when positive: n = 0 with nn = 2
        // gives the prefix followed by 1-2, while nn = 0 gives just 1.
        cardQuestionBinding.tvTitleQuestion.setText(linearLayout.getContext().getString(R.string.txt_question) + (n + 1) + (nn > 0 ? "-" + nn : ""));

        SpannableString str = new SpannableString(question.getText());
        int i = question.getText().toLowerCase().indexOf(finding.toLowerCase());
        if (i >= 0) {
            str.setSpan(
                    new ForegroundColorSpan(Color.RED),
                    i,
                    i + finding.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        cardQuestionBinding.tvTextQuestion.setText(str);

        if (question.type != TypeElement.Photo &&
                question.type != TypeElement.TextPhoto &&
                question.type != TypeElement.TextPhotoSound
        ){
            cardQuestionBinding.ivPhotoQuestion.setVisibility(View.GONE);
        }else{
            // Unlike answers, the question's photo path is used as the asset path unchanged.
            final String file_name = "" + question.getPathPhoto();
            InputStream inputStream = null;
            final ImageView imageViewPhotoQuestion = cardQuestionBinding.ivPhotoQuestion;
            // устанавливаем высоту ивьюхи, основываясь на ширине экрана
            ViewGroup.LayoutParams lp = imageViewPhotoQuestion.getLayoutParams();
                final DisplayMetrics metrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int width = metrics.widthPixels;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    width = activity.getWindowManager().getCurrentWindowMetrics().getBounds().right;
                }
                // The division is done first: a width of 720 px gives 720/16 = 45, times 9 = 405
                // px. On Android R and later, the current window bounds supply the width.
                lp.height = width / 16 * 9;
                imageViewPhotoQuestion.setLayoutParams(lp);
            try {
                // The listener is set before the asset is opened, so a tap still opens the full
                // view even when decoding here fails.
                imageViewPhotoQuestion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, WebViewActivity.class);
                        intent.putExtra("INFO_TYPE", WebInfoType.ImageAssets.id);
                        intent.putExtra("WEB_TITLE", activity.getString(R.string.txt_def_image));
                        intent.putExtra("PATH", file_name);

                        activity.startActivity(intent);
                    }
                });
                // A missing asset is only logged, and the stream is closed in finally either way.
                inputStream = linearLayout.getContext().getApplicationContext().getAssets().open(file_name);
                Drawable drawable = Drawable.createFromStream(inputStream, null);
                imageViewPhotoQuestion.setImageDrawable(drawable);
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
        // The play button is shown only for types that carry sound.
        if (question.type != TypeElement.Sound &&
                question.type != TypeElement.TextSound &&
                question.type != TypeElement.TextPhotoSound
        ){
            cardQuestionBinding.fabPlay.setVisibility(View.GONE);
        }else{
            cardQuestionBinding.fabPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A sound path of 5 characters or fewer is ignored on click. The cast requires
                    // the activity passed in to be a FragmentActivity; otherwise the click throws
                    // ClassCastException.
                    if (question.getPathSound().length() > 5) {
                        FragmentPlayDialog.CallOutside(((FragmentActivity) activity).getSupportFragmentManager(), activity, "", question.getPathSound());
                    }
                }
            });
        }
        linearLayout.addView(cardQuestionBinding.getRoot());
    }
}
