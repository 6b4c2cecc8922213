/*
 * Pairs a device status with a support code string for status notifications. Two instances are
 * equal when both parts match, with the status compared by identity and the code by value.
 */
package jp.co.fenrovex.android.print.ij.sdk;

/**
 * ステータスを取得したときに通知するための汎用ステータスオブジェクトです。
 */
public final class CanonPrinterStatus {
    private CanonPrintDevice.DeviceStatus deviceStatus;
    private String supportCode;

    public static final String ERROR_LIBRARY = "ERROR_LIBRARY";

    /* ---------------------------------------------------/
    / コンストラクタ
    /--------------------------------------------------- */
    protected CanonPrinterStatus(CanonPrintDevice.DeviceStatus _status, String _supportCode) {
        this.supportCode = "";
        this.deviceStatus = _status;
        // The caller's code replaces the empty default, so a null argument leaves the code null,
        // which equals treats as a valid value.
        this.supportCode = _supportCode;
    }

    /* ---------------------------------------------------/
    / getterメソッド
    /--------------------------------------------------- */
    public CanonPrintDevice.DeviceStatus getStatus() {
        return this.deviceStatus;
    }

    public String getSupportCode() {
        return this.supportCode;
    }

    /* ---------------------------------------------------/
    / その他オペレータ
    /--------------------------------------------------- */
    @Override
    public boolean equals(Object o) {
        if (o instanceof CanonPrinterStatus) {
            CanonPrinterStatus s = (CanonPrinterStatus)o;
            // Enum statuses compare by identity. Support codes are compared by value,
            // and two null codes are treated as equal.
            if (s.deviceStatus == this.deviceStatus
                    && (s.supportCode == null ? this.supportCode == null : s.supportCode.equals(this.supportCode))) {
                return true;
            }
        }
        return false;
    }
}
