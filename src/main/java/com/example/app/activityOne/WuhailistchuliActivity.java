package com.example.app.activityOne;

import org.json.JSONException;

/**
 * Records waiting for the slaughterhouse treatment confirmation (GetTZCLQR): the paged list of
 * ChangjizhonglistActivity over WebService.TuzaWuhaichulitMessage. Tapping a row stores its FStId
 * in the "date" preferences and opens WuhaiHuaChuliActivity, which reads it there.
 */
public class WuhailistchuliActivity extends ChangjizhonglistActivity {

	@Override
	protected Class<?> rowScreen() {
		return WuhaiHuaChuliActivity.class;
	}

	@Override
	protected String rowScreenShuzi() {
		return WuhaiHuaChuliActivity.SHUZI;
	}

	@Override
	protected String listPage(String userid) throws JSONException {
		return WebService.TuzaWuhaichulitMessage(WebService.USER_Login, userid, maxid);
	}
}
