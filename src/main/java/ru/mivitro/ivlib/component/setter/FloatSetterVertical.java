/*
 * Vertical counterpart of the decimal ruler picker. A float is kept as round(f × multiple) stored
 * units, with multiple equal to 10 to the power of precision, and the scale runs top to bottom
 * with larger values further down. The constructor reads precision, bounds and start value from
 * the NumberSetter attributes. The setters rescale and store their argument and call
 * checkInternalValue, and the checkInternalValueIndividual override sizes the spacing from the
 * view height. onDraw then uses deltaY and subStep to place horizontal ticks and labels around the
 * centre line.
 */
package ru.mivitro.ivlib.component.setter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;

import ru.mivitro.ivlib.CommonStringStatic;
import ru.mivitro.ivlib.R;

public class FloatSetterVertical extends NumberSetterVertical {

    public FloatSetterVertical(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.NumberSetter);

        // дефолтные настройки
        precision = a.getInteger(R.styleable.NumberSetter_PrecisionFloat, 1);
        multiple = (int) Math.floor(Math.pow(10, precision));
        valueMin = Math.round(a.getFloat(R.styleable.NumberSetter_ValueMinFloat, 0) * multiple);
        valueMax = Math.round(a.getFloat(R.styleable.NumberSetter_ValueMaxFloat, 10) * multiple);

        float newValue = a.getFloat(R.styleable.NumberSetter_ValueFloat, 5);

        a.recycle();

