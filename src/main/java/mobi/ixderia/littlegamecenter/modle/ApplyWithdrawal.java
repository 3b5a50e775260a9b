package mobi.ixderia.littlegamecenter.modle;

/**
 * Withdrawal request result
 */
public class ApplyWithdrawal {

}
