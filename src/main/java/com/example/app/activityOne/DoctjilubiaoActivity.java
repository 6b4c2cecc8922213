/*
 * Collects a record form from its text fields into a Jilubiao, saves it as JSON on external
 * storage, renders it to a bitmap, writes that bitmap as a JPEG and sends the JPEG to the first
 * printer found by discovery. Discovery starts in onStart. Each found printer is wrapped in a
 * PrinterItem on mHandler's thread and then queued for a status request; onStop posts a message
 * that stops discovery. The print button needs discovery to have listed a printer beforehand,
 * since openPrinterDialog only takes the first entry of printerList. A second button opens
 * DoctyijianshuActivity.
 */
package com.example.app.activityOne;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.app.entity.Jilubiao;
import com.example.app.util.DrawUtil;
import com.example.app.util.PrintUtil;
import com.example.qingdaoone.R;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import jp.co.fenrovex.android.print.ij.sdk.CanonDiscoveryCallback;
import jp.co.fenrovex.android.print.ij.sdk.CanonPrintCallback;
import jp.co.fenrovex.android.print.ij.sdk.CanonPrintDeviceBase;
import jp.co.fenrovex.android.print.ij.sdk.CanonPrintJob;
import jp.co.fenrovex.android.print.ij.sdk.CanonPrinterStatus;
import jp.co.fenrovex.android.print.ij.sdk.CanonStatusCallback;

