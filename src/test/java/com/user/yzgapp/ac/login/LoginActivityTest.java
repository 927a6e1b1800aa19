/*
 * Starts MainActivity without a session, so its refused requests open LoginActivity, then drives
 * that screen: typing a phone, asking for an SMS code, ticking the agreement and typing the code
 * read back from the server's store. The happy path ends with the login screen finishing, the
 * saved user's phone set, and MainActivity showing the seed user's name with the new-user dialog
 * shown once. The refusal test goes through an empty phone, a short phone, a missing agreement
 * tick and a wrong code, then opens the user agreement.
 */
package com.user.yzgapp.ac.login;

import android.view.View;
import android.widget.EditText;

import com.user.yzgapp.AppTest;
import com.user.yzgapp.MainActivity;
import com.user.yzgapp.R;
import com.user.yzgapp.YZGApp;
import com.user.yzgapp.dialog.NewUserDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A refused request opens the login screen; an SMS code logs in */
public class LoginActivityTest extends AppTest {

    /** The app started on MainActivity without a session, and the login screen it opened */
    private LoginActivity loginScreen() {
        startMain();
        // The loop after this drains the queued start requests, so later getNextStartedActivity
        // checks see only new starts.
        LoginActivity login = open(LoginActivity.class).get();
        while (shadowOf(app()).getNextStartedActivity() != null) ; // every refused request asked for it
        return login;
    }

    private void type(LoginActivity login, int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
        // Typing a complete code alone can log in, as the first test shows, so each edit is
        // followed by settle.
        settle();
    }

    @Test
    public void refusedRequestOpensLoginAndTheSmsCodeLogsIn() {
        LoginActivity login = loginScreen();
        type(login, R.id.et_phone, "13800000001");
        click(login.findViewById(R.id.tv_get_verification_code));
        // Asking for a code shows the code view and relabels the button to ask again.
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_verification_code).getVisibility());
        assertEquals("重新获取", text(login, R.id.tv_get_verification_code));
        click(login.findViewById(R.id.ll_login_agreement));
        // The real code is read from the server's store; with the agreement already ticked, typing
        // it logs in without a button press.
        type(login, R.id.et_code, server.store().lastSmsCode("13800000001"));

        assertTrue(login.isFinishing());
        assertEquals("13800000001", YZGApp.getUserInfo().getPhone());
        MainActivity main = open(MainActivity.class).get();
        idleFor(1);
        // The user name loads asynchronously, so the test waits for it.
        await(() -> "林小雨".equals(text(main, R.id.tv_user_name)));
        // the welcome showed on the first start only
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof NewUserDialog).count());
    }

    @Test
    public void refusedPhonesCodesAndTheAgreement() {
        LoginActivity login = loginScreen();
        click(login.findViewById(R.id.tv_get_verification_code));
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, "1380000");
        click(login.findViewById(R.id.tv_get_verification_code));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // A refused phone sends no SMS, so the store has no code for it.
        assertNull(server.store().lastSmsCode("1380000"));

        type(login, R.id.et_phone, "13800000001");
        click(login.findViewById(R.id.tv_get_verification_code));
        String code = server.store().lastSmsCode("13800000001");
        type(login, R.id.et_code, code);
        assertEquals("请选择协议", ShadowToast.getTextOfLatestToast());
        // Without the agreement even a correct code is refused and nothing starts.
        assertNull(shadowOf(app()).getNextStartedActivity());

        // Any code but the real one: 111111 if the real code is 000000, else 000000.
        type(login, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(login.findViewById(R.id.ll_login_agreement)); // ticking it logs in with the typed code
        assertEquals("验证码错误", text(login, R.id.tv_login_err));
        // After a wrong code the button returns to its first label.
        assertEquals("获取验证码", text(login, R.id.tv_get_verification_code));
        assertNull(shadowOf(app()).getNextStartedActivity());

        click(login.findViewById(R.id.tv_agreement));
        // The agreement link must have started UserAgreementActivity.
        open(UserAgreementActivity.class);
    }
}
