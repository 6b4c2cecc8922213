/*
 * Holds one print request: its numeric settings, the source file with orientation and scaling,
 * free-form extended properties, and progress counters. The device class writes status, progress,
 * page counts and generated files through the protected setters while printing; callers read them
 * through the public getters. setDefaultPrintConfiguration fills the settings from a ready
 * device's stored printer data. cancel sets a flag the device can poll and forwards the request to
 * the device set by setDevice. deleteSourceFiles removes generated files afterwards unless the
 * render flag was cleared.
 */
package jp.co.fenrovex.android.print.ij.sdk;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

import jp.co.fenrovex.android.print.ij.search.PrinterInfo;

/**
 * 印刷ジョブを扱うクラス<br>
 * 依頼されたジョブを具体的に実行するときは、このオブジェクトを通します。
 */
public final class CanonPrintJob {
    /**
     * プリントジョブのコンフィグ種別
     *
     * @see getParameterList()
     */
    public static enum Configuration {
        MediaType,
        PaperSize,
        Borderless,
        ColorMode,
        Duplex,
        /**
         * setDefaultPrintConfiguration always sets Copies to 1; the other five come from the
         * device's stored settings.
         */
        Copies
    }

    /**
     * 印刷設定が未設定であることを表す値
     *
     * @see Configuration
     */
    public static final int PRINTJOB_INVALID_VALUE = 0xffff;

    /** ジョブ状態 */
    public static enum PrintJobStatus {
        /**
         * isFinished counts Idle, Preparing, Printing and Canceling as still running; every other
         * status, including each Failed variant, is final.
         */
        Idle,                   // ジョブ作成後実行されていない
        Preparing,              // ジョブ実行準備中
        Printing,               // ジョブ実行中
        Canceling,              // ジョブキャンセル中
        Canceled,               // キャンセル正常終了
        Succeeded,              // 実行正常終了
        Failed_InvalidConfig,   // パラメータ不正で印刷不可
        Failed_Rendering,       // 印刷データ作成処理中に失敗
        Failed_PaperJam,        // 紙づまり状態
        Failed_Connection,      // デバイスとの接続が失敗
        Failed,                 // それ以外の理由により失敗
    };

    /** このジョブのタスクID */
    private static int jobCounter = 0;
    /**
     * Taken from the static counter at construction and never changed.
     */
    private int jobId;

    /** 拡張プロパティ項目を定義 */
    private Hashtable<String, Object> extendedProperties;

    /** このジョブに使用するパラメータ一覧 @see Configuration */
    private Hashtable<Configuration, Integer> printConfigurations;

    /** 印刷ソースファイル */
    private File printFile;

    /** 生成されたファイル。deleteSourceFiles()で削除する。 */
    private ArrayList<File> sourceFiles;

    /** ジョブ状態 */
    private PrintJobStatus status;

    /** 印刷処理停止フラグ */
    private boolean canceled;

    /** レンダリングフラグ（trueの場合、生成されたファイルを削除する） */
    private boolean renderFlag;

    /** 向き設定値 */
    private int orientation;

    /** スケーリングの設定値 */
    private int scaling;

    /** 1部あたりの印刷ページ数 */
    private int pagesPerCopy;

    /** 印刷総ページ数 */
    private int totalPage;

    /** 印刷済みページ数 */
    private int totalPrintedPage;

    /** 印刷済み部数 */
    private int totalPrintedCopy;

    /** 印刷プログレス */
    private float jobProgress;

    /** どのデバイスで実行中か */
    private CanonPrintDevice device;

    /* ---------------------------------------------------/
    / コンストラクタ
    /--------------------------------------------------- */
    /**
     * インスタンス作成
     */
    public CanonPrintJob() {
        // Pre-increment makes the first job's id 1. The counter is per process and is not
        // synchronized.
        this.jobId = ++jobCounter;

        this.extendedProperties = new Hashtable<String, Object>();

        this.printConfigurations = new Hashtable<CanonPrintJob.Configuration, Integer>();

        this.sourceFiles = new ArrayList<File>();

        this.status = CanonPrintJob.PrintJobStatus.Idle;
        this.canceled = false;
        // True by default, so generated files are deleted unless the device turns this off.
        this.renderFlag = true;
        // Placeholder until setPrintFile supplies the real orientation and scaling.
        this.orientation = CanonPrintParams.PAPERORIENTATION_PORTRAIT;  // 仮の値
        this.scaling = CanonPrintParams.SCALING_NONE;   // 仮の値
        this.pagesPerCopy = 0;
        this.totalPage = 0;
        this.totalPrintedPage = 0;
        this.totalPrintedCopy = 0;
        this.jobProgress = 0.0f;
    }

