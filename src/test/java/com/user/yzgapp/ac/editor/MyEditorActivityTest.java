/*
 * Tests the profile editor, first changing the avatar by picking a picture in the multi-image
 * selector, cropping it in uCrop and uploading it. It also covers a refused upload, an editor
 * opened with no saved user, backing out of the picker, and setting or refusing a nickname.
 * Pictures are written as one-colour PNG files into the public pictures folder with chosen
 * modification times. That way the picker's order and the uploaded result can be checked by size
 * and colour.
 */
package com.user.yzgapp.ac.editor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garnovan.jltools.dialog.DataProgressDialog;
import com.garnovan.jltools.util.ScreenUtils;
import com.user.yzgapp.AppTest;
import com.user.yzgapp.R;
import com.user.yzgapp.YZGApp;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.function.Predicate;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics make the bitmaps real, so writing the PNGs, decoding the upload and reading
 * pixels work.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyEditorActivityTest extends AppTest {

    private static final String PHONE = "13800000002";

    @Test
    public void changeAvatarPicksCropsUploadsAndSaves() throws Exception {
        login(PHONE);
        // Different sizes, colours and modification times make each picture recognisable in the
        // result and fix its place in the selector.
        picture("a.png", 600, 400, Color.RED, 1000);
        picture("b.png", 300, 500, Color.BLUE, 2000);
        MyEditorActivity.startthis(host());
        MyEditorActivity editor = open(MyEditorActivity.class).get();

        changeAvatar(editor, 2, 1); // newest first: a.png is second

        assertEquals("更新信息成功", ShadowToast.getTextOfLatestToast());
        // The avatar URL the server stored is also the one saved locally.
        String url = server.store().userByPhone(PHONE).getString("imagesUrl");
        assertEquals(url, YZGApp.getUserInfo().getImagesUrl());
        Bitmap stored;
        // The uploaded image is fetched back from that URL and decoded.
        try (InputStream in = new URL(url).openStream()) {
            stored = BitmapFactory.decodeStream(in);
        }
        // The crop gives a square of 320 dp converted to pixels; a red centre shows that a.png,
        // not the blue b.png, was used.
        int side = ScreenUtils.dip2px(editor, 320);
        assertEquals(side, stored.getWidth());
        assertEquals(side, stored.getHeight());
        assertEquals(Color.RED, stored.getPixel(side / 2, side / 2));
    }

    /** Picks the picture at that row of the selector's list (of count pictures) and confirms the crop: the upload follows */
    private void changeAvatar(MyEditorActivity editor, int count, int row) {
        click(editor.findViewById(R.id.ll_choose_image));
        Activity selector = open(MultiImageSelectorActivity.class).get();
        ListView list = find(selector.getWindow().getDecorView(), v -> v instanceof ListView);
        assertEquals(count, list.getCount());
        // No view is passed here; row serves as both the position and the id.
        list.performItemClick(null, row, row);
        settle();
        Activity crop = open(UCropActivity.class).get();
        // The crop screen's confirm control is found by its text 确定 rather than by an id.
        click(find(crop.getWindow().getDecorView(), v -> v instanceof TextView && "确定".equals(((TextView) v).getText().toString())));
    }

    @Test
    public void aRefusedUploadClosesTheDialog() {
        login(PHONE);
        picture("a.png", 200, 200, Color.RED, 1000);
        MyEditorActivity.startthis(host());
        MyEditorActivity editor = open(MyEditorActivity.class).get();
        YZGApp.saveUserInfo(null); // the login ends meanwhile: the backend refuses the upload
        changeAvatar(editor, 1, 0);
        // The progress dialog shown for the upload is closed after the refusal, and no avatar URL
        // is stored.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DataProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(server.store().userByPhone(PHONE).getString("imagesUrl"));
    }

    @Test
    public void openedWithoutASavedUserTheEditorStillSavesAvatarAndName() {
        picture("a.png", 200, 200, Color.RED, 1000);
        MyEditorActivity.startthis(host());
        MyEditorActivity editor = open(MyEditorActivity.class).get();
        // With no saved user the editor shows 匿名用户; the login that follows is enough for both the
        // avatar upload and the name change.
        assertEquals("匿名用户", editor.tv_name.getText().toString());
        login(PHONE);
        changeAvatar(editor, 1, 0);
        assertEquals("更新信息成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(server.store().userByPhone(PHONE).getString("imagesUrl"));

        click(editor.findViewById(R.id.ll_update_name));
        EditextNameActivity edit = open(EditextNameActivity.class).get();
        edit.et_name.setText("小鱼儿");
        click(edit.findViewById(R.id.tv_save));
        assertEquals("小鱼儿", editor.tv_name.getText().toString());
        assertTrue(events.stream().anyMatch(e -> e.getType() == 7));
    }

    @Test
    public void backingOutOfThePickerChangesNothing() {
        login(PHONE);
        picture("a.png", 200, 200, Color.RED, 1000);
        MyEditorActivity.startthis(host());
        MyEditorActivity editor = open(MyEditorActivity.class).get();
        click(editor.findViewById(R.id.ll_choose_image));
        open(MultiImageSelectorActivity.class).get().onBackPressed();
        settle();
        // Backing out of the picker starts no crop screen and leaves the stored avatar empty.
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertNull(server.store().userByPhone(PHONE).getString("imagesUrl"));
    }

    @Test
    public void changeNicknameSavesItAndShowsItOnTheEditor() {
        login(PHONE);
        MyEditorActivity.startthis(host());
        MyEditorActivity editor = open(MyEditorActivity.class).get();
        // Before any nickname is set, the editor shows the phone number.
        assertEquals(PHONE, editor.tv_name.getText().toString());

        for (String name : new String[]{"小鱼儿", "林间小鹿"}) {
            click(editor.findViewById(R.id.ll_update_name));
            EditextNameActivity edit = open(EditextNameActivity.class).get();
            // Padding with spaces checks that the name is saved trimmed: the screen, the local
            // user and the server all hold the bare name.
            edit.et_name.setText(" " + name + " ");
            click(edit.findViewById(R.id.tv_save));
            assertTrue(edit.isFinishing());
            assertEquals(name, editor.tv_name.getText().toString());
            assertEquals(name, YZGApp.getUserInfo().getUserName());
            assertEquals(name, server.store().userByPhone(PHONE).getString("nickName"));
        }
        click(editor.findViewById(R.id.ll_update_name));
        // Reopening the name screen fills in the last saved name.
        assertEquals("林间小鹿", open(EditextNameActivity.class).get().et_name.getText().toString());
    }

    @Test
    public void blankNicknameIsRefused() {
        login(PHONE);
        MyEditorActivity.startthis(host());
        MyEditorActivity editor = open(MyEditorActivity.class).get();
        click(editor.findViewById(R.id.ll_update_name));
        EditextNameActivity edit = open(EditextNameActivity.class).get();
        // Spaces only count as blank: the screen stays open and nothing is saved.
        edit.et_name.setText("   ");
        click(edit.findViewById(R.id.tv_save));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertNull(server.store().userByPhone(PHONE).getString("nickName"));
        assertEquals(PHONE, editor.tv_name.getText().toString());
    }

    // helpers, shared with the feedback test

    /** Puts a one-colour PNG into the device's pictures folder */
    public static File picture(String name, int width, int height, int color, long modified) {
        // The folder is created if absent, then the bitmap is filled with the colour and written
        // as PNG; a write failure is rethrown unchecked.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // The modification time, in milliseconds, decides the selector's newest-first order.
        file.setLastModified(modified);
        return file;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View root, Predicate<View> match) {
        // Depth-first search that checks the root before its children and returns the first match
        // in that order, or null. The cast is unchecked, so a wrong T fails only where the result
        // is used.
        if (match.test(root)) return (T) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) return (T) found;
            }
        }
        return null;
    }
}
