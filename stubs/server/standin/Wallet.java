// The project's backend stand-in (not the real server): the member card, bank cards and withdrawals.
package standin;

import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Every user has one member card, opened on first use with the seed's opening balance (section
 * "wallet"). Card payments (Market, pay_type 3) and withdrawals take money from it for real and
 * are refused when the balance is too small; each change is an entry of the card (VipItemVo).
 * Top-ups are paid through Alipay or WeChat, which never pay here, so they add nothing.
 */
public class Wallet {
    /** The seed section "wallet". */
    static class Seed {
        String openingBalance = "0.00";
        String openingMemo = "开卡";
        String cardType = "储蓄卡";
    }

    /** VipItemVo. */
    public static class Entry {
        public String orderno;
        public String amount;
        public String createtime;
        public String operator;
        public String memo;
    }

    public static class Card {
        public String cardnumber;
        public BigDecimal balance;
        /** Newest first. */
        public final List<Entry> entries = new ArrayList<Entry>();
    }

    /** A bank card of a user; answered as BankCardVo with only the last four digits. */
    public static class BankCard {
        public String id;
        public String cardno;
        public String holder;
        public String bank;
        public String type;
    }

    /** WithdrawVo. */
    public static class Withdrawal {
        public String amount;
        public String memo;
        public String updatetime;
        public String optype;
        public String bankcardid;
    }

    private final Seed seed;
    private int nextBankCardId = 1;
    private int nextEntryNo = 1;
    public final Map<String, Card> cards = new LinkedHashMap<String, Card>();
    public final Map<String, List<BankCard>> bankCards = new LinkedHashMap<String, List<BankCard>>();
    /** Newest first. */
    public final Map<String, List<Withdrawal>> withdrawals = new LinkedHashMap<String, List<Withdrawal>>();

    Wallet(State state) {
        Seed s = state.section("wallet", new TypeToken<Seed>() { }.getType());
        seed = s == null ? new Seed() : s;
    }

    void register(Map<String, Handler> routes) {
        routes.put("/api/user/myvip", this::myVip);
        routes.put("/api/user/viplist", this::vipList);
        routes.put("/api/user/cardlist", this::cardList);
        routes.put("/api/user/cardadd", this::cardAdd);
        routes.put("/api/user/carddel", this::cardDel);
        routes.put("/api/user/tixian", this::withdraw);
        routes.put("/api/user/tixianlist", this::withdrawList);
    }

    /** The user's member card, opened with the opening balance the first time it is asked for. */
    public Card card(User u) {
        Card card = cards.get(u.userid);
        if (card == null) {
            card = new Card();
            card.cardnumber = "8800" + String.format("%08d", Integer.parseInt(u.userid));
            card.balance = BigDecimal.ZERO.setScale(2);
            cards.put(u.userid, card);
            BigDecimal opening = new BigDecimal(seed.openingBalance);
            if (opening.signum() > 0) add(card, opening, "", seed.openingMemo);
        }
        return card;
    }

    /** Takes the amount from the card for an order; false (and nothing taken) when the balance is too small. */
    boolean pay(User u, BigDecimal amount, String orderno, String memo) {
        Card card = card(u);
        if (card.balance.compareTo(amount) < 0) return false;
        add(card, amount.negate(), orderno, memo);
        return true;
    }

