/*
 * Maps Android print media sizes to the app's integer paper codes and back. A single eagerly
 * created instance holds one HashMap of eight size-to-code pairs, filled in the private
 * constructor. Both static lookups walk its key set linearly and return null when nothing matches.
 */
package jp.co.fenrovex.android.print.ij.job;

import android.print.PrintAttributes;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import jp.co.fenrovex.android.print.ij.sdk.CanonPrintParams;

/** MediaSizeMapクラス.
 * 用紙サイズと用紙コードの対応を取得します。<br>
 *
 */
public class MediaSizeMap {

    /** インスタンス */
    private static MediaSizeMap instance = new MediaSizeMap();

    /** 用紙サイズ→用紙コード */
    private HashMap<PrintAttributes.MediaSize, Integer> codeBySize = null;

    /** The sizes that Android names, with their CanonPrintParams paper codes. */
    private MediaSizeMap() {
        codeBySize = new HashMap<PrintAttributes.MediaSize, Integer>();
        codeBySize.put(PrintAttributes.MediaSize.NA_LETTER, CanonPrintParams.PAPERSIZE_LETTER);
        codeBySize.put(PrintAttributes.MediaSize.ISO_A5, CanonPrintParams.PAPERSIZE_A5);
        codeBySize.put(PrintAttributes.MediaSize.ISO_A4, CanonPrintParams.PAPERSIZE_A4);
        codeBySize.put(PrintAttributes.MediaSize.ISO_A3, CanonPrintParams.PAPERSIZE_A3);
        codeBySize.put(PrintAttributes.MediaSize.JIS_B5, CanonPrintParams.PAPERSIZE_B5);
        codeBySize.put(PrintAttributes.MediaSize.JIS_B4, CanonPrintParams.PAPERSIZE_B4);
        codeBySize.put(PrintAttributes.MediaSize.NA_INDEX_4X6, CanonPrintParams.PAPERSIZE_4X6);
        codeBySize.put(PrintAttributes.MediaSize.JPN_HAGAKI, CanonPrintParams.PAPERSIZE_Hagaki);
    }

    /** コード取得
     * @param _size 用紙情報
     * @return 用紙コード
     */
    public static Integer getCode(PrintAttributes.MediaSize _size) {
        Integer ret = null;

        if (null != instance && null != instance.codeBySize) {
            Set<PrintAttributes.MediaSize> s = instance.codeBySize.keySet();
            Iterator<PrintAttributes.MediaSize> it = s.iterator();

            while (it.hasNext()) {
                PrintAttributes.MediaSize mt = it.next();
                // Keys are matched by MediaSize id string rather than by HashMap key equality, so
                // a MediaSize built elsewhere with the id of ISO_A4 still yields the A4 code. The
                // stored key is then used for get. _size must be non-null.
                if (mt.getId().equals(_size.getId())) {
                    ret = instance.codeBySize.get(mt);
                    break;
                }
            }
        }
        return ret;
    }

    /** 用紙情報取得
     * @param _size 用紙コード
     * @return 用紙情報
     */
    public static PrintAttributes.MediaSize getMediaSize(Integer _size) {
        if (instance != null) {
            Iterator <PrintAttributes.MediaSize> it =
                    instance.codeBySize.keySet().iterator();
            while (it.hasNext()) {
                PrintAttributes.MediaSize tmp_key = it.next();
                Integer tmp_value = instance.codeBySize.get(tmp_key);
                // Reverse lookup compares each stored value with _size using Integer.equals. For
                // example, the A5 code returns ISO_A5, and a code with no entry returns null.
                // _size must be non-null.
                if (_size.equals(tmp_value)) {
                    return tmp_key;
                }
            }
        }
        return null;
    }
}
