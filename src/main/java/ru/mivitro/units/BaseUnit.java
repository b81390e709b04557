package ru.mivitro.units;

import android.content.Context;

/**
 * A unit of measure, linear in its quantity's default unit:
 * default = value * factor + offset.
 */
public class BaseUnit {
    private final int unit;
    private final double factor;
    private final double offset;
    private final int precision;

    /**
     * @param unit      string id of the short unit name (ru.mivitro.units.R.string.unit_*)
     * @param factor    default units per one of this unit
     * @param offset    default value at zero of this unit
     * @param precision digits after the point worth showing
     */
    public BaseUnit(int unit, double factor, double offset, int precision) {
        this.unit = unit;
        this.factor = factor;
        this.offset = offset;
        this.precision = precision;
    }

    public double ConvertToDefault(double value) {
        return value * factor + offset;
    }

    public double ConvertFromDefault(double value) {
        return (value - offset) / factor;
    }

    public int getUnit() {
        return unit;
    }

    public String unit(Context context) {
        return context.getString(unit);
    }

    public int getPrecision() {
        return precision;
    }
}
