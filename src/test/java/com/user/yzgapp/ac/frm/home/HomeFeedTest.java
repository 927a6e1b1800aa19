/*
 * Checks the home feed's two child tabs and what tapping a row does, with MainActivity running
 * against the test server. titles() renders each list as four title characters plus the like count
 * per row, so one string shows both order and counts. The player receives the videos from the
 * tapped one onward as a serializable extra, and it sends changed likes back to the feed through
 * an RxBus post.
 */
package com.user.yzgapp.ac.frm.home;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.garnovan.jltools.util.RxBus;
import com.user.yzgapp.AppTest;
import com.user.yzgapp.MainActivity;
import com.user.yzgapp.R;
import com.user.yzgapp.ac.play.PlayVideoListActivity;
import com.user.yzgapp.ac.search.SearchActivity;
import com.user.yzgapp.vo.RxBusVo;
import com.user.yzgapp.vo.VideoListVo;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home feed in its two tabs, a tapped video opens the player, search opens search */
public class HomeFeedTest extends AppTest {

    /**
     * Each entry is the first four characters of the title, then the like count, then a space; a
     * title shorter than four characters makes substring throw.
     */
    private static String titles(HomeChildFragment tab) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tab.rc_home_list.getAdapter().getItemCount(); i++) {
            sb.append(text(row(tab.rc_home_list, i), R.id.tv_title).substring(0, 4)).append(text(row(tab.rc_home_list, i), R.id.tv_like_num)).append(' ');
        }
        return sb.toString();
    }

    @Test
    public void bothTabsListTheVideosAndATapOpensThePlayerFromThatVideoOn() {
        login("13800000001");
        MainActivity main = startMain();
        HomeFragment home = page(main.getSupportFragmentManager(), HomeFragment.class, null);
        // The third argument tells apart two instances of the same class: "1" is the first tab and
        // "2" the second, which is sorted by likes.
        HomeChildFragment all = page(home.getChildFragmentManager(), HomeChildFragment.class, "1");
        HomeChildFragment liked = page(home.getChildFragmentManager(), HomeChildFragment.class, "2");
        assertEquals("春日碎花128 一件开衫86 高腰阔腿64 羊绒大衣203 ", titles(all));
        // the second tab: the most liked first
        click(((ViewGroup) home.tabLayout).getChildAt(1));
        assertEquals(1, home.viewPager.getCurrentItem());
        assertEquals("羊绒大衣203 春日碎花128 一件开衫86 高腰阔腿64 ", titles(liked));

        // Tapping the second of four rows hands the player the three videos from that row to the
        // end, starting with v2.
        click(row(all.rc_home_list, 1));
        Intent player = shadowOf(app()).getNextStartedActivity();
        assertEquals(PlayVideoListActivity.class.getName(), player.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<VideoListVo> videos = (List<VideoListVo>) player.getSerializableExtra("VideoListVo");
        assertEquals(3, videos.size());
        assertEquals("v2", videos.get(0).getId());

        // back from the player, where 一件开衫 was liked: the feed keeps its videos
        videos.get(0).setLiked(true);
        videos.get(0).setLikedNum(87);
        // The list comes back on the bus with code 3. The feed takes the new count (86 to 87) for
        // the matching video but keeps all four rows rather than the three it was sent.
        RxBus.get().post(new RxBusVo(3, videos));
        settle();
        assertEquals("春日碎花128 一件开衫87 高腰阔腿64 羊绒大衣203 ", titles(all));
        // Tapping the first row now sends all four videos, starting with v1.
        click(row(all.rc_home_list, 0));
        @SuppressWarnings("unchecked")
        List<VideoListVo> again = (List<VideoListVo>) shadowOf(app()).getNextStartedActivity().getSerializableExtra("VideoListVo");
        assertEquals(4, again.size());
        assertEquals("v1", again.get(0).getId());

        // The search icon belongs to the home fragment's own view, not to a child tab.
        click(home.getView().findViewById(R.id.iv_search));
        open(SearchActivity.class);
    }

    @Test
    public void theFeedKeepsItsTwoTabsWhenItsViewIsMadeAgain() {
        login("13800000001");
        MainActivity main = startMain();
        HomeFragment home = page(main.getSupportFragmentManager(), HomeFragment.class, null);
        FragmentManager fm = main.getSupportFragmentManager();
        // Detach and attach destroy and rebuild the fragment's view while the fragment object
        // stays, so the pager must be set up again with both pages and the first tab's list.
        fm.beginTransaction().detach(home).commitNow();
        fm.beginTransaction().attach(home).commitNow();
        idleFor(1);
        settle();
        assertEquals(2, home.viewPager.getAdapter().getCount());
        assertEquals("春日碎花128 一件开衫86 高腰阔腿64 羊绒大衣203 ", titles(page(home.getChildFragmentManager(), HomeChildFragment.class, "1")));
    }
}
