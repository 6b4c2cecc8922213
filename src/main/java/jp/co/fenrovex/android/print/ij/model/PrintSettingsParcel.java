package jp.co.fenrovex.android.print.ij.model;

import android.os.Parcel;
import android.os.Parcelable;

import jp.co.fenrovex.android.print.ij.clss.CLSSPrintSettings;

/**
 * CLSSPrintSettingsをParcelableにするためだけのクラス.
 *
 */
public class PrintSettingsParcel implements Parcelable {
    public static final int OPTION_0 = 0;
    public static final int OPTION_1 = 1;
    public static final int OPTION_2 = 2;
    public static final int OPTION_3 = 3;
    public static final int OPTION_4 = 4;
    public static final int OPTION_5 = 5;

    /*** 本体メンバー ***/
    public CLSSPrintSettings settings = new CLSSPrintSettings();

    /** {@link Parcelable.Creator Parcelable.Creator}を実装する
     * {@code static }フィールド。<br>
     */
    public static final Parcelable.Creator<PrintSettingsParcel> CREATOR =
            new Parcelable.Creator<PrintSettingsParcel> () {
                /**
                 * {@link Parcel} からPrintSettingsParcelを生成する。<br>
                 *
                 * @param in
                 *            PrintSettingsParcelを生成するための {@link Parcel}。
                 *
                 * @return {@code in} から生成されたPrintSettingsParcel
                 */
                @Override
                public PrintSettingsParcel createFromParcel(Parcel in) {
                    // Reads six ints starting at the current position of in, so the position must
                    // be at the start of the written settings.
                    return readFromParcel(in);
                }

                /**
                 * {@link Parcel} からPrintSettingsParcelを生成する。<br>
                 *
                 * <p>
                 * {@code in} の復元すべき位置は CLSSPrintSettings のインスタンスの列の先頭でなければならない。<br>
                 * </p>
                 *
                 * @param in
                 *            PrintSettingsParcelを生成するための {@link Parcel}。
                 *
                 * @return {@code in} から生成されたPrintSettingsParcel
                 */
                public PrintSettingsParcel readFromParcel(Parcel in) {
                    return new PrintSettingsParcel(in);
                }


                /**
                 * サイズが {@code length} のPrintSettingsParcelの配列を生成し、返却する。<br>
                 *
                 * @param length
                 *            生成するPrintSettingsParcelの配列のサイズ。
                 *
                 * @return サイズが {@code length} のPrintSettingsParcelの配列。
                 */
                @Override
                public PrintSettingsParcel[] newArray(int length) {
                    return newArrayOf(length);
                }

                /**
                 * サイズが {@code length} のPrintSettingsParcelの配列を生成し、返却する。<br>
                 *
                 * @param length
                 *            生成するPrintSettingsParcelの配列のサイズ。
                 *
                 * @return サイズが {@code length} のPrintSettingsParcelの配列。
                 */
                public PrintSettingsParcel[] newArrayOf(int length) {
                    // Every slot is null until the caller fills it.
                    return new PrintSettingsParcel[length];
                }
            };

    /** {@code src} を復元すべき位置から復元された新しいCLSSPrintSettingsを構築する。
     *
     * <p>
     * コンストラクタは、{@code src} から同順のCLSSPrintSettingsの列を読み出し、復元する。<br>
     * このとき、src の復元すべき位置は CLSSPrintSettingsの列の先頭でなければならない。<br>
     * </p>
     *
     * @param src
     *            新しく生成されるCLSSPrintSettingsのインスタンスを作成するための {@link Parcel}。
     */
    public PrintSettingsParcel(Parcel src) {
        // init runs first so every field keeps a defined default. The six reads must stay in the
        // same order as writeToParcel, because a Parcel carries no field names.
        this.settings.init();
        this.settings.papersize = src.readInt();
        this.settings.mediatype = src.readInt();
        this.settings.borderlessprint = src.readInt();
        this.settings.colormode = src.readInt();
        this.settings.duplexprint = src.readInt();
        this.settings.pli_agreement = src.readInt();
    }

    /** コンストラクタ
     * @param settings_
     */
    public PrintSettingsParcel(CLSSPrintSettings settings_) {
        // With a null argument the object holds only the defaults set by init. Fields are copied
        // one by one, so later changes to settings_ do not reach this instance.
        this.settings.init();
        if (settings_ != null) {
            this.settings.papersize = settings_.papersize;
            this.settings.mediatype = settings_.mediatype;
            this.settings.borderlessprint = settings_.borderlessprint;
            this.settings.colormode = settings_.colormode;
            this.settings.duplexprint = settings_.duplexprint;
            this.settings.pli_agreement = settings_.pli_agreement;
        }
    }

    /*
     * (非 Javadoc)
     *
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents() {
        /* no use */
        return 0;
    }

    /*
     * (非 Javadoc)
     *
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The write order must match the Parcel constructor: papersize, mediatype,
        // borderlessprint, colormode, duplexprint, pli_agreement. A new field has to go in both
        // places at the same position.
        dest.writeInt(this.settings.papersize);
        dest.writeInt(this.settings.mediatype);
        dest.writeInt(this.settings.borderlessprint);
        dest.writeInt(this.settings.colormode);
        dest.writeInt(this.settings.duplexprint);
        dest.writeInt(this.settings.pli_agreement);
    }

    /** toString
     * @return
     */
    @Override
    public String toString() {
        /* no use */
        return("");
    }
}
