/*
 * Horizontal ruler picker for whole numbers: value and bounds are used as given, and multiple is
 * the label interval, not a decimal scale. The constructor reads bounds, start value and interval
 * from the NumberSetter attributes, then calls setValue. Each setter stores its argument and calls
 * checkInternalValue, and the checkInternalValueIndividual override derives the pixel spacing from
 * the view width. onDraw draws ticks and labels outward from the current value, and adds the two
 * bound labels at the edges when showExtremeValue is set.
 */
package ru.mivitro.ivlib.component.setter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;

import ru.mivitro.ivlib.R;

public class MultiSetter extends NumberSetter {
    public MultiSetter(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.NumberSetter);

        // дефолтные настройки
        valueMin = a.getInteger(R.styleable.NumberSetter_ValueMinInt, 0);
        valueMax = a.getInteger(R.styleable.NumberSetter_ValueMaxInt, 1000);

        int newValue = a.getInteger(R.styleable.NumberSetter_ValueInt, 0);
        // multiple is read before setValue, so the recheck that follows already uses it.
        multiple = a.getInteger(R.styleable.NumberSetter_MultipleInt, 100);

        a.recycle();

        setValue(newValue);
    }

    /**
     * There is no unchanged-value check: every call stores the bound and rechecks, and only
     * setValue puts the bounds in order.
     */
    public void setValueMin(int valueMinF){
        this.valueMin = valueMinF;
        checkInternalValue();
    }

    public void setValueMax(int valueMaxF){
        this.valueMax = valueMaxF;
        checkInternalValue();
    }

    public void setValue(int valueF){
        this.value = valueF;
        // In-place swap of inverted bounds: min 500 and max 100 give max 600, min 100, then max
        // 500.
        if (valueMax < valueMin) {
            valueMax += valueMin;
            valueMin = valueMax - valueMin;
            valueMax -= valueMin;
        }

        checkInternalValue();
    }

    /**
     * Changing the interval moves labels, half ticks and thin ticks together: multiple 50 puts a
     * label every 50, a half tick every 25 and a thin tick every 5.
     */
    public void setMultiple(int multiple){
        this.multiple = multiple;
        checkInternalValue();
    }

    /**
     * step is the pixel length of one interval of multiple units, and subStep that of one unit.
     * step is raised to width / (range / multiple) when the range would not fill the width: for
     * width 500, range 0..1000 and multiple 100, step becomes 50 and subStep 0.5.
     */
    protected void checkInternalValueIndividual(){
        int vr = valueMax - valueMin;

        if ((step / multiple * vr) < getWidth()){
            step = getWidth() / (vr / (float) multiple);
        }

        subStep = step / multiple;

        // тонкая делительная черта
        subStepStroke = 1;
        // Thin ticks fall every tenth of the interval, rounded: multiple 100 gives 10, multiple 25
        // gives 3 (2.5 rounds up), and below 10 they fall on every unit.
        if (multiple >= 10) subStepStroke = Math.round(multiple / 10f);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // x is the position of the current value's tick; the check below halts valueMax or
        // valueMin at the centre when deltaX would scroll it further.
        float x = getWidth() / 2f - deltaX;

        // выход за границы вправо
        float offset = (valueMax - value) * subStep;
        if (offset < deltaX) x = getWidth() / 2f - offset;
        else {
            offset = (valueMin - value) * subStep;
            if (offset > deltaX) x = getWidth() / 2f - offset;
        }

        int _value = value;
        // curVal is shown as the large centred label and gets accent markers instead of a tick.
        int curVal = checkVal();
        float rightX = x;
        // Walks right one unit per subStep pixels until past the right edge or past valueMax.
        while (true) {
            if (curVal == _value){
                textPaint.setTextSize(textSizeBig);
                canvas.drawText(
                        Integer.toString(curVal),
                        getWidth() * 0.5f,
                        getHeight() / 2f - textBoundsBig.exactCenterY(),
                        textPaint);
                textPaint.setTextSize(textSize);

                // маркеры центра
                canvas.drawLine(
                        getWidth() * 0.5f, 0,
                        getWidth() * 0.5f, getHeight() * 0.15f,
                        akcentColorPaint);

                canvas.drawLine(
                        getWidth() * 0.5f, getHeight() * 0.85f,
                        getWidth() * 0.5f, getHeight(),
                        akcentColorPaint);
            }
            else {
                    // подпись
                if (_value % multiple == 0){
                    // Labels within half a step of the centre are skipped so they don't overlap
                    // the large label.
                    if (rightX < getWidth() / 2f - step / 2f || rightX > getWidth() / 2f + step / 2f){
                        canvas.drawText(
                                Integer.toString(_value),
                                rightX, getHeight() / 2f - textBounds.exactCenterY(),
                                textPaint);
                    }
                }

                // черта
                if (_value % Math.round(multiple / 2f) == 0){
                    // средняя
                    canvas.drawLine(rightX, 0, rightX, getHeight() * 0.25f, baseColorPaint);
                    canvas.drawLine(rightX, getHeight() * 0.75f, rightX, getHeight(), baseColorPaint);
                }
                else {
                    // Remaining ticks appear only on multiples of subStepStroke, shorter than the
                    // half-interval ticks.
                    if (_value % subStepStroke == 0) {
                        canvas.drawLine(rightX, 0, rightX, getHeight() * 0.15f, baseColorPaint);
                        canvas.drawLine(rightX, getHeight() * 0.85f, rightX, getHeight(), baseColorPaint);
                    }
                }
            }

            // следующее значение
            rightX += subStep;

            _value ++;
            if (rightX > getWidth()) break;
            if (_value > valueMax) break;
        }

        _value = value;
        // Walks left from the same start down to valueMin or the left edge.
        while (true) {
            if (curVal == _value){
                textPaint.setTextSize(textSizeBig);
                canvas.drawText(
                        Integer.toString(curVal),
                        getWidth() * 0.5f,
                        getHeight() / 2f - textBoundsBig.exactCenterY(),
                        textPaint);
                textPaint.setTextSize(textSize);

                // маркеры центра
                canvas.drawLine(
                        getWidth() * 0.5f, 0,
                        getWidth() * 0.5f, getHeight() * 0.15f,
                        akcentColorPaint);

                canvas.drawLine(
                        getWidth() * 0.5f, getHeight() * 0.85f,
                        getWidth() * 0.5f, getHeight(),
                        akcentColorPaint);
            }
            else {
                // подпись
                if (_value % multiple == 0){
                    if (x < getWidth() / 2f - step / 2f || x > getWidth() / 2f + step / 2f) {
                        canvas.drawText(
                                Integer.toString(_value),
                                x, getHeight() / 2f - textBounds.exactCenterY(),
                                textPaint);
                        }
                }

                // черта
                if (_value % Math.round(multiple / 2f) == 0){
                    // средняя
                    canvas.drawLine(x, 0, x, getHeight() * 0.25f, baseColorPaint);
                    canvas.drawLine(x, getHeight() * 0.75f, x, getHeight(), baseColorPaint);
                }
                else {
                    if (_value % subStepStroke == 0) {
                        canvas.drawLine(x, 0, x, getHeight() * 0.15f, baseColorPaint);
                        canvas.drawLine(x, getHeight() * 0.85f, x, getHeight(), baseColorPaint);
                    }
                }
            }

            // следующее значение
            x -= subStep;
            _value --;

            if (x < 0) break;
            if (_value < valueMin) break;
        }

        // Bound labels sit textSize pixels in from each edge, with mid-height as the baseline,
        // drawn over the scale after both passes.
        if (showExtremeValue){
            canvas.drawText(
                    Integer.toString(valueMin),
                    textSize,
                    getHeight() * 0.5f,
                    textPaint);
            canvas.drawText(
                    Integer.toString(valueMax),
                    getWidth() - textSize,
                    getHeight() * 0.5f,
                    textPaint);
        }
    }

    /**
     * Returned as stored, with no scaling, unlike the decimal pickers.
     */
    public int getValue() {
        return value;
    }
    public int getValueTmp() {
        return valueTmp;
    }
}
