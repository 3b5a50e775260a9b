/*
 * Wallet earnings summary: withdrawable cash, today's and total earnings and the minimum
 * withdrawal arrive as Strings, alongside a tips text, an int can_cash flag and bind_info.
 * BindInfo holds one BindAccount per payout service, each with an int bind flag and an account
 * name.
 */
package mobi.ixderia.littlegamecenter.modle;

/**
 * Wallet earnings
 */
public class WalletEarn {
    private String withdrawable_cash;
    private String today_earnings;
    private String total_earnings;
    private String cash_tips;
    /**
     * A String, so it must be parsed before being compared with an amount the user enters.
     */
    private String cash_min;
    private int can_cash; // 1 can withdraw
    private BindInfo bind_info;

    public String getWithdrawable_cash() {
        return withdrawable_cash;
    }

    public String getToday_earnings() {
        return today_earnings;
    }

    public String getTotal_earnings() {
        return total_earnings;
    }

    public String getCash_tips() {
        return cash_tips;
    }

    public String getCash_min() {
        return cash_min;
    }

    public int getCan_cash() {
        return can_cash;
    }

    public BindInfo getBind_info() {
        return bind_info;
    }

    public static class BindInfo {
        private BindAccount wetchat;
        private BindAccount alipay;

        public BindAccount getWetchat() {
            return wetchat;
        }

        public BindAccount getAlipay() {
            return alipay;
        }
    }

    public static class BindAccount {
        private int bind; // 1 bound
        private String account_name;

        public int getBind() {
            return bind;
        }

        public String getAccount_name() {
            return account_name;
        }
    }
}
