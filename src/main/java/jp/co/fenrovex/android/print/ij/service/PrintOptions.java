/*
 * Lookup tables of the text names for paper sizes, media types, on/off, colour modes and duplex
 * modes, each a public static String array read by position.
 */
package jp.co.fenrovex.android.print.ij.service;

public class PrintOptions {

    /**
     * The arrays are not final, so any code can swap an entry or the whole array and change every
     * later lookup.
     */
    public static String[] PAPER_SIZE_NAMES = {
	"na_letter_8.5x11in",
	"iso_a5_148x210mm", "iso_a4_210x297mm", "iso_a3_297x420mm",
	"custom_canon_329x483mm",
	"jis_b5_182x257mm", "jis_b4_257x364mm",
	"na_index-4x6_4x6in", "na_5x7_5x7in",
    	"custom_canon_203x254mm", "custom_canon_254x304mm",
	"custom_canon_355x431mm", "custom_canon_89x127mm",
	"custom_canon_127x178mm", "jpn_hagaki_100x148mm",
	"custom_canon_54x86mm", "custom_canon_55x91mm", "custom_canon_101x180mm"
    };

    public static String[] MEDIA_TYPE_NAMES = {
	"stationery", "custom-media-type-canon-3",
	"custom-media-type-canon-4", "custom-media-type-canon-16",
	"custom-media-type-canon-5", "custom-media-type-canon-2",
	"custom-media-type-canon-1",  "custom-media-type-canon-6",
	"custom-media-type-canon-14", "custom-media-type-canon-15",
    	"photographic", "custom-media-type-canon-11",
	"custom-media-type-canon-12", "custom-media-type-canon-9"
    };

    /**
     * Index 0 is OFF and 1 is ON, so a 0/1 flag indexes it directly.
     */
    public static String[] ON_OFF_NAMES = {"OFF", "ON"};

    public static String[] COLOR_MODE_NAMES = {
	"color", "monochrome", "monochrome-warm", "monochrome-cold"
    };

    public static String[] DUPLEX_MODE_NAMES = {
	"Simplex", "Duplex", "Duplex (Long Edge)", "Duplex (Short Edge)"
    };


}
