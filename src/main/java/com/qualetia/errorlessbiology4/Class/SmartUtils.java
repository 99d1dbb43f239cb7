/*
 * One static method returns a fixed string, so callers need no instance.
 */
package com.qualetia.errorlessbiology4.Class;

/**
 * Holds the user password of the bundled book, elss4.pdf.
 */
public class SmartUtils {
    public static String getKey() {
        return "Bio4-chapters";
    }
}
