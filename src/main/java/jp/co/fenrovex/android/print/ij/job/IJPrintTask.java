/*
 * Runs one print job against a network printer and answers status, ping and cancel requests for
 * it. initState stores the job and claims a static busy flag. runPrintJob then takes a wake and
 * Wi-Fi lock, connects (falling back once to a MAC-address search for a new IP), sends a
 * time-setting command sequence, and calls printPages, which sends each list entry as its own
 * printer job through startJob, sendCommand, sendDataHeader, sendFile and endJob. Responses read
 * during these steps go through handleResponse, which updates the shared state, resultCode,
 * supportCodeId and cancelled fields. The cancelled field is the common stop signal:
 * cancelWithReason sets it from outside, failures set it, and every send or poll loop checks it;
 * resetState clears the job fields and the busy flag at the end.
 */
package jp.co.fenrovex.android.print.ij.job;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.RemoteException;
import android.util.Pair;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.crypto.CipherInputStream;

import jp.co.fenrovex.android.print.ij.model.PrintSettingsParcel;
import jp.co.fenrovex.android.print.ij.model.PrinterStatusParcel;
import jp.co.fenrovex.android.print.ij.search.BroadcastSearcher;
import jp.co.fenrovex.android.print.ij.search.PrinterSession;
import jp.co.fenrovex.android.print.ij.search.SearchConstants;
import jp.co.fenrovex.android.print.ij.util.AppLogger;
import jp.co.fenrovex.android.print.ij.util.ByteUtil;
import jp.co.fenrovex.android.print.ij.util.IntervalTimer;
import jp.co.fenrovex.android.print.ij.util.WakeLockManager;
import jp.co.fenrovex.android.print.ij.clss.CLSSMakeCommand;
import jp.co.fenrovex.android.print.ij.clss.CLSSPrintSettings;
import jp.co.fenrovex.android.print.ij.clss.CLSSResponseInfo;
import jp.co.fenrovex.android.print.ij.clss.CLSSStatusResponseInfo;
import jp.co.fenrovex.android.print.ij.clss.CLSS_Exception;

/**
 * [機　能]：　プリントタスク処理
 */
public class IJPrintTask {

	// IJ固有定数
	public static final int STATUS_READY = 1;
	public static final int STATUS_CONNECTING = 2;
	public static final int STATUS_SENDING = 3;
	public static final int STATUS_SETTING = 4;
	public static final int STATUS_WAITING = 5;
	public static final int STATUS_STOPPED = 6;
	public static final int STATUS_PAUSED = 7;
	public static final int STATUS_ERROR = 8;
	public static final int STATUS_FINISHING = 9;
	public static final int STATUS_PRINTED = 10;
	public static final int STATUS_CANCELED = 11;
	public static final int STATUS_DONE = 12;
	public static final int STATUS_ABORTED = 13;

	/**
	 * resultCode starts at RESULT_OK and leaves it only through cancelWithReason or a printer-side
	 * cancel in handleResponse; RESULT_CANCELED_BY_PRINTER and RESULT_BUSY are also written into
	 * state, so state can hold values outside the STATUS_ range.
	 */
	public static final int RESULT_OK = 101;
	public static final int RESULT_CANCELED_BY_PRINTER = 102;
	public static final int RESULT_BUSY = 201;

	/**
	 * printPages does not read these names; it treats duplexprint values 1 (equal to DUPLEX_OFF)
	 * and 65535 as one-sided, and any other value sends two list entries per printer job.
	 */
	public static final int DUPLEX_OFF = 1;
	public static final int DUPLEX_SHORT_EDGE = 2;
	public static final int DUPLEX_LONG_EDGE = 3;

	/**
	 * sendDataHeader uses the JPEG header only when jpegFormat is 2, the value startPrint passes;
	 * any other value, including these two, selects the JPEGPAGE header.
	 */
	public static final int JPEG_FORMAT_PAGE = 4;
	public static final int JPEG_FORMAT_FULL = 5;

	// 内部定数
	private static final int WAIT_MS = 1000; // 待ち間隔
	/**
	 * FLAG_ON, FLAG_OFF and NO_RESULT are the three return values of handleResponse and are also
	 * reused as on/off markers for crypted and noticedPoolCancel.
	 */
	private static final int FLAG_ON = 1; // フラグON
	private static final int FLAG_OFF = 0; // フラグOFF
	private static final int NO_RESULT = -1; // 非応答
	/**
	 * Used as a loop count for 100 ms sleeps: 5 × 100 ms = 0.5 s between connect attempts, 10 ×
	 * 100 ms = 1 s in waitBriefly, 50 × 100 ms = 5 s after a failed file open in sendFile.
	 */
	private static final int MAX_RETRY = 5; // 最大リトライ数
	/**
	 * sendFile reads printer responses only after this 4 s window has expired, while endJob gates
	 * its reads on the 2 s poll window.
	 */
	private static final int READ_TIMEOUT_MS = 4 * 1000; // 通信切断のタイムアウト
	private static final int POLL_TIMEOUT_MS = 2 * 1000; // ポーリングのタイムアウト

	/**
	 * Static, so it is shared by every instance: initState refuses a new job while any instance
	 * holds it, and only resetState clears it.
	 */
	private static boolean busy = false;
	/**
	 * [クラス名]：　プログレス通知インタフェース
	 */
	public interface ProgressListener {
		/**
		 * Receives a fraction from 0.0 to 1.0 for the current printer job; printPages restarts it
		 * at 0.0 for each job and ends it at 1.0.
		 */
		void onProgress(float progress);
	}

	/**
	 * Each value chooses, in sendCommand, how the request bytes are built and which response ends
	 * the send loop.
	 */
	private enum Command {
		MODESHIFT,
		ENDJOB,
		SETTIME,
		SETCONFIG,
		POWEROFF,
	}

	static final String LOG_TAG = "IJPrintingTask";

	/**
	 * コンストラクタ
	 * @param context コンテキスト
	 */
	public IJPrintTask(Context context) {

		this.context = context;
	}

