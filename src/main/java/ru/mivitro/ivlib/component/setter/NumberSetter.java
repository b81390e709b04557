package ru.mivitro.ivlib.component.setter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Base of the horizontal ruler setters (FloatSetter, MultiSetter). The scale scrolls past a fixed
 * centre line: dragging shifts it by deltaX pixels, releasing commits the value under the centre.
 * value, valueMin and valueMax are ints; subclasses say how they map to numbers (multiple).
 */
public abstract class NumberSetter extends View {
    protected int value;
    protected int valueMin;
    protected int valueMax = 10;
    // значение под центральной линией во время перетаскивания
    protected int valueTmp;
    protected int multiple = 1;
    protected int precision;

    // пикселей на multiple (целую единицу шкалы) и на одно значение
    protected float step;
    protected float subStep;
    // короткая черта рисуется у значений, кратных этому числу
    protected int subStepStroke = 1;
    // сдвиг шкалы пальцем, пиксели
    protected float deltaX;
    private float start;

    protected boolean showExtremeValue = false;

    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint baseColorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint akcentColorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float textSize;
    protected float textSizeBig;
    protected final Rect textBounds = new Rect();
    protected final Rect textBoundsBig = new Rect();

    public NumberSetter(Context context, AttributeSet attrs) {
        super(context, attrs);

        float density = getResources().getDisplayMetrics().density;
        step = 100 * density;
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        textSizeBig = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, getResources().getDisplayMetrics());

        // цвета темы: основной текст и акцент
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary, android.R.attr.colorAccent});
        int baseColor = a.getColor(0, Color.DKGRAY);
        int akcentColor = a.getColor(1, Color.RED);
        a.recycle();

        textPaint.setColor(baseColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSizeBig);
        textPaint.getTextBounds("0", 0, 1, textBoundsBig);
        textPaint.setTextSize(textSize);
        textPaint.getTextBounds("0", 0, 1, textBounds);

        baseColorPaint.setColor(baseColor);
        baseColorPaint.setStrokeWidth(density);
        akcentColorPaint.setColor(akcentColor);
        akcentColorPaint.setStrokeWidth(3 * density);
    }

    /**
     * Subclass part of checkInternalValue: step, subStep and subStepStroke for the current range
     * and size.
     */
    protected abstract void checkInternalValueIndividual();

    /**
     * Keeps value inside the bounds, recomputes the scale and redraws.
     */
    protected void checkInternalValue() {
        if (value > valueMax) value = valueMax;
        if (value < valueMin) value = valueMin;
        valueTmp = value;

        checkInternalValueIndividual();
        invalidate();
    }

    /**
     * The value under the centre line for the current drag, kept inside the bounds.
     */
    protected int checkVal() {
        int val = value;
        if (subStep > 0) val += Math.round(drag() / subStep);
        if (val > valueMax) val = valueMax;
        if (val < valueMin) val = valueMin;
        return val;
    }

    /**
     * The finger's position along the scale (x here; y in the vertical setters).
     */
    protected float touchPosition(MotionEvent event) {
        return event.getX();
    }

    /**
     * The scale's shift while dragging: deltaX here, deltaY in the vertical setters.
     */
    protected float drag() {
        return deltaX;
    }

    protected void setDrag(float drag) {
        deltaX = drag;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = Math.round(20 * textSizeBig);
        int desiredHeight = Math.round(3 * textSizeBig);
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        checkInternalValue();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                start = touchPosition(event);
                setDrag(0);
                // прокрутка родителя не перехватывает перетаскивание шкалы
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // палец влево - шкала влево, под центром большие значения
                setDrag(start - touchPosition(event));
                valueTmp = checkVal();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                setDrag(start - touchPosition(event));
                value = checkVal();
                setDrag(0);
                checkInternalValue();
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                setDrag(0);
                checkInternalValue();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
