/*
 * Checks TaxpayerForm's validation of RFC, CURP, email and the tax-id pair. form sets all four
 * fields through the setters, and cases pass null for the fields they do not test.
 */
package mx.dravotra.gob;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class TaxpayerFormTest
{
    private static TaxpayerForm form(String rfc, String curp, String email, String taxId)
    {
        TaxpayerForm form = new TaxpayerForm();
        form.setRfc(rfc);
        form.setCurp(curp);
        form.setEmail(email);
        form.setTaxId(taxId);
        return form;
    }

    @Test
    void validForm()
    {
        // A 13-character person RFC, an 18-character CURP and a 12-character company tax id
        // together pass every check.
        TaxpayerForm form = form("GODE561231GR8", "GODE561231HDFRMN09", "ana.gomez@example.com.mx", "ABC680524P76");
        assertTrue(form.isAllValid());
        assertTrue(form.isTaxIdValid());
        assertTrue(form.isTaxIdPairValid());
    }

    @Test
    void invalidRfc()
    {
        assertFalse(form("GODE561331GR8", "GODE561231HDFRMN09", "a@b.mx", null).isRfcValid()); // month 13
        assertFalse(form("ABC680524P76", null, null, null).isRfcValid()); // legal person: 12 characters
        assertFalse(form(null, null, null, null).isRfcValid());
    }

    @Test
    void invalidCurpAndEmail()
    {
        assertFalse(form(null, "GODE561231XDFRMN09", null, null).isCurpValid()); // sex neither H nor M
        assertFalse(form(null, "GODE561231HZZRMN09", null, null).isCurpValid()); // no such state
        assertFalse(form(null, "", null, null).isCurpValid());
        assertFalse(form(null, null, "ana@example", null).isEmailValid());
        assertFalse(form(null, null, "ana example@sat.mx", null).isEmailValid());
    }

    @Test
    void taxIdPairNeedsLegalPersonTaxIdAndValidRepresentative()
    {
        // The pair fails when the tax id is the person's own 13-character RFC, when the email
        // lacks a domain ending and when the representative's RFC is only 12 characters.
        assertFalse(form("GODE561231GR8", "GODE561231HDFRMN09", "a@b.mx", "GODE561231GR8").isTaxIdPairValid());
        assertFalse(form("GODE561231GR8", null, "a@b", "ABC680524P76").isTaxIdPairValid());
        assertFalse(form("GODE561231GR", null, "a@b.mx", "ABC680524P76").isTaxIdPairValid());
    }

    @Test
    void fieldsNotYetFilledIn()
    {
        // With no tax id the pair is invalid, and no path is chosen yet, so the selected path is
        // an empty string.
        TaxpayerForm form = form("GODE561231GR8", "GODE561231HDFRMN09", "a@b.mx", null);
        assertFalse(form.isTaxIdPairValid());
        assertEquals("", form.getSelectedPath());
    }
}
