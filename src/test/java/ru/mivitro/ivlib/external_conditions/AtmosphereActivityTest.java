/*
 * Robolectric test of the atmosphere screen with only a barometer added to the shadow
 * SensorManager. It checks that only the pressure row shows and that a reading appears in the
 * user's unit and can be copied into the setter with the button. It also checks that a preset is
 * kept within its bounds, and that pausing stores the values in kelvin and pascal, both in
 * AtmospherePresetStorage and in the default shared preferences. It then checks that destroying
 * the screen leaves no sensor listeners. The theme object must be handed to GlobalThemAbstract
 * before the activity is built.
 */
package ru.mivitro.ivlib.external_conditions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import ru.mivitro.exam.general.base.GlobalThem;
import ru.mivitro.ivlib.R;
import ru.mivitro.ivlib.databinding.ContentAtmosphereBinding;
import ru.mivitro.ivlib.web.GlobalThemAbstract;

/** The atmosphere screen (user units °C and mm Hg, stored in kelvin and pascal). */
@RunWith(RobolectricTestRunner.class)
public class AtmosphereActivityTest {

    @Test
    public void sensorRowsManualValuesAndSaveOnPause() {
        // the app hands its theme object to the library, as ExamBaseActivity does
        GlobalThemAbstract.GetInstance(new GlobalThem());
        Context app = RuntimeEnvironment.getApplication();
        SensorManager manager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor barometer = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);
        shadowOf(manager).addSensor(barometer);

        // The barometer is added before the screen is built, so the screen finds it when it looks
        // for sensors.
        ActivityController<AtmosphereActivity> controller = Robolectric.buildActivity(AtmosphereActivity.class).setup();
        ContentAtmosphereBinding b = ContentAtmosphereBinding.bind(
                controller.get().findViewById(R.id.id_content_atmosphere));

        // only the barometer's row is shown, its reading in the user's unit
        assertEquals(View.GONE, b.llSensorTemperature.getVisibility());
        assertEquals(View.GONE, b.llSensorHumidity.getVisibility());
        assertEquals(View.VISIBLE, b.llSensorPressure.getVisibility());
        // The row title is the sensor's label followed by the user's pressure unit.
        assertEquals("Датчик давления | мм рт. ст.", b.tvSensorTitlePressure.getText().toString());
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(barometer).setValues(new float[]{1000f}) // hPa
                .setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH).build());
        // 1000 hPa is 100000 Pa, about 750.06 mm Hg, shown to one decimal as 750.1; the replace
        // lets either decimal sign pass.
        assertEquals("750,1", b.tvSensorPressure.getText().toString().replace('.', ','));
        // The button copies the shown reading into the pressure setter.
        b.btSensorPressure.performClick();
        assertEquals(750.1f, b.fsPressure.getValue(), 1e-4);

        // presets in user units, kept inside their bounds (-40..+50 °C)
        assertEquals(15f, b.fsTemperature.getValue(), 1e-4);
        // Humidity starts at its preset of 50.
        assertEquals(50, b.fsHumidate.getValue());
        // 70 °C lies above the +50 bound and is clamped to 50.
        b.fsTemperature.setValue(70.0);
        assertEquals(50f, b.fsTemperature.getValue(), 1e-4);

        // Pausing writes the current values to storage.
        controller.pause();
        // 50 °C + 273.15 = 323.15 K.
        assertEquals(323.15, AtmospherePresetStorage.Temperature, 1e-4);
        // 750.1 × 133.322 is about 100005.1 Pa.
        assertEquals(100005.1, AtmospherePresetStorage.Pressure, 0.1); // 750.1 mm Hg
        assertEquals(323.15f, PreferenceManager.getDefaultSharedPreferences(app)
                .getFloat("AtmosphereTemperature", 0), 1e-3);

        controller.stop().destroy();
        // Destroying the screen unregisters its sensor listener.
        assertTrue(shadowOf(manager).getListeners().isEmpty());
    }
}
