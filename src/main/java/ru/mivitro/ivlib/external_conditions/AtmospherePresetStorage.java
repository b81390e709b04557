package ru.mivitro.ivlib.external_conditions;

import android.content.Context;

/**
 * Atmosphere conditions and the bounds of the manual setters, in default units (kelvin, pascal,
 * percent; see ru.mivitro.units.Units).
 */
public class AtmospherePresetStorage {
    private static final String PREFERENCES = "AtmospherePreset";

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
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putFloat("Temperature", (float) Temperature)
                .putFloat("TemperatureMin", (float) TemperatureMin)
                .putFloat("TemperatureMax", (float) TemperatureMax)
                .putFloat("Pressure", (float) Pressure)
                .putFloat("PressureMin", (float) PressureMin)
                .putFloat("PressureMax", (float) PressureMax)
                .putFloat("Humidity", (float) Humidity)
                .apply();
    }
}
