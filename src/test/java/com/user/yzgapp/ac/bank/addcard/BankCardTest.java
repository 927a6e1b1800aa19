/*
 * Tests the bank card screens: the bound card as shown from the withdrawal screen, the add entry
 * for a user without a card, binding a card with an SMS code from either the withdrawal screen or
 * card management, and unbinding. A screen that finishes starts its caller again with a new
 * intent. The tests hand that intent to the still-running controller through newIntent, then
 * settle, to check that the caller refreshed. SMS codes are read from the test server's store, and
 * wrong codes are built to differ from the real one.
 */
package com.user.yzgapp.ac.bank.addcard;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnovan.jltools.requestvo.SendSmsCodeRequest;
import com.user.yzgapp.AppTest;
import com.user.yzgapp.R;
import com.user.yzgapp.ac.bank.withdraw.BankWithdrawalActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.user.yzgapp.ac.bank.withdraw.WithdrawalTest.earnings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** See, bind and unbind the bank card, from the withdrawal screen as the earnings tab opens it. */
public class BankCardTest extends AppTest {

    /** The withdrawal screen as EarningsFragment opens it, with the user's commission info */
    private ActivityController<BankWithdrawalActivity> openWithdrawal() {
        BankWithdrawalActivity.startthis(host(), earnings());
        return open(BankWithdrawalActivity.class);
    }

    /**
     * Returns the text of the last child in the title bar's right area, or an empty string when
     * the area has no children; that last child is taken to be a TextView.
     */
    private static String titleRight(AddBankCardActivity a) {
        ViewGroup right = a.findViewById(R.id.xqtitle_right_layout);
        return right.getChildCount() == 0 ? "" : ((TextView) right.getChildAt(right.getChildCount() - 1)).getText().toString();
    }

    /** Unbinds the seed card through the API, as UnBindCardActivity does */
    private void unbindSeedCard() {
        // Requests an SMS code with type 2, then unbinds with the code the server stored for that
        // phone; the call must succeed so the test starts without a card.
        api().sendSmsCode(new SendSmsCodeRequest("13800000001", 2)).blockingFirst();
        assertEquals(true, api().cardUnBind(server.store().lastSmsCode("13800000001")).blockingFirst().isSuccess());
    }

    @Test
    public void seeTheBoundCardAndGoBackToWithdrawal() {
        login("13800000001");
        ActivityController<BankWithdrawalActivity> withdrawal = openWithdrawal();
        assertEquals("招商银行(5678)", text(withdrawal.get(), R.id.tv_bank_card));
        click(withdrawal.get().findViewById(R.id.tv_add_bank_card));
        AddBankCardActivity cards = open(AddBankCardActivity.class).get();
        assertEquals(View.VISIBLE, cards.ll_add_bank_card_info.getVisibility());
        assertEquals(View.GONE, cards.ll_add_bank_card.getVisibility());
        assertEquals("招商银行", cards.tv_bank_card_name.getText().toString());
        assertEquals("借记卡", cards.tv_bank_card_name_bt.getText().toString());
        // The card number is masked down to its first four and last four digits, in groups of
        // four.
        assertEquals("6225 **** **** 5678", cards.tv_card_no.getText().toString());
        assertEquals("解除绑定", titleRight(cards));
        // Back starts the withdrawal screen without its extra: singleTask hands it to the running one.
        cards.onBackPressed();
        // The started intent has no EarningsVo extra; newIntent delivers it to the running
        // withdrawal screen, which must keep showing the card.
        Intent back = shadowOf(app()).getNextStartedActivity();
        assertNull(back.getSerializableExtra("EarningsVo"));
        withdrawal.newIntent(back);
        settle();
        assertEquals("招商银行(5678)", text(withdrawal.get(), R.id.tv_bank_card));
    }

    @Test
    public void aUserWithoutCardSeesTheAddEntry() {
        login("13800000002");
        AddBankCardActivity.startthis(host());
        AddBankCardActivity cards = open(AddBankCardActivity.class).get();
        assertEquals(View.VISIBLE, cards.ll_add_bank_card.getVisibility());
        assertEquals(View.GONE, cards.ll_add_bank_card_info.getVisibility());
        assertEquals("", titleRight(cards));
    }

