/*
 * Holds one ledger entry as four strings: kind, type, amount and create_time.
 */
package com.brimelin.main.bean;

/**
 * 收支明细的一条: type "1" 支出, otherwise 收入
 */
public class MoneyBean {

    private String kind;
    /**
     * Only the exact string "1" is expenditure; "2", "01" or null all fall to income.
     * "1".equals(type) compares without failing on null.
     */
    private String type;
    private String amount;
    private String create_time;

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
