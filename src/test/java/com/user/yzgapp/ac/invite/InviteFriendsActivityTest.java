package com.user.yzgapp.ac.invite;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.user.yzgapp.AppTest;
import com.user.yzgapp.R;
import com.user.yzgapp.YZGApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class InviteFriendsActivityTest extends AppTest {

    /** The screen the user starts from */
    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private InviteFriendsActivity open() {
        InviteFriendsActivity.startthis(host());
        Intent intent = shadowOf(app()).getNextStartedActivity();
        InviteFriendsActivity activity = Robolectric.buildActivity(InviteFriendsActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    private static String row(RecyclerView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void seesTheFriendsIInvited() {
        login("13800000001");
        InviteFriendsActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rc_friends_list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("陈静", row(list, 0, R.id.tv_name));
        assertEquals("138****0004", row(list, 0, R.id.tv_phone));
        assertEquals("注册时间：2020-03-28", row(list, 0, R.id.tv_create_time));
        assertEquals("赵敏", row(list, 1, R.id.tv_name));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_nodata).getVisibility());
    }

    @Test
    public void noFriendsOrARefusedListShowsTheEmptyState() {
        login("13800000002");
        InviteFriendsActivity activity = open();
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rc_friends_list)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_nodata).getVisibility());
        assertEquals("暂无邀请好友~", ((TextView) activity.findViewById(R.id.tv_not_content)).getText().toString());

        YZGApp.saveUserInfo(null);
        activity = open();
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_nodata).getVisibility());
    }
}
