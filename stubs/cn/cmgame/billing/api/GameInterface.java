/*
 * Stand-in for the billing SDK's GameInterface, which can't be had here. Every purchase answers
 * unpaid unless a test's own call to setNextResult says otherwise; exit asks with a plain dialog.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

public class GameInterface {
	public static final int PAY_FAILED = 2;

	private static Activity activity;
	private static boolean musicEnabled = true;
	private static int nextResult = PAY_FAILED;

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public static void initializeApp(Activity a) {
		activity = a;
	}

	public static boolean isMusicEnabled() {
		return musicEnabled;
	}

	/** For tests only: the answer of the next doBilling call. */
	public static void setNextResult(int result) {
		nextResult = result;
	}

	public static void doBilling(Context ctx, boolean useSms, boolean isRepeated, String billingIndex, String cpParam, IPayCallback cb) {
		int result = nextResult;
		nextResult = PAY_FAILED;
		cb.onResult(result, billingIndex, null);
	}

	public static void exit(final Context ctx, final GameExitCallback cb) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				new AlertDialog.Builder(ctx)
						.setMessage("退出游戏?")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface d, int which) {
								cb.onConfirmExit();
							}
						})
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface d, int which) {
								cb.onCancelExit();
							}
						})
						.setCancelable(false)
						.show();
			}
		});
	}
}
