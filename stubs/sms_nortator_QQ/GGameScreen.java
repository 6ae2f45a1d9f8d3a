/*
 * Stand-in for the SMS billing module's GGameScreen, which can't be had here: no payment ever has a
 * result (-1).
 */
package sms_nortator_QQ;

public class GGameScreen {
	public static int paymentResult = -1;
}
