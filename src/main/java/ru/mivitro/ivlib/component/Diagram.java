/*
 * Draws a two-part horizontal bar in the lower half of the view and a colour-swatch legend for
 * each part in the upper half. The bar's full width is split between a positive and a negative
 * value in proportion to their sum. Colours, legend texts and starting values come from XML
 * attributes in the constructor. onMeasure scales both text paints from the measured height,
 * onDraw reads the values and paints everything, and the two setters change a value and trigger a
 * redraw. One fill paint is recoloured before each part is drawn, so the order of steps decides
 * which colour each shape gets.
 */
package ru.mivitro.ivlib.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import ru.mivitro.ivlib.CommonStringStatic;
import ru.mivitro.ivlib.R;

/**
 * Диаграмма соотношения положительного и отрицательного значений
 */


public class Diagram extends View {
    private int positiveColor;
    private int negativeColor;
    private int netralColor;
    /**
     * textColor is for the legend labels and textColorInfo for the percentages on the bars; both
     * are applied to the paints on every draw, replacing the black and white set in the
     * constructor.
     */
    private int textColor, textColorInfo;
    /**
     * Only their ratio to their sum sets where the bar splits, so any common scale gives the same
     * picture.
     */
    private float pValue, nValue;
    /**
     * Set by onMeasure, but drawing uses getWidth and getHeight instead.
     */
    private int width;
    private int height;

    private String positiveText;
    private String negativeText;

    private Paint mPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mPaintTextDiagram = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mPaintMain = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Diagram(Context context, AttributeSet attrs) {
        super(context, attrs);


        // Получение настраевоемых аттрибутов
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Diagram);
        positiveColor = a.getColor(R.styleable.Diagram_PositiveColor, Color.DKGRAY);
        negativeColor = a.getColor(R.styleable.Diagram_NegativeColor, Color.GRAY);
        // The neutral colour is fixed rather than read from an attribute, so the empty-state bar
        // is invisible.
        netralColor = Color.TRANSPARENT;
        textColor = a.getColor(R.styleable.Diagram_DiTextColor, Color.BLACK);
        textColorInfo = a.getColor(R.styleable.Diagram_DiTextColorInfo, Color.WHITE);
        negativeText = a.getString(R.styleable.Diagram_NegativeText);
        if (negativeText == null) {
            negativeText = "negative";
        }
        positiveText = a.getString(R.styleable.Diagram_PositiveText);
        if (positiveText == null) {
            positiveText = "positive";
        }

        // Without these attributes the diagram starts at 70 and 30.
        pValue = a.getFloat(R.styleable.Diagram_PositiveValue, 70);
        nValue = a.getFloat(R.styleable.Diagram_NegativeValue, 30);
        a.recycle();

        // Настройка кисти основной информации
        mPaintText.setColor(Color.BLACK);
        mPaintText.setTextSize(14);
        mPaintText.setStyle(Paint.Style.FILL);
        mPaintText.setTextAlign(Paint.Align.LEFT);

        mPaintTextDiagram.setColor(Color.WHITE);
        mPaintTextDiagram.setTextSize(23);
        mPaintTextDiagram.setStyle(Paint.Style.FILL);
        mPaintTextDiagram.setTextAlign(Paint.Align.CENTER);


        mPaintMain.setColor(positiveColor);
        mPaintMain.setStyle(Paint.Style.FILL);

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Calculate the text params
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The desired size is the legend paint's current text size: 14 before the first measure,
        // then whatever the previous measure derived from the height.
        int desiredWidth = (int) mPaintText.getTextSize();
        int desiredHeight = (int) mPaintText.getTextSize();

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

        // Both text sizes follow the height, e.g. height 100 gives legend text 20 and bar labels
        // 27.
        mPaintText.setTextSize(0.2f * height);
        mPaintTextDiagram.setTextSize(0.27f * height);
        //MUST CALL THIS
        setMeasuredDimension(width, height);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Рисование диаграммы
        if (pValue + nValue > 0) {
            // Pixels per value unit, e.g. width 300 with values 70 and 30 gives 3, so the positive
            // bar spans 0 to 210 and the negative one 210 to 300. The guard above keeps the
            // divisor from being zero.
            float pixelsPerUnit = getWidth() / (pValue + nValue);

            mPaintText.setColor(textColor);
            mPaintTextDiagram.setColor(textColorInfo);

            // Рисование положительного значения диаграммы
            mPaintMain.setColor(positiveColor);
            canvas.drawRect(0, getHeight() * 0.5f, pValue * pixelsPerUnit, getHeight(), mPaintMain);
            // Offset of the bar-label baseline from the bottom edge, e.g. height 100 and label
            // size 27 give (50 - 27) * 0.65 = 14.95, so the baseline sits near 85.
            float cur_y = (getHeight() * 0.5f - mPaintTextDiagram.getTextSize()) * 0.65f;
            // Labels are skipped for values under 10. The printed number is the raw value with '%'
            // appended, not its share of the sum.
            if (pValue >= 10) {
                canvas.drawText(CommonStringStatic.DecimalFormat(1, pValue) + '%', pValue * pixelsPerUnit * 0.5f, getHeight() - cur_y, mPaintTextDiagram);
            }

            // The legend swatch is a rectangle one label size wide and half that tall, centred on
            // the quarter-height line; its text starts just right of it, at 1.5 label sizes.
            canvas.drawRect(mPaintTextDiagram.getTextSize() * 0.25f, getHeight() * 0.25f - mPaintTextDiagram.getTextSize() * 0.25f, mPaintTextDiagram.getTextSize() * 1.25f, getHeight() * 0.25f + mPaintTextDiagram.getTextSize() * 0.25f, mPaintMain);
            canvas.drawText(positiveText, mPaintTextDiagram.getTextSize() * 1.5f, getHeight() * 0.25f + mPaintTextDiagram.getTextSize() * 0.25f, mPaintText);

            // Рисование отрицательного значения диаграммы
            mPaintMain.setColor(negativeColor);
            canvas.drawRect(pValue * pixelsPerUnit, getHeight() * 0.5f, getWidth(), getHeight(), mPaintMain);
            if (nValue >= 10) {
                canvas.drawText(CommonStringStatic.DecimalFormat(1, nValue) + '%', pValue * pixelsPerUnit + nValue * pixelsPerUnit * 0.5f, getHeight() - cur_y, mPaintTextDiagram);
            }

            // The negative legend repeats the same layout, shifted to start at half the width.
            canvas.drawRect(getWidth() * 0.5f + mPaintTextDiagram.getTextSize() * 0.25f, getHeight() * 0.25f - mPaintTextDiagram.getTextSize() * 0.25f, getWidth() * 0.5f + mPaintTextDiagram.getTextSize() * 1.25f, getHeight() * 0.25f + mPaintTextDiagram.getTextSize() * 0.25f, mPaintMain);
            canvas.drawText(negativeText, getWidth() * 0.5f + mPaintTextDiagram.getTextSize() * 1.5f, getHeight() * 0.25f + mPaintTextDiagram.getTextSize() * 0.25f, mPaintText);


        } else {
            // When the sum is zero or negative no division happens; only a transparent rectangle
            // is painted over the lower half.
            mPaintMain.setColor(netralColor);
            canvas.drawRect(0, getHeight() * 0.5f, getWidth(), getHeight(), mPaintMain);
        }

    }


    /**
     * Invalidating alone is enough, because the measured size does not depend on the values.
     */
    public void setPValue(float pValue) {
        this.pValue = pValue;
        invalidate();
    }

    public void setNValue(float nValue) {
        this.nValue = nValue;
        invalidate();
    }


}