    /**
     * タスクIDを取得
     *
     * @return タスクIDを返します。
     */
    public int getJobId() {
        return this.jobId;
    }

    /**
     * 拡張プロパティ項目をセット
     *
     * @param _key キーを表す文字列
     * @param _value 設定する値
     */
    public <T> void setExtendedProperty(String _key, T _value) {
        // A later put with the same key replaces the earlier value; a null key or value makes
        // Hashtable throw NullPointerException.
        this.extendedProperties.put(_key, _value);
    }

    /**
     * 指定したジョブのエクステンドプロパティを取得
     *
     * @param _key キーを表す文字列
     * @param _type プロパティの参照型
     * @return 設定値
     */
    public <T> T getExtendedProperty(String _key, Class<T> _type) {
        Object o = null;
        try {
            // A missing key gives null, and a value of another type makes the cast throw, which is
            // caught and also gives null.
            o = _type.cast(this.extendedProperties.get(_key));
        } catch (Exception e) {
            o = null;
        }
        return (T)o;
    }

    /**
     * CanonPrintDeviceから設定用
     */
    protected void setStatus(PrintJobStatus _status) {
        this.status = _status;
    }

    /**
     * 現在のジョブステータスを取得
     *
     * @return 現在のステータス
     */
    public PrintJobStatus getStatus() {
        return this.status;
    }

    /**
     * 現在のジョブの進捗を取得
     *
     * @return 進捗を表す値を返します。
     */
    public float getJobProgress() {
        return this.jobProgress;
    }

    /**
     * CanonPrintDeviceから設定用
     */
    protected void setJobProgress(float _value) {
        this.jobProgress = _value;
    }

    /**
     * 現在までに何部印刷したか
     *
     * @return 現在の印刷済み部数を返します。
     * @see setTotalPrintedCopy()
     */
    public int getTotalPrintedCopy() {
        return this.totalPrintedCopy;
    }

    /**
     * 現在までに何部印刷したか
     *
     * @param _count 指定する印刷済み部数
     */
    protected void setTotalPrintedCopy(int _count) {
        this.totalPrintedCopy = _count;
    }

    /**
     * 現在までに何ページ印刷したか
     *
     * @return 現在の印刷済みページ数を返します。
     * @see setTotalPrintedPage()
     */
    public int getTotalPrintedPage() {
        return this.totalPrintedPage;
    }

    /**
     * 現在までに何ページ印刷したか
     *
     * @param _count 指定する現在の印刷済みページ数
     */
    protected void setTotalPrintedPage(int _count) {
        this.totalPrintedPage = _count;
    }

    /**
     * 全体印刷ページ数を取得
     *
     * @return 全体印刷ページ数
     * @see setTotalPage()
     */
    public int getTotalPage() {
        return this.totalPage;
    }

    /**
     * CanonPrintDeviceから設定用
     *
     * @param _count 指定する総ページ数
     */
    protected void setTotalPage(int _count) {
        this.totalPage = _count;
    }

    /**
     * 1部あたりのページ数を取得
     *
     * @return 1部あたりの印刷ページ数
     * @see setPagesPerCopy()
     */
    public int getPagePerCopy() {
        return this.pagesPerCopy;
    }

    /**
     * CanonPrintDeviceから設定用
     *
     * @param _count 指定する1部あたりのページ数
     */
    protected void setPagesPerCopy(int _count) {
        this.pagesPerCopy = _count;
    }

    /**
     * ジョブが終了したかどうか
     *
     * @return 処理が完了していた場合にtrueを返します。
     */
    public boolean isFinished() {
        PrintJobStatus status = this.getStatus();

        // Only these four in-progress states mean the job is still running.
        if (status == PrintJobStatus.Idle
                || status == PrintJobStatus.Preparing
                || status == PrintJobStatus.Printing
                || status == PrintJobStatus.Canceling) {
            return false;
        }

        return true;
    }

    /**
     * 印刷設定をジョブに追加
     *
     * @param _key 印刷設定の種類
     * @param _value 設定に使う数値
     * @see Configuration
     */
    public void setPrintConfiguration(Configuration _key, int _value) {
        this.printConfigurations.put(_key, _value);
    }

    /**
     * 印刷設定をジョブから取得
     *
     * @param _key 印刷設定の種類
     * @return 設定されている値が存在すれば、その設定値を返します。未設定の場合、PRINTJOB_INVALID_VALUEを返します。
     * @see Configuration
     */
    public int getPrintConfiguration(Configuration _key) {
        Integer val = this.printConfigurations.get(_key);

        // Unset keys report 0xffff, which is far above every constant in CanonPrintParams, so it
        // cannot be mistaken for a real setting.
        return (val == null) ? PRINTJOB_INVALID_VALUE : val.intValue();
    }

