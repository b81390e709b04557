/*
 * Holds a lower and an upper bound, where zero in either slot means that side is absent. It tests
 * whether a number falls inside the bounds and renders them as localized text. The factory methods
 * choose which slots are set. Both isEnterRange and value check the same cases in the same order:
 * both unset, only the max set, only the min set, then a single value or an interval.
 */
package ru.mivitro.ivlib.units;

import android.content.Context;

import ru.mivitro.ivlib.CommonStringStatic;
import ru.mivitro.ivlib.R;
import ru.mivitro.units.BaseUnit;

public class DupleValue {
    private double valueMin;
    private double valueMax;

    public static DupleValue Init(double valueMin, double valueMax){
        return new DupleValue(valueMin, valueMax);
    }

    public static DupleValue Init(double value){
        return new DupleValue(value, value);
    }

    public static DupleValue InitMax(double valueMax){
        return new DupleValue(0, valueMax);
    }

    /**
     * Averages the two inputs into one upper limit and leaves the min at zero, so InitMax(4, 6)
     * stores max 5 and then accepts any value up to 5 inclusive.
     */
    public static DupleValue InitMax(double valueMax1, double valueMax2){
        return new DupleValue(0, 0.5*(valueMax1 + valueMax2));
    }

    public static DupleValue InitMin(double valueMin){
        return new DupleValue(valueMin, 0);
    }

    /**
     * Averages the two inputs into one lower limit and leaves the max at zero, so InitMin(2, 4)
     * stores min 3 and accepts values of 3 and above.
     */
    public static DupleValue InitMin(double valueMin1, double valueMin2){
        return new DupleValue(0.5*(valueMin1 + valueMin2), 0);
    }

    private DupleValue(double valueMin, double valueMax){
        this.valueMin = valueMin;
        this.valueMax = valueMax;
    }

    /**
     * One-sided bounds are inclusive (InitMax(5) accepts 5), while a two-sided interval is strict
     * (Init(2, 4) rejects 2 and 4). Both bounds at zero match nothing.
     */
    public boolean isEnterRange(double value){
        if(valueMin == 0 && valueMax == 0)
            return false;
        else {
            if (valueMin == 0)
                return valueMax >= value;
            else if (valueMax == 0)
                return valueMin <= value;
            else {
                // A single value accepts anything within ±10%, exclusive, e.g. 100 accepts 90 < v
                // < 110 and -10 accepts -11 < v < -9.
                if (valueMax == valueMin)
                    return Math.abs(value - valueMax) < Math.abs(valueMax) * 0.1;
                else
                    return valueMax > value && valueMin < value;
            }
        }
    }

    /**
     * Midpoint of the two slots, so with only one side set the zero halves it: InitMax(10) returns
     * 5.
     */
    public double getValue(){
        return (valueMax + valueMin)*0.5;
    }

    public double getValueMax() {
        return valueMax;
    }

    public double getValueMin() {
        return valueMin;
    }

    /**
     * Each printed bound is converted out of the default unit through baseUnit, formatted with the
     * given count of decimals, and followed by the unit's string resource. Both bounds at zero
     * give only the undefined label, with no number.
     */
    public String value(Context context, BaseUnit baseUnit, int numberTheAfterPointSymbols){
        if(valueMin == 0 && valueMax == 0)
            return context.getString(R.string.dv_undefine);
        else {
            if (valueMin == 0)
                return context.getString(R.string.dv_no_more) + " " + CommonStringStatic.DecimalFormat(numberTheAfterPointSymbols, baseUnit.ConvertFromDefault(valueMax)) +  " " + context.getString(baseUnit.getUnit());
            else if (valueMax == 0)
                return context.getString(R.string.dv_no_less) + " " + CommonStringStatic.DecimalFormat(numberTheAfterPointSymbols, baseUnit.ConvertFromDefault(valueMin)) +  " " + context.getString(baseUnit.getUnit());
            else {
                // Equal bounds print as one number through getValue; otherwise the output is min
                // and max joined by a hyphen.
                if (valueMax == valueMin)
                    return CommonStringStatic.DecimalFormat(numberTheAfterPointSymbols, baseUnit.ConvertFromDefault(getValue())) +  " " + context.getString(baseUnit.getUnit());
                else
                    return CommonStringStatic.DecimalFormat(numberTheAfterPointSymbols, baseUnit.ConvertFromDefault(valueMin)) + "-" + CommonStringStatic.DecimalFormat(numberTheAfterPointSymbols, baseUnit.ConvertFromDefault(valueMax)) + " " + context.getString(baseUnit.getUnit());
            }
        }
    }
}
