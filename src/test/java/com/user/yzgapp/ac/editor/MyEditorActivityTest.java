package com.user.yzgapp.ac.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.ScreenUtils;
import com.user.yzgapp.AppTest;
import com.user.yzgapp.R;
import com.user.yzgapp.YZGApp;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.function.Predicate;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyEditorActivityTest extends AppTest {

    private static final String PHONE = "13800000002";

    @Test
    public void changeAvatarPicksCropsUploadsAndSaves() throws Exception {
        login(PHONE);
        picture("a.png", 600, 400, Color.RED, 1000);
        picture("b.png", 300, 500, Color.BLUE, 2000);
        MyEditorActivity editor = open(MyEditorActivity.class, () -> MyEditorActivity.startthis(host()));

        click(editor.findViewById(R.id.ll_choose_image));
        Activity selector = next(MultiImageSelectorActivity.class);
        ListView list = find(selector.getWindow().getDecorView(), v -> v instanceof ListView);
        assertEquals(2, list.getCount());
        list.performItemClick(null, 1, 1); // newest first: a.png is second
        settle();
        Activity crop = next(UCropActivity.class);
        click(find(crop.getWindow().getDecorView(), v -> v instanceof TextView && "确定".equals(((TextView) v).getText().toString())));
        settle();

        assertEquals("更新信息成功", ShadowToast.getTextOfLatestToast());
        String url = server.store().userByPhone(PHONE).getString("imagesUrl");
        assertEquals(url, YZGApp.getUserInfo().getImagesUrl());
        Bitmap stored;
        try (InputStream in = new URL(url).openStream()) {
            stored = BitmapFactory.decodeStream(in);
        }
        int side = ScreenUtils.dip2px(editor, 320);
        assertEquals(side, stored.getWidth());
        assertEquals(side, stored.getHeight());
        assertEquals(Color.RED, stored.getPixel(side / 2, side / 2));
    }

    @Test
    public void backingOutOfThePickerChangesNothing() {
        login(PHONE);
        picture("a.png", 200, 200, Color.RED, 1000);
        MyEditorActivity editor = open(MyEditorActivity.class, () -> MyEditorActivity.startthis(host()));
        click(editor.findViewById(R.id.ll_choose_image));
        next(MultiImageSelectorActivity.class).onBackPressed();
        settle();
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertNull(server.store().userByPhone(PHONE).getString("imagesUrl"));
    }

    @Test
    public void changeNicknameSavesItAndShowsItOnTheEditor() {
        login(PHONE);
        MyEditorActivity editor = open(MyEditorActivity.class, () -> MyEditorActivity.startthis(host()));
        assertEquals(PHONE, editor.tv_name.getText().toString());

        for (String name : new String[]{"小鱼儿", "林间小鹿"}) {
            click(editor.findViewById(R.id.ll_update_name));
            EditextNameActivity edit = next(EditextNameActivity.class);
            edit.et_name.setText(" " + name + " ");
            click(edit.findViewById(R.id.tv_save));
            settle();
            assertTrue(edit.isFinishing());
            assertEquals(name, editor.tv_name.getText().toString());
            assertEquals(name, YZGApp.getUserInfo().getUserName());
            assertEquals(name, server.store().userByPhone(PHONE).getString("nickName"));
        }
        click(editor.findViewById(R.id.ll_update_name));
        assertEquals("林间小鹿", next(EditextNameActivity.class).et_name.getText().toString());
    }

    @Test
    public void blankNicknameIsRefused() {
        login(PHONE);
        MyEditorActivity editor = open(MyEditorActivity.class, () -> MyEditorActivity.startthis(host()));
        click(editor.findViewById(R.id.ll_update_name));
        EditextNameActivity edit = next(EditextNameActivity.class);
        edit.et_name.setText("   ");
        click(edit.findViewById(R.id.tv_save));
        settle();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertNull(server.store().userByPhone(PHONE).getString("nickName"));
        assertEquals(PHONE, editor.tv_name.getText().toString());
    }

    // helpers, shared with the feedback test

    /** Puts a one-colour PNG into the device's pictures folder */
    public static File picture(String name, int width, int height, int color, long modified) {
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
        file.setLastModified(modified);
        return file;
    }

    /** The screen the app's starters are called from */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs the app's starter and builds the activity it started */
    public static <T extends Activity> T open(Class<T> cls, Runnable starter) {
        starter.run();
        return next(cls);
    }

    public static <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * A click as the user makes it: a second after the fast-click guard's last accepted click (the
     * guard's time may come from an earlier test, hence the probe), then the main looper idled.
     */
    public static void click(View view) {
        FastClickUtils.preventFastClick();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View root, Predicate<View> match) {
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
