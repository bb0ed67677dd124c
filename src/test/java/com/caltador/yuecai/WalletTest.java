/*
 * Drives the wallet, package, invitation and invoice screens through Robolectric against the test
 * backend that AppHarness.backend() returns. Each test registers and logs in its own phone number
 * through mineTab, clicks through the activities, and uses AppHarness to open each newly started
 * activity, type into fields, wait for asynchronous loads and hand activity results back by hand.
 * Payments and invoice reviews are completed outside the app through the backend's payOrder and
 * reviewInvoice, so a test can check the screens both before and after. Direct AppHarness.post
 * calls read the token that mineTab leaves in UserData, so mineTab must run first in each test.
 */
package com.caltador.yuecai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.caltador.yuecai.bean.UserData;
import com.caltador.yuecai.ui.activity.ComboActivity;
import com.caltador.yuecai.ui.activity.HistoryActivity;
import com.caltador.yuecai.ui.activity.InvitationCodeActivity;
import com.caltador.yuecai.ui.activity.InvoiceActivity;
import com.caltador.yuecai.ui.activity.MoneyToPayActivity;
import com.caltador.yuecai.ui.activity.MyWallActivity;
import com.caltador.yuecai.ui.activity.RechargeActivity;
import com.caltador.yuecai.ui.activity.WithdrawDepositActivity;
import com.test.PayOrderCallback;

import org.json.JSONObject;
import org.junit.Test;

public class WalletTest extends AppTest {

    /** Logs a new user in and opens the Mine tab of a role ("0" job seeker, "1" employer). */
    private static Activity mineTab(String phone, String identity) {
        // The login reply goes into UserData before the tab opens, so the screens start signed in
        // and later direct posts can use its token.
        UserData.getInstance().login(AppHarness.registerAndLogin(phone, "secret1"));
        return AppHarness.mineTab(identity);
    }

    /** A paid order of this user, as the payment platform reports it; returns its number. */
    private static String paidOrder(String identity, String price, String goodType) {
        // Makes the order with the same pay/getpayorder call the app makes, then has the backend
        // mark it paid; the order number is data.order_str.
        JSONObject order = AppHarness.post("pay/getpayorder", "token", UserData.getInstance().token, "client_type", "1",
                "identity", identity, "price", price, "good_type", goodType).optJSONObject("data");
        // payOrder is false for an unknown or already paid number, so the test stops here if no
        // order was made.
        assertTrue(AppHarness.backend().payOrder(order.optString("order_str")));
        return order.optString("order_str");
    }


    @Test
    public void seekerWalletShowsPaidRechargeAndItsDetail() {
        Activity mine = mineTab("13800018001", "0");
        paidOrder("1", "50", "0");
        mine.findViewById(R.id.rl_my_wallet).performClick();
        MyWallActivity wallet = AppHarness.open(mine);
        // The balance loads after the wallet opens, so the test waits for it: moneyText holds the
        // 50 just paid, while cashText, the withdrawable cash, stays 0.
        AppHarness.await(() -> "50".equals(wallet.moneyText.getText().toString()));
        assertEquals("0", wallet.cashText.getText().toString());
        wallet.detailText.performClick();
        Activity detail = AppHarness.open(wallet);
        // The detail screen lists the paid recharge as +50.
        AppHarness.await(() -> AppHarness.shows(detail, "+50"));
    }

    /** The order number MoneyToPayActivity shows, once the stand-in made the order. */
    private static String orderNumber(MoneyToPayActivity pay) {
        // The order is made by a request after the screen opens, so the label appears later; the
        // number is whatever follows the label.
        AppHarness.await(() -> pay.orderText.getText().toString().startsWith("订单编号："));
        return pay.orderText.getText().toString().substring("订单编号：".length());
    }

