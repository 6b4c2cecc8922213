/*
 * Collects a survey form (dates, a GPS address, one photo, three handwritten signatures and a list
 * of sample rows) and uploads it to a web service. On start, init binds the views and downloads a
 * list of names on a worker thread; the reply returns through the handler, which fills all five
 * spinners from one shared adapter. Date buttons, the camera, the signature dialogs and the GPS
 * screen each feed fields, plist or qianzi, while sample rows arrive as EventBus events into
 * listshow. Submit copies everything into the sanyanghu bean through getDate2, then a worker
 * thread posts the JSON, then each signature and photo, and reports back through handler codes 0
 * to 4.
 */
package com.example.app.activityOne;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.brivivan.app.shiti.SanYangHuBriviVan;
import com.example.app.activityTwo.List2Activity;
import com.example.app.entity.MyEventBus2;
import com.example.app.util.CcWriteDiolog;
import com.example.app.util.CommonFun;
import com.example.app.util.DialogListener;
import com.example.app.util.PictureFun;
import com.example.qingdaoone.R;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

@SuppressLint("UseSparseArrays")
public class BreedUserSurveyActivity extends BaseActivity implements View.OnClickListener{
	EditText edtmysj1,edtmysj2,edtmysj3,edtmysj4,edtmysj5;
	Button butmysj1,butmysj2,butmysj3,butmysj4,butmysj5,sedUP;
	TextView	changName, address,linkman,telephone;
	EditText ZWedLX,ZWedtmysj1;
	TextView ZWcheckBox1;
	Button ZWbutmysj1;
	Button butpaizhao2, addbut2 ;
	ImageView imgpaizhao2 ;
	ListView list2;
	ImageView imgbcyd,imgjcfz,imgjgsy;
	EditText edGPS;
	ImageView SYHback;
	SanYangHuBriviVan sanyanghu;
	public MyAdapter2 adapter;
	/**
	 * Photo paths keyed by ImageView id; getMyPictureOne keeps an entry only while the file exists
	 * and decodes, and the upload sends every entry.
	 */
	Map<Integer,String> plist;
	 /**
	  * Signature file paths keyed by signature number 1 to 3; signing again replaces the same key,
	  * so the count never exceeds three and the upload requires exactly three.
	  */
	 Map<Integer,String> qianzi;
	 /**
	  * Rows received by onEvent, each a map with keys A1 and A2; MyAdapter2 shows them and
	  * getDate2 joins them into two strings.
	  */
	 ArrayList<Map<String,Object>> listshow;
	 private Spinner ZWspinner1,spinner1, spinner2, spinner3,spinner4;
	 public int mYear,mMonth,mDay;//时间
	 /**
	  * Names from the downloaded list in download order; duplicates stay here, while proListtu
	  * keeps only the last id for a repeated name.
	  */
	 List<String> KouTiSpinner = new ArrayList<String>();
	 Map<String, Integer> proListtu = new HashMap();
	 private ArrayAdapter adapter4;//联网适配器
	 	private static final int DATE_DIALOG_ID1 = 1;
		private static final int SHOW_DATAPICK5 = 5;
		/**
		 * Number of the date field the next date goes to; set from the clicked date button's tag
		 * and read by setDateTime at the end of onClick and by mDateSetListener.
		 */
		int pt;
	  /**
	   * Created in a field initializer on the main thread, so messages posted by the worker
	   * threads are also handled on the UI thread. Codes: 5 opens the date picker, 0 reports
	   * success and closes the screen, 1 reports one stored image, 2 reports failure, 3 carries
	   * the downloaded list, 4 reports missing signatures.
	   */
	  Handler handler=new Handler(){
		  @SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			  if (msg.what == SHOW_DATAPICK5) {
		        	showDialog(DATE_DIALOG_ID1);
		        }
			  if(msg.what==0)
			  {
				  Toast.makeText(BreedUserSurveyActivity.this, "数据上传成功", Toast.LENGTH_SHORT).show();
				  BreedUserSurveyActivity.this.finish();
			  }
			   if(msg.what==1)
				  {
					  Toast.makeText(BreedUserSurveyActivity.this, "图上传成功", Toast.LENGTH_SHORT).show();
				  }
			   if(msg.what==2)
				  {
				   Toast.makeText(BreedUserSurveyActivity.this, "上传失败，请重新上传！", Toast.LENGTH_SHORT).show();
				  }
			   if(msg.what==3)
			   {
				   Bundle bundle = msg.getData();
				   // The string is the raw reply of WebService.GetYMCJ; if it is not a JSON object
				   // the exception is only printed, the spinners get no adapter, and submit keeps
				   // reporting failure.
				   if (bundle.getString("dataList")!=null) {
						 try {
							JSONObject dataList=new JSONObject(bundle.getString("dataList"));
							updata1(dataList);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
			   }
			   if(msg.what==4)
			   {
				   Toast.makeText(BreedUserSurveyActivity.this, "缺少电子签字！", Toast.LENGTH_SHORT).show();
			   }
		  }
	  };
		
		@Override
		protected void onCreate(Bundle savedInstanceState)
		{
			
			// 无标题
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			super.onCreate(savedInstanceState);
			// setContentView follows requestWindowFeature because window features cannot be
			// requested once content has been set.
			setContentView(R.layout.activity_breedusersurvey);
			 // init starts the list download, but its reply is handled only after onCreate
			 // returns, so the maps and adapter created below already exist by then.
			 init();
			 plist=new HashMap<Integer,String>();
			 qianzi=new HashMap<Integer,String>();
			 listshow=new ArrayList<Map<String,Object>>();
			 // From here onEvent receives MyEventBus2 posts until onDestroy unregisters this
			 // activity.
			 EventBus.getDefault().register(this);
			 sanyanghu=new SanYangHuBriviVan();
		     adapter =new MyAdapter2();
			 list2.setAdapter( adapter);
			 adapter.notifyDataSetChanged();
		}

	/**
	 * Looks the view up as an EditText and returns its trimmed text; the view must be an EditText
	 * or a subclass, otherwise the cast throws.
	 */
	private String getEditValue(int id){
		EditText edt=(EditText)findViewById(id);
		String rv=edt.getText().toString().trim();
		return rv;
	}
	/**
	 * Same lookup for any TextView, used for the label-style fields.
	 */
	private String getTextValue(int id){
		TextView txt=(TextView)findViewById(id);
		String rv1=txt.getText().toString().trim();
		return rv1;
	}
	/**
	 * Copies every form field into sanyanghu, then joins listshow rows: A2 values into EBH and A1
	 * values into YBBH, comma-separated. Rows {A1:"p",A2:"q"} and {A1:"r",A2:"s"} give EBH "q,s"
	 * and YBBH "p,r"; no rows give two empty strings.
	 */
	private void getDate2(){
		sanyanghu.setHZMC(getEditValue(R.id.changName));
		sanyanghu.setDZ(getEditValue(R.id.edGPS));
		sanyanghu.setDWZL(getEditValue(R.id.linkman));
		sanyanghu.setYPMC(getEditValue(R.id.telephone));
		sanyanghu.setCYSJ(getEditValue(R.id.edtmysj5));
		
		sanyanghu.setSYSL(getEditValue(R.id.edSL));
		 sanyanghu.setKTY(getTextValue(R.id.checkBox1));
		 sanyanghu.setKYMLX(getEditValue(R.id.edLX));
		 sanyanghu.setKMYSJ(getEditValue(R.id.edtmysj1));
		 sanyanghu.setZW(getTextValue(R.id.ZWcheckBox1));
		 sanyanghu.setZYMZL(getEditValue(R.id.ZWedLX));
		 sanyanghu.setZMYSJ(getEditValue(R.id.ZWedtmysj1));
		 // getSelectedItem is null until updata1 has set the adapters; onClick checks ZWspinner1
		 // before calling getDate2, and all five spinners share one adapter, so the others have
		 // items as well.
		 sanyanghu.setZYMSCC(ZWspinner1.getSelectedItem().toString().trim());
		 sanyanghu.setSCCJ(spinner1.getSelectedItem().toString().trim());
		 sanyanghu.setLEB(getTextValue(R.id.txtLEB));
		 sanyanghu.setYMLX(getEditValue(R.id.edtYM));
	     sanyanghu.setZJMY(getEditValue(R.id.edtmysj2));
	     sanyanghu.setYMCJ(spinner2.getSelectedItem().toString().trim());
	     sanyanghu.setQLG(getTextValue(R.id.txtQLG));
	     sanyanghu.setQYMZL(getEditValue(R.id.edtYM2));
	     sanyanghu.setZJMYSJ(getEditValue(R.id.edtmysj3));
	     sanyanghu.setQYMCJ(spinner3.getSelectedItem().toString().trim());
	     sanyanghu.setXCY(getTextValue(R.id.txtXCY));
	     sanyanghu.setXYMLX(getEditValue(R.id.edtLX3));
	     sanyanghu.setXMYSJ(getEditValue(R.id.edtmysj4));
	     sanyanghu.setXYMCJ(spinner4.getSelectedItem().toString().trim());
		sanyanghu.setJGWG(getEditValue(R.id.edWG));
		
		  String  yangbenbian="";
		  String  yanbianbian="";
		  Map<String,Object> map=new HashMap<String,Object>();
		  for(int i=0;i<listshow.size();i++)
		  {
			  map=(HashMap<String,Object>)listshow.get(i);
			  yangbenbian+=map.get("A2")+",";
			  yanbianbian+=map.get("A1")+",";
			  
		  }
		sanyanghu.setEBH(endsent(yangbenbian));
		sanyanghu.setYBBH(endsent(yanbianbian));
	}
	/**
	 * Drops a single trailing comma, turning "a,b," into "a,b"; a string without one, including an
	 * empty string, is returned unchanged.
	 */
	private String endsent(String dd)
	{
		if(dd.endsWith(","))
		{
		return	dd=dd.substring(0, dd.length()-1);
		}
		else
		{
		return  dd;
		}
	}
	/**
	 * Called by EventBus for each MyEventBus2 posted while registered; every event appends one
	 * row, duplicates included, and refreshes the list.
	 */
	@Subcriber
	private void onEvent(MyEventBus2 event) {
		Map<String,Object> map=new HashMap<String,Object>();
		map.put("A1", event.getEdtbus1());
		map.put("A2", event.getEdtbus2());
		listshow.add(map);
		adapter.notifyDataSetChanged();
		Log.i("TAG", event.getEdtbus1());
		Log.i("TAG", event.getEdtbus2());
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	/**
	 * Renders listshow rows with the list2 layout, A1 in the first text and A2 in the second.
	 */
	public class MyAdapter2 extends BaseAdapter
	{
		private LayoutInflater Inflater;

		public MyAdapter2()
		{
			Inflater = LayoutInflater.from(BreedUserSurveyActivity.this);
		}

		@Override
		public int getCount()
		{
			return listshow != null ? listshow.size() : 0;
		}

		@Override
		public Object getItem(int position)
		{
			return listshow != null ? listshow.get(position) : null;
		}

		@Override
		public long getItemId(int position)
		{
			
			return position;
		}

		@SuppressLint("InflateParams") @Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder = null;
			if (convertView == null)
			{
				convertView = Inflater.inflate(R.layout.list2, null);
				holder = new ViewHolder();
				holder.e1=(TextView) convertView.findViewById(R.id.addTxt1);
				holder.e2=(TextView) convertView.findViewById(R.id.addTxt2);
			
				// The holder travels in the view's tag, so a recycled row skips the findViewById
				// lookups.
				convertView.setTag(holder);

			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			Map<String,Object> map=null;
			map=listshow.get(position);
			String a=(String)map.get("A1");
			String b=(String)map.get("A2");
			holder.e1.setText(a);
			holder.e2.setText(b);
			return convertView;
		}
	}
	/**
	 * Holds the two text views of one list row.
	 */
	public class ViewHolder
	{
		TextView e1;
		TextView e2;
		
	}
//调用相机	
		 public void pictureClickOne(int id)
		 {
			 /*动态添加权限*/
			 	if(ContextCompat.checkSelfPermission(BreedUserSurveyActivity.this,android.Manifest.
			 			permission.CAMERA)!=PackageManager.PERMISSION_GRANTED)
			 	{
			 		/*没有已动态添加权限*/
			 		ActivityCompat.requestPermissions(BreedUserSurveyActivity.this,new String[]
			 				{android.Manifest.permission.CAMERA },id);
			 		// Without camera permission this only requests it, using the view id as
			 		// request code, and returns; the camera opens on a later tap.
			 		return;
			 	}
					ImageView img=(ImageView)findViewById(id);;
					// The file name comes from the ImageView's tag; getMyPictureOne rebuilds the
					// same name to find the shot.
					String saveUrl = img.getTag().toString()+ ".jpg";
					File sdcardFile = new File(Environment.getExternalStorageDirectory(), saveUrl);
					Intent intentP = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				    if(Build.VERSION.SDK_INT>=24)
					{
				    	Uri contentUri = FileProvider.getUriForFile(BreedUserSurveyActivity.this, 
				    			"com.example.qingdaoone.fileprovider", sdcardFile);
						 intentP.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							intentP.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
					}
			    	else
			    	{
			    		intentP.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(sdcardFile));
			    	}
			    	// startActivityForResult returns at once, so any earlier file is deleted
			    	// before the camera writes; if the shot is cancelled, getMyPictureOne then
			    	// finds no file, clears the preview and drops the path.
			    	startActivityForResult(intentP,id);
		            if (sdcardFile.exists()) 
		            {
		            	sdcardFile.delete();	
		            }		
			   }
		 /*日期弹框*/
		    @Override 
		    protected Dialog onCreateDialog(int id)
		    {
		        // The Activity caches dialogs per id, so this runs only on the first showDialog;
		        // later openings reuse the same picker. Its start date is today because onClick's
		        // setDateTime runs before the handler gets message 5.
		        Dialog dialog = null;
		        switch (id) 
		        {
		        case DATE_DIALOG_ID1:
		            dialog = new DatePickerDialog(this, mDateSetListener,mYear,mMonth,mDay);
		            break;
		        }
		        return dialog; 
		    } 
		    /**
		     * Stores the picked date and writes it into the field chosen by pt.
		     */
		    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener()
		    {
		        public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth)
		        {
		            mYear = year;
		            mMonth = monthOfYear;
		            mDay = dayOfMonth;
		            updateDateDisplay(pt);//更新视图中的日期显示     
		            pt = 0;// 已填入选中的日期；之后的点击不再把它改回今天
		        }
		    };
		  //获取照片的路径，创建显示到imageview上面   
		    private void getMyPictureOne(int imgid)
		    {
		    	ImageView img = (ImageView)findViewById(imgid);
		    	String saveUrl=img.getTag().toString()+".jpg";
		    	String path = Environment.getExternalStorageDirectory().getPath() + "/"+saveUrl;
		    	// The old entry is dropped first, so a missing or undecodable file leaves no stale
		    	// path to upload.
		    	if (plist.containsKey(img.getId()))
		    	{
		    		plist.remove(img.getId());
				}
		    	if (!new File(path).exists())
		    	{
		    		img.setImageBitmap(null);
		    		return;
		    	}
		    	plist.put(img.getId(), path);
		    	Bitmap dsf;
		    	int w = 100;
		    	int h = 100;
		    	BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
		   		// The first pass reads only the size. A 4000x3000 shot gives min(40, 30) = 30; the
		   		// decoder rounds inSampleSize down to a power of two, 16, yielding 250x187. A side
		   		// under 100 gives 0, which decodes at full size.
		   		factoryOptions.inJustDecodeBounds = true;
		   		BitmapFactory.decodeFile(path, factoryOptions);
		   		int iw = factoryOptions.outWidth;
		   		int ih = factoryOptions.outHeight;		
		   		int scaleFactor = Math.min(iw/w, ih/h);
		   		factoryOptions.inJustDecodeBounds = false;
		   		factoryOptions.inSampleSize = scaleFactor;
		   		factoryOptions.inPurgeable = true;
		   		// RGB_565 stores two bytes per pixel instead of four.
		   		factoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		   		factoryOptions.inPurgeable = true;
		   		factoryOptions.inInputShareable = true;
		   		dsf = BitmapFactory.decodeFile(path, factoryOptions);
		   		// A file that cannot be decoded leaves plist, and setImageBitmap(null) clears the
		   		// preview.
		   		if (dsf==null) 
		   		{
		   			plist.remove(img.getId());
				}
		   		img.setImageBitmap(dsf);
		    }
		    

