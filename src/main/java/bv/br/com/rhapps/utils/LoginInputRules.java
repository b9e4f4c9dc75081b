package bv.br.com.rhapps.utils;

/**
 * Rules for the login input.
 */
public final class LoginInputRules {

    private LoginInputRules() {
    }

    public static String normalizeRegistration(String registration) {
        return registration == null ? "" : registration.trim();
    }

    /**
     * Letters and digits only.
     */
    public static boolean isValidRegistration(String registration) {
        return registration.matches("[A-Za-z0-9]+");
    }

    /**
     * Checks the two check digits of the CPF; punctuation is ignored, and a CPF of one repeated
     * digit is invalid.
     */
    public static boolean isValidCpf(String cpf) {
        String digits = cpf.replaceAll("\\D", "");
        if (digits.length() != 11 || digits.matches("(\\d)\\1{10}")) {
            return false;
        }
        return checkDigit(digits, 9) == digits.charAt(9) - '0'
                && checkDigit(digits, 10) == digits.charAt(10) - '0';
    }

    private static int checkDigit(String digits, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) {
            sum += (digits.charAt(i) - '0') * (length + 1 - i);
        }
        int rest = (sum * 10) % 11;
        return rest == 10 ? 0 : rest;
    }
}
