/*
 * Checks the login input helpers on their own: the encrypt and decrypt round trip, the two CPF
 * checks, and the CPF mask applied while the user types.
 */
package bv.br.com.rhapps.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import bv.br.com.rhapps.utils.CpfFormatValidator;
import bv.br.com.rhapps.utils.CryptoUtils;
import bv.br.com.rhapps.utils.InputMasks;
import bv.br.com.rhapps.utils.LoginInputRules;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InputRulesTest {

    @Test
    public void cryptoRoundTrips() {
        String json = "{\"cpf\":\"111.444.777-35\",\"login\":\"a12345\"}";
        String encrypted = CryptoUtils.encrypt(json);

        // The ciphertext must differ from the input, and decrypting it must give the input back.
        assertNotEquals(json, encrypted);
        assertEquals(json, CryptoUtils.decrypt(encrypted));
    }

    @Test
    public void cpfRules() {
        assertTrue(CpfFormatValidator.isValid("111.444.777-35"));
        // CpfFormatValidator accepts the punctuated form and refuses the bare eleven digits.
        assertFalse(CpfFormatValidator.isValid("11144477735"));

        assertTrue(LoginInputRules.isValidCpf("111.444.777-35"));
        assertTrue(LoginInputRules.isValidCpf("529.982.247-25"));
        // Changing either of the last two digits fails isValidCpf, and so do repeating one digit
        // throughout and dropping a digit.
        assertFalse(LoginInputRules.isValidCpf("111.444.777-36"));
        assertFalse(LoginInputRules.isValidCpf("529.982.247-15"));
        assertFalse(LoginInputRules.isValidCpf("111.111.111-11"));
        assertFalse(LoginInputRules.isValidCpf("111.444.777-3"));

        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.addTextChangedListener(InputMasks.createMaskWatcher(field, InputMasks.MaskType.CPF));
        field.setText("1114447");
        assertEquals("111.444.7", field.getText().toString());
        // Digits past the eleventh are dropped: 111444777359 keeps only 11144477735, which is
        // punctuated as 111.444.777-35.
        field.setText("111444777359");
        assertEquals("111.444.777-35", field.getText().toString());
    }
}
