/*
 * Part of the backend stand-in (see BackendStub): wallet, payment, packages, withdrawals, invoices and invitation codes.
 * Orders stay unpaid: only the payment platform's notice (here a test's own call, BackendStub.payOrder) marks one paid.
 */
package backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Wallet implements BackendStub.Area {
    final BackendStub stub;
    final List<Order> orders = new ArrayList<>();
    final Map<String, Payee> payees = new HashMap<>();              // user id -> payee
    final List<Withdrawal> withdrawals = new ArrayList<>();
    final List<Invoice> invoices = new ArrayList<>();
    final Set<String> codesGiven = new HashSet<>();                 // users who have taken their invitation code
    int lastId;

    /** good_type 0 recharges the wallet of one identity; 2 (a year) and 3 (a month) buy a package. */
    static class Order {
        String id, userId, identity, goodType, number;
        BigDecimal price;
        boolean paid;
        long createTime, paymentTime, start, expiration;
        int usesLeft;
        Invoice invoice;
    }

    static class Payee {
        String id, username, phone, wechat, zhifu;
    }

    static class Withdrawal {
        String id, userId, username;
        BigDecimal money;
        long createTime;
    }

    static class Invoice {
        String id, userId;
        Map<String, String> fields = new HashMap<>();
        List<Order> orders = new ArrayList<>();
        int state;          // 0 under review, 1 issued, 2 rejected
        String failure = "";
        long createTime;
    }

    Wallet(BackendStub stub) {
        this.stub = stub;
    }

    @Override
    public Map<String, Object> handle(String endpoint, Map<String, String> p, BackendStub.User me) {
        switch (endpoint) {
            case "bean/getBeansNum":
            case "Cash/cash_init":
            case "Cash/cash_next":
            case "Cash/apply_cash":
            case "Cash/cash_list":
            case "pay/prices":
            case "pay/getpayorder":
            case "pay/payorder_app":
            case "pay/purchased_packages":
            case "pay/recharge_details":
            case "invoice/charge_records":
            case "invoice/applicationinvoice":
            case "invoice/resubmissions":
            case "invoice/charge_history":
            case "invoice/charge_history_detail":
            case "invoice/invoice_list":
            case "invitationcode/select_invitationcode":
            case "invitationcode/generateinvitationcode":
                if (me == null) return stub.loggedOut(p.get("token"));
                return answer(endpoint, p, me);
            default:
                return null;
        }
    }

    Map<String, Object> answer(String endpoint, Map<String, String> p, BackendStub.User me) {
        String identity = get(p, "identity");
        switch (endpoint) {
            case "bean/getBeansNum": {
                BigDecimal money = cash(me);
                for (Order o : orders) if (o.paid && o.userId.equals(me.id) && o.goodType.equals("0") && o.identity.equals(identity)) money = money.add(o.price);
                return BackendStub.ok("", BackendStub.map("money", plain(money), "cash", plain(cash(me))));
            }
            case "Cash/cash_init": {
                Payee payee = payees.get(me.id);
                if (payee == null) return BackendStub.reply(1, "请先填写提现信息", null);
                return BackendStub.ok("", BackendStub.map("id", payee.id, "username", payee.username, "phone", payee.phone,
                        "wechat_account", payee.wechat, "zhifu_account", payee.zhifu));
            }
            case "Cash/cash_next": {
                if (get(p, "username").isEmpty() || get(p, "phone").isEmpty()) return BackendStub.reply(1, "请填写收款人姓名和手机号", null);
                Payee payee = payees.get(me.id);
                if (payee == null) {
                    payee = new Payee();
                    payee.id = nextId();
                    payees.put(me.id, payee);
                }
                payee.username = get(p, "username");
                payee.phone = get(p, "phone");
                payee.wechat = get(p, "wechat");
                payee.zhifu = get(p, "zhifu");
                return BackendStub.ok("保存成功", BackendStub.map("id", payee.id));
            }
            case "Cash/apply_cash": {
                Payee payee = payees.get(me.id);
                if (payee == null || !payee.id.equals(get(p, "id"))) return BackendStub.reply(1, "提现信息不存在", null);
                BigDecimal money = amount(get(p, "money"));
                if (money == null || money.compareTo(BigDecimal.TEN) < 0) return BackendStub.reply(1, "金额必须大于10元", null);
                if (money.compareTo(cash(me)) > 0) return BackendStub.reply(1, "提现金额不能大于余额", null);
                Withdrawal w = new Withdrawal();
                w.id = nextId();
                w.userId = me.id;
                w.username = payee.username;
                w.money = money;
                w.createTime = stub.now();
                withdrawals.add(w);
                return BackendStub.ok("提现申请已提交", null);
            }
            case "Cash/cash_list": {
                List<Object> rows = new ArrayList<>();
                for (int i = withdrawals.size() - 1; i >= 0; i--) {
                    Withdrawal w = withdrawals.get(i);
                    if (w.userId.equals(me.id)) rows.add(BackendStub.map("id", w.id, "create_time", w.createTime,
                            "username", w.username, "money", plain(w.money), "state", 0, "failure_cause", ""));
                }
                return BackendStub.ok("", page(rows, p));
            }
            case "pay/prices":
                return BackendStub.ok("", stub.fixed("prices"));
            case "pay/getpayorder": {
                String goodType = get(p, "good_type");
                BigDecimal price = amount(get(p, "price"));
                if (goodType.equals("2") || goodType.equals("3")) {
                    price = amount(stub.data.getAsJsonObject("prices").get(goodType.equals("2") ? "pack_year" : "monthly").getAsString());
                } else if (!goodType.equals("0") && !goodType.equals("4")) { // 4: a part-time job's deposit (PartTimeDetailsP)
                    return BackendStub.reply(1, "商品类型错误", null);
                }
                if (price == null || price.signum() <= 0) return BackendStub.reply(1, "金额错误", null);
                Order o = new Order();
                o.id = nextId();
                o.userId = me.id;
                o.identity = identity;
                o.goodType = goodType;
                o.price = price;
                o.createTime = stub.now();
                o.number = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(o.createTime * 1000)) + o.id;
                orders.add(o);
                return BackendStub.ok("", BackendStub.map("id", o.id, "price", plain(o.price), "order_str", o.number));
            }
            case "pay/payorder_app": {
                Order o = null;
                for (Order x : orders) if (x.id.equals(get(p, "id")) && x.userId.equals(me.id)) o = x;
                if (o == null) return BackendStub.reply(1, "订单不存在", null);
                if (o.paid) return BackendStub.reply(1, "订单已支付", null);
                String subject = o.goodType.equals("0") ? "充值" : o.goodType.equals("2") ? "包年套餐" : o.goodType.equals("4") ? "兼职保证金" : "包月套餐";
                if (get(p, "type").equals("0")) {
                    // the order string the Alipay SDK takes (unsigned: no platform can pay it here)
                    return BackendStub.ok("", "app_id=2021000000000000&charset=utf-8&method=alipay.trade.app.pay"
                            + "&biz_content={\"out_trade_no\":\"" + o.number + "\",\"total_amount\":\"" + plain(o.price)
                            + "\",\"subject\":\"" + subject + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}&timestamp=" + o.createTime + "&version=1.0");
                }
                if (!get(p, "type").equals("1")) return BackendStub.reply(1, "支付方式错误", null);
                // The sign is 32 random hex characters in upper case, not a signature computed
                // over the other fields as WeChat Pay's app payment expects, so the WeChat SDK
                // cannot complete a payment with these parameters; only BackendStub.payOrder marks
                // the order paid.
                return BackendStub.ok("", BackendStub.map("partnerid", "1900000000",
                        "prepayid", "wx" + o.number, "noncestr", stub.randomHex(32), "sign", stub.randomHex(32).toUpperCase(),
                        "timestamp", String.valueOf(stub.now())));
            }
            case "pay/purchased_packages": {
                List<Object> rows = new ArrayList<>();
                for (int i = orders.size() - 1; i >= 0; i--) {
                    Order o = orders.get(i);
                    if (o.paid && o.userId.equals(me.id) && (o.goodType.equals("2") || o.goodType.equals("3"))) rows.add(BackendStub.map("id", o.id,
                            "price", plain(o.price), "type", Integer.parseInt(o.goodType), "expiration_time", o.expiration,
                            "u_id", me.id, "payment_time", o.start, "create_time", o.paymentTime));
                }
                return BackendStub.ok("", page(rows, p));
            }
            case "pay/recharge_details": {
                List<Object> rows = new ArrayList<>();
                for (int i = orders.size() - 1; i >= 0; i--) {
                    Order o = orders.get(i);
                    if (o.paid && o.userId.equals(me.id) && o.goodType.equals("0") && o.identity.equals(identity)) rows.add(BackendStub.map(
                            "id", o.id, "payment_time", o.paymentTime, "u_id", me.id, "money", plain(o.price), "type", 0, "price", plain(o.price)));
                }
                return BackendStub.ok("", page(rows, p));
            }
            case "invoice/charge_records": {
                List<Object> rows = new ArrayList<>();
                for (int i = orders.size() - 1; i >= 0; i--) {
                    Order o = orders.get(i);
                    if (o.paid && o.userId.equals(me.id) && o.invoice == null) rows.add(record(o));
                }
                return BackendStub.ok("", page(rows, p));
            }
            case "invoice/applicationinvoice":
            case "invoice/resubmissions": {
                Invoice inv = null;
                if (endpoint.equals("invoice/resubmissions")) {
                    inv = invoice(me, get(p, "id"));
                    if (inv == null) return BackendStub.reply(1, "发票申请不存在", null);
                    if (inv.state != 2) return BackendStub.reply(1, "该发票申请不能重新提交", null);
                }
                if (get(p, "name").isEmpty()) return BackendStub.reply(1, "请输入发票抬头", null);
                if (get(p, "type").equals("1") && get(p, "dutyparagraph").isEmpty()) return BackendStub.reply(1, "请输入纳税人识别号", null);
                List<Order> picked = new ArrayList<>();
                for (String id : get(p, "apply_ids").split("[,\\s]+")) {
                    Order o = null;
                    for (Order x : orders) if (x.id.equals(id) && x.userId.equals(me.id) && x.paid && (x.invoice == null || x.invoice == inv)) o = x;
                    if (o == null) return BackendStub.reply(1, "充值记录不存在或已开票", null);
                    if (!picked.contains(o)) picked.add(o);
                }
                if (inv == null) {
                    inv = new Invoice();
                    inv.id = nextId();
                    inv.userId = me.id;
                    invoices.add(inv);
                }
                for (Order o : inv.orders) o.invoice = null;
                for (Order o : picked) o.invoice = inv;
                inv.orders = picked;
                for (String k : Arrays.asList("type", "name", "dutyparagraph", "content", "addressee", "phone", "zipcode", "inputaddress", "remarks")) {
                    inv.fields.put(k, get(p, k));
                }
                inv.state = 0;
                inv.failure = "";
                inv.createTime = stub.now();
                return BackendStub.ok("提交成功", null);
            }
            case "invoice/charge_history":
            case "invoice/invoice_list": {       // the balance details list the same applications
                List<Object> rows = new ArrayList<>();
                for (int i = invoices.size() - 1; i >= 0; i--) {
                    Invoice inv = invoices.get(i);
                    if (!inv.userId.equals(me.id)) continue;
                    BigDecimal money = BigDecimal.ZERO;
                    StringBuilder ids = new StringBuilder();
                    for (Order o : inv.orders) {
                        money = money.add(o.price);
                        ids.append(ids.length() == 0 ? "" : ", ").append(o.id);
                    }
                    Map<String, Object> row = BackendStub.map("id", inv.id, "u_id", me.id, "create_time", inv.createTime,
                            "money", plain(money), "apply_ids", ids.toString(), "audit_failure", inv.failure, "state", inv.state,
                            "username", me.username);
                    row.putAll(inv.fields);
                    row.put("type", get(inv.fields, "type").equals("1") ? 1 : 0);
                    rows.add(row);
                }
                return BackendStub.ok("", page(rows, p));
            }
            case "invoice/charge_history_detail": {
                Invoice inv = invoice(me, get(p, "id"));
                if (inv == null) return BackendStub.reply(1, "发票申请不存在", null);
                List<Object> rows = new ArrayList<>();
                for (Order o : inv.orders) rows.add(record(o));
                return BackendStub.ok("", page(rows, p));
            }
            case "invitationcode/select_invitationcode":
                return BackendStub.ok("", BackendStub.map("code", codesGiven.contains(me.id) ? me.invitationCode : ""));
            default: // invitationcode/generateinvitationcode
                codesGiven.add(me.id);
                return BackendStub.ok("生成成功", BackendStub.map("code", me.invitationCode));
        }
    }

    // ---------------------------------------------------------------- for the tests and other areas

    /** The payment platform's notice that an order (by its number) is paid; false if unknown or paid already. */
    boolean payOrder(String number) {
        for (Order o : orders) {
            if (!o.number.equals(number) || o.paid) continue;
            o.paid = true;
            o.paymentTime = stub.now();
            if (o.goodType.equals("2") || o.goodType.equals("3")) { // a package (not a recharge or a deposit)
                // a package starts when the user's last one ends
                o.start = o.paymentTime;
                for (Order x : orders) if (x != o && x.paid && x.userId.equals(o.userId) && !x.goodType.equals("0")) o.start = Math.max(o.start, x.expiration);
                JsonObject kind = stub.data.getAsJsonObject("packages").getAsJsonObject(o.goodType);
                o.expiration = o.start + kind.get("days").getAsLong() * 24 * 3600;
                o.usesLeft = kind.get("uses").getAsInt();
            }
            return true;
        }
        return false;
    }

    /** The platform's staff issue (reason null) or reject an invoice application. */
    boolean reviewInvoice(String invoiceId, String reason) {
        for (Invoice inv : invoices) {
            if (inv.id.equals(invoiceId) && inv.state == 0) {
                inv.state = reason == null ? 1 : 2;
                inv.failure = reason == null ? "" : reason;
                return true;
            }
        }
        return false;
    }

    /**
     * For the employer's gates (job posts past the free number, resume downloads): whether the user
     * has a package in force with a use left; with useOne, one use is taken from the package that ends first.
     */
    boolean packageUse(String userId, boolean useOne) {
        long now = stub.now();
        for (Order o : orders) {
            if (o.paid && o.userId.equals(userId) && !o.goodType.equals("0") && o.start <= now && now < o.expiration && o.usesLeft > 0) {
                if (useOne) o.usesLeft--;
                return true;
            }
        }
        return false;
    }

    /** The uses left in the user's packages in force. */
    int usesLeft(String userId) {
        int left = 0;
        long now = stub.now();
        for (Order o : orders) {
            if (o.paid && o.userId.equals(userId) && !o.goodType.equals("0") && o.start <= now && now < o.expiration) left += o.usesLeft;
        }
        return left;
    }

    // ---------------------------------------------------------------- helpers

    /** What can be withdrawn: the invitation rewards less the withdrawals. */
    BigDecimal cash(BackendStub.User me) {
        BigDecimal cash = BigDecimal.ZERO;
        BigDecimal reward = new BigDecimal(stub.data.get("invitation_reward").getAsString());
        for (BackendStub.User u : stub.users.values()) if (u.invitedBy.equals(me.id)) cash = cash.add(reward);
        for (Withdrawal w : withdrawals) if (w.userId.equals(me.id)) cash = cash.subtract(w.money);
        return cash;
    }

    Map<String, Object> record(Order o) {
        return BackendStub.map("id", o.id, "u_id", o.userId, "type", Integer.parseInt(o.goodType), "price", o.price,
                "payment_time", o.paymentTime);
    }

    Invoice invoice(BackendStub.User me, String id) {
        for (Invoice inv : invoices) if (inv.id.equals(id) && inv.userId.equals(me.id)) return inv;
        return null;
    }

    String nextId() {
        return String.valueOf(++lastId);
    }

    static String get(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String plain(BigDecimal b) {
        return b.signum() == 0 ? "0" : b.stripTrailingZeros().toPlainString();
    }

    /** One page of rows; the page counts from 1. */
    static List<Object> page(List<Object> rows, Map<String, String> p) {
        int size = get(p, "pagenum").isEmpty() ? 10 : Integer.parseInt(get(p, "pagenum"));
        int page = get(p, "page").isEmpty() ? 1 : Math.max(1, Integer.parseInt(get(p, "page")));
        int from = Math.min(rows.size(), (page - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }
}
