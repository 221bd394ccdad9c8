/*
 * Wraps a single BankCardInfoBean; both classes expose only getters and nothing here assigns the
 * fields, so until they are filled from outside, strings read as null and ints as 0.
 */
package com.brameria.supercommunity.base;

public class BankCard {
    private BankCardInfoBean bankCardInfo;

    public BankCardInfoBean getBankCardInfo() { return bankCardInfo; }

    public static class BankCardInfoBean {
        private String bankName, cardNum, city, openBank, cardName;
        private int bankId, id;

        public String getBankName() { return bankName; }
        public String getCardNum() { return cardNum; }
        public String getCity() { return city; }
        public String getOpenBank() { return openBank; }
        public String getCardName() { return cardName; }
        public int getBankId() { return bankId; }
        public int getId() { return id; }
    }
}
