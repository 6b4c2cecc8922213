/*
 * Shared base for network printer devices: it resolves a device's address, derives an identity
 * hash from model and MAC, runs reset and power-off requests on short-lived threads, and prepares
 * a device by sending it settings over UDP. Static discovery runs at most one HandlerThread at a
 * time, guarded by discoveryLock. PrinterDiscovery reports each found address, which is posted to
 * a DiscoveryHandler on that thread, turned into a device object by createPrinter and passed to
 * the caller's callback. Devices that accepted settings are kept in a static cache keyed by the
 * identity hash, so later lookups for the same hardware return the same object.
 */
package jp.co.fenrovex.android.print.ij.sdk;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Hashtable;

import jp.co.fenrovex.android.print.ij.search.PrinterInfo;
import jp.co.fenrovex.android.print.ij.job.IJPrintTask;
import jp.co.fenrovex.android.print.ij.service.PrinterDiscovery;
import jp.co.fenrovex.android.print.ij.service.UdpPrinterFinder;

/**
 * CanonPrintDeviceクラスの基底クラス<br>
 * 各デバイスで共通実装する処理をまとめています。
 */
public abstract class CanonPrintDeviceBase {
    /** 実機に対して実施する制御コマンド */
    public static enum ControlCommand {
        /**
         * Handled by execControlCommand, which sends cancelJob(host, 1) to the printer and reports
         * the outcome through the callback.
         */
        PowerOff
    };

    /** 制御コマンドの実行結果 */
    public static enum ControlResult {
        Succeeded,
        Failed
    };

    /** 検索中のスレッド（検索中でなければnull） */
    private static HandlerThread discoveryThread = null;
    /**
     * Guards discoveryThread: startDiscovery sets it, the finish message clears it, and
     * clearDeviceCache refuses to run while it is non-null.
     */
    private static Object discoveryLock = new Object();
    /** デバイスキャッシュ（キーはデバイスのハッシュ値） */
    private static Hashtable<String, CanonPrintDeviceBase> deviceCache = new Hashtable<String, CanonPrintDeviceBase>();

    /** コンテキスト */
    protected Context context;
    /** プリンタ設定情報 */
    protected PrinterInfo printerData;

    /** このデバイスが利用可能かどうか */
    private boolean ready = false;

    /**
     * インスタンス作成
     *
     * @param _context Context
     * @param _data PrinterInfo
     */
    protected CanonPrintDeviceBase(Context _context, PrinterInfo _data) {
        // A subclass may pass null data; getPrinterName and prepare check for that, but most other
        // methods dereference printerData directly.
        context = _context;
        printerData = _data;
    }

    /**
     * Canonプリンタ名を取得
     *
     * @return プリンタ名を返します。
     */
    public String getPrinterName() {
        // The empty string also reaches toString, so a device without data prints as blank.
        return printerData == null ? "" : printerData.getModel();
    }

    /**
     * IPアドレスを取得
     *
     * @return プリンタのIPアドレスを返します。取得できない場合はnullを返します。
     */
    public InetAddress getPrinterIPAddress() {
        InetAddress address = null;
        try {
            // Resolves the stored IPv4 text; any failure, including a runtime exception, falls
            // through to a null result, which reset, execControlCommand and prepare must handle.
            address = java.net.InetAddress.getByName(printerData.getIpv4());
        } catch (UnknownHostException e) { // not use
            address = null;
        } catch (Exception e) { // not use
            address = null;
        }
        return address;
    }

    /**  機器のハッシュ値を取得 */
    public String getDeviceHash() {
        // Identity is model plus MAC joined by an underscore, e.g. model "M" and MAC "AA" give
        // "M_AA". Its MD5 digest is 16 bytes, rendered as 32 lowercase hex characters.
        String mdl = printerData.getModel()+"_"+printerData.getMac();
        StringBuffer strbuf = new StringBuffer();
        String s = null;
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return s;
        }
        md.update(mdl.getBytes());

        byte[] bArray = md.digest();

