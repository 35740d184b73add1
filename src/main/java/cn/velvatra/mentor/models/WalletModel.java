/*
 * Holds wallet figures and links bound from JSON, with Java names that differ from the keys. For
 * example, balance_yuan fills balance, tbalance_yuan fills cashBalance, twaitget_yuan fills
 * incomeIng, dealurl fills transactionList, mchpayurl fills cashUrl, cardstatus fills bindStatus
 * and depositurl fills rechargeUrl. Amounts stay strings, the two status flags are primitive
 * booleans, and every getter returns its field unchanged.
 */
package cn.velvatra.mentor.models;

import json.JsonField;

public class WalletModel {
    @JsonField(name = "balance_yuan")
    private String balance;
    @JsonField(name = "tbalance_yuan")
    private String cashBalance;
    @JsonField(name = "twaitget_yuan")
    private String incomeIng;
    /**
     * Despite its name, transactionList holds the dealurl string, not a list.
     */
    @JsonField(name = "dealurl")
    private String transactionList;
    @JsonField(name = "mchpayurl")
    private String cashUrl;
    /**
     * A primitive boolean from cardstatus, false until bound; bankcardstatus below is a separate
     * flag with its own URLs.
     */
    @JsonField(name = "cardstatus")
    private boolean bindStatus;
    @JsonField(name = "bindurl")
    private String bindUrl;
    @JsonField(name = "depositurl")
    private String rechargeUrl;
    @JsonField(name = "bankmchpayurl")
    private String bankmchPayUrl;//银行卡提现
    @JsonField(name = "bankcardstatus")
    private boolean bankCardStatus;//银行卡绑定状态
    @JsonField(name = "bindbankurl")
    private String bindBankUrl;//银行卡绑定链接
    @JsonField(name = "bindbankno")
    private String bindBankNo;//绑定过的银行卡号

    public String getBalance() {
        return balance;
    }

    public String getCashBalance() {
        return cashBalance;
    }

    public String getIncomeIng() {
        return incomeIng;
    }

    public String getTransactionList() {
        return transactionList;
    }

    public String getCashUrl() {
        return cashUrl;
    }

    public boolean isBindStatus() {
        return bindStatus;
    }

    public String getBindUrl() {
        return bindUrl;
    }

    public String getRechargeUrl() {
        return rechargeUrl;
    }

    public String getBankmchPayUrl() {
        return bankmchPayUrl;
    }

    public boolean isBankCardStatus() {
        return bankCardStatus;
    }

    public String getBindBankUrl() {
        return bindBankUrl;
    }

    public String getBindBankNo() {
        return bindBankNo;
    }
}
