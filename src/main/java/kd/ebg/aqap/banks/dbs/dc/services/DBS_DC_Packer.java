/*
 * Builds the JSON header for one request: a 32-character msgId made from a random UUID without
 * dashes, the account's company ID from config, the local date-time without a zone, and the given
 * country.
 */
package kd.ebg.aqap.banks.dbs.dc.services;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.util.UUID;

import kd.ebg.aqap.banks.dbs.dc.BankBusinessConfig;

public class DBS_DC_Packer {

    public static JSONObject createHeader(String accNo, String country) {
        JSONObject header = new JSONObject();
        // A new ID is made on every call, so two headers never share a msgId.
        header.put("msgId", UUID.randomUUID().toString().replace("-", ""));
        header.put("orgId", BankBusinessConfig.getCompanyId(accNo));
        header.put("timeStamp", LocalDateTime.now().toString());
        header.put("ctry", country);
        return header;
    }
}
