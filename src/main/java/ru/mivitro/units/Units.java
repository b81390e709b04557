package ru.mivitro.units;

/**
 * Units by quantity. Default units: temperature kelvin, pressure pascal, relative humidity
 * percent.
 */
public final class Units {
    private Units() {
    }

    // температура
    public static final BaseUnit Celsius = new BaseUnit(R.string.unit_celsius, 1, 273.15, 1);

    // давление
    public static final BaseUnit MilliBar = new BaseUnit(R.string.unit_millibar, 100, 0, 1);
    public static final BaseUnit MillimeterOfMercury = new BaseUnit(R.string.unit_millimeter_of_mercury, 133.322387415, 0, 1);

    // относительная влажность
    public static final BaseUnit Percent = new BaseUnit(R.string.unit_percent, 1, 0, 0);
}
