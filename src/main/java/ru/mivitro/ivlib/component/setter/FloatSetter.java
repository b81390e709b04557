/*
 * Horizontal ruler-style picker for a decimal number. The number is held as an integer count of
 * stored units: a float f is kept as round(f × multiple), where multiple is 10 to the power of
 * precision. The constructor reads precision, bounds and start value from the NumberSetter styled
 * attributes. Each setter that changes state rescales its argument, stores it and calls the
 * inherited checkInternalValue. The checkInternalValueIndividual override sizes the pixel spacing,
 * and onDraw uses that spacing to draw ticks and labels outward from the current value; getValue
 * and getValueTmp divide back by multiple.
 */
package ru.mivitro.ivlib.component.setter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;

import ru.mivitro.ivlib.CommonStringStatic;
import ru.mivitro.ivlib.R;

public class FloatSetter extends NumberSetter {

    public  FloatSetter(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.NumberSetter);

        // дефолтные настройки
        precision = a.getInteger(R.styleable.NumberSetter_PrecisionFloat, 2);
        // Precision is clamped to 1..4, so multiple stays between 10 and 10000; an attribute of 6,
        // for example, becomes 4.
        if (precision < 1) precision = 1;
        if (precision > 4) precision = 4;

        // multiple is the number of stored units per whole unit: precision 2 gives 100, so the
        // default bounds 0 and 10 are held as 0 and 1000.
        multiple = (int) Math.floor(Math.pow(10, precision));
        valueMin = Math.round(a.getFloat(R.styleable.NumberSetter_ValueMinFloat, 0) * multiple);
        valueMax = Math.round(a.getFloat(R.styleable.NumberSetter_ValueMaxFloat, 10) * multiple);

        float newValue = a.getFloat(R.styleable.NumberSetter_ValueFloat, 0);

        a.recycle();

