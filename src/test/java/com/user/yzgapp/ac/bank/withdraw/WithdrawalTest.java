/*
 * Tests withdrawing earnings, with the withdrawal screen opened with the commission info as the
 * earnings tab passes it. It covers the screen's amount checks, the backend's refusal when the
 * balance has changed, and the card requirement. It also covers the screen opened without that
 * info, and the withdrawal history with one item's details. earnings is public and static so
 * BankCardTest can open the screen the same way.
 */
package com.user.yzgapp.ac.bank.withdraw;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garnovan.jltools.requestvo.SendSmsCodeRequest;
import com.garnovan.jltools.requestvo.WithdrawRequest;
import com.garnovan.jltools.util.Json;
import com.user.yzgapp.AppTest;
import com.user.yzgapp.R;
import com.user.yzgapp.ac.bank.addcard.AddBankCardActivity;
import com.user.yzgapp.ac.succeed.WithdrawalSuccessActivity;
import com.user.yzgapp.vo.EarningsVo;
import com.user.yzgapp.vo.WithdrawalOrderVo;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Withdraw earnings to the bound card, then the withdrawal history and one withdrawal's details. */
public class WithdrawalTest extends AppTest {

    /** The user's commission info, as the earnings tab reads it (also used by BankCardTest) */
    public static EarningsVo earnings() {
        // Fetches and parses the logged-in user's commission info, blocking on the first response.
        return Json.str2Obj(api().commisionInfo().blockingFirst().getData(), EarningsVo.class);
    }

    /** The withdrawal screen as EarningsFragment opens it, with the user's commission info */
    private ActivityController<BankWithdrawalActivity> openWithdrawal() {
        BankWithdrawalActivity.startthis(host(), earnings());
        return open(BankWithdrawalActivity.class);
    }

    @Test
    public void withdrawEarningsToTheCard() {
        login("13800000001");
        BankWithdrawalActivity w = openWithdrawal().get();
        // The seed user can withdraw 23.8 to the bound card ending in 5678.
        assertEquals("当前可提现余额为￥23.8,", w.tv_can_price.getText().toString());
        assertEquals("招商银行(5678)", w.tv_bank_card.getText().toString());
        // The last dialog shown while the screen opened is closed once it has settled.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Withdraw-all copies the whole available balance into the amount field.
        click(w.findViewById(R.id.tv_all_withdrawal));
        assertEquals("23.8", w.et_price.getText().toString());
        w.et_price.setText("10.50");
        click(w.findViewById(R.id.tv_submit_withdrawal));
        // A successful submit finishes this screen and opens the success screen with the amount as
        // typed.
        assertTrue(w.isFinishing());
        Activity done = open(WithdrawalSuccessActivity.class).get();
        assertEquals("￥10.50", text(done, R.id.tv_price));
        assertEquals("招商银行(5678)", text(done, R.id.tv_bank_card));
        // 23.8 - 10.50 = 13.3 left.
        assertEquals(13.3, earnings().getUnSettleAmount(), 0.001);
        List<WithdrawalOrderVo> list = Json.str2List(api().withdrawApplyList().blockingFirst().getData(), WithdrawalOrderVo.class);
        // The two seeded withdrawals plus the new one, which is listed first.
        assertEquals(3, list.size());
        assertEquals("10.50", list.get(0).getDrawAmount());
        assertEquals("APLLYING", list.get(0).getStatus());
    }

