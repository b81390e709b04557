package ru.mivitro.ivlib.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;

import java.util.ArrayList;

import ru.mivitro.ivlib.R;

/**
 * Draws each string as a filled pill-shaped chip and lays chips out left to right in rows,
 * wrapping when a row is full; under RTL layout rows fill from the right edge instead.
 */
public class ChipsView extends View {
    private static final int TEXT_SIZE = 22;
    private int width = 250;
    private int height = 80;

    private final int inMargin;
    private int backCl;
    private int textCl;

    private final Paint mPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintChips = new Paint(Paint.ANTI_ALIAS_FLAG);

    // Списк чипсов канала выбора
    private ArrayList<String> mListChips = new ArrayList<>();


    public ChipsView(Context context, AttributeSet attrs) {
        super(context, attrs);


        // Получение настраевоемых аттрибутов
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ChipsView);
        backCl = a.getColor(R.styleable.ChipsView_BackColor, Color.BLACK);
        textCl = a.getColor(R.styleable.ChipsView_TextColor, Color.WHITE);
        inMargin = a.getInteger(R.styleable.ChipsView_InternalMargin, 12);
        a.recycle();

        // Two sample entries for the layout editor's preview only; a running app starts empty.
        if (isInEditMode()) {
            mListChips.add("Test");
            mListChips.add("Test 2");
        }

        // Настройка кисти основной информации
        mPaintText.setColor(textCl);
        mPaintText.setTextSize(TEXT_SIZE);
        mPaintText.setStyle(Paint.Style.FILL);
        mPaintText.setTextAlign(Paint.Align.CENTER);

        paintChips.setColor(backCl);
        paintChips.setStyle(Paint.Style.FILL);

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Calculate the text params
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Desired size is the starting text size, 22, on every pass, so repeated measures of a
        // wrap_content view keep one size.
        int desiredWidth = TEXT_SIZE;
        int desiredHeight = TEXT_SIZE;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        //Measure Width
        if (widthMode == MeasureSpec.EXACTLY) {
            //Must be this size
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            width = Math.min(desiredWidth, widthSize);
        } else {
            //Be whatever you want
            width = desiredWidth;
        }

        //Measure Height
        if (heightMode == MeasureSpec.EXACTLY) {
            //Must be this size
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            height = Math.min(desiredHeight, heightSize);
        } else {
            //Be whatever you want
            height = desiredHeight;
        }

        // Text size follows the measured height, e.g. height 80 sets text 64.
        mPaintText.setTextSize((int)(0.8f*height));

        //MUST CALL THIS
        setMeasuredDimension(width, height);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        Rect textBounds = new Rect();
        float cur_x = 0;
        float cur_y = 0;

        // Вычисление позивии отображения
        // на экран
        boolean isRTL = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;


        // Высчитывание максимальной высоты текста
        // Для правильного стоения на экране
        int maxHeight = 0;
        // The tallest text sets one chip height for every chip, so all chips in a row share the
        // same top and bottom.
        for (int i = 0; i < mListChips.size(); i++) {
            String strText = mListChips.get(i);
            mPaintText.getTextBounds(strText, 0, strText.length(), textBounds);
            maxHeight = Math.max(maxHeight, textBounds.height());
        }



        // Отображение чипсов и их контента
        for (int i = 0; i < mListChips.size(); i++) {
            String strText = mListChips.get(i);
            strText = strText.toUpperCase();
            mPaintText.getTextBounds(strText, 0, strText.length(), textBounds);



            // Обработка позиции
            if (isRTL) {
                // 1- elem,  новая строка
                if (i == 0) {
                    // cur_x is the chip's left edge, so the first RTL chip is placed one text
                    // width plus cap and margin in from the right.
                    cur_x = width - (textBounds.width() + maxHeight * 0.33f + inMargin);
                    cur_y += maxHeight * 1.333f;
                } else {
                    // не хватает места для вывода, переносим на новую строки
                    if (cur_x - textBounds.width() - maxHeight * 0.666f - inMargin <= 0) {
                        cur_x = width - (textBounds.width() + maxHeight * 0.33f + inMargin);
                        // Later rows step 1.666*maxHeight plus the margin; the first row only
                        // steps 1.333*maxHeight. With maxHeight 30 and margin 12 the baselines are
                        // 40, 102, 164.
                        cur_y += maxHeight * 1.666f + inMargin;
                    } else {
                        // cur_x is this chip's right end here; its own width gives its left edge.
                        cur_x -= textBounds.width();
                    }

                }

            } else {
                // 1- elem,  новая строка
                if (i == 0) {
                    cur_x =  maxHeight * 0.33f + inMargin;
                    cur_y += maxHeight * 1.333f;
                } else {
                    // не хватает места для вывода, переносим на новую строки
                    if (cur_x + textBounds.width()+ maxHeight * 0.666f + inMargin >= width) {
                        cur_x = maxHeight * 0.33f + inMargin;
                        cur_y += maxHeight * 1.666f + inMargin;
                    }
                }
            }



            // Отображение ппрямоугольной завуглены

            canvas.drawRect(cur_x + maxHeight * 0.33f, cur_y - 1.2f * maxHeight , cur_x + textBounds.width() - maxHeight * 0.33f,  cur_y + maxHeight * 0.4f, paintChips);
            // Caps have radius 0.8*maxHeight centred 0.4*maxHeight above the baseline, so they
            // span cur_y-1.2h to cur_y+0.4h, the same band as the rectangle above.
            canvas.drawCircle(cur_x + maxHeight * 0.33f, cur_y - maxHeight * 0.4f, maxHeight * 1.6f / 2, paintChips);
            canvas.drawCircle(cur_x + textBounds.width() - maxHeight * 0.33f, cur_y - maxHeight * 0.4f, maxHeight * 1.6f / 2, paintChips);
            canvas.drawText(strText, cur_x + 0.5f * textBounds.width(), cur_y - 0.05f * textBounds.height(), mPaintText);

            // Обработка позиции
            if (isRTL) {
                // The step is the gap alone, maxHeight for the two caps plus the margin; the next
                // chip's width is taken off once it is known.
                cur_x -= (maxHeight  + inMargin);
            } else {
                cur_x += (textBounds.width() + maxHeight + inMargin);
            }
        }

    }


    /**
     * Positions at or past the end throw here; a negative position falls through to the list's own
     * index check.
     */
    public String getTextChip(int position) {
        if (position >= mListChips.size())
            throw new Surface.OutOfResourcesException("Out of List Chips");

        return mListChips.get(position);
    }


    // Добавиление или удаление текста
    public void AddChips(String strText) {
        mListChips.add(strText);
        // Only redraws; the measured size is not recomputed when chips change.
        invalidate();
    }

    public void delChips(int position) {
        if (position >= mListChips.size())
            throw new Surface.OutOfResourcesException("Out of List Chips");
        mListChips.remove(position);
        invalidate();
    }

    public void ClearChips() {
        mListChips.clear();
        invalidate();
    }

}
