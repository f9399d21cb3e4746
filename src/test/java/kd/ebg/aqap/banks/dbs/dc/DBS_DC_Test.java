/*
 * Drives DBS_DC_Example.run end to end against the server started once for the class and checks
 * the returned text. Settings and bank parameters are static and shared by all tests. Tests that
 * change them put the old value back at the end.
 */
package kd.ebg.aqap.banks.dbs.dc;

import static kd.ebg.aqap.banks.dbs.dc.example.DBS_DC_Example.run;
import static org.junit.Assert.*;

import java.nio.file.Files;
import java.util.Properties;

import kd.ebg.aqap.banks.dbs.dc.example.DBS_DC_Example;
import kd.ebg.egf.common.context.RequestContextUtils;

import org.junit.BeforeClass;
import org.junit.Test;

public class DBS_DC_Test {

    @BeforeClass
    public static void startTheExample() throws Exception {
        DBS_DC_Example.start();
    }

    /**
     * Writes the text to a temp file and returns its path, for commands that take a file path.
     */
    private static String file(String text) throws Exception {
        return Files.writeString(Files.createTempFile("input", ""), text).toString();
    }

    @Test
    public void settings() throws Exception {
        // The expected values come from example/dbs-dc.properties, in the order the config lists
        // its items. The account argument selects the per-account company ID and key ID.
        assertEquals("DBS_DC, foreign bank: true\nbank_login_user = operator\ndbs_dc_company_id = SGCOMP02\n"
                + "dbs_dc_key-id = KEY-0002\ndbs_dc_sub_explanation = true", run("settings", "0099887766"));
        assertTrue(BankBusinessConfig.isNeedSubExplanation());
        // Removing the key makes the flag read false, so the default is false; put restores the
        // value that remove returned.
        Object flag = RequestContextUtils.settings.remove("dbs_dc_sub_explanation");
        assertFalse(BankBusinessConfig.isNeedSubExplanation());
        RequestContextUtils.settings.put("dbs_dc_sub_explanation", flag);
    }

    @Test
    public void balance() throws Exception {
        // The amounts come from the server's account file. The timestamp changes on every run, so
        // only the prefix is compared.
        assertTrue(run("balance", "0099887766", "USD").startsWith("0099887766 USD: current -320.10, available 5000.00, at "));
        // An account missing from the account file gets an RJCT reply with "Account 5555 not
        // found", which run returns as error text.
        assertEquals("Error: 银行返回错误：RJCT Account 5555 not found", run("balance", "5555", "SGD"));
        // A company ID that does not match the account file makes the server answer with a 401
        // error block. The next line restores the matching ID.
        RequestContextUtils.settings.put("dbs_dc_company_id.0011223344", "OTHER");
        assertTrue(run("balance", "0011223344", "SGD").startsWith("Error: API接口交互异常，401 "));
        RequestContextUtils.settings.put("dbs_dc_company_id.0011223344", "SGCOMP01");
    }

    @Test
    public void payResponse() throws Exception {
        assertEquals("P1: SUBMITED, code ACTC, message Accepted\nP2: SUBMITED, code ACTC, message Accepted",
                run("pay", "example/pay.json", "P1", "P2"));
        // fastjson accepts the single-quoted JSON. A RJCT status is expected to give FAIL, with
        // the reject code and status description as code and message.
        assertEquals("P1: FAIL, code I010, message bad", run("pay",
                file("{'txnResponse':{'txnStatus':'RJCT','txnRejectCode':'I010','txnStatusDescription':'bad'}}"), "P1"));
        assertTrue(run("pay", file("{'error':{'status':'500','description':'down'}}"), "P1").contains("500 down"));

        // Verified against a key that is not the bank's.
        Properties parameters = RequestContextUtils.bankParameters;
        // Properties.put returns the old path, which is saved for the restore below. The bank
        // certificate path now names our own key, so the server's signature finds no match and
        // decryption reports a signature failure.
        Object bankKey = parameters.put("pgpBankPublicKeyPath", parameters.get("pgpPrivateKeyPath"));
        assertTrue(run("pay", file("{'txnResponse':{'txnStatus':'ACTC'}}"), "P1").contains("报文签名验证失败"));
        parameters.put("pgpBankPublicKeyPath", bankKey);
    }

    @Test
    public void paymentAcknowledgement() throws Exception {
        // Each pair is an acknowledgement status and the payment state the test expects. The
        // lowercase "bcc_pay_fail" is also expected to give FAIL, and an unlisted status such as
        // PENDING gives UNKNOWN.
        String[][] cases = {{"BCC_PAY_SUCCESS", "SUCCESS"}, {"bcc_pay_fail", "FAIL"}, {"BCC_PAY_SUBMT_SUCCESS", "SUBMITED"}, {"PENDING", "UNKNOWN"}};
        for (String[] c : cases) {
            String xml = "<r><body><rspPara><status>" + c[0] + "</status><code>C</code><msg>M</msg></rspPara></body></r>";
            // Only the end of the text is checked, because the payment ID in front of it is the
            // temp file path.
            assertTrue(run("ack", file(xml)).endsWith(": " + c[1] + ", code C, message M"));
        }
    }

    @Test
    public void responseHead() throws Exception {
        // A header without rspmsg gives an empty message. A header without rspcode gives an error
        // that names the missing response code (响应码).
        assertEquals("code 0, message ", run("head", file("<r><head><rspcode>0</rspcode></head></r>")));
        assertTrue(run("head", file("<r><head/></r>")).contains("响应码"));
    }
}