public class DoctjilubiaoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set in onCreate, so it refers to the most recently created instance.
     */
    public static DoctjilubiaoActivity instance = null;
    /**
     * Prefix used in both the JSON and the JPEG file names under the QingDaoOne folder.
     */
    String TableName = "jilubiaoge";
    /**
     * Passed to save_object, which replaces its parameter with a new record, so the value held
     * here does not affect what is saved or printed.
     */
    Jilubiao jlb;
    Button btdy;

    Button btdyyjsh;
    /**
     * Filled by discovery callbacks on mHandler's thread and cleared at each onStart, so it holds
     * only printers found since the latest start.
     */
    private ArrayList<PrinterItem> printerList = new ArrayList<PrinterItem>();

    // Requests printer status and stops printer discovery on the UI thread.
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent from MyGetPrinter with the new PrinterItem in msg.obj.
                case MSG_GET_STATUS: {
                    PrinterItem pi = (PrinterItem)msg.obj;
                    // The status arrives later through a callback; until then the item's toString
                    // shows only the printer name.
                    pi.updateStatus();
                    break;
                }
                case MSG_STOP_DISCOVERY:
                    // Posted from onStop.
                    CanonPrintDeviceBase.stopDiscovery();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Message codes for mHandler; they must stay distinct.
     */
    private static final int MSG_GET_STATUS         = 1;
    private static final int MSG_STOP_DISCOVERY     = 2;

    /**
     * viewBitmap holds the form image produced by DrawUtil, taken from the PrintView built in
     * onClick.
     */
    PrintView paintView;
    Bitmap  viewBitmap;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, or the platform rejects the window feature request.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_doctxchhechajilu);
        instance = this;
        btdyyjsh=findViewById(R.id.btdyyjsh);
        btdyyjsh.setOnClickListener(this);
        btdy=findViewById(R.id.btdy);
        btdy.setOnClickListener(this);
        // Used by the print path for discovery and for its toasts.
        context = getBaseContext();
    }

    @Override
    public void onClick(View view) {

        switch(view.getId())
        {
            case R.id.btdyyjsh:
                Intent intent1 =new Intent(this, DoctyijianshuActivity.class);
                startActivity(intent1);
                break;
            case R.id.btdy:
                // The form is saved as JSON first; the print steps below run whether or not that
                // save succeeded.
                BuildJson(save_object(jlb));
                PrintUtil printUtil = new PrintUtil();
                printUtil.startDiscovery(context);
                // Constructing PrintView reads every form field again through save_object and
                // renders the result into its bitmap.
                paintView = new PrintView(getApplicationContext());
                viewBitmap = paintView.getcacheBitmap();
                // createFile recycles viewBitmap, so a new PrintView is built for every print. The
                // returned path is null when the file could not be written.
                String tablePath = createFile();
                // A fresh job is made for each print. On the first click no printer is selected
                // yet, so the printer defaults are applied in openPrinterDialog instead.
                job = createJob();
                try {
                    // Picks the first printer listed so far; with none listed, no printer is
                    // selected.
                    openPrinterDialog(getBaseContext());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Sets mSelectedFile to a name built from the current time; the lines below then
                // replace it with tablePath.
                openFileDialog(getBaseContext());
                // Print the image that was just written, not a name built from a later timestamp
                if (tablePath != null) {
                    mSelectedFile = tablePath;
                } else {
                    mSelectedFile = null;
                }
                // The checks run in order, so only the first missing piece is reported.
                if( mSelectedPrinter == null ) {
                    Toast.makeText(context, "Print is not selected", Toast.LENGTH_SHORT).show();
                }
                else if( mSelectedFile == null ) {
                    Toast.makeText(context, "File is not selected.", Toast.LENGTH_SHORT).show();
                }
                else if( !mSelectedPrinter.isPrintableConfiguration(job) ) {
                    Toast.makeText(context, "Invalid print configuration.", Toast.LENGTH_SHORT).show();

                }
                else {
                    // print the saved table image
                    job.setPrintFile(new File(mSelectedFile), 1, 3);
                    job.setPrintConfiguration(CanonPrintJob.Configuration.MediaType, 11);
                    job.setPrintConfiguration(CanonPrintJob.Configuration.PaperSize, 3);
                    job.setPrintConfiguration(CanonPrintJob.Configuration.ColorMode, 0);
                    job.setPrintConfiguration(CanonPrintJob.Configuration.Borderless, 1);
                    job.setPrintConfiguration(CanonPrintJob.Configuration.Duplex, 1);
                    job.setPrintConfiguration(CanonPrintJob.Configuration.Copies, 1);
                    // SDK callbacks are posted to mHandler, so the toasts are shown from the main
                    // looper.
                    mSelectedPrinter.print(job, new CanonPrintCallback() {
                        @Override public void onChangedJobStatus(CanonPrintJob _job) {
                            mHandler.post(new Runnable() {
                                @Override public void run() {
                                    // The toast is shown only once the job reports that it has
                                    // finished.
                                    if (_job.isFinished()) {
                                        Toast.makeText(DoctjilubiaoActivity.this, "正在打印请稍后！！！", Toast.LENGTH_LONG)
                                                .show();
                                    }
                                }
                            });
                        }

                        @Override public void onChangedPrinterStatus(CanonPrintJob _job, final CanonPrinterStatus _status) {
                            mHandler.post(new Runnable() {
                                @Override public void run() {
                                }
                            });
                        }
                    });
                }
                break;
                default:
                    break;
        }
    }
    Context context;


    /*
    得到输入框的值
     */
    public String edtValue(int id){

        // If no view with this id is in the layout, the cast yields null and getText throws
        // NullPointerException; a view that is not an EditText throws ClassCastException.
        EditText ed = (EditText)findViewById(id);
        String tv=ed.getText().toString();
        return tv;
    }
    //将view的图片保存到一张图片中
    private String createFile() {
        // Save the bitmap as a file.
        ByteArrayOutputStream baos = null;
        String _path = null;

        try{
            // The folder is QingDaoOne/Table under external storage. The result of mkdirs is not
            // checked, so a failed mkdirs surfaces as an IOException from FileOutputStream and
            // returns null.
            String sign_dir = Environment.getExternalStorageDirectory()+ File.separator+"QingDaoOne"+ File.separator+"Table";
            File file=new File(sign_dir);
            if(!file.exists()){
                file.mkdirs();
            }
            // The name joins TableName, _Table_ and a timestamp with one-second resolution. Two
            // saves in the same second therefore share one path, and the later file overwrites the
            // earlier.
            _path = sign_dir+File.separator+TableName+"_Table_"+getPhotoFileName()+".jpg";
            baos = new ByteArrayOutputStream();
            // Quality 100 is the highest JPEG quality setting.
            viewBitmap.compress( Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] photoBytes = baos.toByteArray();
            if (photoBytes != null) {
                FileOutputStream fos = new FileOutputStream(new File(_path));
                try {
                    fos.write(photoBytes);
                } finally {
                    fos.close();
                }
            }
        }
        catch( IOException ioe ) {
            ioe.printStackTrace();
            _path = null;
        }
        finally {
            try {
                if (baos != null) {
                    baos.close();
                }
                // Runs on success and on failure. After this the bitmap can no longer be drawn or
                // compressed.
                viewBitmap.recycle();
            }
            catch( IOException ioe ) {
                ioe.printStackTrace();
            }
        }
        return _path;
    }

    /**
     * Serializes obj with Gson, logs the JSON string, and reports in a toast whether SavaJson
     * wrote it.
     */
    private void BuildJson(Object obj) {

        //Object -> json 字符串
        Gson gson = new Gson();
        //将对象转换成json字符串
        String jsonString = gson.toJson(obj);
        //输出
        Log.i("jsc",jsonString);
        if (SavaJson(jsonString)) {
            Toast.makeText(DoctjilubiaoActivity.this, "保存成功！", Toast.LENGTH_LONG)
                    .show();
        }else{
            Toast.makeText(DoctjilubiaoActivity.this, "保存失败！", Toast.LENGTH_LONG)
                    .show();
        }
    }

    private boolean SavaJson(String json) {
        boolean isSavaSuccess = false;
        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        // Returns false without writing anything when external storage is not mounted.
        if (!sdCardExist) {
            Toast.makeText(DoctjilubiaoActivity.this, "没有SD卡",
                    Toast.LENGTH_SHORT).show();
            return isSavaSuccess;
        }
        // 根据设置的地址创建文件
        File file = new File(Environment.getExternalStorageDirectory()
                + File.separator + "QingDaoOne" + File.separator+"json"
                + File.separator + TableName + "_json_"+getPhotoFileName()+".txt");
        // The QingDaoOne/json folder is created on first use. The file name uses the same
        // timestamp pattern as the JPEG, but the time is read at a different moment, so the two
        // names can differ.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
            Log.i("jsc","file："+file.getParentFile().toString());
        }
        PrintStream out = null;
        try {
            // FileOutputStream truncates any existing file with the same name.
            out = new PrintStream(new FileOutputStream(file));
            out.print(json);
            // PrintStream does not throw on write errors, so success here means only that the file
            // could be opened.
            isSavaSuccess = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (out != null)
                out.close();
        }
        return isSavaSuccess;
    }
    @Override
    public void onStart() {
        super.onStart();
        // Discovery restarts on every onStart, after onStop has stopped it.
        MyGetPrinter();
    }
    private void MyGetPrinter(){
        // Cleared so that printers from an earlier start are not listed twice.
        printerList.clear();
        CanonPrintDeviceBase.startDiscovery(getBaseContext(), new CanonDiscoveryCallback() {
            @Override public void onFoundPrinter(final CanonPrintDeviceBase _printer) {
                // Posted so that printerList is changed only on mHandler's thread, the same thread
                // on which onClick reads it.
                mHandler.post(new Runnable() {
                    @Override public void run() {
                        PrinterItem pi;
                        pi = new PrinterItem(_printer);
                        printerList.add(pi);
                        Message msg;
                        // Requests the printer's status right away; the result is stored in the
                        // item when the status callback runs.
                        msg = mHandler.obtainMessage(MSG_GET_STATUS, pi);
                        mHandler.sendMessage(msg);
                        Log.i("ffss",pi.toString());
                    }
                });
            }
        });

    }

    private CanonPrintDeviceBase mSelectedPrinter = null;
    private String mSelectedFile = null;
    /**
     * Field initializers run in order, so mSelectedPrinter is still null here and this first job
     * gets no printer defaults.
     */
    private CanonPrintJob job = createJob();
    public void openPrinterDialog(final Context context) throws InterruptedException {
        Log.i("ffss","dakai");
        // Pick the first printer discovery has listed; with none listed, none is selected
        if (printerList.isEmpty()) return;
        // Index 0 is the first printer whose callback reached the handler after the latest
        // onStart.
        final PrinterItem item = printerList.get(0);
        mSelectedPrinter = item.device;
        if( mSelectedPrinter != null ) {
            // Applies the printer's defaults to the job before onClick sets its own configuration
            // values.
            job.setDefaultPrintConfiguration(context, mSelectedPrinter);
        }
    }

    public void openFileDialog(final Context context) {
        // Builds a file name from the current time rather than using the path returned by
        // createFile.
        String path = Environment.getExternalStorageDirectory().getPath()+"/QingDaoOne/Table/"+TableName+"_Table_"+getPhotoFileName()+".jpg";
        Log.i("ffss",path);

        final String _rootPath = path;
        mSelectedFile = _rootPath;
    }
    @Override
    public void onStop() {
        super.onStop();
        // Sent as a message rather than called directly, so stopDiscovery runs on mHandler's
        // thread.
        mHandler.sendEmptyMessage(MSG_STOP_DISCOVERY);
    }
    /**
     * Applies the selected printer's defaults only when a printer is already selected; otherwise
     * the job keeps the SDK's own defaults.
     */
    private CanonPrintJob createJob() {
        CanonPrintJob _job = new CanonPrintJob();
        Log.i("ffss","创造job");
        if( mSelectedPrinter != null ) {
            _job.setDefaultPrintConfiguration(getBaseContext(), mSelectedPrinter);
        }
        return _job;
    }
    /*
    把布局对应的数据转化成类中的属性，从而转化成json格式
     */
    public Jilubiao save_object(Jilubiao jlb){
        // Reads six header fields and twenty numbered line fields, and passes them to the Jilubiao
        // constructor in this order.
        String etyzhchNames = edtValue(R.id.etyzhchName).toString();
        String etfrpersons = edtValue(R.id.etfrperson).toString();
        String etadresss = edtValue(R.id.etadress).toString();
        String etlxphones = edtValue(R.id.etlxphone).toString();
        String etjianchapersons = edtValue(R.id.etjianchaperson).toString();
        String etzhengjianCards = edtValue(R.id.etzhengjianCard).toString();

        String etl1s = edtValue(R.id.etl1).toString();
        String etl2s = edtValue(R.id.etl2).toString();
        String etl3s = edtValue(R.id.etl3).toString();
        String etl4s = edtValue(R.id.etl4).toString();
        String etl5s = edtValue(R.id.etl5).toString();
        String etl6s = edtValue(R.id.etl6).toString();
        String etl7s = edtValue(R.id.etl7).toString();
        String etl8s = edtValue(R.id.etl8).toString();
        String etl9s = edtValue(R.id.etl9).toString();
        String etl10s = edtValue(R.id.etl10).toString();

        String etl11s = edtValue(R.id.etl11).toString();
        String etl12s = edtValue(R.id.etl12).toString();
        String etl13s = edtValue(R.id.etl13).toString();
        String etl14s = edtValue(R.id.etl14).toString();
        String etl15s = edtValue(R.id.etl15).toString();
        String etl16s = edtValue(R.id.etl16).toString();
        String etl17s = edtValue(R.id.etl17).toString();
        String etl18s = edtValue(R.id.etl18).toString();
        String etl19s = edtValue(R.id.etl19).toString();
        String etl20s = edtValue(R.id.etl20).toString();

        // Assigns the parameter, not the field, so neither the caller's reference nor the field
        // jlb changes.
        jlb = new Jilubiao(etyzhchNames,etfrpersons,etadresss,etlxphones,etjianchapersons,etzhengjianCards,etl1s,etl2s,etl3s,etl4s,etl5s,etl6s,etl7s,etl8s,etl9s,etl10s,
                etl11s,etl12s,etl13s,etl14s,etl15s,etl16s,etl17s,etl18s,etl19s,etl20s);
        return jlb;
    }
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // Formats with one-second resolution in the device's default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

        return dateFormat.format(date);
    }


    /**
     * Pairs a discovered device with its latest status, which stays null until the status callback
     * runs.
     */
    private class PrinterItem {
        private CanonPrintDeviceBase device;
        private CanonPrinterStatus status;

        public PrinterItem(CanonPrintDeviceBase _dev) {
            device = _dev;
            status = null;
        }

        public void updateStatus() {
            device.getStatus(new CanonStatusCallback() {
                @Override
                public void onGotStatus(CanonPrinterStatus _status) {
                    status = _status;
                }
            });
        }

        @Override public String toString() {
            // Before a status arrives, shows only the name. Afterwards it adds the device hash and
            // the ready flag, both read from the device rather than from the status.
            return (status == null) ? device.getPrinterName() : device.getPrinterName() + "(" + device.getDeviceHash() + ") - Ready:" + device.isReadyDevice();
        }
    }



    /**
     * Renders the current form into cachebitmap during construction; onClick only reads that
     * bitmap and does not add the view to a layout.
     */
    class PrintView extends View {
        Paint paint,paint1,paintG,paintDate;
        Bitmap cachebitmap;
        Canvas cachecanvas;
        public PrintView(Context context) {
            super(context);
            initCanvas();
        }


        public Bitmap getcacheBitmap(){
            return cachebitmap;
        }

        public void initCanvas() {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.BLACK);
            paint.setTextSize(10);

            paintG = new Paint();
            paintG.setAntiAlias(true);
            paintG.setColor(Color.BLACK);
            paintG.setTextSize(20);

            // Creates a 1020 by 1920 bitmap at 16 bits per pixel with no alpha channel.
            cachebitmap = Bitmap.createBitmap(1020,1920,
                    Bitmap.Config.RGB_565);
            cachecanvas = new Canvas(cachebitmap);

            // 背景白色
            cachecanvas.drawColor(Color.WHITE);

            paint1 = new Paint();
            paint1.setAntiAlias(true);
            paint1.setColor(Color.BLACK);
            paint1.setTextSize(30);

            paintDate = new Paint();
            paintDate.setAntiAlias(true);
            paintDate.setColor(Color.BLACK);
            paintDate.setTextSize(20);
            DrawUtil drawUtil = new DrawUtil(context);
            Jilubiao jlb1 =  save_object(jlb);
            // Rebuilds the record from the text fields at this point, so the image matches the
            // fields as they were at the moment of the click.
            cachebitmap = drawUtil.Jilubiao_A(jlb1);

        }

        /**
         * 清空画布
         */
        public void clear() {
            // Does nothing when no canvas has been created.
            if (cachecanvas != null) {

                // Switches paint to white to fill the canvas, then restores black so that later
                // text drawn with paint stays black.
                paint.setColor(Color.WHITE);
                cachecanvas.drawPaint(paint);
                paint.setColor(Color.BLACK);
                cachecanvas.drawColor(Color.WHITE);
                invalidate();

            }
        }
    }
}
