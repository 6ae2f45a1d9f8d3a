/*
 * Stand-in for the SMS billing module's SMSPaymentSystem, which can't be had here: only the send
 * counters that the save files keep.
 */
package sms_nortator_QQ;

public class SMSPaymentSystem {
	public static int SEND_START_NUM, SEND_CURRENT_NUM, SEND_TOTAL_NUM;
}
