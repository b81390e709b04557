/*
 * Checks that the units convert to and from their default units and that unit names come from
 * Android string resources, with Robolectric supplying the application Context those lookups need.
 * One test pins known values; the other requires every tested conversion pair to invert within
 * 1e-9.
 */
package ru.mivitro.units;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Unit conversions through the default units (kelvin, pascal, percent). */
@RunWith(RobolectricTestRunner.class)
public class UnitsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void conversionsAndNames() {
        // Temperature's default unit is kelvin, so 0 °C gives 273.15.
        assertEquals(273.15, Units.Celsius.ConvertToDefault(0), 1e-9);
        // 760 mm Hg = 1013.25 mbar
        assertEquals(1013.25, Units.MilliBar.ConvertFromDefault(Units.MillimeterOfMercury.ConvertToDefault(760)), 1e-3);
        // names come through ru.mivitro.units.R at its fixed ids
        assertEquals("°C", Units.Celsius.unit(context));
        assertEquals("мм рт. ст.", Units.MillimeterOfMercury.unit(context));
        assertEquals("мбар", context.getString(R.string.unit_millibar));
        assertEquals("%", context.getString(R.string.unit_percent));
    }

    @Test
    public void roundTrips() {
        for (BaseUnit unit : new BaseUnit[]{Units.Celsius, Units.MilliBar, Units.MillimeterOfMercury, Units.Percent}) {
            for (double value : new double[]{-40, 0, 15.5, 760}) {
                // Example: Celsius -40 goes to 233.15 and back to -40, and any drift beyond 1e-9
                // fails the test.
                assertEquals(value, unit.ConvertFromDefault(unit.ConvertToDefault(value)), 1e-9);
            }
        }
    }
}
