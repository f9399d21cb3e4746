/*
 * Turns bank responses into payment states. parsePay decrypts a PGP-wrapped JSON reply and hands
 * it to parseInfo, which calls checkError first and then maps the transaction status onto every
 * payment in the list. parseAck reads an XML acknowledgement for a single payment, and parseHeader
 * builds a BankResponse from an XML head element. The balance service also calls checkError to
 * stop on a bank-side error object before it reads any result.
 */
package kd.ebg.aqap.banks.dbs.dc.services;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.dbs.dc.services.utils.PgpHelper;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class DBS_DC_Parser {

    private static EBGLogger logger = EBGLogger.getInstance().getLogger(DBS_DC_Parser.class);

    /**
     * Throws a service exception carrying the error's status and description when the reply has an
     * error object, and returns quietly when that object is absent.
     */
    public static void checkError(JSONObject total){
        JSONObject error = total.getJSONObject("error");
        if(error != null) {
            String statusCode = error.getString("status");
            String description = error.getString("description");
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("API接口交互异常，%1$s %2$s。","DBS_DC_Parser_4","ebg-aqap-banks-dbs-dc"), statusCode, description));
        }
    }

    public static void parseInfo(String origin,List<PaymentInfo> paymentInfos) {
        try {
            JSONObject total = JSONObject.parseObject(origin);

            checkError(total);

            JSONObject txnResponse = null;
            // Batch replies carry a txnResponses array, and only its first entry is read;
            // otherwise the single txnResponse object is used. An empty array, or a reply with
            // neither field, raises an exception that the catch below wraps again.
            JSONArray txnResponsesList = total.getJSONArray("txnResponses");
            if(txnResponsesList != null) {
                txnResponse = txnResponsesList.getJSONObject(0);
            } else {
                txnResponse = total.getJSONObject("txnResponse");
            }
            String txnStatus = txnResponse.getString("txnStatus");
            String txnStatusDescription = txnResponse.getString("txnStatusDescription");
            // Only RJCT, in any letter case, marks the payments failed and records the reject
            // code; every other status is recorded as submitted, with the raw status used as the
            // code.
            if("RJCT".equalsIgnoreCase(txnStatus)) {
                String txnRejectCode = txnResponse.getString("txnRejectCode");
                EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.FAIL, "",txnRejectCode,txnStatusDescription);
            } else {
                EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.SUBMITED, "",txnStatus,txnStatusDescription);
            }
        } catch (Exception e) {
            logger.error("解析报文发生异常", e);
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("解析报文发生异常:%s。","DBS_DC_Parser_5","ebg-aqap-banks-dbs-dc"), e.getMessage()), e);
        }
    }

    public static void parsePay(List<PaymentInfo> paymentInfos,String rspStr){

        String origin = null;
        // Decryption and signature checking come first; any Throwable raised there is reported
        // with its own message, separate from parse failures.
        try {
            origin = PgpHelper.decry(rspStr);
        } catch (Throwable e) {
            logger.error("解密验签时发生异常", e);
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("解密验签时发生异常:%s。","DBS_DC_Parser_6","ebg-aqap-banks-dbs-dc"), e.getMessage()), e);
        }

        parseInfo(origin,paymentInfos);
    }

    public static void parseAck(PaymentInfo info, String rspStr){

        Element root = JDomUtils.string2Root(rspStr, RequestContextUtils.getCharset());
        Element body = JDomUtils.getChildElement(root, "body");
        Element rspPara = JDomUtils.getChildElement(body, "rspPara");

        String status = JDomUtils.getChildText(rspPara,"status");
        String code = JDomUtils.getChildText(rspPara,"code");
        String msg = JDomUtils.getChildText(rspPara,"msg");
        // Status is matched case-insensitively, and a missing or unrecognised status leaves the
        // payment UNKNOWN rather than failing it.
        if("BCC_PAY_SUCCESS".equalsIgnoreCase(status)){
            EBGBusinessUtils.setPaymentState(info, PaymentState.SUCCESS,"",code,msg);
        }else if("BCC_PAY_FAIL".equalsIgnoreCase(status)){
            EBGBusinessUtils.setPaymentState(info, PaymentState.FAIL,"",code,msg);
        }
        else if("BCC_PAY_SUBMT_SUCCESS".equalsIgnoreCase(status)){
            EBGBusinessUtils.setPaymentState(info, PaymentState.SUBMITED,"",code,msg);
        }
        else
        {
            EBGBusinessUtils.setPaymentState(info,PaymentState.UNKNOWN,"",code,msg);
        }

    }

    public static BankResponse parseHeader(Element root) {

        Element head = JDomUtils.getChildElementNotNull(root, "head");

        // rspcode is read with the NotNull helper and given a label for messages, while a missing
        // rspMsg is read as blank.
        String rspCode = JDomUtils.getChildTextNotNull(head, "rspcode", ResManager.loadKDString("响应码", "DBS_DC_Parser_3", "ebg-aqap-banks-dbs-dc"));
        String rspMsg = JDomUtils.getChildTextNullAsBlank(head, "rspMsg");

        BankResponse response = new BankResponse();
        response.setResponseCode(rspCode);
        response.setResponseMessage(rspMsg);

        return response;
    }

}
