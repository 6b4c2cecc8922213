/*
 * Immutable holder for a printer's remote UI flag, comma-separated PLI agreement string, PDR and
 * HRI values. It has a getter for each and a toString that prints null fields as the text null.
 */
package jp.co.fenrovex.android.print.ij.model;

/**
 * デバイスCapability/Configuration情報を保持するクラス.
 *
 */
public class DeviceInfoHolder {
    /*** RemoteUi対応状態(RemoteUi) ***/
    private final boolean remoteUi;
    /*** プリンターのPLI同意状態(selfPLIagreement, カンマ区切り) ***/
    private final String selfPliAgreement;
    /*** PDR ***/
    private final String pdr;
    /*** HRI ***/
    private final String hri;

    /** コンストラクタ
     * @param remote_ui_
     * @param selfPLIagreement_
     * @param pdr_
     * @param hri_
     */
    public DeviceInfoHolder(boolean remote_ui_, String selfPLIagreement_,
            String pdr_, String hri_) {
        this.remoteUi = remote_ui_;
        this.selfPliAgreement = selfPLIagreement_;
        this.pdr = pdr_;
        this.hri = hri_;
    }

    /** RemoteUi値取得
     * @return
     */
    public boolean isRemoteUi() {
        return remoteUi;
    }

    /** PDR値取得
     * @return
     */
    public String getPdr() {
        return pdr;
    }

    /** HRI値取得
     * @return
     */
    public String getHri() {
        return hri;
    }

    /** PLI同意状況取得(カンマで分割)
     * @return PLI同意状況
     */
    public String[] getPliAgreements() {
        // A null agreement string returns null instead of an array. Otherwise String.split drops
        // trailing empty entries, so "agree,disagree," gives two elements, and a string with no
        // comma gives one.
        return(this.selfPliAgreement == null
                ? null : this.selfPliAgreement.split(","));
    }

    @Override
    public String toString() {
        // Output follows the order remote_ui, selfPLIagreement, pdr, hri, separated by comma and
        // space.
        String str_ret = "";
        str_ret = str_ret + "remote_ui="
                + this.remoteUi + ", ";

        str_ret = str_ret + "selfPLIagreement=";
        str_ret = str_ret + ((this.selfPliAgreement == null)
                ? "null" : this.selfPliAgreement) + ", ";

        str_ret = str_ret + "pdr=";
        str_ret = str_ret + ((this.pdr == null)
                ? "null" : this.pdr) + ", ";

        str_ret = str_ret + "hri=";
        str_ret = str_ret + ((this.hri == null)
                ? "null" : this.hri);

        return str_ret;
    }
}
