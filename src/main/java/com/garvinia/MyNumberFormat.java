/*
 * Formats whole-number strings for display: values of one million or more become short forms with
 * an M or B suffix, and smaller ones get Indian digit grouping.
 */
package com.garvinia;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MyNumberFormat {

    /**
     * Formats with US symbols so the decimal separator is a dot that Double.valueOf can parse; for
     * example 1.2345 becomes "1.23", then 1.23.
     */
    public static double RoundTo2Decimals(double val) {
        DecimalFormat df2 = new DecimalFormat("###.##", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.valueOf(df2.format(val));
    }

    /**
     * The input must parse as a long or NumberFormatException is thrown, and negatives go to
     * getNumFormat11.
     */
    public static String getNumFormat(String number) {
        long num = Long.parseLong(number);
        if (num >= 1000000) {
            double testVal;
            String suffix;
            if (num >= 1000000000) {
                testVal = (double) num / 1000000000;
                suffix = " B";
            } else if (num >= 1000000) {
                testVal = (double) num / 1000000;
                suffix = " M";
            } else {
                suffix = "";
                testVal = 0.0;
            }

            double scaled = testVal * 10;
            // For example, "1500000" gives testVal 1.5 and scaled 15.0, which is not whole, so the
            // result is "1.5 M". "2000000" gives scaled 20.0, which is whole, so the result is
            // "2.0 M".
            boolean iswhole = (scaled % 10) == 0;

            if (iswhole) {
                number = scaled / 10 + suffix;
            } else {
                number = RoundTo2Decimals(testVal) + suffix;
            }

        } else {
            number = getNumFormat11(number);
        }

        return number;
    }

    public static String getNumFormat11(String VAL) {
        // Indian grouping: 123456 gives "1,23,456". Grouped by hand, as the JVM's
        // java.text.DecimalFormat drops en-IN's secondary grouping.
        BigInteger m1 = new BigInteger(VAL);
        String d = m1.abs().toString();
        // For "1234567", the head "1234" becomes "12,34" and ",567" is appended, giving
        // "12,34,567". The sign is added back afterwards, so "-1234" gives "-1,234".
        String res1 = d.length() <= 3 ? d : d.substring(0, d.length() - 3).replaceAll("\\B(?=(\\d{2})+$)", ",") + "," + d.substring(d.length() - 3);
        return (m1.signum() < 0 ? "-" : "") + res1;
    }

}