    @Test
    public void employerRechargeStaysUnpaidUntilPaidThenWalletGrows() throws Exception {
        Activity mine = mineTab("13800018002", "1");
        mine.findViewById(R.id.my_wallet).performClick();
        MyWallActivity wallet = AppHarness.open(mine);
        // A new employer's wallet starts at 0.
        AppHarness.await(() -> "0".equals(wallet.moneyText.getText().toString()));
        wallet.rechargeText.performClick();
        RechargeActivity recharge = AppHarness.open(wallet);
        // Three tries follow: no amount gets the enter-an-amount toast, 30.5 is refused, and only
        // 30 opens the payment screen.
        recharge.findViewById(R.id.btn_next).performClick();
        AppHarness.awaitToast("请输入金额");
        AppHarness.type(recharge, R.id.input_text, "30.5");
        recharge.findViewById(R.id.btn_next).performClick();
        AppHarness.awaitToast("请输入正确的金额");
        AppHarness.type(recharge, R.id.input_text, "30");
        recharge.findViewById(R.id.btn_next).performClick();
        MoneyToPayActivity pay = AppHarness.open(recharge);
        String number = orderNumber(pay);
        assertTrue(AppHarness.shows(pay, "订单金额：￥30"));
        pay.nextButton.performClick();  // WeChat pay, the default: the SDK finds no WeChat app
        // The test expects the prepay id to be "wx" followed by the order number, so order 1234
        // would give wx1234; waiting on it shows the WeChat payment request was answered.
        AppHarness.await(() -> ("wx" + number).equals(((PayOrderCallback) pay.model).prepayId));
        // Until the platform's notice nothing is credited: the balance still reads 0 after the
        // payment request.
        assertEquals("0", AppHarness.post("bean/getBeansNum", "token", UserData.getInstance().token, "identity", "0")
                .getJSONObject("data").getString("money"));
        // the platform's notice, then WeChat's answer as WXPayEntryActivity hands it on
        assertTrue(AppHarness.backend().payOrder(number));
        // The intent is taken before pay finishes so it can be replayed below as the request that
        // recharge receives a result for.
        Intent payIntent = pay.getIntent();
        // An errCord of 0 is the success case; the test then waits for pay to finish itself.
        pay.onNewIntent(new Intent().putExtra("type", "wei_xin_pay").putExtra("errCord", 0));
        AppHarness.await(pay::isFinishing);
        // Robolectric delivers no activity result on its own: pay's result is passed to recharge
        // here, then recharge's to wallet, which has to reload to show 30.
        shadowOf(recharge).receiveResult(payIntent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        AppHarness.deliverResult(wallet, recharge);
        AppHarness.await(() -> "30".equals(wallet.moneyText.getText().toString()));
    }

    @Test
    public void employerBuysMonthlyPackageThroughAlipayAndSeesItOncePaid() {
        Activity mine = mineTab("13800018003", "1");
        mine.findViewById(R.id.my_wallet_two).performClick();
        ComboActivity combo = AppHarness.open(mine);
        // The package list loads asynchronously; contentLayout turns visible once it has.
        AppHarness.await(() -> combo.contentLayout.getVisibility() == android.view.View.VISIBLE);
        // ll_1 is the monthly package priced 98, as the checks that follow show.
        combo.findViewById(R.id.ll_1).performClick();
        MoneyToPayActivity pay = AppHarness.open(combo);
        String number = orderNumber(pay);
        assertTrue(AppHarness.shows(pay, "订单金额：￥98"));
        // Switches from the default WeChat pay to Alipay.
        pay.findViewById(R.id.zfb_chexk_true).performClick();
        pay.nextButton.performClick();
        // payData arrives with the Alipay order string, which must contain the order number the
        // screen showed.
        AppHarness.await(() -> ((PayOrderCallback) pay.model).payData != null);
        assertTrue(((PayOrderCallback) pay.model).payData.contains(number));
        // Before payment the bought list is empty and says so in a toast.
        combo.findViewById(R.id.already_bought).performClick();
        Activity none = AppHarness.open(combo);
        AppHarness.awaitToast("暂无套餐记录");
        // After the notice the same list shows the monthly package with amount 98.
        assertTrue(AppHarness.backend().payOrder(number));
        combo.findViewById(R.id.already_bought).performClick();
        Activity bought = AppHarness.open(combo);
        AppHarness.await(() -> AppHarness.shows(bought, "包月") && AppHarness.shows(bought, "金额：98"));
    }

    /** Registers a new account with an invitation code, as its owner does on the register screen. */
    private static void registerInvited(String phone, String code) {
        // The SMS code has to be requested first, since registration checks it; lastSmsCode reads
        // it from the backend. This does not log the new account in, so UserData keeps the
        // inviter.
        AppHarness.post("sms/sendsms", "phone", phone);
        AppHarness.post("register/register", "phone", phone, "phone_code", AppHarness.backend().lastSmsCode(phone),
                "password", "secret1", "invitation_code", code);
    }

    /** Fills one payee row through its input screen. */
    private static void fill(Activity caller, int row, int field, String text, int confirm) {
        // Each payee or invoice row opens its own input screen; its result has to be delivered
        // back to the caller by hand, or the typed text never reaches it.
        caller.findViewById(row).performClick();
        Activity input = AppHarness.open(caller);
        AppHarness.type(input, field, text);
        input.findViewById(confirm).performClick();
        AppHarness.deliverResult(caller, input);
    }

    @Test
    public void seekerWithdrawsInvitationRewardToNewPayee() throws Exception {
        Activity mine = mineTab("13800018004", "0");
        // The code comes from the API with the inviter's token; registering the second phone with
        // it is what earns the 20 of cash the wallet waits for.
        registerInvited("13800018005", AppHarness.post("invitationcode/generateinvitationcode", "token",
                UserData.getInstance().token).getJSONObject("data").getString("code"));
        mine.findViewById(R.id.rl_my_wallet).performClick();
        MyWallActivity wallet = AppHarness.open(mine);
        AppHarness.await(() -> "20".equals(wallet.cashText.getText().toString()));
        wallet.withdrawText.performClick();
        WithdrawDepositActivity deposit = AppHarness.open(wallet);
        // All four payee rows are filled before next_btn opens the amount screen, which shows the
        // balance of 20.
        fill(deposit, R.id.name_ll, R.id.input_et_name, "张三", R.id.confirm_name);
        fill(deposit, R.id.phone_ll, R.id.input_et_phone, "13800018004", R.id.phone_sure);
        fill(deposit, R.id.wx_ll, R.id.dutyparagraph_et, "wx18004", R.id.next);
        fill(deposit, R.id.Alipay_ll, R.id.dutyparagraph_et, "ali18004", R.id.next);
        deposit.findViewById(R.id.next_btn).performClick();
        Activity withdraw = AppHarness.open(deposit);
        assertTrue(AppHarness.shows(withdraw, "余额：20元"));
        // 30 is over the balance of 20 and is refused; 15.5 gets the enter-an-amount toast, so a
        // fraction counts as no amount; 15 goes through.
        AppHarness.type(withdraw, R.id.input_text, "30");
        withdraw.findViewById(R.id.next_btn).performClick();
        AppHarness.awaitToast("提现金额不能大于余额");
        AppHarness.type(withdraw, R.id.input_text, "15.5");
        withdraw.findViewById(R.id.next_btn).performClick();
        AppHarness.awaitToast("请输入金额");
        AppHarness.type(withdraw, R.id.input_text, "15");
        withdraw.findViewById(R.id.next_btn).performClick();
        // Results travel back one screen at a time, withdraw to deposit and then deposit to
        // wallet, which reloads to 20 - 15 = 5.
        AppHarness.deliverResult(deposit, withdraw);
        AppHarness.deliverResult(wallet, deposit);
        AppHarness.await(() -> "5".equals(wallet.cashText.getText().toString()));
        wallet.withdrawDetailText.performClick();
        Activity list = AppHarness.open(wallet);
        // The withdrawal record shows the amount and the payee name filled above.
        AppHarness.await(() -> AppHarness.shows(list, "提现金额:15") && AppHarness.shows(list, "张三"));
    }

    @Test
    public void employerGeneratesInvitationCodeThatCountsNewAccounts() throws Exception {
        Activity mine = mineTab("13800018006", "1");
        mine.findViewById(R.id.rl_invitecode).performClick();
        InvitationCodeActivity invitation = AppHarness.open(mine);
        invitation.generateButton.performClick();
        // The generated code shows six characters once the request returns.
        AppHarness.await(() -> invitation.codeView.getText().length() == 6);
        registerInvited("13800018007", invitation.codeView.getText().toString());
        // Registering one account with the code credits the employer 20 of cash, read here through
        // the API with identity 0.
        assertEquals("20", AppHarness.post("bean/getBeansNum", "token", UserData.getInstance().token, "identity", "0")
                .getJSONObject("data").getString("cash"));
    }

    @Test
    public void employerAppliesForInvoiceOfPaidOrderAndSeesItInHistory() {
        Activity mine = mineTab("13800018008", "1");
        // One paid order of 100 gives the invoice screen exactly one chargeable record.
        paidOrder("0", "100", "0");
        mine.findViewById(R.id.my_fp).performClick();
        InvoiceActivity invoice = AppHarness.open(mine);
        AppHarness.await(() -> invoice.adapter.getData().size() == 1 && AppHarness.shows(invoice, "金豆充值"));
        // Selecting all picks that one record before next opens the invoice form.
        invoice.selectAllBox.setChecked(true);
        invoice.nextButton.performClick();
        Activity form = AppHarness.open(invoice);
        form.findViewById(R.id.checkboxone).performClick();  // personal: no tax number
        fill(form, R.id.title_tv, R.id.input_et_name, "张三", R.id.confirm_name);
        // Recipient, contact, postcode and address sit on a second screen whose result must reach
        // the form before it is submitted.
        form.findViewById(R.id.more_ll).performClick();
        Activity more = AppHarness.open(form);
        fill(more, R.id.recipients_ll, R.id.input_et_nice_name, "李四", R.id.sure);
        fill(more, R.id.contact_ll, R.id.input_et_phone, "13800018008", R.id.phone_sure);
        fill(more, R.id.postcode_ll, R.id.input_email_et, "100000", R.id.email_sure);
        fill(more, R.id.address_ll, R.id.et_suggest_content, "北京市海淀区一号", R.id.sure);
        more.findViewById(R.id.next_mine).performClick();
        AppHarness.deliverResult(form, more);
        form.findViewById(R.id.next_mine).performClick();
        // A successful submit shows a toast and opens the history, where the new invoice is under
        // review with recipient 李四.
        AppHarness.awaitToast("提交成功");
        HistoryActivity history = AppHarness.open(form);
        AppHarness.await(() -> AppHarness.shows(history, "审核中") && AppHarness.shows(history, "李四"));
        // The history item opens a detail screen listing the invoiced recharge.
        history.findViewById(R.id.item_view).performClick();
        Activity detail = AppHarness.open(history);
        AppHarness.await(() -> AppHarness.shows(detail, "金豆充值"));
    }

    @Test
    public void rejectedInvoiceIsResubmittedFromHistory() throws Exception {
        Activity mine = mineTab("13800018009", "1");
        String token = UserData.getInstance().token;
        paidOrder("0", "60", "0");
        // The first charge record on page 1 is the order just paid; its id is what the application
        // cites.
        String orderId = AppHarness.post("invoice/charge_records", "token", token, "page", "1", "pagenum", "20")
                .getJSONArray("data").getJSONObject(0).getString("id");
        // This time the invoice is applied for through the API, not through the form.
        AppHarness.post("invoice/applicationinvoice", "token", token, "apply_ids", orderId, "type", "0", "name", "王五",
                "content", "购买服务", "money", "60", "addressee", "王五", "phone", "13800018009", "zipcode", "100000",
                "inputaddress", "北京市");
        String invoiceId = AppHarness.post("invoice/charge_history", "token", token, "page", "1", "pagenum", "10")
                .getJSONArray("data").getJSONObject(0).getString("id");
        // Rejects the application with a reason; the history then shows it as failed.
        assertTrue(AppHarness.backend().reviewInvoice(invoiceId, "地址不详"));
        mine.findViewById(R.id.my_fp).performClick();
        Activity invoice = AppHarness.open(mine);
        invoice.findViewById(R.id.tv_history).performClick();
        HistoryActivity history = AppHarness.open(invoice);
        AppHarness.await(() -> AppHarness.shows(history, "审核失败"));
        // tv_type on the failed row opens the form again, showing the rejection reason.
        history.findViewById(R.id.tv_type).performClick();
        Activity form = AppHarness.open(history);
        assertTrue(AppHarness.shows(form, "失败原因：地址不详"));
        // Only the title is changed before resubmitting.
        fill(form, R.id.title_tv, R.id.input_et_name, "王五公司", R.id.confirm_name);
        form.findViewById(R.id.next_mine).performClick();
        // Once the form's result reaches the history it reloads and shows the invoice under review
        // again, and the backend's first history record carries the new title.
        AppHarness.deliverResult(history, form);
        AppHarness.await(() -> AppHarness.shows(history, "审核中"));
        assertEquals("王五公司", AppHarness.post("invoice/charge_history", "token", token, "page", "1", "pagenum", "10")
                .getJSONArray("data").getJSONObject(0).getString("name"));
    }
}
