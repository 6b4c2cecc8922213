/*
 * Drives the home screens under Robolectric: MymainActivity's tab host, the WorkTaskActivity tile
 * grid and MyMoreActivity's buttons. Which tiles open depends on the fmid code list in the private
 * "date" preferences, so every grid test gets its activity through homeWithCodes. Launches are
 * checked on the shadow activity's queue of started intents, and each getNextStartedActivity call
 * consumes one entry.
 */
package com.example.app.activityOne;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.GridView;

import org.robolectric.RuntimeEnvironment;

import com.example.app.TestSupport;
import com.example.qingdaoone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The app's start: the home tabs, the tiles and their permissions, the More tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Seeds fmid, a comma-terminated code list such as "7,", and userid 1, then builds and sets up
     * the activity. commit() writes synchronously before the build, so the values are in place
     * when setup() runs onCreate.
     */
    private WorkTaskActivity homeWithCodes(String fmid) {
        RuntimeEnvironment.getApplication().getSharedPreferences("date", Context.MODE_PRIVATE)
                .edit().putString("fmid", fmid).putString("userid", "1").commit();
        return Robolectric.buildActivity(WorkTaskActivity.class).setup().get();
    }

    @Test
    public void homeShowsTabsAndFourteenTiles() {
        MymainActivity main = Robolectric.buildActivity(MymainActivity.class).setup().get();
        // Right after setup the first tab is current; checking the message radio button switches
        // the tab host to the notification tab.
        assertEquals("添加考试", main.getTabHost().getCurrentTabTag());
        ((android.widget.RadioButton) main.findViewById(R.id.main_tab_message)).setChecked(true);
        assertEquals("我的通知", main.getTabHost().getCurrentTabTag());
        GridView grid = (GridView) homeWithCodes("7,").findViewById(R.id.gridview1);
        // With codes "7," the grid still holds all 14 tiles; the codes decide what a click does,
        // not how many tiles appear.
        assertEquals(14, grid.getAdapter().getCount());
    }

    @Test
    public void refusedTileToastsAndPermittedTileOpens() {
        WorkTaskActivity home = homeWithCodes("7,");
        GridView grid = (GridView) home.findViewById(R.id.gridview1);
        // Position 1 is refused under "7,": a toast appears and no intent is queued, which
        // assertNull confirms.
        grid.performItemClick(null, 1, 1);
        assertEquals("没有GSP检查访问权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        grid.performItemClick(null, 0, 0);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(CompanyCodeActivity.class.getName(), opened.getComponent().getClassName());
        // The default of -1 makes a missing cmdtype extra fail the check rather than pass as 0.
        assertEquals(0, opened.getIntExtra("cmdtype", -1));
    }

    @Test
    public void moreTabButtonsOpenTheirScreens() {
        MyMoreActivity more = Robolectric.buildActivity(MyMoreActivity.class).setup().get();
        int[] buttons = {R.id.btn_qindaoxm, R.id.btn_guanyu, R.id.btn_qindaoxtoxm};
        Class<?>[] screens = {QdxmActivity.class, GuanyuActivity.class, QdaoXUMuXiTongWEB.class};
        // buttons and screens are parallel arrays. Each click's intent is taken off the queue
        // before the next click, so index i always pairs with screen i.
        for (int i = 0; i < buttons.length; i++) {
            more.findViewById(buttons[i]).performClick();
            Intent opened = shadowOf(more).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
        }
        GuanyuActivity about = Robolectric.buildActivity(GuanyuActivity.class).setup().get();
        // Collects every text in the about screen's view tree and expects the version string among
        // them.
        assertTrue(TestSupport.texts(about.getWindow().getDecorView()).contains("1.0"));
    }
}
