/*
 * Tests FeedBackActivity under Robolectric's native graphics mode. The photo test writes three
 * pictures with picture(), picks two of them in MultiImageSelectorActivity, and submits a
 * description and phone. It then downloads every URL the server stored and compares the bytes with
 * the picked files. A second test ends the login before submitting, so the upload is refused, and
 * a third feeds empty or wrong fields; both expect nothing stored and the activity still open.
 */
package com.user.yzgapp.ac.my;

import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garnovan.selectimagelayout.ImageSelBean;
import com.user.yzgapp.AppTest;
import com.user.yzgapp.YZGApp;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static com.user.yzgapp.ac.editor.MyEditorActivityTest.find;
import static com.user.yzgapp.ac.editor.MyEditorActivityTest.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedBackActivityTest extends AppTest {

    /**
     * The second seed user; the same number is typed as the contact so it passes the phone check.
     */
    private static final String PHONE = "13800000002";

    @Test
    public void feedbackWithPhotosUploadsEachThenSubmits() throws Exception {
        login(PHONE);
        // ISO-8859-1 maps each byte to one char, so these strings compare whole files byte for
        // byte.
        Set<String> picked = new HashSet<>(Arrays.asList(
                new String(Files.readAllBytes(picture("a.png", 300, 200, Color.RED, 1000).toPath()), "ISO-8859-1"),
                new String(Files.readAllBytes(picture("c.png", 100, 100, Color.GREEN, 3000).toPath()), "ISO-8859-1")));
        // b.png is written but never picked, so it must not show up among the uploads.
        picture("b.png", 200, 300, Color.BLUE, 2000);
        FeedBackActivity.startthis(host());
        FeedBackActivity feedback = open(FeedBackActivity.class).get();

        // The add control is found as a TextView in the image selector view.
        click(find(feedback.image_sel_view, v -> v instanceof TextView));
        MultiImageSelectorActivity selector = open(MultiImageSelectorActivity.class).get();
        ListView list = find(selector.getWindow().getDecorView(), v -> v instanceof ListView);
        list.performItemClick(null, 0, 0); // c.png, the newest
        // Position 1, b.png, is skipped.
        list.performItemClick(null, 2, 2); // a.png
        click(find(selector.getWindow().getDecorView(), v -> v instanceof TextView && "完成".equals(((TextView) v).getText().toString())));
        List<ImageSelBean> slots = feedback.image_sel_view.getSelectImages();
        // Two pictures plus one more slot, whose sort value of Integer.MAX_VALUE keeps it last.
        assertEquals(3, slots.size());
        assertEquals(Integer.MAX_VALUE, slots.get(2).getSort());

        feedback.et_feedback_desc.setText("视频加载有点慢");
        feedback.et_phone.setText(PHONE);
        click(feedback.tv_submit);

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        JSONArray stored = server.store().feedback();
        assertEquals(1, stored.size());
        JSONObject f = stored.getJSONObject(0);
        assertEquals("视频加载有点慢", f.getString("context"));
        assertEquals(PHONE, f.getString("contactWay"));
        Set<String> uploaded = new HashSet<>();
        // Each stored URL is downloaded, so the set check proves that both picked files were
        // uploaded and b.png was not.
        for (Object url : f.getJSONArray("imagesUrlList")) {
            try (InputStream in = new URL((String) url).openStream()) {
                uploaded.add(new String(in.readAllBytes(), "ISO-8859-1"));
            }
        }
        assertEquals(picked, uploaded);
    }

    @Test
    public void aRefusedUploadClosesTheDialogAndSendsNothing() {
        login(PHONE);
        picture("a.png", 300, 200, Color.RED, 1000);
        FeedBackActivity.startthis(host());
        FeedBackActivity feedback = open(FeedBackActivity.class).get();
        click(find(feedback.image_sel_view, v -> v instanceof TextView));
        MultiImageSelectorActivity selector = open(MultiImageSelectorActivity.class).get();
        ((ListView) find(selector.getWindow().getDecorView(), v -> v instanceof ListView)).performItemClick(null, 0, 0);
        click(find(selector.getWindow().getDecorView(), v -> v instanceof TextView && "完成".equals(((TextView) v).getText().toString())));
        feedback.et_feedback_desc.setText("视频加载有点慢");
        feedback.et_phone.setText(PHONE);
        YZGApp.saveUserInfo(null); // the login ends meanwhile: the backend refuses the upload
        click(feedback.tv_submit);
        // The dialog is closed after the refused upload and the page stays open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(feedback.isFinishing());
        assertEquals(0, server.store().feedback().size());
    }

    @Test
    public void emptyOrWrongFieldsAreRefused() {
        login(PHONE);
        FeedBackActivity.startthis(host());
        FeedBackActivity feedback = open(FeedBackActivity.class).get();
        // Each case is a description, a phone and the expected toast; the blank description is two
        // spaces, so whitespace alone must be refused.
        String[][] cases = {
                {"视频加载有点慢", "", "请输入手机号"},
                {"视频加载有点慢", "1380000", "请输入正确手机号"},
                {"  ", PHONE, "请输入你的问题和意见，感谢你的支持~"},
        };
        for (String[] c : cases) {
            feedback.et_feedback_desc.setText(c[0]);
            feedback.et_phone.setText(c[1]);
            click(feedback.tv_submit);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(feedback.isFinishing());
        // No case reached the server.
        assertEquals(0, server.store().feedback().size());
    }
}