    @Test
    public void bindACardFromTheWithdrawalScreen() {
        login("13800000001");
        unbindSeedCard();
        ActivityController<BankWithdrawalActivity> withdrawal = openWithdrawal();
        assertEquals(View.VISIBLE, withdrawal.get().findViewById(R.id.tv_add_card).getVisibility());
        click(withdrawal.get().findViewById(R.id.tv_add_card));
        AddCardActivity add = open(AddCardActivity.class).get();
        add.et_card_no.setText("6217000012349876");
        add.et_card_phone.setText("13900000009");
        click(add.tv_get_code);
        // Asking for a code also looks up the card: its bank, card name and type appear joined by
        // dots.
        assertEquals("中国建设银行·龙卡储蓄卡·借记卡", add.tv_card_bank.getText().toString());
        String code = server.store().lastSmsCode("13900000009");
        assertNotNull(code);
        // A code sure to differ from the real one: 111111 if the server sent 000000, otherwise
        // 000000.
        add.et_code.setText(code.equals("000000") ? "111111" : "000000");
        click(add.findViewById(R.id.tv_submit));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // The refused code is used up: a new one is sent and typed.
        click(add.tv_get_code);
        add.et_code.setText(server.store().lastSmsCode("13900000009"));
        click(add.findViewById(R.id.tv_submit));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // On success the withdrawal screen is started again and, given the intent, shows the new
        // card by its last four digits, 9876, with the add entry hidden.
        Intent back = shadowOf(app()).getNextStartedActivity();
        assertEquals(BankWithdrawalActivity.class.getName(), back.getComponent().getClassName());
        withdrawal.newIntent(back);
        settle();
        assertEquals("中国建设银行(9876)", text(withdrawal.get(), R.id.tv_bank_card));
        assertEquals(View.GONE, withdrawal.get().findViewById(R.id.tv_add_card).getVisibility());
    }

    @Test
    public void bindFromCardManagementChecksItsFields() {
        login("13800000002");
        AddBankCardActivity.startthis(host());
        ActivityController<AddBankCardActivity> cards = open(AddBankCardActivity.class);
        click(cards.get().ll_add_bank_card);
        AddCardActivity add = open(AddCardActivity.class).get();
        // Checks come in order: card number, then reserved phone when asking for a code, and the
        // code itself on submit.
        click(add.tv_get_code);
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());
        add.et_card_no.setText("6228480012345678");
        click(add.tv_get_code);
        assertEquals("请输入预留手机号", ShadowToast.getTextOfLatestToast());
        add.et_card_phone.setText("13900000002");
        click(add.findViewById(R.id.tv_submit));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // A number the lookup rejects is refused before any SMS goes out: the store holds no code
        // for the phone afterwards.
        add.et_card_no.setText("9999000012345678");
        click(add.tv_get_code);
        assertEquals("暂不支持该银行卡", ShadowToast.getTextOfLatestToast());
        assertNull(server.store().lastSmsCode("13900000002"));
        add.et_card_no.setText("6228480012345678");
        click(add.tv_get_code);
        assertEquals("中国农业银行·金穗通宝卡·借记卡", add.tv_card_bank.getText().toString());
        add.et_code.setText(server.store().lastSmsCode("13900000002"));
        click(add.findViewById(R.id.tv_submit));
        // Started from card management, a successful bind returns to AddBankCardActivity rather
        // than to the withdrawal screen.
        Intent back = shadowOf(app()).getNextStartedActivity();
        assertEquals(AddBankCardActivity.class.getName(), back.getComponent().getClassName());
        cards.newIntent(back);
        settle();
        assertEquals("中国农业银行", cards.get().tv_bank_card_name.getText().toString());
        assertEquals("6228 **** **** 5678", cards.get().tv_card_no.getText().toString());
        assertEquals(View.GONE, cards.get().ll_add_bank_card.getVisibility());
    }

    @Test
    public void unbindTheCardWithAnSmsCode() {
        login("13800000001");
        AddBankCardActivity.startthis(host());
        ActivityController<AddBankCardActivity> cards = open(AddBankCardActivity.class);
        click(cards.get().findViewById(R.id.xqtitle_right_layout));
        UnBindCardActivity unbind = open(UnBindCardActivity.class).get();
        // The seed card's reserved phone is the login phone, shown in the prompt.
        assertEquals("验证码将发送至预留手机号13800000001", unbind.tv_card_phone.getText().toString());
        click(unbind.findViewById(R.id.tv_submit));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        click(unbind.tv_get_code);
        String code = server.store().lastSmsCode("13800000001");
        unbind.et_code.setText(code.equals("000000") ? "111111" : "000000");
        click(unbind.findViewById(R.id.tv_submit));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A fresh code after the refused one; the correct code then unbinds and card management is
        // started again.
        click(unbind.tv_get_code);
        unbind.et_code.setText(server.store().lastSmsCode("13800000001"));
        click(unbind.findViewById(R.id.tv_submit));
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        Intent back = shadowOf(app()).getNextStartedActivity();
        assertEquals(AddBankCardActivity.class.getName(), back.getComponent().getClassName());
        cards.newIntent(back);
        settle();
        // After the unbind the add entry is back and the unbind action is gone from the title bar.
        assertEquals(View.VISIBLE, cards.get().ll_add_bank_card.getVisibility());
        assertEquals(View.GONE, cards.get().ll_add_bank_card_info.getVisibility());
        assertEquals("", titleRight(cards.get()));
    }

    @Test
    public void reachingCardManagementAgainKeepsOneUnbindEntry() {
        login("13800000001");
        AddBankCardActivity.startthis(host());
        ActivityController<AddBankCardActivity> cards = open(AddBankCardActivity.class);
        // A new intent makes the screen load again; the title bar must still hold one child, so
        // the unbind entry is not added a second time.
        cards.newIntent(new Intent());
        settle();
        assertEquals(1, ((ViewGroup) cards.get().findViewById(R.id.xqtitle_right_layout)).getChildCount());
        assertEquals("解除绑定", titleRight(cards.get()));
    }
}
