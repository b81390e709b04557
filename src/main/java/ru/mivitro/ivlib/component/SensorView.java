/*
 * Shows live readings of one device sensor in a given TextView, in a chosen display unit. The
 * constructor finds the sensor service and the default sensor of the requested type, registers the
 * listener at normal rate and picks the unit the sensor reports in. If either lookup fails it
 * writes a message instead and registers nothing. Each event converts the first value into the
 * default unit, keeps it for getLastValue, then converts it to the display unit for the text.
 * close() unregisters the listener.
 */
package ru.mivitro.ivlib.component;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;
import android.widget.TextView;

import java.util.List;

import ru.mivitro.ivlib.CommonStringStatic;
import ru.mivitro.units.BaseUnit;
import ru.mivitro.units.Units;

public class SensorView {
    /**
     * Used only to look up the unit label text shown after the number.
     */
    private Activity owner;
    private TextView textView;
    /**
     * internalUnits is the unit raw sensor values arrive in and outUnits the unit the text shows;
     * values pass between them through the default unit.
     */
    private BaseUnit internalUnits, outUnits;
    private int typeSensor;
    private SensorManager sensorManager;
    private Sensor sensor;
    private boolean showUnits;
    /**
     * Held in the default unit, not the display unit, and stays 0 until the first event arrives.
     */
    private double lastValue;


    private final String NOT_VALUE = "--";
    private final String NOT_SENSORS = "No sensors found";
    private final String NOT_SENSOR = "No sensor";


    /**
     * Слушатель абстрактного сенсора
     */
    private final SensorEventListener listenerSensor = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Pressure, temperature and humidity sensors get their own internal unit in the
            // constructor; other types report in the display unit.
            lastValue = internalUnits.ConvertToDefault(event.values[0]);
            // Only the first value of each event is read. An unreliable reading is still shown,
            // marked with a leading question mark.
            String strResult;
            if (event.accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE) {
                strResult = "? ";
            } else {
                strResult = "";
            }

            // The value is converted back out of the default unit into the display unit only for
            // the text, while lastValue keeps the default-unit value.
            strResult = strResult +  CommonStringStatic.DecimalFormat(outUnits.getPrecision(), outUnits.ConvertFromDefault(lastValue));
            // The unit label is resolved through the owning activity.
            if (showUnits)
                strResult = strResult + ' ' + outUnits.unit(owner);
            textView.setText(strResult);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * Конструктор отображения значения сенсора
     * @param owner         Владелец активити, Активити
     * @param textView      Текст отображения, TextView
     * @param intSensorType Тип сенсора, int
     * @param view_units    Отображаемые единицы измерения, BaseUnit
     * @param show_units    отображать единицы ил нет, boolean
     */
    public SensorView(Activity owner, TextView textView, int intSensorType, BaseUnit view_units, boolean show_units) {

        this.owner = owner;
        this.textView = textView;
        this.typeSensor = intSensorType;
        this.outUnits = view_units;
        showUnits = show_units;

        sensorManager = (SensorManager) owner.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            textView.setText(NOT_SENSORS);
            // The new size is the current pixel size divided by 4, e.g. 64 gives 16.
            textView.setTextSize(textView.getTextSize() / 4);
            return;
        }

        // getDefaultSensor returns null when the device has no sensor of that type; sensorIsValid
        // then reports false.
        sensor = sensorManager.getDefaultSensor(typeSensor);
        if (sensor == null) {
            textView.setText(NOT_SENSOR);
            textView.setTextSize(textView.getTextSize() / 4);
            return;
        }
        // Readings arrive at the normal delay, and the listener stays registered until close().
        sensorManager.registerListener(listenerSensor, sensor, SensorManager.SENSOR_DELAY_NORMAL);

        if (typeSensor == Sensor.TYPE_PRESSURE) {
            internalUnits = Units.MilliBar;
        } else if (typeSensor == Sensor.TYPE_AMBIENT_TEMPERATURE) {
            internalUnits = Units.Celsius;
        } else if (typeSensor == Sensor.TYPE_RELATIVE_HUMIDITY) {
            internalUnits = Units.Percent;
        } else {
            // For other types the display unit is also the input unit, so values go in and out
            // through the same unit.
            internalUnits = view_units;
        }

        // This placeholder stays until the first event replaces it.
        textView.setText(NOT_VALUE);

    }

    // Закрытие подключения
    @Override
    protected void finalize() throws Throwable {
        // The sensor service holds the listener, so this runs only after close().
        close();
        super.finalize();
    }

    /**
     * Stops the readings; the owner calls this when it is destroyed.
     */
    public void close() {
        // Does nothing when the sensor service was not found.
        if (sensorManager != null) sensorManager.unregisterListener(listenerSensor, sensor);
    }

    public void showAllSensorIfo() {
        // Uses sensorManager directly, so it needs the service lookup in the constructor to have
        // succeeded. It lists every sensor on the device, not only the bound one.
        List<Sensor> deviceSensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
        StringBuilder stringBuilder = new StringBuilder();
        for (Sensor item : deviceSensors) {
            stringBuilder.append("name = ");
            stringBuilder.append(item.getName());
            stringBuilder.append(", type = ");
            stringBuilder.append(item.getType());
            stringBuilder.append(", type = ");
            stringBuilder.append(item.getStringType());

            stringBuilder.append("\nvendor = ");
            stringBuilder.append(item.getVendor());
            stringBuilder.append(" ,version = ");
            stringBuilder.append(item.getVersion());


            stringBuilder.append("\nmax = ");
            stringBuilder.append(item.getMaximumRange());
            stringBuilder.append(", resolution = ");
            stringBuilder.append(item.getResolution());

            stringBuilder.append("\n--------------------------------------\n");
        }
        // Everything goes into one debug log entry under the tag SENSOR, with each sensor's block
        // ending in a dashed line.
        Log.d("SENSOR", stringBuilder.toString());
    }


    public double getLastValue() {
        return lastValue;
    }

    /**
     * False when either lookup failed, since sensor is assigned only after the service is found.
     */
    public boolean sensorIsValid()
    {
        return sensor != null;
    }
}
