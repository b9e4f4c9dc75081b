/*
 * Attaches a TextWatcher to an EditText. After each edit, the watcher keeps only the digits of the
 * text, lays them over the MaskType pattern through apply, and writes the result back with the
 * cursor at the end.
 */
package bv.br.com.rhapps.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Formats what is typed into a field as its mask, one digit per '#'.
 */
public final class InputMasks {

    public enum MaskType {
        CPF("###.###.###-##");

        private final String mask;

        MaskType(String mask) {
            this.mask = mask;
        }
    }

    private InputMasks() {
    }

    public static TextWatcher createMaskWatcher(final EditText editText, final MaskType maskType) {
        return new TextWatcher() {
            // Set while setText runs, because setText fires afterTextChanged again on this same
            // watcher; without it the rewrite would re-enter itself.
            private boolean updating;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (updating) {
                    return;
                }
                // Typing "1234" strips to "1234" and masks to "123.4", which differs from the
                // text, so the field is rewritten.
                String masked = apply(maskType.mask, s.toString().replaceAll("\\D", ""));
                if (!masked.equals(s.toString())) {
                    updating = true;
                    editText.setText(masked);
                    editText.setSelection(masked.length());
                    updating = false;
                }
            }
        };
    }

    private static String apply(String mask, String digits) {
        StringBuilder out = new StringBuilder();
        int next = 0;
        // Stops when the digits run out, so no separator dangles: "123" gives "123", not "123.".
        // Digits beyond the mask's eleven '#' slots are dropped.
        for (int i = 0; i < mask.length() && next < digits.length(); i++) {
            char c = mask.charAt(i);
            out.append(c == '#' ? digits.charAt(next++) : c);
        }
        return out.toString();
    }
}
