/*
 * Posts a body to the given URI with the account's company ID and API key ID as headers, both read
 * from config, and waits for the reply. It returns the body of any 2xx reply; any other status
 * becomes a service exception whose message carries the status and the body.
 */
package kd.ebg.aqap.banks.dbs.dc.services.utils;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.dbs.dc.BankBusinessConfig;
import kd.ebg.egf.common.exception.EBExceiptionUtil;

public class DbsHelper {

    public static String sendRequestAndReceive(String uri, String accNo, String body) {
        HttpRequest request = HttpRequest.newBuilder(URI.create(uri))
                .header("X-DBS-ORG_ID", BankBusinessConfig.getCompanyId(accNo))
                .header("keyId", BankBusinessConfig.getApiKeyId(accNo))
                .POST(HttpRequest.BodyPublishers.ofString(body)).build();
        // A new client is built for every call, and join blocks until the reply arrives. Transport
        // failures surface as unchecked CompletionException rather than IOException.
        HttpResponse<String> response = HttpClient.newHttpClient().sendAsync(request, HttpResponse.BodyHandlers.ofString()).join();
        // Integer division keeps only the hundreds digit, so 200 to 299 pass, while 401 or the 400
        // the server sends on bad input give 4 and throw.
        if (response.statusCode() / 100 != 2) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("银行返回HTTP状态码%1$s:%2$s", "DbsHelper_0", "ebg-aqap-banks-dbs-dc"), response.statusCode(), response.body()));
        }
        return response.body();
    }
}
