/*
 * Shows a second paged list of records for the stored user id, fetched through a different web
 * service method, and appends the next page when scrolling stops at the last row. getMyListData
 * shows a progress dialog and posts the fetched JSON from a worker thread to the handler. The
 * handler parses it through updata into lt, the list that MyAdapter draws. A tap saves the row's
 * FStId to preferences and opens FactoryDorctorTwochuliActivity for a result; on return the tapped
 * row may be dropped and the list redrawn.
 */
package com.example.app.activityOne;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.qingdaoone.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Suppresses lint warnings for the inner Handler subclass, for getView not using a view holder,
 * and for inflating with a null parent; the handler writes the paging state lt, maxid and hasData
 * on the main thread, while the worker thread only reads maxid.
 */
@SuppressLint({ "HandlerLeak", "ViewHolder", "InflateParams" }) 
 public class FactorydocttwoListActivity extends BaseActivity implements View.OnClickListener{
	
	    MyAdapter adapter;
        
	    ListView lv1;
		 
	    JSONObject date;
	    
	    // Paging cursor: -1 requests the first page, and afterwards it holds the FStId of the
	    // previous batch's last entry, so FStIds 3, 8 and 20 make the next request send 20.
	    int maxid=-1;
	    // Set to false when the reply is 0, after which reaching the bottom only shows the
	    // all-loaded toast.
	    Boolean hasData=true;
	    
	    String _msg="正在加载数据，请稍后 ...";
	    // Compared by reference with FactoryDorctorTwochuliActivity.SHUZI to decide whether the
	    // tapped row is removed on return.
	    String aa="11";
	  
	    // Rows shared with MyAdapter; each map holds a1, a2, a3 and a7 from updata.
	    ArrayList<Map<String, Object>> lt=new ArrayList<Map<String,Object>>();
	  

	    // Runs on the main thread, where it was created; what 0 brings the JSON under mydata and
	    // what 1 signals an empty reply or an exception.
	    Handler handler = new Handler(){
		    public void handleMessage(android.os.Message msg) {   
	               if(msg.what==0)
	               {
	            	   pd.dismiss();
	            	   Bundle data = msg.getData();
		            try {
		            	Log.i("sssss", data.getString("mydata"));
		            	// A trimmed reply of exactly 0 ends paging without parsing.
		            	if(data.getString("mydata").trim().equals("0"))
		            	{
		            		hasData=false;
		            	}
		            	else{
		            	   JSONObject jj = new JSONObject(data.getString("mydata"));
		            	   // The list redraws only if this batch added rows.
		            	   if(updata(jj))
		            	   {
		            		  adapter.notifyChanged(); 
		            	   }
		            	   
		            	}
		            	
					} catch (JSONException e) {
						e.printStackTrace();
					}
		            
	               }
	               else if(msg.what==1)
	               {
	            	   pd.dismiss();
	            	   Toast.makeText(FactorydocttwoListActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
	               }
	          }
	     };
	     //每次加载结束后插入一些数据
		    private Boolean updata(JSONObject jj)
		    {
		    	// Adds every dataList entry to lt in array order and returns true only for a
		    	// non-empty batch; a JSONException from a missing key returns false.
		    	try {
		    		JSONArray jsonObjs = jj.getJSONArray("dataList");
		    		for (int i = 0; i < jsonObjs.length(); i++) {
						JSONObject jsonobj = jsonObjs.getJSONObject(i);
						HashMap<String, Object> map = new HashMap<String, Object>();
						  // a1 gets CPH, a2 gets RCSJ and a3 gets BSDWSL, while a7 keeps FStId for
						  // the tap handler.
						  map.put("a1", jsonobj.getString("CPH"));
						  map.put("a2", jsonobj.getString("RCSJ"));
						  map.put("a3", jsonobj.getString("BSDWSL"));
						
						  map.put("a7", jsonobj.getString("FStId"));
						  
						  int mid=Integer.parseInt(jsonobj.getString("FStId"));
						  // Overwritten for each entry, so the last entry's id becomes the cursor
						  // for the next request.
						  maxid=mid;
						  lt.add(map); 
						}
		    		if(jsonObjs.length()>0)
		    		{
		    			return true;
		    		}
					
					}
		    	
				 catch (JSONException e) {
		   		e.printStackTrace();
		   	               }
		    	return false;
		    	
		    }
	    
	     // Shown by getMyListData and dismissed in both handler branches.
	     ProgressDialog pd ;
		 
		 // Holds the tapped row's FStId in the datefactdocttwo preferences file.
		 private SharedPreferences pref;
		 private SharedPreferences.Editor editor;
		 public static final int REQUSET = 1;
		 // Index into lt of the last tapped row, removed in onActivityResult when aa matches
		 // SHUZI.
		 int  pt;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Window features must be requested before setContentView.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		    setContentView(R.layout.activity_factorydoctlisttwo);
		    
		    ImageView dctchuliback=(ImageView) findViewById(R.id.dctchuliback);
		    pd=new ProgressDialog(this);
		    dctchuliback.setOnClickListener(this);
		    lv1=(ListView) findViewById(R.id.factdocttwolv);
		    pref=getSharedPreferences("datefactdocttwo", 0);
		    
		    lv1.setOnScrollListener(new AbsListView.OnScrollListener() {
				
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					
				   if(hasData){
					  
					// Fetches more only when scrolling stops with the last row visible.
					if(scrollState == SCROLL_STATE_IDLE&& view.getLastVisiblePosition() == view.getCount() -1){
					  getMyListData();
					}  
				  }else{	
					    Toast.makeText(FactorydocttwoListActivity.this, "数据已经全部加载完成！",Toast.LENGTH_SHORT).show();
				  }
				  
				}
				
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					
				}
			});

		   
			
					if(adapter==null){
						// The adapter holds lt itself, so changes to lt need only a notify.
						adapter=new MyAdapter(this , lt);  
						
					}

					lv1.setAdapter(adapter);
				 
					// Initial load, with maxid still -1.
					getMyListData();
			
					
					

			
				lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					 @Override
					    public void onItemClick(AdapterView<?> parent, View view, int position,
					      long id) {
						 Map<String, Object> mydata = lt.get(position);
						 //记录下当前点击的位置
						 pt= position;
						 
						 Intent intent = new Intent(FactorydocttwoListActivity.this,FactoryDorctorTwochuliActivity.class);
						 // name, phone and man carry a1, a2 and a3, so name is the CPH value and
						 // phone is the RCSJ value.
						 intent.putExtra("name",mydata.get("a1").toString());
						  intent.putExtra("phone",mydata.get("a2").toString());
						  intent.putExtra("man",mydata.get("a3").toString());
						  
							  editor = pref.edit();
							  editor.putString("FStId",mydata.get("a7").toString());
							  
							  // commit stores the FStId synchronously before the next screen is
							  // started.
							  editor.commit();

					    startActivityForResult(intent, REQUSET); 
					    
					 }
			        });
					 

			       
				
			
		}

		private void getMyListData() {
			   // 加载ListView Item数据 
			  pd.setMessage(_msg);
			  pd.show();
	
			   // Network work runs on a worker thread and reports back only through handler
			   // messages.
			   new Thread() { 
			  @Override
			  public void run() {
			   try {
				   // 获取json数据 
				   SharedPreferences  sp = getSharedPreferences("date",0);
				   String userid = sp.getString("userid", "");
				   // An empty user id skips the request and posts no message.
				   if(!userid.isEmpty())
				   {
					   // Sends the current maxid, read on this thread, as the paging cursor.
					   String json = WebService.factorydocchulitMessage("http://203.0.113.10:8181/QDPTAPP/APPWebService.asmx", userid, maxid);
					 
					   Message message = new Message();	// 创建消息对象
					   // A null or empty reply posts message 1 and leaves hasData true.
					   if(!TextUtils.isEmpty(json))
					   {
						   Bundle data = new Bundle();
						   data.putString("mydata", json);
						   message.setData(data);
						   message.what = 0;// 将取得的msg信息包装在Message中，传递给handler 
					   }
					   else{
						   message.what=1;
					   }
					   
					   handler.sendMessage(message);
				   }
				  
				  
			   } catch (Exception e) { 
				e.printStackTrace();
				// Exceptions are reported as message 1, which shows the no-data toast.
				handler.sendEmptyMessage(1);
				
			   }

			  } 
			}.start();
	 }
		 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		        super.onActivityResult(requestCode, resultCode, data);
		       
		        // Handles every return from request 1 whatever its resultCode; removal happens
		        // only when aa and SHUZI are the same reference.
		        if (requestCode == 1) {
		       	
		       	
		       	 if( aa == FactoryDorctorTwochuliActivity.SHUZI)
		       	 {
		       		 lt.remove(pt);
		       	 }

		       	// Setting the adapter again and notifying it redraws the list after a possible
		       	// removal.
		       	lv1.setAdapter(adapter);
		       	adapter.notifyChanged(); 
		       	
		        }

		    }
		

	 @Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.dctchuliback:
				// Opens WhhmModeActivity and leaves this screen on the back stack.
				Intent intent = new Intent(this,WhhmModeActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}


	// Draws each lt row into a newly inflated list_factorydoctortwo layout on every getView call,
	// without reusing convertView.
	class MyAdapter extends BaseAdapter {
		private Context context;// 上下文 
		ArrayList <Map <String,Object>>_lt;
		public MyAdapter(Context con,ArrayList <Map <String,Object>>lt){
			context = con;  
			_lt = lt;
			}

	        @Override 
	        public int getCount() {
	            // Counts the activity's lt, the same list given to the constructor as _lt.
	            return lt.size();

	        }

	        @Override
	        public Object getItem(int position) {
	            return lt.get(position);
	        }

	        @Override
	        public long getItemId(int position) {
	            return position;
	        }

	        @Override
	        public View getView(int position, View convertView, ViewGroup parent){

	        	LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	         
	        	// a2 fills tvrchangtime, a1 fills carCard and a3 fills swqlshl, so the order on
	        	// screen differs from the key order.
	        	LinearLayout itemLayout = (LinearLayout) inflater.inflate(R.layout.list_factorydoctortwo, null);

	            

	            ((TextView) itemLayout.findViewById(R.id.tvrchangtime)).setText(String.valueOf(lt.get(position).get("a2").toString()));
	           
	            ((TextView) itemLayout.findViewById(R.id.carCard)).setText(String.valueOf(lt.get(position).get("a1").toString()));
	          
	            ((TextView) itemLayout.findViewById(R.id.swqlshl)).setText(String.valueOf(lt.get(position).get("a3").toString()));
	           
	                 
	            return itemLayout;

				}
	        /**
	         * Called by the activity after lt changes, so the list redraws from it.
	         */
	        public void notifyChanged() {
	        	notifyDataSetChanged();
	      
	        	};
	        }
	       
		}