	    @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data)
	    {
	        // resultCode is not checked; each case looks at what came back.
	        switch (requestCode) 
	        {
	        // 101 is the GPS screen's request code; its dz extra becomes the edGPS text, which
	        // getDate2 sends as DZ.
	        case 101:
	        	if (data!=null) 
	        	{
	        		Log.i("sssss", "fffff");
	        		Bundle bdl=data.getExtras();
	        		if (bdl!=null) {
	        			String wzhi=bdl.getString("dz");
						
						if (wzhi!=null) {
							edGPS.setText(wzhi);
						}
					}
				}
	            break;
	        // The camera request used this view id as its code; the photo is reloaded whatever the
	        // result, and a missing file clears the preview.
	        case R.id.imgpaizhao2://相机拍照之后
	        	getMyPictureOne(R.id.imgpaizhao2);
	            break;
	        }
	        super.onActivityResult(requestCode, resultCode, data);
	    }

	
	
	/**
	 * Binds the views, routes clicks to onClick, and starts the download for the spinners.
	 */
	void init()
	{
		//日期
		edtmysj1=(EditText)findViewById(R.id.edtmysj1);
		edtmysj2=(EditText)findViewById(R.id.edtmysj2);
		edtmysj3=(EditText)findViewById(R.id.edtmysj3);
		edtmysj4=(EditText)findViewById(R.id.edtmysj4);
		edtmysj5=(EditText)findViewById(R.id.edtmysj5);
		butmysj1=(Button)findViewById(R.id.butmysj1);
		butmysj2=(Button)findViewById(R.id.butmysj2);
		butmysj3=(Button)findViewById(R.id.butmysj3);
		butmysj4=(Button)findViewById(R.id.butmysj4);
		butmysj5=(Button)findViewById(R.id.butmysj5);
		butmysj1.setOnClickListener(this);
		butmysj2.setOnClickListener(this);
		butmysj3.setOnClickListener(this);
		butmysj4.setOnClickListener(this);
		butmysj5.setOnClickListener(this);
		sedUP=(Button)findViewById(R.id.sedUP);
		sedUP.setOnClickListener(this);
		ZWcheckBox1=(TextView)findViewById(R.id.ZWcheckBox1);
		ZWedLX=(EditText)findViewById(R.id.ZWedLX);
		ZWedtmysj1=(EditText)findViewById(R.id.ZWedtmysj1);
		ZWbutmysj1=(Button)findViewById(R.id.ZWbutmysj1);
		ZWspinner1=(Spinner)findViewById(R.id.ZWspinner1);
		ZWbutmysj1.setOnClickListener(this);
		//养殖场情况
		changName=(TextView)findViewById(R.id.changName);
		address=(TextView)findViewById(R.id.address);
		linkman=(TextView)findViewById(R.id.linkman);
		telephone=(TextView)findViewById(R.id.telephone);
		butpaizhao2 =(Button) findViewById(R.id.butPaizhao2);
		butpaizhao2.setOnClickListener(this);
		imgpaizhao2=(ImageView)findViewById(R.id.imgpaizhao2);
		addbut2=(Button)findViewById(R.id.addbut2);
		addbut2.setOnClickListener(this);
		list2=(ListView)findViewById(R.id.list2);
		
		((Button)findViewById(R.id.butbcyd)).setOnClickListener(this);
		((Button)findViewById(R.id.butjcfz)).setOnClickListener(this);
		((Button)findViewById(R.id.butjgsy)).setOnClickListener(this);
		((Button)findViewById(R.id.GPS)).setOnClickListener(this);
		imgbcyd=(ImageView)findViewById(R.id.imgbcyd);
		imgjcfz=(ImageView)findViewById(R.id.imgjcfz);
		imgjgsy=(ImageView)findViewById(R.id.imgjgsy);
		edGPS=(EditText)findViewById(R.id.edGPS);
		((ImageView)findViewById(R.id.SYHback)).setOnClickListener(this);
		spinner1 = (Spinner) findViewById(R.id.spinner1);
	    spinner2 = (Spinner) findViewById(R.id.spinner2);
	    spinner3 = (Spinner) findViewById(R.id.spinner3);
	    spinner4 = (Spinner) findViewById(R.id.spinner4);
	    
		//联网提前执行；
	    Thread YMCJ=  new Thread(new Runnable()
		 {	
			 public void run() 
				{
				 	 Message message = new Message();
				try {
					String xiala2 = WebService.GetYMCJ();
					message.what = 3;
					 Bundle bundle = new Bundle();
					 bundle.putString("dataList", xiala2);
					  message.setData(bundle);
					handler.sendMessage(message); 
				} catch (JSONException e) {
					e.printStackTrace();
				}
		      
				}
		});
		 YMCJ.start();
	}
	/**
	 * Reads the array under key dataList, adding each FWzsccj to KouTiSpinner and mapping it to
	 * its FStId in proListtu. One adapter then serves all five spinners, so they always offer the
	 * same choices. A missing key or field throws JSONException back to the handler.
	 */
	public void  updata1(JSONObject dataList) throws JSONException
	{
		
		JSONArray da=dataList.getJSONArray("dataList");
		for(int i=0;i<da.length();i++) {
		JSONObject dadata= da.getJSONObject(i);
		KouTiSpinner.add(dadata.getString("FWzsccj"));
		proListtu.put(dadata.getString("FWzsccj"), dadata.getInt("FStId"));
		}
		adapter4 = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, KouTiSpinner);
		// 设置下拉列表的风格
		adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner1.setAdapter(adapter4);
		spinner2.setAdapter(adapter4);
		spinner3.setAdapter(adapter4);
		spinner4.setAdapter(adapter4);
		ZWspinner1.setAdapter(adapter4);
		
	}
	/**
	 * 生成签名文件
	 * 
	 * @return 生成签到文件的路径
	 */
	private String createSignFile(int signId) {
		// Encodes mSignBitmap, which the caller sets first, as a JPEG at quality 100 into
		// QingDaoOne/image/a<signId>.jpg under external storage; signId 2 gives a2.jpg.
		String signFilePath = null;
		ByteArrayOutputStream os = null;
		try {
			String sign_dir = Environment.getExternalStorageDirectory() + File.separator + "QingDaoOne" + File.separator
					+ "image";
			File file = new File(sign_dir);
			if (!file.exists())
				file.mkdirs();
			signFilePath = sign_dir + File.separator + "a" +signId+".jpg";

			// The entry is stored before writing; replacing the key keeps one path per signature
			// number.
			if (qianzi.containsKey(signId))
	    	{
				qianzi.remove(signId);
			}
			qianzi.put(signId, signFilePath);
			// The whole JPEG is encoded in memory before the file is opened.
			os = new ByteArrayOutputStream();
			mSignBitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
			byte[] photoBytes = os.toByteArray();
			if (photoBytes != null) {
				FileOutputStream fos = new FileOutputStream(new File(signFilePath));
				try {
					fos.write(photoBytes);
				} finally {
					// This finally closes the file even if the write fails; the outer finally
					// closes the memory stream.
					fos.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (os != null)
					os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return signFilePath;
	}
	/**
	 * Writes mYear, mMonth and mDay as yyyy-MM-dd into field a: 1 to 5 select edtmysj1 to
	 * edtmysj5, 6 selects ZWedtmysj1, and any other value, such as pt 0, changes nothing. Calendar
	 * months start at 0, hence mMonth + 1; mMonth 2 and mDay 7 give "-03-07".
	 */
	private void updateDateDisplay(int a) {
		if (a==1) {
			edtmysj1.setText(new StringBuilder().append(mYear).append("-")
					.append((mMonth + 1)<10 ? "0"+(mMonth + 1) : (mMonth + 1)).append("-")
					.append((mDay<10) ? "0"+mDay : mDay));
		}
		if (a==2) {
			edtmysj2.setText(new StringBuilder().append(mYear).append("-")
					.append((mMonth + 1)<10 ? "0"+(mMonth + 1) : (mMonth + 1)).append("-")
					.append((mDay<10) ? "0"+mDay : mDay));
		}
		if (a==3) {
			edtmysj3.setText(new StringBuilder().append(mYear).append("-")
					.append((mMonth + 1)<10 ? "0"+(mMonth + 1) : (mMonth + 1)).append("-")
					.append((mDay<10) ? "0"+mDay : mDay));
		}
		if (a==4) {
			edtmysj4.setText(new StringBuilder().append(mYear).append("-")
					.append((mMonth + 1)<10 ? "0"+(mMonth + 1) : (mMonth + 1)).append("-")
					.append((mDay<10) ? "0"+mDay : mDay));
		}
		if (a==5) {
			edtmysj5.setText(new StringBuilder().append(mYear).append("-")
					.append((mMonth + 1)<10 ? "0"+(mMonth + 1) : (mMonth + 1)).append("-")
					.append((mDay<10) ? "0"+mDay : mDay));
		}
		if (a==6) {
			ZWedtmysj1.setText(new StringBuilder().append(mYear).append("-")
					.append((mMonth + 1)<10 ? "0"+(mMonth + 1) : (mMonth + 1)).append("-")
					.append((mDay<10) ? "0"+mDay : mDay));
		}
    }
	private Bitmap mSignBitmap;// 签名图片
	String signPath;
	 /**
	  * Sets the date fields to today, then writes them into field a. Because onClick calls this
	  * after each click, a date button fills its field with today at once.
	  */
	 private void setDateTime(int a){
	        final Calendar c = Calendar.getInstance();
	        mYear = c.get(Calendar.YEAR);
	        mMonth = c.get(Calendar.MONTH);
	        mDay = c.get(Calendar.DAY_OF_MONTH);
	        updateDateDisplay(a);
	  }
     /**
      * Every click ends with setDateTime(pt). After a picked date pt is 0, so only today's date is
      * reloaded; if the picker is dismissed without a choice, pt keeps its value and the next
      * click on any view rewrites that field with today.
      */
     @Override
	public void onClick(View v) {
		//日期
		Message msg=new Message();
		switch (v.getId())
			{
			case R.id.SYHback:
				finish();
				break;
				// The button's tag must hold an integer naming its field; message 5 is only
				// queued, so the picker appears after this method finishes.
				case R.id.butmysj5:
					if (butmysj5.equals(v)) 
					{
						msg.what=SHOW_DATAPICK5;
						pt=Integer.parseInt(butmysj5.getTag().toString());
					}
					handler.sendMessage(msg);
					break;
				case R.id.ZWbutmysj1:
					if (ZWbutmysj1.equals(v)) 
					{
						msg.what=SHOW_DATAPICK5;
						pt=Integer.parseInt(ZWbutmysj1.getTag().toString());
					}
					handler.sendMessage(msg);
					break;
				case R.id.butmysj1:
					if (butmysj1.equals(v)) 
					{
						msg.what=SHOW_DATAPICK5;
						pt=Integer.parseInt(butmysj1.getTag().toString());
					}
					handler.sendMessage(msg);
					break;
				case R.id.butmysj2:
					if (butmysj2.equals(v)) 
					{
						msg.what=SHOW_DATAPICK5;
						pt=Integer.parseInt(butmysj2.getTag().toString());
					}
					handler.sendMessage(msg);
					break;
				case R.id.butmysj3:
					if (butmysj3.equals(v)) 
					{
						msg.what=SHOW_DATAPICK5;
						pt=Integer.parseInt(butmysj3.getTag().toString());
					}
					handler.sendMessage(msg);
					break;
				case R.id.butmysj4:
					if (butmysj4.equals(v)) 
					{
						msg.what=SHOW_DATAPICK5;
						pt=Integer.parseInt(butmysj4.getTag().toString());
					}
					handler.sendMessage(msg);
					break;
	
			case R.id.addbut2:
			       {
					Intent tt=new Intent(BreedUserSurveyActivity.this,List2Activity.class);
					startActivity(tt);
				    }
				
				break;
			case R.id.butPaizhao2:
				pictureClickOne(R.id.imgpaizhao2);		
				break;

			case R.id.butjcfz:
				 // Each signature dialog returns a Bitmap through refreshActivity; the button
				 // fixes the signature number (butbcyd 1, butjcfz 2, butjgsy 3), which names the
				 // file and the qianzi key.
				 CcWriteDiolog   cd7 = new CcWriteDiolog(BreedUserSurveyActivity.this, new DialogListener() {

					/**
					 * 响应主窗口中的view
					 */
					@Override
					public void refreshActivity(Object object) {
						// mSignBitmap must be set before createSignFile, which encodes it.
						mSignBitmap = (Bitmap) object;
						/**
						 * 创建签名文件的绝对路径
						 */
						signPath = createSignFile(2);
						imgjcfz.setImageBitmap(mSignBitmap);
					}
				});

				cd7.show();
				break;
			case R.id.butbcyd:
				CcWriteDiolog cd6 = new CcWriteDiolog(BreedUserSurveyActivity.this, new DialogListener() {

					/**
					 * 响应主窗口中的view
					 */
					@Override
					public void refreshActivity(Object object) {
						mSignBitmap = (Bitmap) object;
						/**
						 * 创建签名文件的绝对路径
						 */
						signPath = createSignFile(1);
						imgbcyd.setImageBitmap(mSignBitmap);
					}
				});

				cd6.show();
				break;
			case R.id.butjgsy:
				 CcWriteDiolog cd8 = new CcWriteDiolog(BreedUserSurveyActivity.this, new DialogListener() {

					/**
					 * 响应主窗口中的view
					 */
					@Override
					public void refreshActivity(Object object) {
						mSignBitmap = (Bitmap) object;
						/**
						 * 创建签名文件的绝对路径
						 */
						signPath = createSignFile(3);
						imgjgsy.setImageBitmap(mSignBitmap);
					}
				});

				cd8.show();
				break;
			case R.id.GPS:
				Intent gps=new Intent(BreedUserSurveyActivity.this,DingweiActivity.class);
				startActivityForResult(gps, 101);
			break;
			case R.id.sedUP:
				// With no selection the list download has not filled the spinners yet, so the
				// failure toast is shown and nothing is sent.
				if (ZWspinner1.getSelectedItem()==null)
				{
					handler.sendEmptyMessage(2);
					break;
				}
				// getDate2 runs on the UI thread before the worker starts, so the worker only
				// reads the filled bean and the two maps.
				getDate2();
				 new Thread(){
			    		public void run() 
						{
			    			// Three entries mean all three signatures were made; otherwise code 4
			    			// reports the missing ones.
			    			if (qianzi.size()==3) 
			    			{
			    				try 
				    			{
				    				
				    				Gson json=new Gson(); 
						    		String JsonDate = json.toJson(sanyanghu);
				    				SharedPreferences pre = getSharedPreferences("date", 0);
				    				// The preferences file "date" must hold userid as a numeric
				    				// string.
				    				int id = Integer.valueOf(pre.getString("userid", ""));
							    	String rid=WebService.UplaodCYD("http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx", JsonDate,"SYHCY",id);
						    		// A reply of "0" means the form was refused; any other reply
						    		// is the record id under which every image is uploaded.
						    		if ("0".equals(rid)) 
						    		{
						    			Message msg=new Message();
						    			msg.what=2;
						    			handler.sendMessage(msg);
									}
						    		else
						    		{
										Iterator<Integer> it=plist.keySet().iterator();//图片list
										Iterator<Integer> qian=qianzi.keySet().iterator();//签字list
										// A failed image sets allOk to false but the loops go on;
										// each success posts code 1 and deletes its local file, so
										// only failed files remain.
										boolean allOk=true;
										// Signatures go first, then photos; both use the same call
										// and treat a reply of "1" as stored.
										while (qian.hasNext()) 
										{
											String path=qianzi.get(qian.next());
											String trv=WebService.upPicture("http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx", rid,"SYHCY",CommonFun.getFileName(path),PictureFun.getPictureStr(path));
											Log.i("aaa", "Picture="+trv);
											if ("1".equals(trv)) 
											{
												handler.sendEmptyMessage(1);
												File file=new File(path);
												if (file.isFile()&&file.exists()) 
												{
													file.delete();
												}
											}
											else
											{
												allOk=false;
											}
										}
										while (it.hasNext()) 
										{
											String path=plist.get(it.next());
											String trv=WebService.upPicture("http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx", rid,"SYHCY",CommonFun.getFileName(path),PictureFun.getPictureStr(path));
											Log.i("aaa", "Picture="+trv);
											if ("1".equals(trv)) 
											{
												handler.sendEmptyMessage(1);
												File file=new File(path);
												if (file.isFile()&&file.exists()) 
												{
										
													file.delete();
												}
											}
											else
											{
												allOk=false;
											}
										}	
										// Code 0 shows success and closes the screen only if every
										// image was stored; otherwise code 2 keeps the form open.
										handler.sendEmptyMessage(allOk ? 0 : 2);
									}
								} 
				    			catch (JSONException e) 
								{
									e.printStackTrace();
									// A JSONException from either upload call ends the worker with
									// the failure toast.
									handler.sendEmptyMessage(2);
								}
							}
			    			else 
			    			{
			    				Message msg=new Message();
				    			msg.what=4;
				    			handler.sendMessage(msg);
							}
			    		}
			    	}.start();
				break;
			}
     	setDateTime(pt);
	}
}
