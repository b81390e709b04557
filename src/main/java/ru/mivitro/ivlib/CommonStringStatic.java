package ru.mivitro.ivlib;

import java.math.RoundingMode;

/**
 * Number formatting shared by the controls (setters, Diagram, DupleValue, SensorView).
 */
public class CommonStringStatic {

    /**
     * The number with at most numberAfterPoint digits after the point, trailing zeros dropped
     * (3.10 with 2 digits gives "3,1" in the ru locale).
     */
    public static String DecimalFormat(int numberAfterPoint, double value) {
        return DecimalFormat(numberAfterPoint, value, true);
    }

    /**
     * @param dropZeros true: trailing zeros after the point are dropped; false: always
     *                  numberAfterPoint digits (3.1 with 2 digits gives "3,10")
     */
    public static String DecimalFormat(int numberAfterPoint, double value, boolean dropZeros) {
        java.text.DecimalFormat format = new java.text.DecimalFormat();
        format.setGroupingUsed(false);
        format.setRoundingMode(RoundingMode.HALF_UP);
        format.setMaximumFractionDigits(numberAfterPoint);
        format.setMinimumFractionDigits(dropZeros ? 0 : numberAfterPoint);
        return format.format(value);
    }
}
