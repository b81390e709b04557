/*
 * Tests of DupleValue, which holds a range in default units, such as kelvin for temperature, tests
 * a value against it with isEnterRange and writes it as text in a given unit and number of digits.
 * The texts come from the app's default, Russian, resources. The cases are: both ends 0
 * (undefined), an upper bound only, a lower bound only, a single value taken as ±10 %, and two
 * exclusive ends.
 */
package ru.mivitro.ivlib.units;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.mivitro.units.Units;

/** DupleValue ranges and texts (values in default units, shown in the given unit). */
@RunWith(RobolectricTestRunner.class)
public class DupleValueTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void rangeTextInUserUnit() {
        // 0..10 °C held in kelvin
        assertEquals("0-10 °C", DupleValue.Init(273.15, 283.15).value(context, Units.Celsius, 0));
        assertEquals("не более 15 %", DupleValue.InitMax(10, 20).value(context, Units.Percent, 1));
    }

    @Test
    public void fourRangeCases() {
        DupleValue undefined = DupleValue.Init(0, 0);
        // With both ends 0 the range is undefined, so even 0 lies outside it.
        assertFalse(undefined.isEnterRange(0));
        assertEquals("не задано", undefined.value(context, Units.Percent, 0));

        DupleValue upTo = DupleValue.InitMax(10);
        // A lone upper bound includes its end, and so does a lone lower bound.
        assertTrue(upTo.isEnterRange(10));
        assertFalse(upTo.isEnterRange(11));
        DupleValue from = DupleValue.InitMin(5);
        assertTrue(from.isEnterRange(5));
        assertFalse(from.isEnterRange(4));
        assertEquals("не менее 5 %", from.value(context, Units.Percent, 0));

        DupleValue single = DupleValue.Init(100); // ±10 %, exclusive
        // 100 ± 10 % gives the open interval 90..110, so 109 is inside and 90 is not.
        assertTrue(single.isEnterRange(109));
        assertFalse(single.isEnterRange(90));
        assertEquals("100 %", single.value(context, Units.Percent, 0));
        // The 10 % is taken from the magnitude: -10 gives -11..-9, which leaves -12 outside.
        assertTrue(DupleValue.Init(-10).isEnterRange(-10)); // a negative single value, ±10 % too
        assertFalse(DupleValue.Init(-10).isEnterRange(-12));

        DupleValue between = DupleValue.Init(10, 20); // exclusive ends
        assertTrue(between.isEnterRange(15));
        // The ends of an interval are excluded, so 10 is not inside 10..20.
        assertFalse(between.isEnterRange(10));
        assertEquals("10-20 %", between.value(context, Units.Percent, 0));
    }
}
