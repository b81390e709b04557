/*
 * A vertical scale control for choosing an integer between a minimum and a maximum, drawn as a
 * ruler centred on the current value. Attributes from the NumberSetter styleable set the range,
 * the start value and the multiple, the number of units between labelled marks. The setters store
 * a field and then call checkInternalValue, which re-checks the state.
 * checkInternalValueIndividual turns the range and the view height into pixel spacing. onDraw uses
 * that spacing and the inherited drag offset deltaY to paint ticks and labels, first downward and
 * then upward from the current value.
 */
package ru.mivitro.ivlib.component.setter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;

import ru.mivitro.ivlib.R;

public class MultiSetterVertical extends NumberSetterVertical{

    /**
     * The styled attributes give defaults of 0 to 1000, start value 0 and multiple 100; the
     * TypedArray is recycled once read.
     */
    public MultiSetterVertical(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray res = getContext().obtainStyledAttributes(attrs, R.styleable.NumberSetter);
        valueMin = res.getInteger(R.styleable.NumberSetter_ValueMinInt,0);
        valueMax = res.getInteger(R.styleable.NumberSetter_ValueMaxInt,1000);
        int val = res.getInteger(R.styleable.NumberSetter_ValueInt,0);
        multiple = res.getInteger(R.styleable.NumberSetter_MultipleInt,100);
        res.recycle();
        // setValue runs last, so the range and multiple are already in place, and any inverted
        // range is swapped, before the value is checked.
        setValue(val);
    }

    public void setValueMin(int min){
        valueMin = min;
        checkInternalValue();
    }

    public void setValueMax(int max){
        valueMax = max;
        checkInternalValue();
    }

    /**
     * An inverted range is swapped by arithmetic, with no temporary: min 10, max 5 gives max 15,
     * then min 15-10=5, then max 15-5=10.
     */
    public void setValue(int val){
        value = val;
        if (valueMax < valueMin){
            valueMax += valueMin;
            valueMin = valueMax - valueMin;
            valueMax = valueMax - valueMin;
        }
        checkInternalValue();
    }

    public void setMultiple(int mult){
        multiple = mult;
        checkInternalValue();
    }