        // setValue relies on the multiple computed above to scale the start value.
        setValue(newValue);
    }

    /**
     * Precision is clamped to 1..4, and multiple is recomputed before the recheck uses it. The
     * stored value and bounds are rescaled from the old multiple to the new one, as in FloatSetter.
     */
    public void setPrecision(int precision){
        if (precision == this.precision) return;
        if (precision < 1) this.precision = 1;
        else if (precision > 4)  this.precision = 4;
        else this.precision = precision;

        // Capturing the old multiple as a float before recomputing it makes the rescaling
        // divisions floating point: value 57 moving from precision 1 to 2 gives 57 / 10f × 100 =
        // 570.
        float oldMultiple = multiple;
        multiple = (int) Math.floor(Math.pow(10, this.precision));
        valueMin = Math.round(valueMin / oldMultiple * multiple);
        valueMax = Math.round(valueMax / oldMultiple * multiple);
        value = Math.round(value / oldMultiple * multiple);

        checkInternalValue();
    }

    public void setValueMin(float valueMinF){
        // At precision 1, both 2.34 and 2.26 round to 23, so repeating either one returns without
        // a recheck.
        int _valueMinF = Math.round(valueMinF * multiple);
        if (valueMin == _valueMinF) return;

        valueMin = _valueMinF;
        checkInternalValue();
    }

    public void setValueMax(float valueMaxF){
        int _valueMaxF = Math.round(valueMaxF * multiple);
        if (valueMax == _valueMaxF) return;

        valueMax = _valueMaxF;
        checkInternalValue();
    }

    public void setValue(float valueF){
        // The value is stored first, then the bounds are put in order by an in-place swap: min 80
        // and max 20 become min 20 and max 80.
        int _valueF = Math.round(valueF * multiple);
        if (_valueF == value) return;

        value = _valueF;
        if (valueMax < valueMin) {
            valueMax += valueMin;
            valueMin = valueMax - valueMin;
            valueMax -= valueMin;
        }

        checkInternalValue();
    }

    /**
     * Same sizing as the horizontal picker but against height: with height 400, bounds 0..10 and
     * precision 1, the range is 100 units, step rises to 40 pixels per whole unit and subStep is
     * 4.
     */
    protected void checkInternalValueIndividual(){
        int vr = valueMax - valueMin;

        // Skipped when the range is zero or negative or the view has no height yet, keeping the
        // previous spacing.
        if (vr > 0 && getHeight() > 0){
            if ((step / multiple * vr) < getHeight()){
                step = getHeight() / (vr / (float) multiple);
            }

            subStep = step / multiple;
        }

        // тонкая делительная черта
        subStepStroke = 1;
        // Thin ticks fall on every stored unit, or on every second one when multiple is 100.
        if (multiple == 10) subStepStroke = Math.round(multiple / 10f);
        else if (multiple == 100) subStepStroke =  Math.round(multiple / 50f);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // y is where the stored value's tick sits, moved from the vertical centre by deltaY; the
        // check below halts valueMax or valueMin at the centre line when deltaY would carry it
        // past.
        float y = getHeight() / 2f - deltaY;

        // выход за границы
        float offset = (valueMax - value) * subStep;
        if (offset < deltaY) y = getHeight() / 2f - offset;
        else {
            offset = (valueMin - value) * subStep;
            if (offset > deltaY) y = getHeight() / 2f - offset;
        }

        int _value = value;
        // curVal is drawn as the large centred label with accent markers, in place of its own
        // tick.
        int curVal = checkVal();
        float lowerY = y;

        // Walks down from the stored value toward valueMax, stopping past the bottom edge or past
        // the max.
        while (true) {
            if (curVal == _value){
                textPaint.setTextSize(textSizeBig);
                canvas.drawText(
                        CommonStringStatic.DecimalFormat(precision, (float) curVal / multiple, false),
                        getWidth() * 0.5f,
                        getHeight() * 0.5f - textBoundsBig.exactCenterY(),
                        textPaint);
                textPaint.setTextSize(textSize);

                // маркеры центра
                canvas.drawLine(
                        0, getHeight() * 0.5f,
                        getWidth() * 0.15f, getHeight() * 0.5f,
                        akcentColorPaint);

                canvas.drawLine(
                        getWidth() * 0.85f, getHeight() * 0.5f,
                        getWidth(), getHeight() * 0.5f,
                        akcentColorPaint);
            }
            else {
                // подпись
                if (_value % multiple == 0){
                    // Labels within half a step of the centre are skipped so they don't collide
                    // with the large label; these use lowerY directly as the baseline.
                    if (lowerY < getHeight() / 2f - step / 2f || lowerY > getHeight() / 2f + step / 2f){
                        canvas.drawText(
                                CommonStringStatic.DecimalFormat(precision - 1, (double) _value / multiple, true),
                                getWidth() * 0.5f, lowerY,
                                textPaint);
                    }
                }

                // черта
                if (_value % Math.round(multiple / 2f) == 0){
                    // средняя
                    canvas.drawLine(0, lowerY, getWidth() * 0.25f, lowerY, baseColorPaint);
                    canvas.drawLine(getWidth() * 0.75f, lowerY, getWidth(), lowerY, baseColorPaint);
                }
                else {
                    // Non-half ticks appear only on multiples of subStepStroke and are shorter
                    // (15% of the width) than the half-unit ticks (25%).
                    if (_value % subStepStroke == 0) {
                        canvas.drawLine(0, lowerY, getWidth() * 0.15f, lowerY, baseColorPaint);
                        canvas.drawLine(getWidth() * 0.85f, lowerY, getWidth(), lowerY, baseColorPaint);
                    }
                }
            }

            // следующее значение
            lowerY += subStep;

            _value ++;
            if (lowerY > getHeight()) break;
            if (_value > valueMax) break;
        }

        _value = value;
        // Walks up from the same start toward valueMin, stopping above the top edge.
        while (true) {
            if (curVal == _value){
                textPaint.setTextSize(textSizeBig);
                canvas.drawText(
                        CommonStringStatic.DecimalFormat(precision, (float) curVal / multiple, false),
                        getWidth() * 0.5f,
                        getHeight() / 2f - textBoundsBig.exactCenterY(),
                        textPaint);
                textPaint.setTextSize(textSize);

                // маркеры центра
                canvas.drawLine(
                        0, getHeight() * 0.5f,
                        getWidth() * 0.15f, getHeight() * 0.5f,
                        akcentColorPaint);

                canvas.drawLine(
                        getWidth() * 0.85f, getHeight() * 0.5f,
                        getWidth(), getHeight() * 0.5f,
                        akcentColorPaint);
            }
            else {
                if (_value % multiple == 0){
                    // Only whole units reach this point, so _value / multiple is exact: 30 at
                    // multiple 10 gives 3.
                    if (y < getHeight() / 2f - step / 2f || y > getHeight() / 2f + step / 2f) {
                        canvas.drawText(
                                CommonStringStatic.DecimalFormat(precision - 1, _value / multiple),
                                getWidth() * 0.5f, y,
                                textPaint);
                    }
                }

                // черта
                if (_value % Math.round(multiple / 2f) == 0){
                    // средняя
                    canvas.drawLine(0, y, getWidth() * 0.25f, y, baseColorPaint);
                    canvas.drawLine(getWidth() * 0.75f, y, getWidth(), y, baseColorPaint);
                }
                else {
                    if (_value % subStepStroke == 0) {
                        canvas.drawLine(0, y, getWidth() * 0.15f, y, baseColorPaint);
                        canvas.drawLine(getWidth() * 0.85f, y, getWidth(), y, baseColorPaint);
                    }
                }
            }

            // следующее значение
            y -= subStep;
            _value --;

            if (y < 0) break;
            if (_value < valueMin) break;
        }
    }

    /**
     * Stored units are divided back: 50 at multiple 10 gives 5.0.
     */
    public float getValue() {
        return (float) value / multiple;
    }
    public float getValueTmp() {
        return (float) valueTmp / multiple;
    }
}
