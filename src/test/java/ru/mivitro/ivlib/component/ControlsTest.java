/*
 * Robolectric tests of three custom views. Diagram and ChipsView are measured and laid out at a
 * fixed size, then drawn into Recorder, a canvas that logs rectangles and texts as strings instead
 * of pixels so the tests can compare positions and colours. SensorView is checked against sensors
 * added to the shadow SensorManager: a reading sent to the listeners must show in the requested
 * unit, and a sensor type that was never added shows "No sensor".
 */
package ru.mivitro.ivlib.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

import ru.mivitro.units.Units;

/** Diagram, ChipsView and SensorView. */
@RunWith(RobolectricTestRunner.class)
public class ControlsTest {
    /**
     * The application context is enough for views that need no activity.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Records what a view draws: rectangles as "left right colour", texts and their x. */
    private static class Recorder extends Canvas {
        /**
         * Each entry is "left right colour", the form diagramDrawsBothShares looks for.
         */
        final List<String> rects = new ArrayList<>();
        final List<String> texts = new ArrayList<>();
        /**
         * Kept in step with texts: index i holds the x of text i.
         */
        final List<Float> textX = new ArrayList<>();

        @Override
        public void drawRect(float left, float top, float right, float bottom, Paint paint) {
            // Edges are rounded to whole pixels so a float such as 239.99 still matches "240"; the
            // colour is the paint's int value.
            rects.add(Math.round(left) + " " + Math.round(right) + " " + paint.getColor());
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
            textX.add(x);
        }

        /**
         * Circles are dropped so that only rectangles and texts are compared.
         */
        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
        }
    }

    /**
     * EXACTLY specs force the size w × h, and the layout at the origin makes the drawn coordinates
     * start at 0.
     */
    private static Recorder draw(View view, int w, int h) {
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
        Recorder canvas = new Recorder();
        view.draw(canvas);
        return canvas;
    }

    @Test
    public void diagramDrawsBothShares() {
        Diagram diagram = new Diagram(context, null);
        diagram.setPValue(60);
        // 60 and 40 of 100 over 400 px: the first share spans 0..240 in dark grey, the second
        // 240..400 in grey.
        diagram.setNValue(40);
        Recorder canvas = draw(diagram, 400, 100);
        assertTrue(canvas.rects.contains("0 240 " + Color.DKGRAY));
        assertTrue(canvas.rects.contains("240 400 " + Color.GRAY));
        assertTrue(canvas.texts.contains("60%"));
        assertTrue(canvas.texts.contains("40%"));
    }

    @Test
    public void chipsAreAddedDeletedClearedAndWrapped() {
        ChipsView chips = new ChipsView(context, null);
        // wrap_content measured again in a later layout pass keeps its size
        int atMost = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST);
        chips.measure(atMost, atMost);
        int height = chips.getMeasuredHeight();
        // forceLayout makes the second measure run again rather than reuse the cached size.
        chips.forceLayout();
        chips.measure(atMost, atMost);
        assertEquals(height, chips.getMeasuredHeight());

        chips.AddChips("Утка");
        chips.AddChips("Гусь");
        assertEquals("Утка", chips.getTextChip(0));
        // Deleting index 0 shifts the second chip down to index 0.
        chips.delChips(0);
        assertEquals("Гусь", chips.getTextChip(0));

        chips.ClearChips();
        // Once cleared, the view draws no text at all.
        assertTrue(draw(chips, 300, 40).texts.isEmpty());
        // Asking for index 0 of an empty view throws Surface.OutOfResourcesException.
        assertThrows(Surface.OutOfResourcesException.class, () -> chips.getTextChip(0));

        // a row 40 px wide has no room for three chips: the last starts a new row at the left
        for (int i = 0; i < 3; i++) chips.AddChips("Глухарь");
        Recorder canvas = draw(chips, 40, 40);
        // Chip texts are drawn in upper case.
        assertEquals("ГЛУХАРЬ", canvas.texts.get(2));
        // The third chip's text starts at the same x as the first one, at the left of a new row.
        assertEquals(canvas.textX.get(0), canvas.textX.get(2));
    }

    @Test
    public void sensorViewShowsReadingInItsUnitOrNoSensor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SensorManager manager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // Only the barometer is added, so the temperature type further down has no sensor.
        Sensor barometer = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);
        shadowOf(manager).addSensor(barometer);

        TextView pressure = new TextView(activity);
        SensorView view = new SensorView(activity, pressure, Sensor.TYPE_PRESSURE, Units.MillimeterOfMercury, true);
        // Before any reading the view shows "--".
        assertEquals("--", pressure.getText().toString());
        // 1013.25 hPa is 101325 Pa, which is about 760 mm Hg at 133.322 Pa per mm, shown with no
        // decimals.
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(barometer).setValues(new float[]{1013.25f})
                .setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH).build());
        assertEquals("760 мм рт. ст.", pressure.getText().toString());
        // The last value is kept in pascal, not in the unit shown.
        assertEquals(101325, view.getLastValue(), 0.01);

        TextView temperature = new TextView(activity);
        SensorView none = new SensorView(activity, temperature, Sensor.TYPE_AMBIENT_TEMPERATURE, Units.Celsius, true);
        // A type with no sensor writes "No sensor", and sensorIsValid is false.
        assertEquals("No sensor", temperature.getText().toString());
        assertTrue(!none.sensorIsValid());

        // another sensor type reports in the display unit
        Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        shadowOf(manager).addSensor(light);
        TextView lux = new TextView(activity);
        new SensorView(activity, lux, Sensor.TYPE_LIGHT, Units.Percent, false);
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(light).setValues(new float[]{42f})
                .setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH).build());
        // The 42 sent is shown as "42", with no unit text after it.
        assertEquals("42", lux.getText().toString());
    }
}
