package jp.co.fenrovex.android.print.ij.model;

import android.os.Parcel;
import android.os.Parcelable;

import jp.co.fenrovex.android.print.ij.search.SearchConstants;

/**
 * プリンタ状態の保持クラス.
 *
 */
public class PrinterStatusParcel implements Parcelable, SearchConstants {
    /**
     * Every field is final and is set exactly once, by one of the two constructors.
     */
    private final int status;
    private final int currentPage;
    private final int totalPage;
    private final int progress;
    private final String currentSupportCode;

    /** {@link Parcelable.Creator Parcelable.Creator}を実装する
     * {@code static }フィールド。<br>
     */
    public static final Parcelable.Creator<PrinterStatusParcel> CREATOR =
            new Parcelable.Creator<PrinterStatusParcel> () {
                /**
                 * {@link Parcel} からPrinterStatusParcelを生成する。<br>
                 *
                 * @param in
                 *            PrinterStatusParcelを生成するための {@link Parcel}。
                 *
                 * @return {@code in} から生成されたPrinterStatusParcel
                 */
                @Override
                public PrinterStatusParcel createFromParcel(Parcel in) {
                    return readFromParcel(in);
                }

                /**
                 * {@link Parcel} からPrinterStatusParcelを生成する。<br>
                 *
                 * <p>
                 * {@code in} の復元すべき位置は PrinterStatusParcel のインスタンスの列の先頭でなければならない。<br>
                 * </p>
                 *
                 * @param in
                 *            PrinterStatusParcelを生成するための {@link Parcel}。
                 *
                 * @return {@code in} から生成されたPrinterStatusParcel
                 */
                public PrinterStatusParcel readFromParcel(Parcel in) {
                    return new PrinterStatusParcel(in);
                }


                /**
                 * サイズが {@code length} のPrinterStatusParcelの配列を生成し、返却する。<br>
                 *
                 * @param length
                 *            生成するPrinterStatusParcelの配列のサイズ。
                 *
                 * @return サイズが {@code length} のPrinterStatusParcelの配列。
                 */
                @Override
                public PrinterStatusParcel[] newArray(int length) {
                    return newArrayOf(length);
                }

                /**
                 * サイズが {@code length} のPrinterStatusParcelの配列を生成し、返却する。<br>
                 *
                 * @param length
                 *            生成するPrinterStatusParcelの配列のサイズ。
                 *
                 * @return サイズが {@code length} のPrinterStatusParcelの配列。
                 */
                public PrinterStatusParcel[] newArrayOf(int length) {
                    return new PrinterStatusParcel[length];
                }
            };

    /*
     * (非 Javadoc)
     *
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /*
     * (非 Javadoc)
     *
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Four ints come first, then one string. The Parcel constructor reads them back in exactly
        // this order, so the two methods must change together.
        dest.writeInt(status);
        dest.writeInt(currentPage);
        dest.writeInt(totalPage);
        dest.writeInt(progress);
        // writeString accepts null, and readString then gives back null.
        dest.writeString(currentSupportCode);
    }

    /** {@code src} を復元すべき位置から復元された新しいPrinterStatusParcelを構築する。
     *
     * <p>
     * コンストラクタは、{@code src} から同順のPrinterStatusParcelの列を読み出し、復元する。<br>
     * このとき、src の復元すべき位置は PrinterStatusParcelの列の先頭でなければならない。<br>
     * </p>
     *
     * @param src
     *            新しく生成されるPrinterStatusParcelのインスタンスを作成するための {@link Parcel}。
     */
    public PrinterStatusParcel(Parcel src) {
        // The order must match writeToParcel: status, currentPage, totalPage, progress, then
        // currentSupportCode.
        this.status = src.readInt();
        this.currentPage = src.readInt();
        this.totalPage = src.readInt();
        this.progress = src.readInt();
        this.currentSupportCode = src.readString();
    }

    /** コンストラクタ
     * @param status_
     * @param current_page_
     * @param total_page_
     * @param progress_
     * @param current_support_code_
     */
    public PrinterStatusParcel(int status_, int current_page_, int total_page_,
            int progress_, String current_support_code_) {
        this.status = status_;
        this.currentPage = current_page_;
        this.totalPage = total_page_;
        this.progress =  progress_;
        this.currentSupportCode = current_support_code_;
    }

    /** intの配列取得
     * @return
     */
    public int[] toIntArray() {
        // Layout is [0] status, [1] current page, [2] total page, [3] progress. Slot 4 keeps its
        // default 0. The support code is reachable only through getCurrentSupportCode.
        int stat[] = new int[5];

        stat[0] = status;
        stat[1] = currentPage;
        stat[2] = totalPage;
        stat[3] = progress;
        return stat;
    }

    /** サポートコード取得
     * @return サポートコード
     */
    public String getCurrentSupportCode() {
        return this.currentSupportCode;
    }

    /** 状態取得
     * @return 状態
     */
    public int getStatus() {
        return this.status;
    }
}
