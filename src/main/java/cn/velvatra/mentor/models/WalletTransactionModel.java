/*
 * Groups wallet records bound from JSON under a month string and a balance_yuan string. record
 * holds WalletTransactionListModel entries, and its getter returns that list itself.
 */
package cn.velvatra.mentor.models;

import json.JsonField;

import java.util.ArrayList;

public class WalletTransactionModel {
    @JsonField(name = "month")
    private String month;
    @JsonField(name = "balance_yuan")
    private String balance;
    @JsonField(name = "record")
    private ArrayList<WalletTransactionListModel> record;

    public String getBalance() {
        return balance;
    }

    public String getMonth() {
        return month;
    }

    public ArrayList<WalletTransactionListModel> getRecord() {
        return record;
    }
}