	/**
	 * プリント開始
	 * @param printerAddress プリンタIPアドレス
	 * @param mac MACアドレス
	 * @param printPaths プリントパスのリスト
	 * @param xml プリンタ情報
	 * @param settings プリント設定
	 * @param listener 進捗通知
	 * @return true: 成功, false: 失敗
	 */
	public boolean startPrint(String printerAddress, byte[] mac, List<String> printPaths, String xml, PrintSettingsParcel settings, ProgressListener listener) throws RemoteException {
		// Passes jpegFormat 2 (the JPEG header path) and a null password, which initState turns
		// into an empty string.
		return startPrintWithFormat(printerAddress, mac, printPaths, settings,
				2, xml, null, listener);
	}

	/**
	 * JPEG フォーマット指定 と パスワード付きのプリント開始
	 * @param printerAddress プリンタIPアドレス
	 * @param mac MACアドレス
	 * @param printPaths プリントパスのリスト
	 * @param settings プリント設定
	 * @param jpegFormat JPEGフォーマット
	 * @param xml プリンタ情報
	 * @param password パスワード,無ければ,null
	 * @param listener 進捗通知
	 * @return true: 成功, false: 失敗
	 */
	public boolean startPrintWithFormat(String printerAddress, byte[] mac,
			List<String> printPaths, PrintSettingsParcel settings,
			int jpegFormat, String xml, String password,
			ProgressListener listener) throws RemoteException {
		// Returns false without contacting the printer when initState rejects the arguments or
		// another job already holds the busy flag; the listener is stored only after
		// initialisation succeeds.
		boolean result = false;
		if (initState(printerAddress, mac, printPaths, settings, jpegFormat,
				xml, password)) { // 初期化
			this.listener = listener;
			result = runPrintJob(); // 処理本体を実行
		}
		return result;
	}

	/**
	 * 強制キャンセル
	 * @param reason 理由コード
	 * @return true: 成功, false: 失敗
	 */
	public boolean cancelWithReason(int reason) {
		// Only raises the flag; the running job stops at the next point where one of its loops
		// checks cancelled. resultCode keeps the first non-OK value, so a later call does not
		// overwrite an earlier reason or a printer-side cancel.
		cancelled = true;
		if (RESULT_OK == resultCode) {
			resultCode = reason;
		}
		return true; // いつでも正常
	}

	/**
	 * 結果コード通知
	 * @return 結果コード
	 */
	public int getResultCode() {
		return resultCode;
	}

	/**
	 * ステータス問い合わせ
	 * @param printerAddress プリンタIPアドレス
	 * @return ステータス
	 */
	public PrinterStatusParcel queryStatus(String printerAddress) {
		Pair<CLSSResponseInfo, String> res = null; // GetPrinterInfoのレスポンス格納

		// queryStatus reads the printer information once; when nothing is received the previous
		// state is reported unchanged.
		res = communicator.queryPrinterInfo(printerAddress);

		if (null != res) { // 応答受信
			// Fixing jobID to a numeric string keeps the parse in handleResponse from failing;
			// with id NO_RESULT (-1) the job-ID match is skipped anyway.
			res.first.jobID = "00000000";
			// An empty second value is taken as a busy printer: state becomes RESULT_BUSY (201),
			// which getStatus reports while resultCode is still RESULT_OK.
			if (res.second.equals("")) {
				state = RESULT_BUSY;
				supportCodeId = "0";
			} else {
				handleResponse(NO_RESULT, res.first, res.second); // ステータス更新
			}
		}
		return getStatus(); // 取得
	}

	/**
	 * サービス生死チェック
	 * @param printerAddress プリンタIPアドレス
	 * @return true: 対応, false: 非対応
	 */
	public boolean ping(String printerAddress) {
		return communicator.sendDiscoveryProbe(printerAddress);
	}

	/**
	 * ステータス通知
	 * @return ステータス
	 */
	public PrinterStatusParcel getStatus() {
		// Once resultCode has left RESULT_OK the reported state is always STATUS_DONE, whatever
		// state holds.
		return new PrinterStatusParcel((RESULT_OK == resultCode) ? state : STATUS_DONE, pageIndex, pageCount, progress, supportCodeId);
	}

	/**
	 * [機　能]：　ジョブキャンセル
	 * @param printerAddress プリンタIPアドレス
	 * @param cancelReason 理由コード
	 * @return true: 成功, false: 失敗
	 */
	public boolean cancelJob(String printerAddress, int cancelReason) {
		// cancelJob connects on its own, using the macAddress field for the fallback search, and
		// disconnects before returning.
		boolean processedMacToIp = false; // 再発見押下有無
		boolean wifiReconnect = false; // Wi-Fi通信再接続の有無

		boolean result = false; // 全体結果
		boolean cmdResult; // コマンド送信結果
		IntervalTimer timer = null; // 再発見間隔タイマー
		// At most three connect attempts, 1 s apart; if none connects the loop simply ends and the
		// switch below still runs.
		int router = 3;

		// WakeLock, Wi-Fi ロックを取得する
		session.acquireLockFor(context, SearchConstants.RequestType.PRINT);

		try {
			// 直接IP指定接続 → MACアドレス検索接続
			timer = new IntervalTimer(3 * 60 * 1000);
			for (int i = 0; i < router; i++) { // ルータリトライ

				int ret = communicator.connectDefault(printerAddress, wifiReconnect);
				if (ret == 0) {
					break; // 接続成功
				} else if (ret == -1) {
					// Wi-Fi通信失敗,再接続確認
					if (timer.checkExpired()) {
						throw new Exception(); // 検索タイムアウト
					}
					wifiReconnect = true;
				} else {
					wifiReconnect = false;
					if (!processedMacToIp) {
						// MACアドレスからIPアドレスを再検索
						BroadcastSearcher searcher = new BroadcastSearcher(context);
						// The address found replaces printerAddress for the remaining attempts;
						// processedMacToIp keeps the search to one per call.
						printerAddress = searcher.findIpByMac(macAddress);
						if (null == printerAddress) {
							throw new Exception(); // 接続失敗
						}
						processedMacToIp = true;

					}
				}
				ByteUtil.sleep(WAIT_MS);
			}

			// 発行
			switch (cancelReason) {
			// Only reason 1 sends anything, a POWEROFF sequence, for which sendCommandSequence
			// skips ENDJOB; every other reason returns true without a command.
			case 1:
				Command cmd = Command.POWEROFF;
				cmdResult = sendCommandSequence(cmd);
				if (cmdResult) {
					result = true;
				} else {
					throw new Exception(); // コマンド失敗
				}
				break;
			default:
				result = true;
				break;
			}
		} catch (Exception e) {
			// Timeout, failed lookup and command failure all end here with result false; the
			// finally block disconnects in every case before the lock is released.
			e.printStackTrace();
		} finally {
			communicator.disconnect(); // 切断処理
		}
		session.releaseLock();

		return result;
	}

