package ru.mivitro.ivlib.external_conditions;

import android.content.Context;

import androidx.preference.PreferenceManager;

/**
 * Atmosphere conditions and the bounds of the manual setters, in default units (kelvin, pascal,
 * percent; see ru.mivitro.units.Units). Save keeps them in the app's preferences (the file of
 * CommonActivity).
 */
public class AtmospherePresetStorage {

    // 15 °C, от -40 до +50 °C
    public static double Temperature = 288.15;
    public static double TemperatureMin = 233.15;
    public static double TemperatureMax = 323.15;

    // 760 мм рт. ст., от 600 до 825 мм рт. ст.
    public static double Pressure = 101325;
    public static double PressureMin = 80000;
    public static double PressureMax = 110000;

    public static double Humidity = 50;

    public static void Save(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putFloat("AtmosphereTemperature", (float) Temperature)
                .putFloat("AtmosphereTemperatureMin", (float) TemperatureMin)
                .putFloat("AtmosphereTemperatureMax", (float) TemperatureMax)
                .putFloat("AtmospherePressure", (float) Pressure)
                .putFloat("AtmospherePressureMin", (float) PressureMin)
                .putFloat("AtmospherePressureMax", (float) PressureMax)
                .putFloat("AtmosphereHumidity", (float) Humidity)
                .apply();
    }
}
