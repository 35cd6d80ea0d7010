package com.garrario.onegametrade.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Exact decimal arithmetic on doubles (via their decimal string form). */
public class CalcUtils {

    private CalcUtils() {
    }

    public static double sub(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double multiply(double a, double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }

    /** a / b to two decimals, half up. */
    public static double divide(double a, double b) {
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), 2, RoundingMode.HALF_UP).doubleValue();
    }
}