    @Test
    public void theAmountAndTheCardAreChecked() {
        login("13800000001");
        ActivityController<BankWithdrawalActivity> c = openWithdrawal();
        BankWithdrawalActivity w = c.get();
        View submit = w.findViewById(R.id.tv_submit_withdrawal);
        click(submit);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        w.et_price.setText("30");
        click(submit);
        assertEquals("最大提现金额为23.8,请重新输入", ShadowToast.getTextOfLatestToast());
        // Zero is treated like an empty field, while a lone point is not a number and gets its own
        // message.
        w.et_price.setText("0");
        click(submit);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        w.et_price.setText(".");
        click(submit);
        assertEquals("请输入正确的提现金额", ShadowToast.getTextOfLatestToast());
        // The balance shrank elsewhere since the screen opened: the backend refuses, the screen says why.
        WithdrawRequest r = new WithdrawRequest();
        r.setCardId("k1");
        r.setDrawAmount("20");
        assertTrue(api().withdrawApply(r).blockingFirst().isSuccess());
        w.et_price.setText("10");
        click(submit);
        assertEquals("最大提现金额为3.80", ShadowToast.getTextOfLatestToast());
        // Without a card the add entry shows and the amount is not sent.
        api().sendSmsCode(new SendSmsCodeRequest("13800000001", 2)).blockingFirst();
        api().cardUnBind(server.store().lastSmsCode("13800000001")).blockingFirst();
        c.newIntent(new Intent());
        settle();
        assertEquals(View.VISIBLE, w.tv_add_card.getVisibility());
        w.et_price.setText("1");
        click(submit);
        assertEquals("请添加银行卡", ShadowToast.getTextOfLatestToast());
        assertFalse(w.isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void backFromCardManagementOpenedAloneShowsTheWithdrawalScreen() {
        login("13800000001");
        AddBankCardActivity.startthis(host());
        // Back from card management opened alone starts the withdrawal screen without commission
        // info. Withdraw-all leaves the field empty, and 30 goes to the backend, which answers
        // with the limit 23.80.
        open(AddBankCardActivity.class).get().onBackPressed();
        BankWithdrawalActivity w = open(BankWithdrawalActivity.class).get();
        assertEquals("招商银行(5678)", w.tv_bank_card.getText().toString());
        click(w.findViewById(R.id.tv_all_withdrawal));
        assertEquals("", w.et_price.getText().toString());
        // The balance is not known here: the backend checks it.
        w.et_price.setText("30");
        click(w.findViewById(R.id.tv_submit_withdrawal));
        assertEquals("最大提现金额为23.80", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reviewTheHistoryAndOneWithdrawal() {
        login("13800000001");
        BankWithdrawalActivity w = openWithdrawal().get();
        click(w.findViewById(R.id.xqtitle_right_layout));
        WithdrawalOrderActivity orders = open(WithdrawalOrderActivity.class).get();
        // The seed user's two withdrawals, with the failed one of 04-28 first.
        assertEquals(2, orders.rc_withdrawal_list.getAdapter().getItemCount());
        assertEquals(View.GONE, orders.tv_noData.getVisibility());
        View first = orders.rc_withdrawal_list.getChildAt(0), second = orders.rc_withdrawal_list.getChildAt(1);
        assertEquals("提现-招商银行(5678)", text(first, R.id.tv_bank_card));
        assertEquals("￥15.00", text(first, R.id.tv_price));
        // The list shows month, day and time; the details screen shows the full date with seconds.
        assertEquals("04-28 09:40", text(first, R.id.tv_create_time));
        assertEquals("提现失败", text(first, R.id.tv_status));
        assertEquals("提现成功", text(second, R.id.tv_status));
        click(first);
        // Opening a withdrawal's details finishes the history screen.
        assertTrue(orders.isFinishing());
        WithdrawalDetailsActivity details = open(WithdrawalDetailsActivity.class).get();
        assertEquals("招商银行(5678)", details.tv_bank_card.getText().toString());
        assertEquals("￥15.00", details.tv_price.getText().toString());
        assertEquals("2020-04-28 09:40:12", details.tv_create_time.getText().toString());
        assertEquals("提现失败", details.tv_status.getText().toString());
    }

    @Test
    public void aUserWithoutWithdrawalsSeesAnEmptyHistory() {
        login("13800000002");
        WithdrawalOrderActivity.startthis(host());
        WithdrawalOrderActivity orders = open(WithdrawalOrderActivity.class).get();
        assertEquals(0, orders.rc_withdrawal_list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, orders.tv_noData.getVisibility());
    }
}