    private void add(Card card, BigDecimal amount, String orderno, String memo) {
        card.balance = card.balance.add(amount).setScale(2, RoundingMode.HALF_UP);
        Entry e = new Entry();
        e.orderno = orderno.isEmpty() ? String.format("V%06d", nextEntryNo++) : orderno;
        e.amount = (amount.signum() > 0 ? "+" : "") + amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
        e.createtime = now();
        e.operator = "系统";
        e.memo = memo;
        card.entries.add(0, e);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** VipVo: card number, balance and the latest entries. */
    Answer myVip(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        Card card = card(u);
        Map<String, Object> vo = new LinkedHashMap<String, Object>();
        vo.put("cardnumber", card.cardnumber);
        vo.put("balance", card.balance.toPlainString());
        vo.put("list", card.entries.subList(0, Math.min(5, card.entries.size())));
        return Answer.ok("获取成功", vo);
    }

    /** VipItemVo list, page by page (newest first). */
    Answer vipList(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        return Answer.ok("获取成功", req.page(card(u).entries));
    }

    private List<BankCard> bankCardsOf(User u) {
        List<BankCard> list = bankCards.get(u.userid);
        if (list == null) {
            list = new ArrayList<BankCard>();
            bankCards.put(u.userid, list);
        }
        return list;
    }

    private static Map<String, Object> bankCardVo(BankCard c) {
        Map<String, Object> vo = new LinkedHashMap<String, Object>();
        vo.put("id", c.id);
        vo.put("cardno", c.cardno.substring(c.cardno.length() - 4));
        vo.put("name", c.bank);
        vo.put("t", c.type);
        vo.put("logo", "");
        return vo;
    }

    /** BankCardVo list: all of the user's cards. */
    Answer cardList(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (BankCard c : bankCardsOf(u)) list.add(bankCardVo(c));
        return Answer.ok("获取成功", list);
    }

    /** name (holder), cardno (12 to 19 digits), bank. */
    Answer cardAdd(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        String holder = req.param("name");
        String cardno = req.param("cardno");
        String bank = req.param("bank");
        if (holder.isEmpty()) return Answer.fail(400, "请输入开卡人姓名");
        if (!cardno.matches("\\d{12,19}")) return Answer.fail(400, "银行卡号格式不正确");
        if (bank.isEmpty()) return Answer.fail(400, "请输入开户银行");
        for (BankCard c : bankCardsOf(u)) {
            if (c.cardno.equals(cardno)) return Answer.fail(400, "该银行卡已添加");
        }
        BankCard c = new BankCard();
        c.id = String.valueOf(nextBankCardId++);
        c.cardno = cardno;
        c.holder = holder;
        c.bank = bank;
        c.type = seed.cardType;
        bankCardsOf(u).add(c);
        return Answer.ok("添加成功", null);
    }

    Answer cardDel(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        BankCard c = bankCard(u, req.param("id"));
        if (c == null) return Answer.fail(404, "银行卡不存在");
        bankCardsOf(u).remove(c);
        return Answer.ok("删除成功", null);
    }

    private BankCard bankCard(User u, String id) {
        for (BankCard c : bankCardsOf(u)) {
            if (c.id.equals(id)) return c;
        }
        return null;
    }

    /** cardid, amount: taken from the card at once and kept as a withdrawal under review. */
    Answer withdraw(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        BankCard c = bankCard(u, req.param("cardid"));
        if (c == null) return Answer.fail(404, "请选择银行卡");
        BigDecimal amount;
        try {
            amount = new BigDecimal(req.param("amount"));
        } catch (NumberFormatException e) {
            return Answer.fail(400, "请输入正确的提现金额");
        }
        if (amount.signum() <= 0 || amount.scale() > 2) return Answer.fail(400, "请输入正确的提现金额");
        String memo = "提现到" + c.bank + "(" + c.cardno.substring(c.cardno.length() - 4) + ")";
        if (!pay(u, amount, "", memo)) return Answer.fail(4001, "会员卡余额不足");
        Withdrawal w = new Withdrawal();
        w.amount = amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
        w.memo = memo;
        w.updatetime = now();
        w.optype = "审核中";
        w.bankcardid = c.id;
        List<Withdrawal> list = withdrawals.get(u.userid);
        if (list == null) {
            list = new ArrayList<Withdrawal>();
            withdrawals.put(u.userid, list);
        }
        list.add(0, w);
        return Answer.ok("申请提现成功", null);
    }

    /** WithdrawVo list, page by page (newest first). */
    Answer withdrawList(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        List<Withdrawal> list = withdrawals.get(u.userid);
        return Answer.ok("获取成功", req.page(list == null ? new ArrayList<Withdrawal>() : list));
    }
}
