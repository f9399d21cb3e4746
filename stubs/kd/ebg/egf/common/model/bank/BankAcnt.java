// Stand-in for the bank-gateway platform.
package kd.ebg.egf.common.model.bank;

public class BankAcnt {

    private final String accNo;
    private final String country;

    public BankAcnt(String accNo, String country) {
        this.accNo = accNo;
        this.country = country;
    }

    public String getAccNo() { return accNo; }
    public String getCountry() { return country; }
}
