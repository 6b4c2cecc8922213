package com.example.app.activityOne;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.app.util.SPUtils;
import com.example.qingdaoone.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login screen and launcher. It checks account and password with WebService.getUser, stores the
 * user's fields in the "date" preferences (and userid in SPUtils, where WorkTaskActivity reads
 * it), then opens MymainActivity.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Keys of the getUser reply, stored in "date" under the same names.
	 */
	private static final String[] USER_KEYS = { "userid", "fmid", "FuName", "FuseEName", "funumber",
			"fsunitustrid", "fuquanxian", "fsmemo2" };
	private EditText loginAccount;
	private EditText loginPwd;
	private Button loginbut;
	ProgressDialog pd;
	String account;
	String pwd;

	/**
	 * what 0 carries the user JSONObject in obj; what 1 means no user came back (wrong account or
	 * password, or no answer).
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				pd.dismiss();
				try {
					saveUser((JSONObject) msg.obj);
					startActivity(new Intent(LoginActivity.this, MymainActivity.class));
					finish();
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
				}
			}
			if (msg.what == 1) {
				pd.dismiss();
				Toast.makeText(LoginActivity.this, "账号或密码错误", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		pd = new ProgressDialog(this);
		pd.setMessage("正在登录，请稍后 ...");
		loginAccount = (EditText) findViewById(R.id.login_account);
		loginPwd = (EditText) findViewById(R.id.login_pwd);
		loginbut = (Button) findViewById(R.id.loginbut);
		loginbut.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loginbut:
			account = loginAccount.getText().toString().trim();
			pwd = loginPwd.getText().toString();
			if (account.isEmpty() || pwd.isEmpty()) {
				Toast.makeText(this, "账号和密码不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			pd.show();
			new Thread() {
				@Override
				public void run() {
					Message message = new Message();
					try {
						JSONObject date = new JSONObject();
						date.put("Account", account);
						date.put("Pwd", pwd);
						JSONObject user = WebService.getUser(WebService.USER_Login, date);
						if (user == null) {
							message.what = 1;
						} else {
							message.what = 0;
							message.obj = user;
						}
					} catch (JSONException e) {
						e.printStackTrace();
						message.what = 1;
					}
					handler.sendMessage(message);
				}
			}.start();
			break;
		}
	}

	/**
	 * Writes the reply's user fields and the typed account and password into "date". Throws
	 * before anything is written when a key is missing from the reply.
	 */
	private void saveUser(JSONObject user) throws JSONException {
		String[] values = new String[USER_KEYS.length];
		for (int i = 0; i < USER_KEYS.length; i++) {
			values[i] = user.getString(USER_KEYS[i]);
		}
		SharedPreferences.Editor editor = getSharedPreferences("date", MODE_PRIVATE).edit();
		for (int i = 0; i < USER_KEYS.length; i++) {
			editor.putString(USER_KEYS[i], values[i]);
		}
		editor.putString("Account", account);
		editor.putString("Pwd", pwd);
		editor.commit();
		SPUtils.getInstance().saveData("userid", user.getString("userid"));
	}

}
