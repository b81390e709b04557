package ru.mivitro.ivlib.component.setter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Base of the vertical ruler setters (FloatSetterVertical, MultiSetterVertical): NumberSetter
 * turned upright. Dragging shifts the scale by deltaY pixels; larger values lie below the centre.
 */
public abstract class NumberSetterVertical extends NumberSetter {
    // сдвиг шкалы пальцем, пиксели
    protected float deltaY;

    public NumberSetterVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // палец вверх - шкала вверх, под центром большие значения
    @Override
    protected float touchPosition(MotionEvent event) {
        return event.getY();
    }

    @Override
    protected float drag() {
        return deltaY;
    }

    @Override
    protected void setDrag(float drag) {
        deltaY = drag;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = Math.round(5 * textSizeBig);
        int desiredHeight = Math.round(15 * textSizeBig);
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }
}