        for(int i=0; i<bArray.length; i++){
            // The 0xff mask turns the signed byte into 0..255, and %02x pads it to two digits, so
            // the byte 10 becomes "0a" and -1 becomes "ff".
            strbuf.append(String.format("%1$02x", bArray[i]&0xff));
        }
        s = strbuf.toString();
        return s;
    }

    /**
     * プリントを開始
     *
     * @param _job プリントするCanonPrintJobオブジェクト
     * @return ジョブの実行を開始した場合にtrueを返します。
     * @see CanonPrintJob
     * @see CanonPrintCallback
     */
    public boolean print(CanonPrintJob _job) {
        // Same as the two-argument form with no callback, so the caller gets no progress or result
        // notices.
        return print(_job, null);
    }

    /** 強制リセットを別スレッドで実行 */
    public void reset() {
        (new Thread() {
            @Override
            public void run() {
                // Runs on its own thread so the network ping does not block the caller. Nothing
                // reports success, and nothing is sent if the address does not resolve.
                IJPrintTask resetTask = new IJPrintTask(context);
                InetAddress address = getPrinterIPAddress();
                if (address != null) {
                    resetTask.ping(address.getHostAddress());
                }
            }
        }).start();
    }

    /** 制御コマンドを別スレッドで実行 */
    public void execControlCommand(final ControlCommand _command, final CanonControlCallback _callback) {
        (new Thread() {
            @Override
            public void run() {
                IJPrintTask controlTask = new IJPrintTask(context);
                // The callback runs on this worker thread, not the caller's, and must be non-null.
                // Failed is reported both when the address cannot be resolved and when cancelJob
                // returns false.
                if (_command == ControlCommand.PowerOff) {
                    InetAddress address = getPrinterIPAddress();
                    if(address != null && controlTask.cancelJob(address.getHostAddress(), 1)){
                        _callback.onProcessedControlCommand(_command, ControlResult.Succeeded);
                    } else {
                        _callback.onProcessedControlCommand(_command, ControlResult.Failed);
                    }
                }
            }
        }).start();
    }

    /**
     * プリントに使用するパラメータを取得
     *
     * @return 指定された設定（PAPERSIZE/MEDIATYPE/COLORMODE/BORDERLESS/DUPLEX）に対応したパラメータを配列で返します。
     * @see CanonPrintJob#Configuration
     */
    public abstract Hashtable<CanonPrintJob.Configuration, ArrayList<Integer>> getParameterList();

    /** 用紙サイズと縁なし設定から印刷サイズを取得する。準備完了していない場合は(0,0)を返す。 */
    public Point getPrintSize(int _paper_size, int _borderless) {
        // A device that prepare or createPrinter has not marked ready has no trustworthy paper
        // data, so a zero size is returned instead.
        if (this.isReadyDevice() == false) return new Point(0,0);

        // Only BORDERTYPE_Borderless (2) selects the borderless size; Bordered (1) and any other
        // value are treated as bordered.
        return printerData.getPaperPointSize( _paper_size, _borderless == CanonPrintParams.BORDERTYPE_Borderless );
    }

    /**
     * 現在のプリンタの状態を取得
     *
     * @param _callback ステータス取得を行うコールバック
     * @return 取得処理を開始した場合にtrueを返します。
     * @see CanonStatusCallback
     */
    public abstract boolean getStatus(CanonStatusCallback _callback);

    /**
     * ジョブの印刷設定がこのデバイスで印刷可能かどうか
     *
     * @param _job 確認するジョブ
     * @return 印刷可能な場合にtrueを返します。
     */
    public abstract boolean isPrintableConfiguration(CanonPrintJob _job);

    /**
     * プリントを開始
     *
     * @param _job プリントするCanonPrintJobオブジェクト
     * @param _callback 進捗・結果を受け取るコールバック
     * @return ジョブの実行を開始した場合にtrueを返します。
     */
    public abstract boolean print(CanonPrintJob _job, CanonPrintCallback _callback);

    /* ---------------------------------------------------/
    / staticメソッド
    /--------------------------------------------------- */
    /**
     * プリンター検索を開始
     * 完了すると第2引数のコールバックに通知されます。
     *
     * @param _context Context
     * @param _callback 検索結果を返すコールバック
     * @return 処理を開始した場合にtrue、処理中・引数がnullの場合にfalseを返します。
     * @see stopDiscovery()
     */
    public synchronized static boolean startDiscovery(final Context _context, final CanonDiscoveryCallback _callback) {
        // Null arguments are rejected before the thread slot is touched, so a failed call leaves
        // no thread running.
        if (_context == null || _callback == null) {
            return false;
        }

        // すでに処理中かどうか
        synchronized (discoveryLock) {
            // A non-null thread means a search is still running, so a second concurrent start is
            // refused.
            if (discoveryThread != null) {
                return false;
            }

            // The thread is created and started inside the lock, so a racing caller sees it as
            // taken.
            discoveryThread = new HandlerThread("CanonDeviceDiscovery");
            discoveryThread.start();
        }

        // getLooper waits until the new thread has a looper. All message handling, including the
        // network work in createPrinter, then runs on the search thread rather than the caller's.
        final DiscoveryHandler mDiscoveryHandler = new DiscoveryHandler(_context, discoveryThread.getLooper(), _callback);

        // PrinterDiscovery へ処理を委譲
        PrinterDiscovery.start2(_context, new PrinterDiscovery.DiscoveryCallback(){

            @Override
            public void onPrinterFound(String _serviceName, InetAddress _addr) {
                // CanonDevice の送出・キャッシュは DiscoveryHandler で処理
                Message msg = mDiscoveryHandler.obtainMessage(DiscoveryHandler.MSG_FOUND_PRINTER, _addr);
                // Found addresses are queued in arrival order; each becomes one MSG_FOUND_PRINTER
                // with a retry count of 0.
                mDiscoveryHandler.sendMessage(msg);
            }

            @Override
            public void onSearchFinished(boolean _result) {
                // 終了通知をキューの先頭に入れる
                Message msg = mDiscoveryHandler.obtainMessage(DiscoveryHandler.MSG_DISCOVERY_FINISHED, _result);
                // Putting the finish notice at the front makes it run before any queued found or
                // retry messages, which its handler then removes.
                mDiscoveryHandler.sendMessageAtFrontOfQueue(msg);
            }

        });

        return true;
    }

    /**
     * プリンター検索を中断
     *
     * @return 常にtrueを返します。
     */
    public synchronized static boolean stopDiscovery() {
        // Only asks PrinterDiscovery to cancel; discoveryThread is cleared solely when the finish
        // message is handled.
        PrinterDiscovery.cancel();
        return true;
    }

    /**
     * このデバイスが準備完了しているかどうか
     *
     * @return 印刷実行可能な場合にtrueを返します。
     */
    public boolean isReadyDevice() {
        return this.ready;
    }

    /**
     * 自身の準備完了状態を変更
     *
     * @param _ready
     */
    protected void setReady(boolean _ready) {
        this.ready = _ready;
    }

    /**
     * 準備状態へ
     *
     * @return 準備完了の場合にtrueを返します。
     */
    public synchronized boolean prepare() {
        // No data means nothing can be sent, so the device stays not ready.
        if (printerData == null) {
            return false;
        } else if (isReadyDevice()) {
            return true;
        } else {
            // 設定を送信して準備完了を確認
            UdpPrinterFinder net = new UdpPrinterFinder(this.getPrinterIPAddress());
            // Success marks the device ready and caches it under its hash, so a later
            // createPrinter for the same model and MAC returns this object.
            if (net.sendSettings(printerData)) {
                this.setReady(true);
                synchronized (deviceCache) {
                    deviceCache.put(this.getDeviceHash(), this);
                }
                return true;
            } else {
                return false;
            }
        }
    }

    /* ---------------------------------------------------/
    / 各種プリンタ制御メソッド
    /--------------------------------------------------- */
    /**
     * IPアドレスから該当するCanonPrintDeviceのインスタンスを生成
     *
     * @param _context Context
     * @param _address IPアドレス
     * @return 該当するCanonPrintDeviceを返します。該当する機器が見つからない場合にnullを返します。
     */
    public synchronized static CanonPrintDeviceBase createPrinter(final Context _context, final InetAddress _address) {
        // Stays null when an argument is null or the address gives no printer information.
        CanonPrintDeviceBase oldDevice = null;

        // 引数チェック
        if(_context != null && _address != null) {

            // 処理準備
            UdpPrinterFinder net = new UdpPrinterFinder(_address);

            // プリンタ情報を取得
            PrinterInfo bjnpData = net.discoverDevice();
            if (bjnpData != null) {

                // 既存インスタンスがあるか？
                String hash = (new CanonPrintDevice(_context, bjnpData)).getDeviceHash();
                synchronized (deviceCache) {
                    if (deviceCache.containsKey(hash) == true) {
                        // キャッシュ済みのインスタンスを再利用
                        oldDevice = deviceCache.get(hash);
                        // A cached device adopts the new context and the address it was just found
                        // at, since its IP may have changed since it was cached.
                        oldDevice.context = _context;
                        oldDevice.printerData.setIpv4(_address.getHostAddress());
                    } else if (net.sendSettings(bjnpData) == true) {
                        // 新規インスタンスを作成
                        CanonPrintDevice newDevice = new CanonPrintDevice(_context, bjnpData);
                        newDevice.setReady(true);
                        deviceCache.put(newDevice.getDeviceHash(), newDevice);
                        oldDevice = newDevice;
                    } else {
                        // Settings were not accepted, so a not-ready, uncached instance is
                        // returned; a later call will try sending settings again.
                        oldDevice = new CanonPrintDevice(_context, bjnpData);
                    }
                }
            }
        }

        return oldDevice;
    }

    /**
     * 生成されたプリンタインスタンスをすべてクリア
     *
     * @return クリア処理に失敗した場合（プリンタ検索中）にfalseを返します。成功した場合にtrueを返します。
     */
    public synchronized static boolean clearDeviceCache() {
        boolean result = false;
        synchronized (discoveryLock) {
            // Clearing during a search is refused so that instances handed out by the running
            // search stay tied to the cache.
            if (discoveryThread != null) {
                return false;
            }
        }
        synchronized (deviceCache) {
            deviceCache.clear();
            result = true;
        }
        return result;
    }

    /**
     * プリンタ名を文字列で取得
     *
     * @return プリンタ名を返します。
     */
    @Override
    public String toString() {
        return this.getPrinterName();
    }

    /**
     * インスタンス同値比較を実行
     *
     * @param o 比較するオブジェクト
     * @return 比較可能＆ハッシュ値が一致した場合のみtrueを返します。
     */
    @Override
    public boolean equals(Object o) {
        // Only device objects are comparable; two are equal when both hashes are non-null and
        // match, whatever their addresses or contexts.
        if (o instanceof CanonPrintDevice) {
            CanonPrintDevice s = (CanonPrintDevice)o;
            String myHash = this.getDeviceHash();
            String otherHash = s.getDeviceHash();
            if (myHash != null && otherHash != null && myHash.equals(otherHash) == true) {
                return true;
            }
        }
        return false;
    }

    /**
     * 検索スレッド上で探索結果を処理するハンドラ
     */
    private static final class DiscoveryHandler extends Handler {
        /**
         * For MSG_FOUND_PRINTER, obj holds the InetAddress and arg1 counts retries; for
         * MSG_DISCOVERY_FINISHED, obj holds a Boolean result.
         */
        public static final int MSG_FOUND_PRINTER = 0;
        public static final int MSG_DISCOVERY_FINISHED = 1;

        private final String tag = "DiscoveryHandler";
        private final Context context;
        private final CanonDiscoveryCallback callback;

        public DiscoveryHandler(Context _ctx, Looper looper, CanonDiscoveryCallback _callback) {
            super(looper);
            this.context = _ctx;
            this.callback = _callback;
        }

        @Override
        public void handleMessage(Message message) {
            if (callback != null) {
                CanonPrintDeviceBase dev = null;
                switch (message.what) {
                case MSG_FOUND_PRINTER:
                    // インスタンス生成
                    InetAddress addr = (InetAddress)message.obj;
                    dev = CanonPrintDeviceBase.createPrinter(context, addr);
                    if (dev != null) {
                        Log.i(tag, "#createInstance: " + dev.getPrinterName() + " = succeeded");
                        if (callback != null) {
                            callback.onFoundPrinter(dev);
                        }
                    } else {
                        // Copies the address and the current retry count into a fresh message,
                        // because the incoming one is recycled after handling.
                        Message msg = obtainMessage(MSG_FOUND_PRINTER, message.arg1, 0, addr);
                        Log.e(tag, "#createInstance: (" + addr + ") = failed. retry = " + msg.arg1);
                        // Trace: the first failure has arg1 0 and is resent as 1; a failure with
                        // arg1 4 is resent as 5; a failure with arg1 5 stops, so there are at most
                        // five retries, 10 seconds apart.
                        if (msg.arg1 < 5) {
                            // リトライ処理（デバイスを見つけていたのに失敗した場合のみ）
                            msg.arg1 += 1;
                            sendMessageDelayed(msg, 10000); // 10秒後にリトライ
                        }
                    }
                    break;
                case MSG_DISCOVERY_FINISHED:
                    // 検索終了
                    Boolean result = (Boolean)message.obj;

                    // リソースを解放するときに、メッセージをすべて消す
                    removeMessages(MSG_FOUND_PRINTER);
                    removeMessages(MSG_DISCOVERY_FINISHED);

                    // 終了を通知
                    if (callback != null) {
                        // Runs on the search thread; the result is whatever PrinterDiscovery
                        // passed to onSearchFinished.
                        callback.onFinished(result);
                    }

                    // 排他処理
                    synchronized (discoveryLock) {
                        // quit stops the looper after this message, and the null lets
                        // startDiscovery and clearDeviceCache proceed again.
                        discoveryThread.quit();
                        discoveryThread = null;
                    }
                    break;
                }
            }
        }
    }
}
