/*
 * A screen for entering ambient temperature, pressure and humidity. In onCreate it converts the
 * stored presets into the user's units and puts them into three setter controls. It binds device
 * sensors whose last readings can be copied into the setters by button, and it hides the row of
 * any sensor that is not valid. onPause converts the setter values back to default units and saves
 * them, and onDestroy closes the sensors. Conversion between default and user units goes through
 * the unit objects held by AtmosphereUnitStorage.
 */
package ru.mivitro.ivlib.external_conditions;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.os.Bundle;
import android.view.View;

import ru.mivitro.ivlib.LocaleManager;
import ru.mivitro.ivlib.R;
import ru.mivitro.ivlib.component.SensorView;
import ru.mivitro.ivlib.databinding.ActivityAtmosphereBinding;
import ru.mivitro.ivlib.databinding.ContentAtmosphereBinding;
import ru.mivitro.ivlib.display.CommonActivity;
import ru.mivitro.ivlib.web.WebConfigurator;
import ru.mivitro.units.Units;

public class AtmosphereActivity extends CommonActivity {

    /**
     * Shared configurator, used here only to choose the theme.
     */
    private final WebConfigurator webConfigurator = WebConfigurator.getInstance();

    private ActivityAtmosphereBinding binding;

    private ContentAtmosphereBinding b_atmosphere;

    private SensorView temperature;
    private SensorView pressure;
    private SensorView relativeHumidity;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped by LocaleManager, so strings loaded through this activity
        // follow the locale it sets.
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is set before the layout is inflated, so the inflated views pick it up.
        setTheme(webConfigurator.getThemAbstract().getUserTheme(this, false));

        binding = ActivityAtmosphereBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        b_atmosphere = binding.idContentAtmosphere;

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // An OK result with an empty intent is set at once, so it holds even when the screen is
        // left by the toolbar or back.
        setResult(RESULT_OK, new Intent());

        // The click handlers read the sensor fields assigned further down; this works because
        // clicks arrive only after onCreate has returned.
        b_atmosphere.btSensorTemperature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                b_atmosphere.fsTemperature.setValue(AtmosphereUnitStorage.UserUnitTemperature.ConvertFromDefault(temperature.getLastValue()));
            }
        });

        b_atmosphere.btSensorPressure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                b_atmosphere.fsPressure.setValue(AtmosphereUnitStorage.UserUnitPressure.ConvertFromDefault(pressure.getLastValue()));
            }
        });

        b_atmosphere.btSensorHumidity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Humidity is copied as a percentage with no unit conversion, and the cast
                // truncates: 45.9 becomes 45.
                b_atmosphere.fsHumidate.setValue((int) relativeHumidity.getLastValue());
            }
        });

        b_atmosphere.tvSensorTitleTemperature.setText(getString(R.string.aa_title_meteo_temp_sensor)+" | "+AtmosphereUnitStorage.UserUnitTemperature.unit(this));
        b_atmosphere.tvSensorTitlePressure.setText(getString(R.string.aa_title_meteo_pres_sensor)+" | "+AtmosphereUnitStorage.UserUnitPressure.unit(this));
        b_atmosphere.tvSensorTitleHumidity.setText(getString(R.string.aa_title_meteo_hum_sensor));

        // The temperature and pressure readers get the user's unit objects, matching the units of
        // their setters and title texts.
        temperature = new SensorView(this,b_atmosphere.tvSensorTemperature, Sensor.TYPE_AMBIENT_TEMPERATURE,AtmosphereUnitStorage.UserUnitTemperature,false);
        pressure = new SensorView(this,b_atmosphere.tvSensorPressure, Sensor.TYPE_PRESSURE,AtmosphereUnitStorage.UserUnitPressure,false);
        relativeHumidity = new SensorView(this,b_atmosphere.tvSensorHumidity, Sensor.TYPE_RELATIVE_HUMIDITY, Units.Percent,false);

        // A sensor row is hidden when its sensor is not valid, so its button is never shown.
        if (!temperature.sensorIsValid()) b_atmosphere.llSensorTemperature.setVisibility(View.GONE);
        if (!pressure.sensorIsValid()) b_atmosphere.llSensorPressure.setVisibility(View.GONE);
        if (!relativeHumidity.sensorIsValid()) b_atmosphere.llSensorHumidity.setVisibility(View.GONE);

        b_atmosphere.tvManualTemperature.setText(getString(R.string.ab_txt_meteo_temp)+" | "+AtmosphereUnitStorage.UserUnitTemperature.unit(this));
        // Each bound is converted into user units before it is passed in, and both bounds are set
        // before the preset value.
        b_atmosphere.fsTemperature.setValueMin( AtmosphereUnitStorage.UserUnitTemperature.ConvertFromDefault(AtmospherePresetStorage.TemperatureMin) );
        b_atmosphere.fsTemperature.setValueMax( AtmosphereUnitStorage.UserUnitTemperature.ConvertFromDefault(AtmospherePresetStorage.TemperatureMax) );
        b_atmosphere.fsTemperature.setValue( AtmosphereUnitStorage.UserUnitTemperature.ConvertFromDefault(AtmospherePresetStorage.Temperature) );

        b_atmosphere.tvManualPressure.setText(getString(R.string.ab_txt_meteo_pres)+" | "+AtmosphereUnitStorage.UserUnitPressure.unit(this));
        b_atmosphere.fsPressure.setValueMin( AtmosphereUnitStorage.UserUnitPressure.ConvertFromDefault(AtmospherePresetStorage.PressureMin) );
        b_atmosphere.fsPressure.setValueMax(  AtmosphereUnitStorage.UserUnitPressure.ConvertFromDefault(AtmospherePresetStorage.PressureMax) );
        b_atmosphere.fsPressure.setValue(AtmosphereUnitStorage.UserUnitPressure.ConvertFromDefault(AtmospherePresetStorage.Pressure) );

        b_atmosphere.tvManualHumidate.setText(getString(R.string.ab_txt_meteo_hum));
        // Humidity gets no bounds here, only the preset truncated to an integer.
        b_atmosphere.fsHumidate.setValue( (int)AtmospherePresetStorage.Humidity );

    }

    @Override
    protected void onPause() {
        super.onPause();

        // The values are written back on every pause, not only on exit, converted to default
        // units, so the stored presets keep one unit whatever the user has chosen.
        AtmospherePresetStorage.Temperature = AtmosphereUnitStorage.UserUnitTemperature.ConvertToDefault(b_atmosphere.fsTemperature.getValue());
        AtmospherePresetStorage.Pressure = AtmosphereUnitStorage.UserUnitPressure.ConvertToDefault(b_atmosphere.fsPressure.getValue());
        AtmospherePresetStorage.Humidity = b_atmosphere.fsHumidate.getValue();

        AtmospherePresetStorage.Save(this);
        // The result is reset to OK, now with no intent.
        setResult(RESULT_OK,null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each sensor reader is closed when the activity is destroyed; all three are created in
        // onCreate.
        temperature.close();
        pressure.close();
        relativeHumidity.close();
    }

}
