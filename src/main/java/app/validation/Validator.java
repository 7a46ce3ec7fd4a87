package app.validation;

import java.util.regex.Pattern;

public class Validator {
    /** Five capital letters, four digits, one capital letter. */
    private static final Pattern PAN = Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]");

    public static boolean isValidPan(String pan) {
        // Null is rejected; matches() needs the whole string to fit, so spaces or lowercase
        // letters fail.
        return pan != null && PAN.matcher(pan).matches();
    }
}
