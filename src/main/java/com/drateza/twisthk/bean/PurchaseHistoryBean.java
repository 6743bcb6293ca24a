package com.drateza.twisthk.bean;

import com.drateza.twisthk.bean.base.BaseBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PurchaseHistoryBean extends BaseBean {
    public Data data;

    public static class Data {
        public int totalPage;
        public ArrayList<PurchaseHistory> list;
    }

    public static class PurchaseHistory {
        /**
         * Whether the row's details are shown; kept by the list, not sent by the server.
         */
        public boolean isOpen;
        public String invoiceNo;
        public String date;
        /**
         * Amounts in HKD as numbers in text, e.g. "1280.5"
         */
        public String totalAmount;
        public String netSpending;
        public String deliveryFee;
        public String tax;
        public String pointsUsed;
        public String pointsEarned;
        public String remarks;
        public List<Purchase> detailList;

        /**
         * The getters give the amount for display, or "" when its row is to be hidden: when the
         * amount is missing, and for the fee and tax also when it is 0.
         */
        public String getTotalAmount() {
            return money(totalAmount, false);
        }

        public String getNetSpending() {
            return money(netSpending, false);
        }

        public String getDeliveryFee() {
            return money(deliveryFee, true);
        }

        public String getTax() {
            return money(tax, true);
        }

        private String money(String value, boolean hideZero) {
            if (value == null || value.trim().isEmpty()) {
                return "";
            }
            double amount;
            try {
                amount = Double.parseDouble(value.replace(",", "").trim());
            } catch (NumberFormatException e) {
                return value;
            }
            if (hideZero && amount == 0) {
                return "";
            }
            return "HKD" + String.format(Locale.US, "%,.2f", amount);
        }
    }

    public static class Purchase {
        public String brandDesc;
        public String productDesc;
        public String productNo;
        public String quantity;
        public String totalPrice;
        public String imagePath;
    }
}
