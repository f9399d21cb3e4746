/*
 * Runs one command against a local DbsBankStub server and returns its result as text. start makes
 * a fresh client PGP key, starts the server with only that key's certificate, and stores the
 * server URI, key file paths and key password in the shared bank parameters. It then loads
 * settings from a file. run must come after start, because the "pay" command uses bank and the
 * helpers read those parameters. The commands are "settings", "balance", "pay", "ack" and "head".
 * main prints the result of one command and then stops the server.
 */
package kd.ebg.aqap.banks.dbs.dc.example;

import dbs.bank.DbsBankStub;

import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;
import java.util.stream.Stream;

import kd.ebg.aqap.banks.dbs.dc.BankBusinessConfig;
import kd.ebg.aqap.banks.dbs.dc.services.DBS_DC_Parser;
import kd.ebg.aqap.banks.dbs.dc.services.balance.TodayBalanceImpl;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.bouncycastle.openpgp.api.OpenPGPKey;
import org.bouncycastle.openpgp.api.bc.BcOpenPGPApi;

/**
 * Does the platform's part.
 */
public class DBS_DC_Example {

    /**
     * Set by start. run's "pay" command uses it to seal the response file, and main uses it to
     * stop the server. It is null until start has run.
     */
    private static DbsBankStub bank;

    public static void start() throws Exception {
        // The key's password must match the pgpPrivateKeyPassword value set below, because
        // PgpHelper unlocks the key with that parameter. The server is given only the public
        // certificate, so it can verify what we sign and encrypt to us.
        OpenPGPKey key = new BcOpenPGPApi().generateKey().ed25519x25519Key("client").build("example".toCharArray());
        bank = new DbsBankStub(key.toCertificate());
        Properties parameters = RequestContextUtils.bankParameters;
        parameters.put("balanceUri", bank.getUri());
        // Files.writeString returns the temp file's path, and that path is what gets stored.
        // PgpHelper reads the key from this path again on every call.
        parameters.put("pgpPrivateKeyPath", Files.writeString(Files.createTempFile("our", ".asc"), key.toAsciiArmoredString()).toString());
        parameters.put("pgpPrivateKeyPassword", "example");
        parameters.put("pgpBankPublicKeyPath", Files.writeString(Files.createTempFile("bank", ".asc"), bank.getCertificate().toAsciiArmoredString()).toString());
        // The path is relative to the working directory, so the example must be started from the
        // project root. The server's account file is found the same way.
        RequestContextUtils.settings.load(new FileReader("example/dbs-dc.properties"));
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println(run(args));
        bank.stop();
    }

    /** Returns what the job found, or the error's message. */
    public static String run(String... args) throws Exception {
        try {
            // A missing argument throws ArrayIndexOutOfBoundsException. That is a
            // RuntimeException, so the catch below turns it into "Error: ..." text instead of
            // letting it escape.
            switch (args[0]) {
                case "settings":
                    BankBusinessConfig config = new BankBusinessConfig();
                    String text = config.getBankVersionID() + ", foreign bank: " + config.isForeignBank();
                    for (PropertyConfigItem item : config.getAllPropertyConfigItems()) {
                        // The optional second argument is passed as the object ID for every item.
                        // Per-account items then show that account's value, for example "settings
                        // 0099887766".
                        text += "\n" + item.getKey() + " = " + item.getCurrentValueWithObjectID(args.length > 1 ? args[1] : null);
                    }
                    return text;
                case "balance":
                    // The arguments are account number, currency and an optional country; the
                    // country is "SG" when omitted.
                    BankAcnt acnt = new BankAcnt(args[1], args.length > 3 ? args[3] : "SG");
                    // Only the first balance entry is shown. An empty list throws
                    // IndexOutOfBoundsException, which is caught below.
                    BalanceInfo info = new TodayBalanceImpl().balance(new BankBalanceRequest(acnt, args[2])).getBalances().get(0);
                    return info.getBankAcnt().getAccNo() + " " + info.getBankCurrency() + ": current " + info.getCurrentBalance()
                            + ", available " + info.getAvailableBalance() + ", at " + info.getBalanceDateTime();
                case "pay":
                    // Each argument after the file path becomes one payment, in order, so "pay
                    // example/pay.json P1 P2" gives P1 then P2. The file's plain JSON is first
                    // sealed with the server's key, so parsePay receives the same kind of signed,
                    // encrypted text that the server sends.
                    List<PaymentInfo> payments = Stream.of(args).skip(2).map(PaymentInfo::new).toList();
                    DBS_DC_Parser.parsePay(payments, bank.seal(Files.readString(Path.of(args[1]))));
                    return String.join("\n", payments.stream().map(DBS_DC_Example::state).toList());
                case "ack":
                    // The file path doubles as the payment ID. Unlike "pay", the file's text is
                    // passed without sealing.
                    PaymentInfo payment = new PaymentInfo(args[1]);
                    DBS_DC_Parser.parseAck(payment, Files.readString(Path.of(args[1])));
                    return state(payment);
                case "head":
                    // The file is parsed into a JDOM root using the configured charset before its
                    // header is read.
                    BankResponse response = DBS_DC_Parser.parseHeader(JDomUtils.string2Root(Files.readString(Path.of(args[1])), RequestContextUtils.getCharset()));
                    return "code " + response.getResponseCode() + ", message " + response.getResponseMessage();
                default:
                    return "Unknown command " + args[0];
            }
        } catch (RuntimeException e) {
            // Only runtime exceptions become text. Checked exceptions, such as an IOException from
            // a missing input file, still propagate out of run.
            return "Error: " + e.getMessage();
        }
    }

    /**
     * Formats one payment, for example "P1: FAIL, code I010, message bad"; fields never set print
     * as null.
     */
    private static String state(PaymentInfo payment) {
        return payment.getId() + ": " + payment.getState() + ", code " + payment.getCode() + ", message " + payment.getMsg();
    }
}