    /**
     * If the whole range would be shorter than the view, step (pixels per multiple) is raised so
     * the range fills the height: height 500, range 0..1000 and multiple 100 give 10 multiples, so
     * step is 50.
     */
    protected void checkInternalValueIndividual(){
        if (((valueMax - valueMin)*(step/multiple)) < getHeight()){
            step = getHeight() / ((valueMax - valueMin) / (float) multiple);
        }

        // subStep is pixels per unit and subStepStroke is the unit interval for minor ticks; with
        // step 50 and multiple 100 this gives 0.5 px and round(100/10)=10.
        subStep = step / multiple;
        subStepStroke = 1;
        if (multiple >= 10) subStepStroke = Math.round(multiple / 10f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // отображение
        int start = value;

        // The row for value is drawn at the view centre, shifted by deltaY.
        float startPx = (getHeight() / 2f) - deltaY;
        float offset = (valueMax - start) * subStep;
        // Values grow downward, so valueMax sits offset pixels below the value row; when deltaY
        // would drag it above the centre, the row is pinned with valueMax at the centre. Example:
        // value 990, max 1000, subStep 0.5 gives offset 5, so with deltaY 20 startPx becomes
        // centre-5. The else branch does the same for valueMin.
        if (offset < deltaY){
            startPx = (getHeight() / 2f) - offset;
        } else {
            offset = (valueMin - start) * subStep;
            if (offset > deltaY){
                startPx = (getHeight() / 2f) - offset;
            }
        }

        // The value under the centre line is drawn large at the centre with accent marks, whatever
        // row it is met on.
        int check = checkVal();
        int dopStep = start;
        float startPxAbove = startPx;

        // печать ниже
        do {
            // Downward pass: a do-while, so the starting row is painted once even when it lies
            // outside the view or range.
            if (check == dopStep) {
                textPaint.setTextSize(textSizeBig);
                canvas.drawText(Integer.toString(check),
                        getWidth()*0.5f,
                        (getHeight()/2f) - textBoundsBig.exactCenterY() ,
                        textPaint);
                textPaint.setTextSize(textSize);
                canvas.drawLine(0,getHeight()*0.5f, getWidth()*0.15f,getHeight()*0.5f,akcentColorPaint);
                canvas.drawLine(getWidth()*0.85f,getHeight()*0.5f, getWidth(),getHeight()*0.5f,akcentColorPaint);
            } else {
                // Labels go on multiples of multiple, except within half a step of the centre,
                // where they would overlap the large centre label.
                if (dopStep % multiple == 0 &&
                        (startPx < (getHeight()/2f) - (step/2f) || startPx > (getHeight()/2f) + (step/2f))){
                        canvas.drawText(Integer.toString(dopStep),
                                getWidth()*0.5f,
                                startPx,
                                textPaint);
                }
                // Half-multiple rows get long ticks (a quarter of the width from each edge); other
                // rows at subStepStroke intervals get short ticks (15%).
                if (dopStep % Math.round(multiple / 2f) == 0){
                    canvas.drawLine(0,startPx, getWidth()*0.25f,startPx,baseColorPaint);
                    canvas.drawLine(getWidth()*0.75f,startPx, getWidth(),startPx,baseColorPaint);
                }  else if (dopStep % subStepStroke == 0){
                    canvas.drawLine(0,startPx, getWidth()*0.15f,startPx,baseColorPaint);
                    canvas.drawLine(getWidth()*0.85f,startPx, getWidth(),startPx,baseColorPaint);
                }
            }

            startPx = startPx + subStep;
            dopStep++;

        } while (!(startPx > getHeight() || dopStep > valueMax));

        // печать выше
        startPx = startPxAbove;
        dopStep = start;

        // Upward pass from the same start row, which is therefore visited in both passes; it stops
        // above the top edge or below valueMin.
        do {
            if (check == dopStep) {
                textPaint.setTextSize(textSizeBig);
                canvas.drawText(Integer.toString(check),
                        getWidth()*0.5f,
                        (getHeight()/2f) - textBoundsBig.exactCenterY() ,
                        textPaint);
                textPaint.setTextSize(textSize);
                canvas.drawLine(0,getHeight()*0.5f, getWidth()*0.15f,getHeight()*0.5f,akcentColorPaint);
                canvas.drawLine(getWidth()*0.85f,getHeight()*0.5f, getWidth(),getHeight()*0.5f,akcentColorPaint);
            } else {
                if (dopStep % multiple == 0 &&
                        // и пересечение с главным
                        (startPx < (getHeight()/2f) - (step/2f) || startPx > (getHeight()/2f) + (step/2f))){
                    canvas.drawText(Integer.toString(dopStep),
                            getWidth()*0.5f,
                            startPx,
                            textPaint);
                }
                if (dopStep % Math.round(multiple / 2f) == 0){
                    canvas.drawLine(0,startPx, getWidth()*0.25f,startPx,baseColorPaint);
                    canvas.drawLine(getWidth()*0.75f,startPx, getWidth(),startPx,baseColorPaint);
                }  else if (dopStep % subStepStroke == 0){
                    canvas.drawLine(0,startPx, getWidth()*0.15f,startPx,baseColorPaint);
                    canvas.drawLine(getWidth()*0.85f,startPx, getWidth(),startPx,baseColorPaint);
                }
            }

            startPx = startPx - subStep;
            dopStep--;

        } while (!(startPx < 0f || dopStep < valueMin));

        if (showExtremeValue){

        }
    }

    /**
     * Returns the stored value, not the result of checkVal used for the centre label.
     */
    public int getValue(){
        return value;
    }

    public int getValueTmp(){
        return valueTmp;
    }

}