	/**
	 * プリントジョブ実行
	 * @return true: 成功, false: 失敗
	 */
	private boolean runPrintJob() {
		// result starts true, so a run stopped by a user cancel can still return true unless
		// printPages returned false.
		boolean result = true;
		boolean processedMacToIp = false; // 再発見押下有無
		boolean wifiReconnect = false; // Wi-Fi通信再接続の有無

		// WakeLock, Wi-Fi ロックを取得する
		session.acquireLockFor(context, SearchConstants.RequestType.PRINT);

		try {
			// 前準備、直接IP指定接続 → MACアドレス検索接続
			state = 2; // STATUS_CONNECTING
			String nextIP = printerIp;
			IntervalTimer connectTimeout = new IntervalTimer(3 * 60 * 1000); //3分のタイムアウト

			// The loop has no attempt limit: it exits on a connection, or by exception on the
			// Wi-Fi timeout, a failed MAC search, the timeout after the MAC search, or a cancel.
			while (true) {
				int ret = communicator.connectDefault(nextIP, wifiReconnect);
				if (ret == 0) {
					break; // 接続成功
				} else if (ret == -1) {
					// Wi-Fi通信失敗,再接続確認
					if (connectTimeout.checkExpired()) {
						// State 10 is set before throwing, but the catch below overwrites it with
						// 11 whenever cancelled is not set.
						state = 10; // STATUS_PRINTED
						throw new Exception(); // 接続タイムアウト
					}
					wifiReconnect = true;
				} else {
					wifiReconnect = false;
					state = 5; // STATUS_WAITING
					if (!processedMacToIp) {

						// MACアドレスからIPアドレスを再検索
						BroadcastSearcher searcher = new BroadcastSearcher(context);
						nextIP = searcher.findIpByMac(macAddress);
						if (null == nextIP) {
							state = 11; // STATUS_CANCELED
							throw new Exception(); // 再検索失敗
						}
						processedMacToIp = true;
					} else if (connectTimeout.checkExpired()) {
						throw new Exception(); // 接続タイムアウト
					}
				}
				// Waits about 0.5 s between attempts in 100 ms steps, checking cancelled at each
				// step so a cancel ends the connect loop quickly.
				int count = 0;
				while (count < MAX_RETRY) {
					if (cancelled) {
						throw new Exception(); // ユーザキャンセル
					} else {
						count++;
						ByteUtil.sleep(WAIT_MS / 10);
					}
				}
			}

			// ジョブシーケンス
			Command cmd;

			// The SETTIME sequence runs as its own printer job (MODESHIFT, SETTIME, ENDJOB); pages
			// are sent only after it succeeds.
			cmd = Command.SETTIME;
			boolean sendResult = sendCommandSequence(cmd);
			if (sendResult) {
				state = 3; // STATUS_SENDING
				result = printPages(printList, password,
						printSettings.duplexprint);
			} else {
				throw new Exception(); // コマンド失敗
			}
		} catch (Exception e) {
			// With cancelled set, the exception counts as an ordinary stop: state and result keep
			// their values; any other exception sets state 11 and returns false.
			if (!cancelled) {
				state = 11; // STATUS_CANCELED
				result = false;
			}
			e.printStackTrace();
		} finally {
			// After a cancel, a keep-alive is sent before disconnecting, with a 0.5 s pause when
			// it succeeds.
			if (cancelled && communicator.sendKeepAlive()) {
				ByteUtil.sleep(500);
			}
			communicator.disconnect(); // 切断処理
		}
		session.releaseLock();

		// Runs after every outcome, so the static busy flag is freed even when the job failed.
		resetState();

		return result;
	}

	/**
	 * コマンドシーケンス実行
	 * @param cmd コマンド
	 * @return true: 成功, false: 失敗
	 */
	private boolean sendCommandSequence(Command cmd) {
		// Each call opens a new job ID with startJob, then sends MODESHIFT, the given command, and
		// ENDJOB unless the command is POWEROFF.
		boolean cmdResult = false;
		boolean cancelledFlag = false;
		int id;

		try {
			if (cancelled) {
				cancelledFlag = true;
				throw new Exception(); // ユーザキャンセル
			}
			id = startJob();
			// startJob returns 0 when it fails or is cancelled before a job ID arrives, so any id
			// below 1 aborts the sequence.
			if (id < 1) {
				throw new Exception(); // コマンド失敗
			}

			if (!sendCommand(Command.MODESHIFT, id)) {
				throw new Exception(); // コマンド失敗
			}

			if (!sendCommand(cmd, id)) { // コマンド
				throw new Exception(); // コマンド失敗
			}

			if (cmd != Command.POWEROFF && !sendCommand(Command.ENDJOB, id)) { // ジョブ終了
				throw new Exception(); // コマンド失敗
			}
			cmdResult = true;
		} catch (Exception e) {
			e.printStackTrace();
			// A cancel seen before startJob keeps the current state, any other failure sets state
			// 11; both set cancelled, so later loops stop.
			if (!cancelledFlag) {
				state = 11; // STATUS_CANCELED
			}
			cancelled = true;
		}
		return cmdResult;
	}

	private WakeLockManager session = new WakeLockManager();

	/**
	 * endJob's first wait loop runs this many 0.5 s turns, about 5 s in total.
	 */
	private static final int POLL_MAX = 10;

	private CLSSMakeCommand makeCommand = new CLSSMakeCommand();

	/**
	 * 2 selects the JPEG header in sendDataHeader; resetState sets 65535.
	 */
	private int jpegFormat;

	/**
	 * Never null after initState; a non-empty value makes sendFile fail every real file.
	 */
	private String password;

	/**
	 * Index of the list entry being sent; printPages walks from the last entry to the first, and
	 * resetState sets -1.
	 */
	private int pageIndex = 0;
	private ArrayList<String> printList = null;

	private int pageCount = 0;

	/**
	 * Percent of the current file sent, 0 to 100, computed in sendFile; -1 after resetState.
	 */
	private int progress = 0;

	private String printerIp;

	private String capXml;

