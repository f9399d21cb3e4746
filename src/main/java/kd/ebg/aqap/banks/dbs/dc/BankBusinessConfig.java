/*
 * Declares the bank-specific settings for this channel: two per-account values that are read by
 * account number, and one global yes/no switch for cutting transaction-detail summaries.
 * getAllPropertyConfigItems adds these three items to the framework's common item list. The static
 * getters read the current stored values for the rest of the channel.
 */
package kd.ebg.aqap.banks.dbs.dc;

import com.google.common.collect.Lists;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public class BankBusinessConfig extends BankPropertyConfig {

    /**
     * Per-account setting (isAccNo true), so each account number can hold its own company ID;
     * getCompanyId reads it by passing the account number as the object ID.
     */
    public static final PropertyConfigItem dbs_dc_company_id = PropertyConfigItem.builder()

            .key("dbs_dc_company_id")
            .mlName(new MultiLangEnumBridge(ResManager.loadKDString("Company ID", "BankBusinessConfig_0", "ebg-aqap-banks-dbs-dc"), "BankBusinessConfig_0", "ebg-aqap-banks-dbs-dc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge(ResManager.loadKDString("COMPANY ID（银行提供）", "BankBusinessConfig_0", "ebg-aqap-banks-dbs-dc"), "BankBusinessConfig_0", "ebg-aqap-banks-dbs-dc")))
            .isAccNo(true)
            .build();

    public static final PropertyConfigItem dbs_dc_key_id = PropertyConfigItem.builder()

            .key("dbs_dc_key-id")
            .mlName(new MultiLangEnumBridge(ResManager.loadKDString("KEY-ID", "BankBusinessConfig_1", "ebg-aqap-banks-dbs-dc"), "BankBusinessConfig_1", "ebg-aqap-banks-dbs-dc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge(ResManager.loadKDString("KEY-ID（银行提供）", "BankBusinessConfig_1", "ebg-aqap-banks-dbs-dc"), "BankBusinessConfig_1", "ebg-aqap-banks-dbs-dc")))
            .isAccNo(true)
            .build();

    public static String getCompanyId(String accNo) {
        return dbs_dc_company_id.getCurrentValueWithObjectID(accNo);
    }

    /**
     * Same per-account lookup as getCompanyId, but on the key-ID item.
     */
    public static String getApiKeyId(String accNo) {
        return dbs_dc_key_id.getCurrentValueWithObjectID(accNo);
    }

    /**
     * 交易明细摘要是否需要截取
     */
    private static final PropertyConfigItem dbs_dc_sub_explanation =
            PropertyConfigItem.builder()
                    .key("dbs_dc_sub_explanation")
                    .mlName(new MultiLangEnumBridge("交易明细摘要是否需要截取", "BankBusinessConfig_2", "ebg-aqap-banks-dbs-dc"))
                    .mlDesc(Lists.newArrayList(
                            new MultiLangEnumBridge("交易明细摘要是否需要截取:", "BankBusinessConfig_3", "ebg-aqap-banks-dbs-dc"),
                            new MultiLangEnumBridge("当选择是时，摘要中存在TXCD？，摘要取TXCD？后面的内容；否则取TD？后到下一个？之间的内容;", "BankBusinessConfig_4", "ebg-aqap-banks-dbs-dc"),
                            new MultiLangEnumBridge("以上两种都不满足时，摘要取值不做截取。", "BankBusinessConfig_5", "ebg-aqap-banks-dbs-dc")
                    ))
                    .mlSourceNames(mlFalseTrueCN)
                    .sourceValues(falseTrueEN)
                    .defaultValues(defaultFalse)
                    .mustInput(Boolean.TRUE)

                    .build();

    /**
     * Not per-account: returns the single current value of the switch, which is false unless it
     * has been changed.
     */
    public static boolean isNeedSubExplanation() {
        return dbs_dc_sub_explanation.getCurrentValueAsBoolean();
    }

    @Override
    public String getBankVersionID() {
        return "DBS_DC";
    }

    @Override
    public boolean isForeignBank() {
        return true;
    }

    @Override
    public List<PropertyConfigItem> getAllPropertyConfigItems() {
        // Starts from the common items with all three flags false, then appends this bank's three
        // items in a fixed order: company ID, key ID, then the summary switch.
        List<PropertyConfigItem> lists = getBankAddtionalPropertyConfigItems(false, false, false);
        lists.addAll(Lists.newArrayList(
                        dbs_dc_company_id,dbs_dc_key_id, dbs_dc_sub_explanation
                ));
        return lists;
    }

}
