/*
 * Seals and opens text with Bouncy Castle's OpenPGP API. The one-argument encry and decry read our
 * key, its password and the bank's certificate through the bank parameters on every call, then
 * call the four-argument forms. DbsBankStub calls those forms directly with its own key and our
 * certificate. Because nothing is cached, a changed parameter takes effect on the next call; the
 * tests rely on this.
 */
package kd.ebg.aqap.banks.dbs.dc.services.utils;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;

import org.bouncycastle.openpgp.api.OpenPGPApi;
import org.bouncycastle.openpgp.api.OpenPGPCertificate;
import org.bouncycastle.openpgp.api.OpenPGPKey;
import org.bouncycastle.openpgp.api.OpenPGPMessageInputStream;
import org.bouncycastle.openpgp.api.OpenPGPSignature;
import org.bouncycastle.openpgp.api.bc.BcOpenPGPApi;

/**
 * Our key signs and decrypts, the bank's encrypts and verifies.
 */
public class PgpHelper {

    /**
     * One API instance is shared by every call.
     */
    private static final OpenPGPApi api = new BcOpenPGPApi();

    public static String encry(String text) throws Exception {
        // The cast holds only when the file at pgpPrivateKeyPath contains a secret key. A file
        // holding only a certificate would throw ClassCastException.
        return encry(text, (OpenPGPKey) read("pgpPrivateKeyPath"), passphrase(), read("pgpBankPublicKeyPath"));
    }

    public static String decry(String message) throws Exception {
        return decry(message, (OpenPGPKey) read("pgpPrivateKeyPath"), passphrase(), read("pgpBankPublicKeyPath"));
    }

    public static String encry(String text, OpenPGPKey key, char[] passphrase, OpenPGPCertificate recipient) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The message is both signed with key and encrypted to recipient. DbsBankStub passes a
        // null passphrase for its key, which was built without a password.
        try (OutputStream message = api.signAndOrEncryptMessage().addSigningKey(key).addKeyPassphrase(passphrase)
                .addEncryptionCertificate(recipient).open(out)) {
            message.write(text.getBytes(UTF_8));
        }
        // out is read only after the try block has closed the message stream. Closing is what
        // writes the final encryption and signature data, so reading earlier would give an
        // incomplete message.
        return out.toString(UTF_8);
    }

    /** Throws unless the message carries a valid signature of signer. */
    public static String decry(String message, OpenPGPKey key, char[] passphrase, OpenPGPCertificate signer) throws Exception {
        // Decrypts with our key and checks signatures against signer's certificate only.
        OpenPGPMessageInputStream in = api.decryptAndOrVerifyMessage().addDecryptionKey(key, passphrase)
                .addVerificationCertificate(signer).process(new ByteArrayInputStream(message.getBytes(UTF_8)));
        // The whole text is read and the stream closed before getResult, because the signature
        // results depend on all of the data having been read.
        String text = new String(in.readAllBytes(), UTF_8);
        in.close();
        // One valid signature is enough. An unsigned message or one signed by another key, as in
        // the test that swaps in our own certificate, falls through to the exception.
        for (OpenPGPSignature.OpenPGPDocumentSignature signature : in.getResult().getSignatures()) {
            if (signature.isValid()) {
                return text;
            }
        }
        throw EBExceiptionUtil.serviceException(ResManager.loadKDString("报文签名验证失败", "PgpHelper_0", "ebg-aqap-banks-dbs-dc"));
    }

    private static OpenPGPCertificate read(String parameter) throws Exception {
        return api.readKeyOrCertificate().parseKeyOrCertificate(Files.readString(Path.of(RequestContextUtils.getBankParameterValue(parameter))));
    }

    private static char[] passphrase() {
        return RequestContextUtils.getBankParameterValue("pgpPrivateKeyPassword").toCharArray();
    }
}