	/**
	 * Holds STATUS_ values but also RESULT_BUSY or RESULT_CANCELED_BY_PRINTER, which printPages
	 * compares against to tell a printer cancel from a failure.
	 */
	private int state = STATUS_READY;

	private boolean cancelled = false;

	private int resultCode = RESULT_OK;

	private String supportCodeId = null;

	private ProgressListener listener;

	private PrinterSession communicator = new PrinterSession(); // 接続管理

	/**
	 * Receive buffer for startJob, sendDataHeader, drainResponses, endJob and sendCommand; each
	 * read fills at most its 0x4040 bytes, while sendFile reads into its own 4096-byte buffer.
	 */
	private byte[] responseBuffer = new byte[0x4040];

	/**
	 * Passed with capXml to getSetConfigurationNS when SETCONFIG is built for each printer job.
	 */
	CLSSPrintSettings printSettings = null;

	private byte[] macAddress = null;

	private final Context context;

	/**
	 * Filled by printPages and not cleared by resetState, so the counts stay readable after a job
	 * ends.
	 */
	private int succeededCount = 0;

	private int totalCount = 0;

	public int getSucceededCount() {
		return succeededCount;
	}


	public int getTotalCount() {
		return totalCount;
	}

	/**
	 * 需要な印刷流れを行う 全ての印刷例外をまとめて返す
	 * @param PrintList
	 *            印刷内容のリスト
	 * @param password
	 * @param duplexprint 両面、片面
	 */
	private boolean printPages(ArrayList<String> PrintList, String password, int duplexprint) {
		// Sends the list as a series of printer jobs, one or two entries each, and returns true on
		// success or on a printer-side cancel; the catch turns every other failure into state 11
		// unless state is already 13.
		boolean bRet = true;
		int index;

		// totalCount counts list entries, so in two-sided mode it counts sides, not sheets.
		totalCount = PrintList.size();
		succeededCount = 0;

		try {
			for (index = PrintList.size() - 1 ; index >= 0; index--) {

				pageIndex = index;
				listener.onProgress(0.0f);
				int jobID = startJob(); // ジョブ開始
				if (jobID < 1) {
					throw new Exception(); // コマンド失敗
				}
				// drainResponses reads a single response, letting handleResponse pick up a pending
				// error or cancel before SETCONFIG.
				drainResponses(jobID); // 非同期ポーリング

				if (!sendCommand(Command.SETCONFIG, jobID)) {
					bRet = false;
					state = 13; // STATUS_ABORT
					throw new Exception(); // コマンド失敗
				}
				drainResponses(jobID);

				float placeProgress = 0.0f;
				float fileProgress = 0.0f;
				// One-sided, the file gets 0.7 of the progress bar; two-sided, each side gets 0.35
				// (the first from 0.0, the second from 0.35), so both reach 0.7 before the fixed
				// 0.7, 0.8 and 1.0 steps.
				if (duplexprint == 1 || duplexprint == 65535) {
					fileProgress = 0.7f;
				} else {
					fileProgress = 0.35f;
				}
				if (!sendFile(jobID, PrintList.get(index), password, placeProgress,
						fileProgress)) {
					bRet = false;
					throw new Exception(); // 転送失敗
				}

				// 両面時は2ページ目を同じジョブで送る
				if (duplexprint != 1 && duplexprint != 65535) {
					waitBriefly();
					// In two-sided mode the entry before the current one goes into the same job.
					// With three entries, the first job sends entries 2 and 1, the second sends
					// entry 0 alone: index drops to -1, nothing more is sent, and the for loop
					// then ends.
					if (--index >= 0 && index < PrintList.size()) {
						placeProgress = 0.35f;
						if (!sendFile(jobID, PrintList.get(index), password, placeProgress,
								fileProgress)) {
							bRet = false;
							throw new Exception(); // 転送失敗
						}
					}
				}

				// After a cancel one more response is read; a printer-side cancel counts as
				// success, anything else sets state 11 and returns false, and the remaining
				// entries are not sent.
				if (cancelled) {
					drainResponses(jobID); // キャンセルレスポンスの確認
					if (state == RESULT_CANCELED_BY_PRINTER) {
						return true; // 正常扱い
					} else {
						state = 11; // STATUS_CANCELED
						return false;
					}
				}
				drainResponses(jobID); // プリントレスポンスの確認
				listener.onProgress(0.7f);
				waitBriefly();
				listener.onProgress(0.8f);

				endJob(jobID);
				listener.onProgress(1.0f);
				// Adds two when a second side was sent (index still 0 or above). In the
				// three-entry example, the second job leaves index at -1 and adds one, giving 3.
				if (!cancelled) { // 成功ページ数更新
					succeededCount++;
					if (duplexprint != 1 && duplexprint != 65535 && index >= 0) {
						succeededCount++;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			cancelled = true;
			// The catch first sets cancelled, so later checks in runPrintJob treat the stop as a
			// cancel.
			if (state == RESULT_CANCELED_BY_PRINTER) { // 正常終了
				bRet = true;
			} else if (state == 13) { // STATUS_ABORT
				bRet = false;
			} else {
				state = 11; // STATUS_CANCELED
				bRet = false;
			}
		}
		return bRet;
	}

	/**
	 * Pauses up to about 1 s (10 × 100 ms) and returns early as soon as cancelled is set.
	 */
	private void waitBriefly() {

		int count = 0;
		while (count < MAX_RETRY * 2) { // wait-retry, 処理間隔
			if (cancelled) {
				break;
			} else {
				count++;
				ByteUtil.sleep(WAIT_MS / 10);
			}
		}
	}

	/**
	 * 画像ファイルを転送する
	 * @param id ジョブID
	 * @param filePath ファイルパス(空文字なら白画像)
	 * @param password
	 *            パスワード(指定時は転送失敗)
	 * @param placeProgress 進捗の開始値
	 * @param fileProgress 進捗の幅
	 * @return true: 成功, false: 失敗
	 */
	private boolean sendFile(int id, String filePath, String password, float placeProgress, float fileProgress) {
		// Streams one file, or a blank page for an empty path, after a size header and returns
		// false only when the file cannot be opened; transfer failures are reported through
		// cancelled and state.
		boolean result = true;
		InputStream file = null;
		int dataPos;
		int dataLen = 0;
		CipherInputStream cipherInputStream = null;
		int crypted = FLAG_OFF;
		boolean cancelledFlag = false;
		byte[] pData = new byte[4096];
		byte[] buf = new byte[4096];

		// ファイルの取得
		try {
			if (filePath.equals("")) {
				// An empty path sends the raw pixels of a 100 × 100 white ARGB_8888 bitmap: 100
				// rows of 400 bytes, 40,000 bytes, all counted by available() on the byte-array
				// stream.
				Bitmap bm = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
				bm.eraseColor(Color.argb(0xFF, 0xFF, 0xFF, 0xFF));
				int size = bm.getHeight() * bm.getRowBytes();
				ByteBuffer buffer = ByteBuffer.allocate(size);
				bm.copyPixelsToBuffer(buffer);
				file = new ByteArrayInputStream(buffer.array());
				dataLen = file.available();
			} else {
				file = new FileInputStream(filePath);

				// Any non-empty password makes a real file fail through the IOException handler;
				// the blank-page path does not look at the password.
				if (!"".equals(password)) {
					// パスワード指定時は失敗扱い
					if (file != null) {
						file.close();
					}
					throw new IOException();
				} else {
					dataLen = file.available();
				}
			}
		} catch (IOException ie) {

			// After a failed open it waits up to 5 s (50 × 100 ms) unless cancelled, then sets
			// state 13 and returns false, which makes printPages throw.
			int count = 0;
			while (count < MAX_RETRY * 10) { // wait-retry
				if (cancelled) {
					break;
				} else {
					count++;
					ByteUtil.sleep(WAIT_MS / 10);
				}
			}

			try {
				if (file != null) {
					file.close();
				}
			} catch (IOException e) {
				// Nothing to do
			}
			state = 13; // STATUS_ABORTED
			return false;
		}

		// 送信
		progress = 0;
		// progress is reset for each file, so in two-sided mode it restarts at 0 for the second
		// side.
		try {

			// sendDataヘッダ転送
			if (!sendDataHeader(id, dataLen)) {
				throw new Exception(); // データ定義失敗
			}

			int count = 0;
			int readCount = 0;
			// Until r expires, blocks are written without reading responses; after that, each
			// write is followed by a read loop that lasts until handleResponse returns FLAG_ON,
			// which restarts the 4 s window.
			IntervalTimer r = new IntervalTimer(READ_TIMEOUT_MS);
			IntervalTimer blockTimer = new IntervalTimer(WAIT_MS);
			while (true) {
				if (cancelled) {
					cancelledFlag = true;
					throw new Exception(); // ユーザキャンセル
				}
				// When blockTimer reports expiry, a short sleep is inserted before the next block
				// is read.
				if (blockTimer.checkExpired()) {
					ByteUtil.sleepShortly();
				}
				if (crypted == FLAG_OFF) {
					readCount = file.read(pData);
				} else {
					readCount = cipherInputStream.read(pData);
				}
				// A read returning 0 or -1 ends the stream and sets progress to 100; an empty file
				// ends here before any division by dataLen.
				if (1 > readCount) {
					progress = 100;
					break; // 送信終了
				}

				dataPos = 0;
				// write may accept only part of a block, so dataPos advances until all readCount
				// bytes of the block have been written.
				do {
					int wcount;
					wcount = communicator.write(pData, dataPos, readCount - dataPos,
							new PrinterSession.ProgressCallback() {
								@Override
								public void onProgress(int remain, int total) {
								}
					});

					if (wcount < 0) {
						throw new Exception();
					}
					dataPos += wcount;
					if (r.checkExpired()) {
						int bufLen;
						boolean ignore = false;
						while (true) {
							if (cancelled) {
								cancelledFlag = true;
								throw new Exception(); // ユーザキャンセル
							}
							bufLen = communicator.read(buf, buf.length);
							if (1 > bufLen) {
								throw new Exception();
							}
							// Once handleResponse has returned NO_RESULT, later responses are read
							// but not parsed, with 0.5 s pauses, so this loop can only end through
							// a cancel or a failed read.
							if (ignore) {
								// 内部処理中
								ByteUtil.sleep(WAIT_MS / 2);
								continue;
							}

							String resString = new String(buf, 0, bufLen, "UTF-8");
							CLSSResponseInfo res = new CLSSResponseInfo(resString);

							// Every response here, whatever its operationID, goes to
							// handleResponse with this job ID.
							int stat = handleResponse(id, res, resString); // キャンセルチェックはここでなされる
							if (NO_RESULT == stat) {
								ignore = true;
							}
							if (FLAG_ON == stat) {
								r.setInterval(READ_TIMEOUT_MS);
								break; // 通信正常
							}
							ByteUtil.sleep(WAIT_MS / 2);
						}
					}
				} while (dataPos < readCount);
				count += readCount;
				// The product is taken in long so large files do not overflow. For the 40,000-byte
				// blank page after one 4096-byte block, progress is 10 and, one-sided, the
				// listener gets 0.7 × 4096 / 40000 ≈ 0.072.
				progress = (int) ((long) count * 100 / dataLen);
				float tmpProgress = placeProgress;
				tmpProgress += ((float)count * fileProgress)/(float)dataLen;
				listener.onProgress(tmpProgress);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// result is left true here; printPages sees this failure through cancelled and state
			// after the call.
			if (!cancelledFlag) {
				state = 11; // STATUS_CANCELED
			}
			cancelled = true;

		} finally {
			try {
				if (file != null) {
					file.close();
				}
				if (crypted != FLAG_OFF) {
					cipherInputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 汎用結果解析
	 * @param id
	 * @param info
	 * @param resString
	 * @return FLAG_ON: 通信正常, FLAG_OFF: 待機, NO_RESULT: プリンタエラー
	 */

	private int handleResponse(int id, CLSSResponseInfo info, String resString) {
		// Returns FLAG_OFF whenever info or its jobID is null, the job ID differs, the status text
		// cannot be parsed, or info.response is 2; callers keep waiting in those cases.
		int result = FLAG_OFF;
		if (null != info && null != info.jobID) {
			// A negative id, as used by queryStatus, accepts any job; otherwise jobID must parse
			// to id, and a non-numeric jobID throws to the caller.
			if (id < 0 || Integer.valueOf(info.jobID).intValue() == id) {
				CLSSStatusResponseInfo status = null;
				try {
					status = new CLSSStatusResponseInfo(resString);
				} catch (CLSS_Exception e) {
					// Nothing to do.
				}
				if (null != status) {
					int statusVal;
					supportCodeId = status.support_codeID;
					statusVal = status.status;

					if (info.response != 2) {
						// Status value 6 is a printer-side cancel: cancelled, resultCode and state
						// are all set, and FLAG_ON is returned.
						if (statusVal == 6) { // プリンタ側キャンセル
							cancelled = true;
							resultCode = RESULT_CANCELED_BY_PRINTER;
							state = RESULT_CANCELED_BY_PRINTER;
							result = FLAG_ON;
						} else if (statusVal == 3 || statusVal == 4) {
							int statusDetail = status.statusDetail;
							switch (statusDetail) {
							case 2:
								state = 8; // STATUS_ERROR
								result = NO_RESULT;
								break;
							case 3:
								state = 9; // STATUS_FINISHING
								break;
							case 4:
								state = 7; // STATUS_PAUSED
								break;
							case 6:
							case 65535:
								state = 3; // STATUS_SENDING
								break;
							default:
								state = 10; // STATUS_PRINTED
								break;
							}
						} else {
							// Other status values return FLAG_ON; with a negative id they map 1 to
							// READY, 2 to SENDING, 5 to STOPPED and the rest to SENDING, while
							// during a job they always give SENDING.
							if (id < 0) {
								// 非同期取得
								if (statusVal == 1) {
									state = 1; // STATUS_READY
								} else if (statusVal == 2) {
									state = 3; // STATUS_SENDING
								} else if (statusVal == 5) {
									state = 6; // STATUS_STOPPED
								} else {
									state = 3;
								}
							} else {
								state = 3;
							}
							result = FLAG_ON;
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * The loop runs exactly once; read failures and NO_RESULT are swallowed, so its only effect is
	 * what handleResponse writes to state and cancelled.
	 */
	private void drainResponses(int id) {
		int count = 0;
		int dataLen;
		CLSSResponseInfo res;
		try {
			while (count < 1) { // wait-retry
				dataLen = communicator.read(responseBuffer, responseBuffer.length);
				if (1 > dataLen) {
					throw new Exception();
				}
				String printResponse = new String(responseBuffer, 0, dataLen, "UTF-8");
				res = new CLSSResponseInfo(printResponse);

				if (null != res && res.operationID == 14) {
					int stat = handleResponse(id, res, printResponse); // キャンセルチェックはここでなされる
					if (NO_RESULT == stat) {
						throw new Exception(); // 非同期キャンセルの検出
					}
				}
				Thread.sleep(100);
				++count;
			}
		} catch (Exception e) {
			// Nothing to do.
		}
	}

	/**
	 * ジョブ開始処理 ジョブ開始処理を許可を待って実行する
	 * @return ジョブID、失敗時0
	 */
	private int startJob() {
		String data; // 送信用コマンドデータ
		int count = 0;
		int dataLen;
		CLSSResponseInfo res;
		int id = 0;

		// ジョブ開始/印刷ステータス取得ループ
		try {
			// リクエスト作成
			data = makeCommand.getStartJob("1", "1"); // 決め打ち

			int dataPos = 0;
			int dataProcLen = data.length();
			// Each turn sends any unsent bytes, waits 0.5 s and reads one response, until a
			// response with operationID 8 supplies the job ID; with id still 0, handleResponse
			// only acts on responses whose jobID parses to 0.
			while (!cancelled) {
				// データ送信
				if (dataPos < dataProcLen) {
					count = communicator.write(data.getBytes(), dataPos, dataProcLen - dataPos);
					if (count < 0) {
						throw new Exception(); // 送信失敗
					} else {
						dataPos += count; // 送信
					}
				}

				ByteUtil.sleep(WAIT_MS / 2);
				// ポーリング
				dataLen = communicator.read(responseBuffer, responseBuffer.length);
				if (1 > dataLen) {
					throw new Exception();
				}
				String printResponse = new String(responseBuffer, 0, dataLen, "UTF-8");
				res = new CLSSResponseInfo(printResponse);

				// レスポンスパース
				if (null != res) {
					if (8 == res.operationID) { // ジョブ開始レス
						// A non-numeric jobID throws here and leaves id at 0, which the callers
						// treat as failure.
						id = Integer.valueOf(res.jobID);
						break; // jobID取得
					} else if (res.operationID == 14) {
						int stat = handleResponse(id, res, printResponse); // キャンセルチェックはここでなされる
						if (NO_RESULT == stat) {
							throw new Exception(); // 非同期キャンセルの検出
						}
					}
				}
			}
			if (cancelled) {
				throw new Exception(); // ユーザキャンセル
			}
		} catch (Exception e) {
			// Nothing to do.
		}
		return id;
	}

	/**
	 * Writes the data header for job id, reading one response between partial writes, and returns
	 * true once every byte is written; any failure, cancel or NO_RESULT returns false.
	 */
	private boolean sendDataHeader(int id, int dataLen) {
		boolean result = false;
		int dataProcLen;
		String data; // 送信用コマンドデータ
		int count = 0;
		CLSSResponseInfo res;
		int dataPos;

		try {
			// リクエスト作成
			// 印刷開始用のコードを取得
			if (jpegFormat == 2) {
				data = makeCommand.getSendDataJPEG(id, dataLen);
			} else {
				data = makeCommand.getSendDataJPEGPAGE(id, dataLen);
			}

			// 印刷開始コマンド
			dataPos = 0;
			dataProcLen = data.length();
			while (true) {

				count = communicator.write(data.getBytes(), dataPos, dataProcLen - dataPos);
				if (count < 0) {
					throw new Exception(); // 失敗
				} else if (cancelled) {
					throw new Exception();
				} else {
					dataPos += count; // 送信
				}
				// Returns as soon as the last bytes are written, without reading a response for
				// the final write.
				if (dataPos >= dataProcLen) {
					break; // 送信完了
				}
				ByteUtil.sleep(WAIT_MS / 2);

				// 印刷ステータス取得
				count = communicator.read(responseBuffer, responseBuffer.length);
				if (1 > count) {
					throw new Exception();
				}
				String printResponse = new String(responseBuffer, 0, count, "UTF-8");
				res = new CLSSResponseInfo(printResponse);

				if (null != res && res.operationID == 14) {
					int stat = handleResponse(id, res, printResponse); // キャンセルチェックはここでなされる
					if (NO_RESULT == stat) {
						throw new Exception(); // 非同期キャンセルの検出
					}
				}
			}

			result = true;
		} catch (Exception e) {
			// Nothing to do.
		}

		return result;
	}

	/**
	 * 印刷終了 印刷完了待機と印刷終了処理を行う
	 * @param id ジョブID
	 */
	private void endJob(int id) {
		// Finishes a printer job in three phases: about 5 s of polling, sending the end-job
		// request, then polling until an operationID 10 response for this job reports response 1.
		// That last loop has no turn limit; it ends on success, a cancel or a failed read.
		String data; // 送信用コマンドデータ
		boolean cancelledFlag = false;
		CLSSResponseInfo res;

		try {
			// 終了待ち
			int noticedPoolCancel = FLAG_OFF;
			int dataLen;
			IntervalTimer r = new IntervalTimer(POLL_TIMEOUT_MS);
			int count = 0;
			while (count < POLL_MAX) { // 内部待ち
				if (cancelled) {
					cancelledFlag = true;
					throw new Exception(); // ユーザキャンセル
				}
				if (r.checkExpired()) {
					dataLen = communicator.read(responseBuffer, responseBuffer.length);
					if (1 > dataLen) {
						throw new Exception();
					}
					// noticedPoolCancel keeps only the first NO_RESULT: later responses are still
					// read but no longer parsed, so state keeps that first error.
					if (noticedPoolCancel != FLAG_ON) {
						String printResponse = new String(responseBuffer, 0, dataLen, "UTF-8");
						res = new CLSSResponseInfo(printResponse);
						if (null != res) {
							if (res.operationID == 14) {
								int stat = handleResponse(id, res, printResponse); // キャンセルチェックはここでなされる
								if (NO_RESULT == stat) {
									noticedPoolCancel = FLAG_ON; // 最初の一回目のキャンセル検出のみとする
								}
							}
						}
					}
				}
				ByteUtil.sleep(WAIT_MS / 2);
				++count;
			}

			// リクエスト作成
			data = makeCommand.getEndJob(id);

			// 終了待ちの結果ごとの処理
			int dataPos = 0;
			int dataProcLen = data.length();

			while (true) {
				// 印刷終了コマンド送信
				count = communicator.write(data.getBytes(), dataPos, dataProcLen - dataPos);
				if (count < 0) {
					throw new Exception(); // データ送信失敗
				} else if (cancelled) {
					cancelledFlag = true;
					throw new Exception();
				} else {
					dataPos += count;
				}
				if (dataPos >= dataProcLen) {
					break;
				}

				// 印刷ステータス取得
				ByteUtil.sleep(WAIT_MS / 2);
				dataLen = communicator.read(responseBuffer, responseBuffer.length);
				if (1 > dataLen) {
					throw new Exception();
				}
				String printResponse = new String(responseBuffer, 0, dataLen, "UTF-8");
				res = new CLSSResponseInfo(printResponse);

				if (null != res && res.operationID == 14) {
					int stat = handleResponse(id, res, printResponse); // キャンセルチェックはここでなされる
					if (NO_RESULT == stat) {
						throw new Exception(); // 非同期キャンセルの検出
					}
				}
			}

			// 終了コマンド完了のレスポンス待ち
			// ポーリング
			r = new IntervalTimer(POLL_TIMEOUT_MS);
			noticedPoolCancel = FLAG_OFF;
			while (true) {
				if (cancelled) {
					cancelledFlag = true;
					throw new Exception(); // ユーザキャンセル
				}
				if (r.checkExpired()) {
					dataLen = communicator.read(responseBuffer, responseBuffer.length);
					if (1 > dataLen) {
						throw new Exception();
					}
					if (noticedPoolCancel != FLAG_ON) {
						String printResponse = new String(responseBuffer, 0, dataLen, "UTF-8");
						res = new CLSSResponseInfo(printResponse);
						int stat;
						if (null != res) {
							if (res.operationID == 10) {
								// A non-numeric jobID throws here, which the catch turns into
								// state 11.
								if (Integer.valueOf(res.jobID).intValue() == id && res.response == 1) {
									return; // 全成功
								}
							} else if (res.operationID == 14) {
								stat = handleResponse(id, res, printResponse); // キャンセルチェックはここでなされる
								if (NO_RESULT == stat) {
									noticedPoolCancel = FLAG_ON; // 最初の一回目のキャンセル検出のみとする
								}
							}
						}
					}
				}
				ByteUtil.sleep(WAIT_MS / 2);
			}
		} catch (Exception e) {
			// Returns nothing; printPages learns of a failure only through cancelled, and state
			// becomes 11 unless the stop came from a cancel check.
			if (!cancelledFlag) {
				state = 11; // STATUS_CANCELED
			}
			cancelled = true;
		}

	}

	/**
	 * 状態変数の初期化
	 * @param printerAddress
	 * @param mac
	 * @param printPaths
	 * @param npSettings
	 * @param jpegFormat
	 * @param xml
	 * @param password
	 * @return true: 成功, false: 失敗
	 */
	private boolean initState(String printerAddress, byte[] mac, List<String> printPaths, PrintSettingsParcel npSettings, int jpegFormat, String xml, String password) {
		// Rejects a null MAC, path list or settings, or a job already holding busy;
		// printerAddress, xml and password may be null.
		boolean initOk = false; // 初期化成功フラグ

		if (null != mac && null != printPaths && null != npSettings && !busy) {
			// 初期化
			busy = true;
			this.printerIp = printerAddress;
			this.macAddress = mac;
			// The paths are copied into a new list so later changes to the caller's list do not
			// affect the running job.
			this.printList = new ArrayList<String>(printPaths);
			this.jpegFormat = jpegFormat;
			this.printSettings = npSettings.settings;
			this.capXml = xml;
			if (null == password) {
				this.password = "";
			} else {
				this.password = password;
			}

			this.cancelled = false;
			this.resultCode = RESULT_OK;
			this.state = STATUS_READY;

			this.pageIndex = 0;
			this.pageCount = this.printList.size();
			this.progress = 0;

			this.supportCodeId = null;

			initOk = true;
		}
		return initOk;
	}

	/**
	 * 状態変数のリセット
	 */
	private void resetState() {
		this.macAddress = null;
		this.printList = null;
		this.printSettings = null;
		this.jpegFormat = 65535;
		this.capXml = null;
		this.password = "";
		// States 11 and 13 are kept; otherwise a cancelled run (including a printer-side cancel)
		// ends as DONE and a normal run as SETTING.
		if (state != 11 && state != 13) { // STATUS_CANCELED/ABORTED
			if (this.cancelled) {
				state = 12; // STATUS_DONE
			} else {
				state = 4; // STATUS_SETTING
			}
		}
		this.cancelled = false;
		// -1 marks that no job is active for pageIndex, pageCount and progress.
		this.pageIndex = -1;
		this.pageCount = -1;
		this.progress = -1;
		this.supportCodeId = null;
		busy = false;
	}

	/**
	 * [機能]: 引数で指定されたコマンドを送信する
	 * [引数]: id: ジョブID
	 *         cmd: コマンド種別
	 * [返値]: 送信結果 true: 成功 false: 失敗
	 */
	private boolean sendCommand(Command cmd, int id) {
		// Builds the bytes for cmd, then each turn writes any unsent bytes, waits 0.5 s and reads
		// one response until that command's completion condition is met; failures, cancels and
		// NO_RESULT return false.
		boolean result = false; // 送信結果格納用
		byte[] data; // 送信データ格納
		int dataPos; // 送信データ確認位置
		int count; // 一回の送信処理が終わった後のdataPosからの移動量

		try {
			if (cmd == Command.MODESHIFT) {
				data = makeCommand.getModeShift(id, "1").getBytes();
			} else if (cmd == Command.ENDJOB) {
				data = makeCommand.getEndJob(id).getBytes();
			} else if (cmd == Command.SETTIME) { // 定型 固定
				data = buildSetTimeCommand();
			} else if (cmd == Command.POWEROFF) {
				// POWEROFF and SETTIME are wrapped in the fixed packet of buildBjlPacket; the
				// other commands come from makeCommand as text.
				data = buildBjlPacket("@PowerOff\n"); // 定型 固定
			} else if (cmd == Command.SETCONFIG) {
				String text = makeCommand.getSetConfigurationNS(this.printSettings, id, this.capXml);
				data = text.getBytes();
				AppLogger.debug(text);
			} else {
				throw new Exception(); // 該当なし
			}

			// 送信処理
			dataPos = 0;
			while (!cancelled) {
				if (dataPos < data.length) {
					count = communicator.write(data, dataPos, data.length - dataPos);
					if (count < 0) {
						throw new Exception(); // 通信失敗
					} else {
						dataPos += count;
					}
				}
				ByteUtil.sleep(WAIT_MS / 2);
				// POWEROFF succeeds as soon as all bytes are written, without reading any reply.
				if (cmd == Command.POWEROFF && dataPos >= data.length) {
					result = true;
					break;
				}

				// 結果応答受信
				count = communicator.read(responseBuffer, responseBuffer.length);
				if (1 > count) {
					throw new Exception(); // 通信失敗
				} else {
					String commandResponse = new String(responseBuffer, 0, count, "UTF-8");
					CLSSResponseInfo res = new CLSSResponseInfo(commandResponse);
					if (null != res) {
						// 結果応答処理
						if (res.operationID == 14) {
							int stat = handleResponse(id, res, commandResponse); // キャンセルチェックはここでなされる
							if (NO_RESULT == stat) {
								throw new Exception(); // 非同期キャンセルの検出
							}
						}
						// MODESHIFT ends on operationID 22; ENDJOB ends on 10 and SETCONFIG on 6,
						// succeeding only when jobID equals id and response is 1; SETTIME succeeds
						// after any reply once all bytes are written.
						if (cmd == Command.MODESHIFT) {
							if (res.operationID == 22) {
								result = true; // 指定モードで取得できた
								break;
							}
						} else if (cmd == Command.ENDJOB) {
							if (res.operationID == 10) {
								if (Integer.valueOf(res.jobID).intValue() == id && res.response == 1) {
									result = true; // 送信OK
								}
								break;
							}
						} else if (cmd == Command.SETTIME) {
							if (dataPos >= data.length) {
								result = true; // 送信OK
								break;
							}
						} else if (cmd == Command.POWEROFF) {
							if (dataPos >= data.length) {
								result = true; // 送信OK
								break;
							}
						} else if (cmd == Command.SETCONFIG) {
							if (res.operationID == 6) {
								if (Integer.valueOf(res.jobID).intValue() == id && res.response == 1) {
									result = true; // 送信OK
								}
								break;
							}
						} else if (res.operationID == 14) {
							int stat = handleResponse(id, res, commandResponse); // キャンセルチェックはここでなされる
							if (NO_RESULT == stat) {
								throw new Exception(); // 非同期キャンセルの検出
							}
						}
					}
				}
			}
			if (cancelled) {
				throw new Exception(); // ユーザキャンセル
			}
		} catch (Exception e) {
			// Nothing to do.
		}
		return result;
	}

	/**
	 * Formats the current local time as fourteen digits, year to second, with Locale.US so the
	 * digits stay ASCII whatever the device locale.
	 */
	private byte[] buildSetTimeCommand() {
		// 時刻設定コマンド ControlMode=Common SetTime=yyyyMMddHHmmss\n

		String time = "";
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
		time = sdf.format(date);

		String command1 = "ControlMode=Common\nSetTime=" + time + "\n";
		return buildBjlPacket(command1);
	}

	private byte[] buildBjlPacket(String cmd) {
		byte[] bBJLSTART = new byte[] {
			0x1b, 0x5b, 0x4b, 0x02, 0x00, 0x00, 0x1f, 0x42, 0x4a, 0x4c, 0x53, 0x54, 0x41, 0x52, 0x54, 0x0a
		};
		byte[] bBJLEND = new byte[] {
			0x42, 0x4a, 0x4c, 0x45, 0x4e, 0x44, 0x0a
		};
		byte[] pktBuf = null;
		byte[] buf = null;
		try {
			buf = cmd.getBytes("US-ASCII");
		} catch (Exception e) {
			return pktBuf;
		}
		pktBuf = new byte[bBJLSTART.length + bBJLEND.length + buf.length];

		if (null != pktBuf) {
			System.arraycopy(bBJLSTART, 0, pktBuf, 0, bBJLSTART.length);
			System.arraycopy(buf, 0, pktBuf, bBJLSTART.length, buf.length);
			System.arraycopy(bBJLEND, 0, pktBuf, bBJLSTART.length + buf.length, bBJLEND.length);
		}
		return pktBuf;
	}

}
