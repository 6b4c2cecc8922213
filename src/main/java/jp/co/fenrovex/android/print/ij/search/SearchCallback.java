package jp.co.fenrovex.android.print.ij.search;

/**
 * To send the event of device found.<br>
 * <br>
 * 機器が見つかったことを通知するためのコールバック。
 */
public interface SearchCallback
{
    /**
     * Called when find a device.<br>
     * <br>
     * 機器を見付けたときに呼ばれる。
     *
     * @param pdevinfo information of device
     */
    void onDeviceFound(PrinterInfo pdevinfo);
}