    /**
     * オブジェクトに保持させる、印刷データのサポートファイルを変更
     *
     * @param _printFile 印刷するファイルのフルパス
     * @param _orientation 印刷方向の設定
     * @param _scaling スケーリング設定
     */
    public void setPrintFile(File _printFile, int _orientation, int _scaling) {
        this.printFile = _printFile;
        this.orientation = _orientation;
        this.scaling = _scaling;
    }

    /**
     * CanonPrintDeviceから参照させるための、保持している印刷データを返す
     *
     * @return 保持しているデータファイル
     */
    protected File getPrintFile() {
        return this.printFile;
    }

    /**
     * デバイスの既定値で印刷設定を初期化
     *
     * @param _device 印刷対象時のCanon Printerデバイス
     * @param _context Context
     * @return 設定できた場合にtrueを返します。デバイスが無い・準備完了していない場合などはfalseを返します。
     */
    public boolean setDefaultPrintConfiguration(Context _context, CanonPrintDeviceBase _device) {
        // Stored printer data is only used once the device is ready, i.e. it accepted settings in
        // prepare or createPrinter.
        if (_device == null || _device.isReadyDevice() == false) {
            return false;
        }

        // 自動設定
        PrinterInfo data = _device.printerData;
        if (data != null) {
            // Response fields are loaded and the configuration applied before getSetting is read,
            // so the values reflect the device's current defaults.
            data.loadResponseFields(_context, 0);
            data.applyConfiguration(_context, 0);

            // Setting indices map as 0 paper size, 1 media type, 2 borderless, 3 color mode and 4
            // duplex.
            this.setPrintConfiguration(Configuration.ColorMode, data.getSetting(3));
            this.setPrintConfiguration(Configuration.PaperSize, data.getSetting(0));
            this.setPrintConfiguration(Configuration.MediaType, data.getSetting(1));
            this.setPrintConfiguration(Configuration.Borderless, data.getSetting(2));
            this.setPrintConfiguration(Configuration.Duplex, data.getSetting(4));
            this.setPrintConfiguration(Configuration.Copies, 1);

            return true;
        }

        return false;
    }

    /**
     * CanonPrintDeviceへスケーリングの指定を渡す
     *
     * @return スケーリングの設定
     */
    protected int getScaling() {
        return this.scaling;
    }

    /**
     * レンダリングフラグを変更（デフォルトtrue）<br>
     * trueの場合、deleteSourceFiles()で生成されたファイルを削除します。
     */
    protected void setRenderFlag(boolean _renderFlag) {
        this.renderFlag = _renderFlag;
    }

    /**
     * 所持しているソースファイルに追加
     *
     * @param _srcFile 所持しているデータファイル
     */
    protected void addSourceFile(File _srcFile) {
        this.sourceFiles.add(_srcFile);
    }

    /**
     * CanonPrintDeviceから参照用（コピーを返す）
     */
    protected ArrayList<File> getSourceFiles() {
        // Shallow copy: callers can change the returned list without touching this job's list, but
        // the File objects are shared.
        return (ArrayList<File>)this.sourceFiles.clone();
    }

    /**
     * 生成されたデータファイルをすべて削除
     */
    protected void deleteSourceFiles() {
        try {
            // With the flag off, nothing is deleted. The boolean results of delete are ignored and
            // any exception is swallowed, so failures stay silent.
            if (this.renderFlag) {
                for (File f : this.sourceFiles) {
                    f.delete();
                }
            }
        } catch (Exception e) { // not use
        }
    }

    /**
     * CanonPrintDeviceから参照させるための方向設定を返す
     *
     * @return 設定されている向きを返します。
     * @see CanonPrintParams
     */
    protected int getOrientation() {
        return this.orientation;
    }

    /**
     * ジョブのキャンセルを要求
     *
     * @return 実行中のデバイスにキャンセルを要求した場合にtrueを返します。
     */
    public boolean cancel() {
        boolean result = true;
        // The flag is set even when there is no device, so a job cancelled before printing starts
        // reports isCanceled true.
        this.canceled = true;
        if (this.device != null) {
            this.device.cancelJob(this);
        } else {
            // No device has been attached, so nothing was asked to stop; the caller only gets
            // false.
            result = false;
        }
        return result;
    }

    /**
     * 現在のキャンセル状態を取得
     *
     * @return キャンセル中の場合にtrueを返します。
     */
    protected boolean isCanceled() {
        return this.canceled;
    }

    /**
     * CanonPrintDeviceとの接続を張るために、オブジェクトを預かる
     *
     * @param _device 印刷ジョブをするデバイス
     */
    protected void setDevice(CanonPrintDevice _device) {
        // Needed before cancel can reach a device.
        this.device = _device;
    }
}
