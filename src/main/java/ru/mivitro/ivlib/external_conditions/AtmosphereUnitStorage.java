package ru.mivitro.ivlib.external_conditions;

import ru.mivitro.units.BaseUnit;
import ru.mivitro.units.Units;

/**
 * Units in which the atmosphere screen shows and takes temperature and pressure.
 */
public class AtmosphereUnitStorage {
    public static BaseUnit UserUnitTemperature = Units.Celsius;
    public static BaseUnit UserUnitPressure = Units.MillimeterOfMercury;
}