        // setValue scales by the multiple computed above, so multiple must be set before this
        // call; a start value of 2.5 at precision 2 is stored as 250.
        setValue(newValue);
    }

    /**
     * Changing precision rescales the stored value and bounds from the old multiple to the new one.
     * For example, valueMax 1000 at precision 2 becomes 10000 at precision 3.
     */
    public void setPrecision(int precision){
        if (precision == this.precision) return;

        int oldPrecision = this.precision;

        if (precision < 1) this.precision = 1;
        else if (precision > 4)  this.precision = 4;
        else this.precision = precision;

        multiple = (int) Math.floor(Math.pow(10, this.precision));

        // oldMultiple is a float, so the divisions below are done in floating point. Going from
        // precision 3 to 1, value 1234 gives 1234 / 1000f × 10 = 12.34, rounded to 12; integer
        // division would give 10.
        float oldMultiple = (int) Math.floor(Math.pow(10, oldPrecision));

        valueMin = Math.round(valueMin / oldMultiple * multiple);
        valueMax = Math.round(valueMax / oldMultiple * multiple);
        value = Math.round(value / oldMultiple * multiple);

        // The bounds and the value are all rescaled before the recheck, so it sees them in the
        // same units.
        checkInternalValue();
    }

    public void setValueMin(double valueMinF){
        this.setValueMin((float) valueMinF);
    }

    /**
     * The bound is rounded to the nearest stored unit, and an unchanged result returns without a
     * recheck; at precision 2, both 1.234 and 1.226 become 123.
     */
    public void setValueMin(float valueMinF){
        int _valueMinF = Math.round(valueMinF * multiple);
        if (valueMin == _valueMinF) return;

        valueMin = _valueMinF;
        checkInternalValue();
    }

    public void setValueMax(double valueMaxF){
        this.setValueMax((float) valueMaxF);
    }

    public void setValueMax(float valueMaxF){
        int _valueMaxF = Math.round(valueMaxF * multiple);
        if (valueMax == _valueMaxF) return;

        valueMax = _valueMaxF;
        checkInternalValue();
    }

    public void setValue(double valueF){
        this.setValue((float) valueF);
    }

    public void setValue(float valueF){
        // Rounding makes inputs less than half a unit apart equal, so setting 3.004 while 3.00 is
        // held at precision 2 returns early.
        int _valueF = Math.round(valueF * multiple);
        if (_valueF == value) return;

        value = _valueF;
        // Inverted bounds are swapped in place without a temporary: min 1000 and max 200 give max
        // 1200, then min 200, then max 1000.
        if (valueMax < valueMin) {
            valueMax += valueMin;
            valueMin = valueMax - valueMin;
            valueMax -= valueMin;
        }

        checkInternalValue();
    }

    /**
     * Makes the full range at least as wide as the view. step is the pixel length of one whole
     * unit and is raised to width / (range in whole units) when the range would not fill the
     * width; subStep is the pixel length of one stored unit. For width 600, bounds 0..10 and
     * precision 2, the range is 1000 units, step becomes 60 and subStep 0.6.
     */
    protected void checkInternalValueIndividual(){
        int vr = valueMax - valueMin;

        // Skipped when the range is zero or negative or the view has no width yet, leaving step
        // and subStep as they were.
        if (vr > 0 && getWidth() > 0){
            if ((step / multiple * vr) < getWidth()){
                step = getWidth() / (vr / (float) multiple);
            }

            subStep = step / multiple;
        }

        // тонкая делительная черта
        subStepStroke = 1;
        // Thin ticks go on every stored unit, except at multiple 100, where they go on every
        // second unit (100 / 50 = 2); at multiple 10 the formula also gives 1.
        if (multiple == 10) subStepStroke = Math.round(multiple / 10f);
        else if (multiple == 100) subStepStroke =  Math.round(multiple / 50f);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // x is the screen position of the stored value's tick, moved from the horizontal centre by
        // deltaX.
        float x = getWidth() / 2f - deltaX;

        // выход за границы вправо
        float offset = (valueMax - value) * subStep;
        // Stops the scroll so the valueMax tick halts at the centre: if reaching the max takes
        // fewer than deltaX pixels, x is set so the max lands at getWidth()/2. The else branch
        // does the same for valueMin when scrolled the other way.
        if (offset < deltaX) x = getWidth() / 2f - offset;
        else {
            offset = (valueMin - value) * subStep;
            if (offset > deltaX) x = getWidth() / 2f - offset;
        }

        int _value = value;
        // curVal, from checkVal, is shown as the large centred label; at its own position only the
        // accent markers at the centre are drawn, not a tick.
        int curVal = checkVal();
        float rightX = x;

        // Walks right from the stored value, subStep pixels per stored unit, until past the right
        // edge or past valueMax; both tests come after the increment, so the starting value is
        // drawn at least once.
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
                    // Whole-unit labels within half a step of the centre are skipped so they don't
                    // overlap the large label; they show one digit fewer than precision.
                    if (rightX < getWidth() / 2f - step / 2f || rightX > getWidth() / 2f + step / 2f){
                        canvas.drawText(
                                CommonStringStatic.DecimalFormat(precision - 1, (double) _value / multiple, true),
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
                    // Other ticks are drawn only on multiples of subStepStroke; half-unit ticks
                    // above reach 25% in from each edge, these 15%.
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

        // The second pass walks left from the same start, down to valueMin or the left edge.
        _value = value;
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
                        getWidth() * 0.5f, 0,
                        getWidth() * 0.5f, getHeight() * 0.15f,
                        akcentColorPaint);

                canvas.drawLine(
                        getWidth() * 0.5f, getHeight() * 0.85f,
                        getWidth() * 0.5f, getHeight(),
                        akcentColorPaint);
            }
            else {
                if (_value % multiple == 0){
                    if (x < getWidth() / 2f - step / 2f || x > getWidth() / 2f + step / 2f) {
                        canvas.drawText(
                                CommonStringStatic.DecimalFormat(precision - 1, (float) _value / multiple),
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
    }

    /**
     * Converts back from stored units: 1234 at multiple 100 returns 12.34.
     */
    public float getValue() {
        return (float) value / multiple;
    }
    /**
     * Same conversion for valueTmp, a stored-unit field of the base class.
     */
    public float getValueTmp() {
        return (float) valueTmp / multiple;
    }
}
