// Stand-in for the bank-gateway platform.
package kd.ebg.aqap.business.balance.atomic;

import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;

public interface IBalance {

    EBBankBalanceResponse balance(BankBalanceRequest request);

    String getDeveloper();

    String getBizCode();

    String getBizDesc();
}
