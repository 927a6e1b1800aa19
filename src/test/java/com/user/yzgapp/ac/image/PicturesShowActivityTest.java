package com.user.yzgapp.ac.image;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.user.yzgapp.AppTest;
import com.user.yzgapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

import uk.co.senab.photoview.PhotoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PicturesShowActivityTest extends AppTest {

    /** The screen the user starts from */
    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void swipesThroughThePicturesFromTheGivenOne() {
        ArrayList<String> pics = new ArrayList<>(Arrays.asList(server.url() + "files/sh1_1.png",
                server.url() + "files/sh1_2.png", server.url() + "files/sh2_1.png"));
        PicturesShowActivity.startthis(host(), pics, 1);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        PicturesShowActivity activity = Robolectric.buildActivity(PicturesShowActivity.class, intent).setup().get();

        ViewPager pager = activity.findViewById(R.id.viewpager);
        TextView number = activity.findViewById(R.id.tv_image_number);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", number.getText().toString());
        assertTrue(pager.getChildAt(0) instanceof PhotoView);

        pager.setCurrentItem(2);
        assertEquals("3/3", number.getText().toString());
        pager.setCurrentItem(0);
        assertEquals("1/3", number.getText().toString());

        activity.findViewById(R.id.rl_back_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
