/*
 * Fetches one account's current-day balance. balance packs a BLE enquiry, PGP-encrypts it and
 * sends it to the URI set in the bank parameter balanceUri; it then decrypts the reply and builds
 * a single-entry balance response. pack, parse and parseInfo run in that order on the same
 * request, which supplies the account and currency for both the enquiry and the result.
 */
package kd.ebg.aqap.banks.dbs.dc.services.balance;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;

import java.time.LocalDateTime;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.dbs.dc.services.DBS_DC_Packer;
import kd.ebg.aqap.banks.dbs.dc.services.DBS_DC_Parser;
import kd.ebg.aqap.banks.dbs.dc.services.utils.DbsHelper;
import kd.ebg.aqap.banks.dbs.dc.services.utils.PgpHelper;
import kd.ebg.aqap.business.balance.atomic.AbstractBalanceImpl;
import kd.ebg.aqap.business.balance.atomic.IBalance;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.model.bank.BankAcnt;

public class TodayBalanceImpl extends AbstractBalanceImpl implements IBalance {

    private EBGLogger logger = EBGLogger.getInstance().getLogger(TodayBalanceImpl.class);

    @Override
    public EBBankBalanceResponse balance(BankBalanceRequest request) {

        BankAcnt acnt = request.getAcnt();

        // pack(request) is evaluated before the send, so an encryption failure stops the call
        // before anything goes to the bank.
        String rspStr = DbsHelper.sendRequestAndReceive(RequestContextUtils.getBankParameterValue("balanceUri"),acnt.getAccNo(),pack(request));
        return parse(request, rspStr);
    }

    public String pack(BankBalanceRequest bankBalanceRequest){
        BankAcnt acnt = bankBalanceRequest.getAcnt();
        // The header comes from the shared packer using the account number and country; txnInfo
        // names the enquiry type, and accountBalInfo names the account and currency to query.
        JSONObject header = DBS_DC_Packer.createHeader(acnt.getAccNo(),acnt.getCountry());

        JSONObject txnInfo = new JSONObject();
        txnInfo.put("txnType","BLE");

        JSONObject accountBalInfo = new JSONObject();
        accountBalInfo.put("accountNo",acnt.getAccNo());
        accountBalInfo.put("accountCcy",bankBalanceRequest.getBankCurrency());

        JSONObject total = new JSONObject();
        total.put("header",header);
        total.put("txnInfo",txnInfo);
        total.put("accountBalInfo",accountBalInfo);
        // Catching Throwable turns any encryption failure, errors included, into a service
        // exception.
        try {
            return PgpHelper.encry(total.toJSONString());
        } catch (Throwable e) {
            logger.error("pgp加密出现异常",e);
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("pgp签名加密时发生异常:","TodayBalanceImpl_0","ebg-aqap-banks-dbs-dc"), e);
        }
    }

    public EBBankBalanceResponse parse(BankBalanceRequest bankBalanceRequest,String rspStr){

        String origin = null;
        try {
            origin = PgpHelper.decry(rspStr);
        } catch (Throwable e) {
            logger.error("pgp解密验签时发生异常", e);
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("解密验签时发生异常:%s","TodayBalanceImpl_3","ebg-aqap-banks-dbs-dc"), e.getMessage()), e);
        }

        BalanceInfo info = parseInfo(origin,bankBalanceRequest);
        // The reply is read as one balance, so the response list always holds exactly one entry.
        return new EBBankBalanceResponse(Lists.newArrayList(info));
    }


    public BalanceInfo parseInfo(String origin,BankBalanceRequest bankBalanceRequest){
        JSONObject total = JSONObject.parseObject(origin);

        // A bank error object stops parsing here, before the balance block is read.
        DBS_DC_Parser.checkError(total);

        JSONObject accountBalResponse = total.getJSONObject("accountBalResponse");
        String enqStatus = accountBalResponse.getString("enqStatus");
        // Only an exact, case-sensitive ACSP is accepted; any other status, or a missing one,
        // throws with the bank's status and description.
        if(!"ACSP".equals(enqStatus)){
            String enqStatusDescription = accountBalResponse.getString("enqStatusDescription");
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(enqStatus,enqStatusDescription));
        }

        String clsLedgerBal = accountBalResponse.getString("clsLedgerBal");
        String clsAvailableBal = accountBalResponse.getString("clsAvailableBal");

        BalanceInfo info = new BalanceInfo();
        info.setBankCurrency(bankBalanceRequest.getBankCurrency());
        info.setBankAcnt(bankBalanceRequest.getAcnt());
        // The closing ledger balance becomes the current balance, and the closing available
        // balance becomes the available balance.
        setCurrentBalance(info, clsLedgerBal);
        setAvailableBalance(info, clsAvailableBal);
        // The timestamp is the local time of parsing, not a time taken from the bank reply.
        info.setBalanceDateTime(LocalDateTime.now());

        return info;
    }

    /**
     * The developer, business code and description all return null here.
     */
    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return null;
    }

    @Override
    public String getBizDesc() {
        return null;
    }
}
