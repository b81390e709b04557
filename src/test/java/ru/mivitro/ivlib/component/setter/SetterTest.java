/*
 * Robolectric tests of the ruler setters, driven by touch events dispatched to views laid out at a
 * fixed size. Float setters keep bounds as integers scaled by 10 to the power of the precision, so
 * at precision 2 the bound 2.0 is held as 200. The tests cover a drag turning into a value, a
 * value shown while dragging but set only on release, a value clamped to the bounds, bounds given
 * in reverse order that only setValue puts back in order, and a change of precision that rescales
 * the bounds but keeps the value.
 */
package ru.mivitro.ivlib.component.setter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Ruler setters. At density 1 a whole unit is 100 px wide before stretching. */
@RunWith(RobolectricTestRunner.class)
public class SetterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static void layout(View view, int w, int h) {
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are the same moment, which is enough for single events with no
        // gesture timing.
        long t = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(t, t, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Returns the event to the pool once it has been delivered.
        event.recycle();
    }

    @Test
    public void dragChangesValueInvertedBoundsSwapPrecisionRescales() {
        FloatSetter setter = new FloatSetter(context, null); // 0..10, precision 2, value 0
        layout(setter, 500, 100);

        // Dragging 100 px left moves the scale by one whole unit, so 0 becomes 1.
        touch(setter, MotionEvent.ACTION_DOWN, 250, 50);
        touch(setter, MotionEvent.ACTION_MOVE, 150, 50);
        touch(setter, MotionEvent.ACTION_UP, 150, 50);
        assertEquals(1f, setter.getValue(), 1e-6);

        setter.setValueMin(8f);
        setter.setValueMax(2f);
        setter.setValue(5f);
        // setValue puts the reversed bounds in order: 2.0 and 8.0 at precision 2 are 200 and 800.
        assertEquals(200, setter.valueMin);
        assertEquals(800, setter.valueMax);
        assertEquals(5f, setter.getValue(), 1e-6);

        setter.setPrecision(3);
        // At precision 3 the same bounds become 2000 and 8000, while the value stays 5.
        assertEquals(2000, setter.valueMin);
        assertEquals(8000, setter.valueMax);
        assertEquals(5f, setter.getValue(), 1e-6);
    }

    @Test
    public void valueStaysInBoundsAndOnlySetValueReordersThem() {
        MultiSetter setter = new MultiSetter(context, null); // 0..1000
        // 1500 is clamped to the maximum 1000, and -5 to the minimum 0.
        setter.setValue(1500);
        assertEquals(1000, setter.getValue());
        setter.setValue(-5);
        assertEquals(0, setter.getValue());
        // Raising the minimum above the value pulls the value up to 300.
        setter.setValueMin(300);
        assertEquals(300, setter.getValue());

        setter.setValueMin(2000); // above max: left inverted
        assertEquals(2000, setter.valueMin);
        setter.setValue(1500);
        // setValue swaps the bounds to 1000..2000, and 1500 then fits inside.
        assertEquals(1000, setter.valueMin);
        assertEquals(2000, setter.valueMax);
        assertEquals(1500, setter.getValue());
    }

    @Test
    public void draggingShowsTmpValueCommitsOnReleaseAndStopsAtBounds() {
        FloatSetterVertical setter = new FloatSetterVertical(context, null); // 0..10, precision 1, 5
        layout(setter, 100, 400);

        // finger up 50 px: the scale moves up, 5.5 comes under the centre
        touch(setter, MotionEvent.ACTION_DOWN, 50, 200);
        // 50 px at 100 px a unit is 0.5 of a unit; getValueTmp follows the finger while getValue
        // still holds 5 until release.
        touch(setter, MotionEvent.ACTION_MOVE, 50, 150);
        assertEquals(5.5f, setter.getValueTmp(), 1e-6);
        assertEquals(5f, setter.getValue(), 1e-6);
        touch(setter, MotionEvent.ACTION_UP, 50, 150);
        assertEquals(5.5f, setter.getValue(), 1e-6);

        touch(setter, MotionEvent.ACTION_DOWN, 50, 200);
        // A release far above the view is clamped to the maximum 10, and one far below to the
        // minimum 0.
        touch(setter, MotionEvent.ACTION_UP, 50, -5000);
        assertEquals(10f, setter.getValue(), 1e-6);
        touch(setter, MotionEvent.ACTION_DOWN, 50, 200);
        touch(setter, MotionEvent.ACTION_UP, 50, 5000);
        assertEquals(0f, setter.getValue(), 1e-6);

        setter.setValue(5.5f);
        // At precision 2 the maximum 10 is held as 1000, and 5.5 survives the change.
        setter.setPrecision(2);
        assertEquals(5.5f, setter.getValue(), 1e-6);
        assertEquals(1000, setter.valueMax);
    }

    @Test
    public void rangeShorterThanTheLabelIntervalStillTakesADrag() {
        MultiSetterVertical setter = new MultiSetterVertical(context, null); // multiple 100
        setter.setValueMax(50);
        layout(setter, 100, 400); // 0..50 stretched over 400 px: 8 px a unit

        touch(setter, MotionEvent.ACTION_DOWN, 50, 200);
        // 80 px up at 8 px a unit is 10 units.
        touch(setter, MotionEvent.ACTION_UP, 50, 120);
        assertEquals(10, setter.getValue());
    }
}
