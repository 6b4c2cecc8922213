package jp.co.fenrovex.android.genie.text;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import jp.co.fenrovex.android.genie.GenieDefine;
import jp.co.fenrovex.android.genie.RenderSettings;

/**
 * Converts a plain text file into an HTML file, which the HTML renderer then renders.
 */
public class RenderText {

    /**
     * Writes the text of inputFile, escaped and kept as preformatted lines, into outputHtml.
     * @param inputFile Text file (UTF-8).
     * @param outputHtml HTML file to write.
     * @param renderSettings Rendering setting parameters.
     * @return {@link GenieDefine#GENIE_SUCCESS} when the HTML file was written.
     * @throws IOException when a file cannot be read or written.
     */
    public int convertTextToHtml(File inputFile, File outputHtml, RenderSettings renderSettings)
            throws IOException {
        BufferedReader br = null;
        BufferedWriter bw = null;
        try {
            br = new BufferedReader(new InputStreamReader(new FileInputStream(inputFile), "UTF-8"));
            bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outputHtml), "UTF-8"));
            bw.write("<html><head><meta charset=\"UTF-8\"></head><body><pre>\n");
            String line;
            while ((line = br.readLine()) != null) {
                bw.write(line.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
                bw.write("\n");
            }
            bw.write("</pre></body></html>\n");
        } finally {
            if (br != null) {
                br.close();
            }
            if (bw != null) {
                bw.close();
            }
        }
        return GenieDefine.GENIE_SUCCESS;
    }
}
