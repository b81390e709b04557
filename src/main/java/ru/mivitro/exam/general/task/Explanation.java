/*
 * Holds a task's explanation, which is parsed entirely by the shared task-element logic, and
 * builds its card. The card shows the title with the first case-insensitive match of the search
 * string in red. When the explanation has body text, a button opens that text as HTML in a web
 * view screen; otherwise the button is hidden.
 */
package ru.mivitro.exam.general.task;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import org.w3c.dom.Node;

import ru.mivitro.exam.databinding.CardExplanationBinding;
import ru.mivitro.ivlib.web.WebInfoType;
import ru.mivitro.ivlib.web.WebViewActivity;

public class Explanation extends TaskElement {
    public boolean parseXML(Node node){
        super.parseXML(node);
        return true;
    }

    static public void CreateView(
            final Activity activity,
            LinearLayout linearLayout,
            LayoutInflater inflater,
            final Explanation explanation,
            int n
    ){
        // Delegates with an empty search string, which gives a zero-length span and no visible
        // highlight.
        CreateView(activity, linearLayout, inflater, explanation, n, "");
    }

    static public void CreateView(
            final Activity activity,
            LinearLayout linearLayout,
            LayoutInflater inflater,
            final Explanation explanation,
            int n,
            String finding
    ){
        // The card is only appended to linearLayout; no view is returned to the caller.
        CardExplanationBinding cardExplanationBinding = CardExplanationBinding.inflate(inflater);

        SpannableString str = new SpannableString(explanation.getTitle());
        int i = explanation.getTitle().toLowerCase().indexOf(finding.toLowerCase());
        if (i >= 0) {
            str.setSpan(
                    new ForegroundColorSpan(Color.RED),
                    i,
                    i + finding.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        cardExplanationBinding.tvTextExplanation.setText(str);
        // Body text decides whether the button is kept. A click passes the title as the page title
        // and the text as HTML content in the intent extras.
        if (explanation.getText().length() > 0) {
            //#region Формирование кнопки
            cardExplanationBinding.btInfoExplanation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("INFO_TYPE", WebInfoType.TextHtml.id);
                    intent.putExtra("WEB_TITLE", explanation.getTitle());
                    intent.putExtra("TEXT", explanation.getText());
                    activity.startActivity(intent);
                }
            });
        } else {
            cardExplanationBinding.btInfoExplanation.setVisibility(View.GONE);
        }
        linearLayout.addView(cardExplanationBinding.getRoot());
    }
}
