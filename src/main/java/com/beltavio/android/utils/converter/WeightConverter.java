/*
 * Converts weights between grams, kilograms and pounds, with overloads that also format the result
 * as text.
 */
package com.beltavio.android.utils.converter;

public class WeightConverter {

    public enum WeightUnit {
        POUND("lb"),
        KILOGRAM("kg");

        private String mSymbol;

        WeightUnit(String symbol) {
            mSymbol = symbol;
        }

        public String getSymbol() {
            return mSymbol;
        }
    }

    /**
     * Used both ways: multiplying turns kilograms into pounds, dividing turns pounds into
     * kilograms.
     */
    private static final double POUNDS_PER_KILOGRAM = 2.20462;

    private static final int G_TO_KG_FACTOR = 1000;

    public static double gToKg(double gramValue) {
        return gramValue / G_TO_KG_FACTOR;
    }

    public static double gToPound(double gramValue) {
        // 1000 g gives 1000 × 2.20462 / 1000 = 2.20462 lb.
        return gramValue * POUNDS_PER_KILOGRAM / G_TO_KG_FACTOR;
    }

    /**
     * String.format follows the default locale, so 1500 g with 2 places reads "1.50" or "1,50"
     * depending on the device.
     */
    public static String gToKg(double grammValue, int decimalPlaces) {
        return String.format("%." + decimalPlaces + "f", gToKg(grammValue));
    }

    public static double kgToG(double kgValue) {
        return kgValue * G_TO_KG_FACTOR;
    }

    public static String kgToG(double kgValue, int decimalPlaces) {
        return String.format("%." + decimalPlaces + "f", kgToG(kgValue));
    }

    public static double kgToPound(double kgValue) {
        return kgValue * POUNDS_PER_KILOGRAM;
    }

    public static double poundToKg(double poundValue) {
        return poundValue / POUNDS_PER_KILOGRAM;
    }
}
