// Stand-in for the bank's API server, holding the accounts of accounts.csv.
package dbs.bank;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import kd.ebg.aqap.banks.dbs.dc.services.utils.PgpHelper;

import org.bouncycastle.openpgp.api.OpenPGPCertificate;
import org.bouncycastle.openpgp.api.OpenPGPKey;
import org.bouncycastle.openpgp.api.bc.BcOpenPGPApi;

public class DbsBankStub {

    private final OpenPGPKey key = new BcOpenPGPApi().generateKey().ed25519x25519Key("bank").build();
    private final OpenPGPCertificate client;
    private final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);

    public DbsBankStub(OpenPGPCertificate client) throws Exception {
        this.client = client;
        server.createContext("/", exchange -> {
            String answer;
            try {
                JSONObject request = JSONObject.parseObject(PgpHelper.decry(new String(exchange.getRequestBody().readAllBytes()), key, null, client));
                answer = seal(answer(request.getJSONObject("accountBalInfo").getString("accountNo"), exchange.getRequestHeaders()).toJSONString());
                exchange.sendResponseHeaders(200, 0);
            } catch (Exception e) {
                answer = e.toString();
                exchange.sendResponseHeaders(400, 0);
            }
            exchange.getResponseBody().write(answer.getBytes());
            exchange.close();
        });
        server.start();
    }

    public String getUri() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public OpenPGPCertificate getCertificate() {
        return key.toCertificate();
    }

    public String seal(String json) throws Exception {
        return PgpHelper.encry(json, key, null, client);
    }

    public void stop() {
        server.stop(0);
    }

    private JSONObject answer(String accNo, Headers headers) throws Exception {
        JSONObject balance = new JSONObject().fluentPut("enqStatus", "RJCT").fluentPut("enqStatusDescription", "Account " + accNo + " not found");
        for (String[] account : Files.readAllLines(Path.of("stubs/dbs/bank/accounts.csv")).stream().map(line -> line.split(",")).toList()) {
            if (account[0].equals(accNo) && !(account[1].equals(headers.getFirst("X-DBS-ORG_ID")) && account[2].equals(headers.getFirst("keyId")))) {
                return new JSONObject().fluentPut("error", new JSONObject().fluentPut("status", "401").fluentPut("description", "Company ID or key ID is not the account's"));
            } else if (account[0].equals(accNo)) {
                balance = new JSONObject().fluentPut("enqStatus", "ACSP").fluentPut("clsLedgerBal", account[3]).fluentPut("clsAvailableBal", account[4]);
            }
        }
        return new JSONObject().fluentPut("accountBalResponse", balance);
    }
}
