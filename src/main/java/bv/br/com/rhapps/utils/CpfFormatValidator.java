package bv.br.com.rhapps.utils;

import java.util.regex.Pattern;

/**
 * Checks that a CPF is written in its masked form, ###.###.###-##.
 */
public final class CpfFormatValidator {

    private static final Pattern MASKED_CPF = Pattern.compile("\\d{3}\\.\\d{3}\\.\\d{3}-\\d{2}");

    private CpfFormatValidator() {
    }

    public static boolean isValid(String cpf) {
        return cpf != null && MASKED_CPF.matcher(cpf).matches();
    }
}
