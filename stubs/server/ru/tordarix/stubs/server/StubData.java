/*
 * Data of the stand-in servers (replaces the backend's, the tickets server's, the per-account sites'
 * and the payment gateway's databases): one management company with its requisites and contractors,
 * four personal accounts (demo2, one reached by access code, one by the company's easy-auth fields,
 * one limited cabinet), their meters with reading history, charges computed from meters/tariffs/area
 * (invoices and calculations over several periods), users with bound accounts, saved cards and
 * auto-payments, payments, car passes, tickets with chat and files, news, cameras.
 * reset() rebuilds everything; tokens are HMAC-signed so they stay valid across reset and restarts.
 */
package ru.tordarix.stubs.server;

import static ru.tordarix.stubs.server.StubServer.a;
import static ru.tordarix.stubs.server.StubServer.money;
import static ru.tordarix.stubs.server.StubServer.o;
import static ru.tordarix.stubs.server.StubServer.round2;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

final class StubData {
    // ---------------------------------------------------------------- the management company
    static final String ORG_NAME = "ООО «УК Северный квартал»";
    static final String ORG_INN = "7716123456";
    static final String ORG_KPP = "771601001";
    static final String ORG_ADDRESS = "129344, г. Москва, ул. Енисейская, д. 3, корп. 1";
    static final String ORG_PHONE = "+7 (495) 555-01-23";
    static final String BANK = "ПАО «Банк Пример»";
    static final String BIK = "044525225";
    static final String CORR_ACC = "30101810400000000225";
    static final String ORG_ACC = "40702810938000012345";
    static final String ORG_REQUISITES = "р/с " + ORG_ACC + " в " + BANK + ", к/с " + CORR_ACC + ", БИК " + BIK;
    static final String ORG_EMAIL = "info@uk-severny.example";
    static final String ADS_EMAIL = "ads@uk-severny.example";
    /** Easy-auth identifiers of the company (easy_auth/search_org, v1/param, external_id). */
    static final String CLIENT_ID = "3107";
    static final String ORGANIZATION_ID = "512";
    static final String HOUSE = "ул. Енисейская, д. 3, корп. 1";

    /** Accounts: id (= access code), number, flat, area, residents, demo, limited. */
    static final Object[][] ACCOUNTS = {
            {"demo2", "0000001", "1", 45.6, 2, true, false},
            {"kd7x42", "1000142", "42", 61.2, 3, false, false},
            {"ea5501", "1005501", "55", 38.5, 1, false, false},
            {"lk9090", "1009090", "90", 72.0, 4, false, true},
    };
    /** A user who already has accounts bound when he first signs in (J02). */
    static final String PRESET_USER = "preset.user@example.com";
    static final String[] PRESET_USER_ACCOUNTS = {"kd7x42", "ea5501"};

    /** Payment accounts (requisites of contractors): id, contractor id, contractor name, inn, kpp, bank_acc. */
    static final String[][] PAY_ACCOUNTS = {
            {"11", "101", ORG_NAME, ORG_INN, ORG_KPP, ORG_ACC, ORG_ADDRESS, ORG_PHONE, "Y"},
            {"12", "102", "НО «Фонд капитального ремонта многоквартирных домов»", "7701090559", "770101001",
                    "40604810900000000345", "127006, г. Москва, ул. Долгоруковская, д. 7", "+7 (495) 555-02-00", "N"},
            {"13", "103", "ООО «Экотранс-Пример»", "7709876543", "770901001", "40702810500000004567",
                    "115280, г. Москва, ул. Автозаводская, д. 11", "+7 (495) 555-03-00", "N"},
            {"21", "ins1", "АО «Страховая компания Пример»", "7705012345", "770501001", "40701810300000000789",
                    "115035, г. Москва, Садовническая наб., д. 1", "+7 (800) 555-04-00", "N"},
    };

    final StubServer srv;
    long now;
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, User> users = new HashMap<>();
    final Map<String, String> sessions = new HashMap<>();      // token -> current account
    final Set<String> expired = new HashSet<>();
    long expireBefore;
    final List<Payment> payments = new ArrayList<>();
    final List<GatewayPayment> gatewayPayments = new ArrayList<>();
    final Map<String, Ticket> tickets = new LinkedHashMap<>();  // by ticket_number
    final Map<String, Long> participantFetched = new HashMap<>();
    final List<JSONObject> stats = new ArrayList<>();
    int nextOp, nextCard, nextAutoPay, nextPass, nextContacts, nextMsg;

    private static final byte[] SECRET = new byte[32];
    private static final SecureRandom RND = new SecureRandom();

    static {
        RND.nextBytes(SECRET);
    }

    StubData(StubServer srv) {
        this.srv = srv;
    }

    // ---------------------------------------------------------------- model

    static final class Account {
        String id, number, flat;
        double area;
        int idx, residents;
        boolean demo, limited;
        long modified;
        String printInvoice = "Y";
        final List<Meter> meters = new ArrayList<>();
        final List<JSONObject> passes = new ArrayList<>();
        String participant;

        String address() { return HOUSE + ", кв. " + flat; }

        String fullAddress() { return "129344, г. Москва, " + address(); }
    }

    static final class Meter {
        String id, counterName, service, unit, dontReceive = "N";
        long verification;            // unix seconds
        double[] maxCharge;
        final List<String[]> tariffs = new ArrayList<>();   // {id, name, price}
        final List<Reading> readings = new ArrayList<>();   // oldest first

        double current(int t) { return readings.isEmpty() ? 0 : readings.get(readings.size() - 1).values[t]; }

        Reading lastOwner() {
            for (int i = readings.size() - 1; i >= 0; i--) if (readings.get(i).byOwner) return readings.get(i);
            return null;
        }
    }

    static final class Reading {
        long time;
        boolean byOwner;
        double[] values;

        Reading(long time, boolean byOwner, double[] values) {
            this.time = time;
            this.byOwner = byOwner;
            this.values = values;
        }
    }

    static final class User {
        String googleId, email, device;
        final LinkedHashSet<String> members = new LinkedHashSet<>();
        /** Accounts whose data this user has downloaded (gkh/data): a device that never did gets it whatever date it sends. */
        final LinkedHashSet<String> loaded = new LinkedHashSet<>();
        final List<Card> cards = new ArrayList<>();
        final List<AutoPay> autoPays = new ArrayList<>();
        int contactsId;
        String contactsName, contactsPhone, contactsEmail;
    }

    static final class Card {
        int id;
        String view, type, savedByTransaction = "";
        final List<JSONObject> billing = new ArrayList<>();
    }

    static final class AutoPay {
        int id, cardId, day;
        String name, alias, paymentAccountId, method, purpose, useFixed, email;
        double fixedSum, limit;
    }

    static final class Payment {
        String op, tx, accountId, paymentAccountId, alias, method, purpose, description, email, googleId;
        String status = "0";          // 0 pending, 1 paid
        double amount;
        long start, finish;
        boolean saveCard;
        int cardId;
    }

    static final class GatewayPayment {
        String op, tx, providerId, description;
        double amount;
        boolean paid;
        long time;
    }

    static final class Ticket {
        String participant, accountId;
        JSONObject t;
        JSONObject order;
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final List<JSONObject> messages = new ArrayList<>();
        long changed;
    }

    // ---------------------------------------------------------------- tokens, users, sessions

    String issueToken(String googleId) {
        String head = String.format("%x%08x", Math.max(System.currentTimeMillis(), expireBefore), RND.nextLong() & 0xffffffffL);
        String gid = hex(googleId.getBytes(StandardCharsets.UTF_8));
        return "tk" + head + "." + gid + "." + mac(head + "." + gid);
    }

    /** Google id of a valid token, or null. Unknown/forged token: "103"; expired: "104". */
    String[] checkToken(String token) {
        if (token == null || token.isEmpty()) return new String[]{null, "103"};
        String[] p = token.split("\\.");
        if (p.length != 3 || !p[0].startsWith("tk") || !mac(p[0].substring(2) + "." + p[1]).equals(p[2])) return new String[]{null, "104"};
        long issued;
        try {
            issued = Long.parseLong(p[0].substring(2, p[0].length() - 8), 16);
        } catch (Exception e) {
            return new String[]{null, "104"};
        }
        if (expired.contains(token) || issued < expireBefore) return new String[]{null, "104"};
        return new String[]{new String(unhex(p[1]), StandardCharsets.UTF_8), null};
    }

    User user(String googleId) throws Exception {
        User u = users.get(googleId);
        if (u == null) {
            u = new User();
            u.googleId = googleId;
            if (PRESET_USER.equals(googleId)) for (String m : PRESET_USER_ACCOUNTS) u.members.add(m);
            // every payer starts with one saved card and an auto-payment on it (J27)
            Card c = new Card();
            c.id = ++nextCard;
            c.view = "427600******" + String.format(Locale.US, "%04d", 1000 + (Math.abs(googleId.hashCode()) % 9000));
            c.type = "VISA";
            c.billing.add(o("payment_account_id", 11, "payment_system", 1, "payment_system_alias", "moneta",
                    "payment_method", "card", "paymentPurpose", "main_all"));
            u.cards.add(c);
            AutoPay ap = new AutoPay();
            ap.id = ++nextAutoPay;
            ap.cardId = c.id;
            ap.name = "Квартплата";
            ap.alias = "moneta";
            ap.paymentAccountId = "11";
            ap.method = "card";
            ap.purpose = "main_all";
            ap.day = 10;
            ap.useFixed = "N";
            ap.fixedSum = 0;
            ap.limit = 15000;
            ap.email = googleId.contains("@") ? googleId : "payer@example.com";
            u.autoPays.add(ap);
            users.put(googleId, u);
        }
        return u;
    }

    private static String mac(String s) {
        try {
            Mac m = Mac.getInstance("HmacSHA256");
            m.init(new SecretKeySpec(SECRET, "HmacSHA256"));
            return hex(m.doFinal(s.getBytes(StandardCharsets.UTF_8))).substring(0, 24);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static byte[] unhex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    // ---------------------------------------------------------------- reset: the initial data

    void reset() throws Exception {
        now = System.currentTimeMillis();
        accounts.clear();
        users.clear();
        sessions.clear();
        expired.clear();
        expireBefore = 0;
        payments.clear();
        gatewayPayments.clear();
        tickets.clear();
        participantFetched.clear();
        stats.clear();
        nextOp = 7000;
        nextCard = 500;
        nextAutoPay = 300;
        nextPass = 1000;
        nextContacts = 40;
        nextMsg = 0;
        for (int i = 0; i < ACCOUNTS.length; i++) {
            Object[] d = ACCOUNTS[i];
            Account acc = new Account();
            acc.idx = i;
            acc.id = (String) d[0];
            acc.number = (String) d[1];
            acc.flat = (String) d[2];
            acc.area = (Double) d[3];
            acc.residents = (Integer) d[4];
            acc.demo = (Boolean) d[5];
            acc.limited = (Boolean) d[6];
            acc.modified = now;
            acc.participant = "pt" + (20 + i);
            buildMeters(acc);
            buildPasses(acc);
            accounts.put(acc.id, acc);
            if (!acc.limited) buildTickets(acc);
            buildPaymentHistory(acc);
        }
    }

    private long at(YearMonth ym, int day, int hour) {
        return ym.atDay(Math.min(day, ym.lengthOfMonth())).atTime(hour, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    YearMonth month(int back) { return YearMonth.from(LocalDate.now()).minusMonths(back); }

    private void buildMeters(Account acc) throws Exception {
        int i = acc.idx;
        Meter cold = meter(acc, "1", "ХВС, кухня", "Холодное водоснабжение", "м³", new double[]{30, 0, 0},
                new String[][]{{"Дневное показание", "50.93"}});
        Meter hot = meter(acc, "2", "ГВС, кухня", "Горячее водоснабжение", "м³", new double[]{20, 0, 0},
                new String[][]{{"Дневное показание", "272.21"}});
        Meter el = meter(acc, "3", "Электросчётчик «Меркурий»", "Электроэнергия", "кВт·ч", new double[]{800, 500, 0},
                new String[][]{{"Дневное показание", "7.02"}, {"Ночное показание", "2.46"}});
        double c = 100 + i * 37, h = 60 + i * 21, d = 5000 + i * 911, n = 2100 + i * 377;
        for (int back = 13; back >= 1; back--) {
            YearMonth ym = month(back);
            int m = ym.getMonthValue();
            if (back < 13) {
                c += 5.5 + i * 0.8 + (m % 3) * 0.4;
                h += 3.1 + i * 0.5 + (m % 4) * 0.3;
                d += 150 + i * 20 + (m % 5) * 12;
                n += 70 + i * 10 + (m % 3) * 8;
            }
            long t = at(ym, 20, 12);
            boolean owner = back % 4 != 0;   // some readings were taken by the company's controller
            cold.readings.add(new Reading(t, owner, new double[]{r3(c)}));
            hot.readings.add(new Reading(t, owner, new double[]{r3(h)}));
            el.readings.add(new Reading(t, owner, new double[]{r3(d), r3(n)}));
        }
        hot.verification = (now + 20L * 24 * 3600 * 1000) / 1000;   // verification due in 20 days
        acc.meters.add(cold);
        acc.meters.add(hot);
        acc.meters.add(el);
    }

    private Meter meter(Account acc, String no, String counterName, String service, String unit, double[] max, String[][] tariffs) {
        Meter m = new Meter();
        m.id = acc.id + "-m" + no;
        m.counterName = counterName;
        m.service = service;
        m.unit = unit;
        m.maxCharge = max;
        m.verification = at(month(0).plusYears(2 + acc.idx % 3), 15, 0) / 1000;
        for (int t = 0; t < tariffs.length; t++) m.tariffs.add(new String[]{m.id + "-t" + (t + 1), tariffs[t][0], tariffs[t][1]});
        return m;
    }

    static double r3(double v) { return Math.round(v * 1000.0) / 1000.0; }

    private void buildPasses(Account acc) throws Exception {
        long day = 24L * 3600 * 1000;
        acc.passes.add(pass(++nextPass, now - 2 * day, 1, "", "Сидоров Пётр", "Иванова Анна", "А123ВС", "77", "2",
                "79161234567", "Гость к кв. " + acc.flat, "Белая Kia Rio", now + day, 0, ""));
        acc.passes.add(pass(++nextPass, now - day, 2, "", "", "Иванова Анна", "М456ОР", "199", "1",
                "79161234567", "Такси к подъезду 1", "Яндекс Такси", now + 2 * day, 0, ""));
        acc.passes.add(pass(++nextPass, now - 10 * day, 4, "", "Курьер Олег", "Иванова Анна", "", "", "3",
                "79161234567", "", "", now - 9 * day, now - 9 * day + 3600_000, ""));
    }

    JSONObject pass(int number, long created, int visitorType, String special, String visitor, String applicant,
                    String car, String region, String status, String phone, String comment, String info,
                    long expected, long checkIn, String cancelComment) {
        return o("number_pass", String.valueOf(number), "date_create", sec(created), "visitor_type", visitorType,
                "visitor_special_type", special, "visitor_name", visitor, "applicant_name", applicant,
                "car_number", car, "car_region", region, "status", status, "phone", phone, "comment", comment,
                "car_info", info, "date_of_visitor_check_in_expected", sec(expected),
                "date_of_visitor_check_in", checkIn == 0 ? "" : sec(checkIn),
                "time_spent_seconds", checkIn == 0 ? "" : "1800",
                "date_of_canceled_status", "", "comment_for_canceled_status", cancelComment);
    }

    static String sec(long ms) { return String.valueOf(ms / 1000); }

    private void buildTickets(Account acc) throws Exception {
        long day = 24L * 3600 * 1000;
        Ticket t1 = ticket(acc, acc.participant + "A0001", now - 6 * day, "4",
                "Протекает кран на кухне, просьба прислать сантехника.", "Ремонт сантехники", "Петров И. С.");
        t1.messages.add(msg(t1, "Заявка принята, мастер придёт завтра с 10 до 12.", "Диспетчер", "0", now - 6 * day + 3600_000));
        t1.messages.add(msg(t1, "Спасибо, буду дома.", "Житель", "1", now - 6 * day + 7200_000));
        t1.messages.add(msg(t1, "Мастер задерживается на 30 минут.", "Диспетчер", "0", now - 5 * day));
        Ticket t2 = ticket(acc, acc.participant + "A0002", now - 20 * day, "5",
                "Не работает освещение на лестничной площадке 5 этажа.", "Электрика", "Сергеев А. В.");
        t2.t.put("completed_at", iso(now - 18 * day));
        t2.t.put("file_names", "akt_vypolnennyh_rabot.pdf");
        t2.files.put("akt_vypolnennyh_rabot.pdf", Docs.pdf("Act of completed works",
                new String[]{"Ticket " + t2.t.optString("ticket_number"), "Lighting on floor 5 repaired", "Electrician: Sergeev A. V."}));
    }

    Ticket ticket(Account acc, String number, long created, String status, String text, String title, String responsible) throws Exception {
        Ticket t = new Ticket();
        t.participant = acc.participant;
        t.accountId = acc.id;
        t.changed = created;
        t.t = o("reference", java.util.UUID.nameUUIDFromBytes(number.getBytes(StandardCharsets.UTF_8)).toString(),
                "account_uid", acc.id, "created_at", iso(created), "ticket_number", number, "priority", "2",
                "status", status, "title", title, "text", text, "fullname", "Иванова Анна Сергеевна",
                "workaddr", acc.address(), "phone", "79161234567", "email", "anna@example.com",
                "workstart", iso(created + 24 * 3600_000L), "workend", iso(created + 26 * 3600_000L),
                "dispetcher", "Диспетчерская служба УК", "completed_at", "", "closed_at", "",
                "responsible", responsible, "file_names", "", "files_changed", false, "isPaidOrder", false);
        tickets.put(number, t);
        return t;
    }

    JSONObject msg(Ticket t, String text, String author, String direction, long date) throws Exception {
        return o("id", ++nextMsg, "ticket_id", t.t.optString("ticket_number"), "text", text,
                "external_id", "srv-" + nextMsg, "date", iso(date), "author", author, "direction", direction);
    }

    static String iso(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).format(new java.util.Date(ms));
    }

    static String payDate(long ms) {
        return ms == 0 ? "" : new SimpleDateFormat("yyyy-MM-d HH:mm:ss", Locale.ENGLISH).format(new java.util.Date(ms));
    }

    private void buildPaymentHistory(Account acc) throws Exception {
        if (acc.limited) return;
        for (int back = 2; back >= 1; back--) {
            Payment p = new Payment();
            p.op = String.valueOf(++nextOp);
            p.tx = acc.id + "-hist-" + back;
            p.accountId = acc.id;
            p.paymentAccountId = "11";
            p.alias = "moneta";
            p.method = "card";
            p.purpose = "main_all";
            p.description = "Оплата ЖКУ по л/с " + acc.number + " за " + String.format(Locale.US, "%02d.%d", month(back + 1).getMonthValue(), month(back + 1).getYear());
            p.email = "anna@example.com";
            p.amount = charges(acc, "main", back + 1).total;
            p.start = at(month(back), 10, 10);
            p.finish = p.start + 60_000;
            p.status = "1";
            payments.add(p);
        }
        Payment failed = new Payment();
        failed.op = String.valueOf(++nextOp);
        failed.tx = acc.id + "-hist-failed";
        failed.accountId = acc.id;
        failed.paymentAccountId = "12";
        failed.alias = "moneta";
        failed.method = "sbp";
        failed.purpose = "overhaul_all";
        failed.description = "Взнос на капремонт по л/с " + acc.number;
        failed.amount = 500;
        failed.start = at(month(1), 12, 9);
        failed.status = "0";
        payments.add(failed);
    }

    // ---------------------------------------------------------------- charges (invoices, calculations)

    /** One service line of an invoice: name, unit, payment account, tariffs {name, price, counts}. */
    static final class Service {
        String name, unit, pa;
        final List<double[]> tariffs = new ArrayList<>();
        final List<String> tariffNames = new ArrayList<>();

        Service(String name, String unit, String pa) {
            this.name = name;
            this.unit = unit;
            this.pa = pa;
        }

        Service t(String tname, double price, double counts) {
            tariffNames.add(tname);
            tariffs.add(new double[]{price, r3(counts), round2(price * r3(counts))});
            return this;
        }

        double total() {
            double s = 0;
            for (double[] t : tariffs) s += t[2];
            return round2(s);
        }
    }

    static final class Charges {
        List<Service> services = new ArrayList<>();
        double total;
    }

    /** Charges of one account for the month `back` months ago, from meters (reading of that month minus previous), area, residents. */
    Charges charges(Account acc, String type, int back) {
        Charges ch = new Charges();
        if ("overhaul".equals(type)) {
            ch.services.add(new Service("Взнос на капитальный ремонт", "м²", "12").t("Минимальный взнос", 27.79, acc.area));
        } else {
            YearMonth ym = month(back);
            double cold = cons(acc.meters.get(0), ym, 0), hot = cons(acc.meters.get(1), ym, 0);
            double day = cons(acc.meters.get(2), ym, 0), night = cons(acc.meters.get(2), ym, 1);
            int m = ym.getMonthValue();
            ch.services.add(new Service("Содержание и ремонт жилого помещения", "м²", "11").t("Тариф", 31.20, acc.area));
            ch.services.add(new Service("Холодное водоснабжение", "м³", "11").t("По счётчику", 50.93, cold));
            ch.services.add(new Service("Горячее водоснабжение", "м³", "11").t("По счётчику", 272.21, hot));
            ch.services.add(new Service("Водоотведение", "м³", "11").t("ХВС + ГВС", 39.80, cold + hot));
            ch.services.add(new Service("Электроэнергия", "кВт·ч", "11").t("День (Т1)", 7.02, day).t("Ночь (Т2)", 2.46, night));
            if (m >= 10 || m <= 4)
                ch.services.add(new Service("Отопление", "Гкал", "11").t("Норматив", 3166.66, acc.area * 0.0134));
            ch.services.add(new Service("Обращение с ТКО", "чел.", "13").t("Норматив", 400.50, acc.residents));
        }
        double s = 0;
        for (Service sv : ch.services) s += sv.total();
        ch.total = round2(s);
        return ch;
    }

    /** Consumption of a month: the last reading taken in that month minus the last one taken before it. */
    private static double cons(Meter m, YearMonth ym, int t) {
        Reading in = null, before = null;
        for (Reading r : m.readings) {
            YearMonth rm = YearMonth.from(java.time.Instant.ofEpochMilli(r.time).atZone(ZoneId.systemDefault()));
            if (rm.equals(ym)) in = r;
            else if (rm.isBefore(ym)) before = r;
        }
        if (in == null || before == null) return 0;
        return Math.max(0, in.values[t] - before.values[t]);
    }

    /** Balance of one month: start, calculated, payed, penalties, end, last payment date (ms). */
    static final class Period {
        YearMonth ym;
        double start, calculated, payed, penalties, end;
        long lastPayment;
        Charges ch;
    }

    static final int CALC_MONTHS = 12;

    /** Months CALC_MONTHS..1 back, oldest first; each month pays the previous bill, the limited account stopped paying 3 months ago. */
    List<Period> periods(Account acc, String type) {
        List<Period> list = new ArrayList<>();
        double prevEnd = 0, prevCalc = 0;
        for (int back = CALC_MONTHS; back >= 1; back--) {
            Period p = new Period();
            p.ym = month(back);
            p.ch = charges(acc, type, back);
            p.calculated = p.ch.total;
            p.start = round2(prevEnd);
            p.payed = back == CALC_MONTHS || (acc.limited && back <= 3) ? 0 : prevCalc;
            p.penalties = round2(Math.max(0, p.start - p.payed - 0.005) * 0.0125);
            p.end = round2(p.start + p.calculated + p.penalties - p.payed);
            p.lastPayment = p.payed > 0 ? at(p.ym, 10, 10) : 0;
            prevEnd = p.end;
            prevCalc = p.calculated;
            list.add(p);
        }
        return list;
    }

    /** Sum of completed in-app payments of the account for this invoice type since the start of the current month. */
    double paidInApp(Account acc, String type) {
        long since = at(month(0), 1, 0);
        double s = 0;
        for (Payment p : payments) {
            if (!"1".equals(p.status) || !acc.id.equals(p.accountId) || p.finish < since) continue;
            String purpose = p.purpose == null ? "" : p.purpose;
            if (purpose.contains("insurance") || purpose.contains("paymentRequisites")) continue;
            boolean overhaul = purpose.contains("overhaul") || "12".equals(p.paymentAccountId);
            if (overhaul == "overhaul".equals(type)) s += p.amount;
        }
        return round2(s);
    }

    String qrCode(Account acc, String pa, double sum, YearMonth ym) {
        String[] r = payAccount(pa);
        return "ST00012|Name=" + r[2] + "|PersonalAcc=" + r[5] + "|BankName=" + BANK + "|BIC=" + BIK
                + "|CorrespAcc=" + CORR_ACC + "|PayeeINN=" + r[3] + "|KPP=" + r[4] + "|PersAcc=" + acc.number
                + "|Sum=" + Math.round(sum * 100) + "|Purpose=Оплата ЖКУ за " + String.format(Locale.US, "%02d.%d", ym.getMonthValue(), ym.getYear())
                + "|PayerAddress=" + acc.fullAddress() + "|Category=ЖКУ";
    }

    static String[] payAccount(String id) {
        for (String[] r : PAY_ACCOUNTS) if (r[0].equals(id)) return r;
        return null;
    }

    static String[] payAccountByInn(String inn) {
        for (String[] r : PAY_ACCOUNTS) if (r[3].equals(inn)) return r;
        return null;
    }

    // ---------------------------------------------------------------- gkh/data

    static final int INVOICE_MONTHS = 3;

    JSONObject accountData(Account acc) throws Exception {
        JSONObject d = new JSONObject();
        d.put("data_exist", "1");
        d.put("account", o("address", acc.address(), "area", String.valueOf(acc.area), "number", acc.number,
                "internal_house_id", "house-enis-3-1", "full_address", acc.fullAddress()));
        d.put("organization", orgJson());
        JSONArray invoices = new JSONArray();
        JSONArray calcs = new JSONArray();
        for (String type : new String[]{"main", "overhaul"}) {
            List<Period> ps = periods(acc, type);
            JSONArray items = new JSONArray();
            for (Period p : ps) {
                items.put(o("id", invoiceId(acc, type, p.ym), "date", at(p.ym, 1, 0) / 1000, "start_amount", p.start,
                        "end_amount", p.end, "calculated", p.calculated, "payed", p.payed, "penalties", p.penalties,
                        "correction", 0, "last_payment_date", p.lastPayment / 1000));
            }
            calcs.put(o("culc_type", type, "culc_name", "main".equals(type) ? "Основная квитанция" : "Капремонт", "items", items));
            double paid = paidInApp(acc, type);
            for (int k = ps.size() - 1; k >= ps.size() - INVOICE_MONTHS; k--) {   // newest first, as the app shows the first
                boolean latest = k == ps.size() - 1;
                invoices.put(invoiceJson(acc, type, ps.get(k), latest ? paid : 0));
            }
        }
        d.put("invoice", invoices);
        d.put("calculations", calcs);
        d.put("counters", countersJson(acc));
        JSONArray contractors = new JSONArray();
        JSONArray pas = new JSONArray();
        for (String[] r : PAY_ACCOUNTS) {
            if (r[1].startsWith("ins")) continue;
            contractors.put(o("id", r[1], "name", r[2], "inn", r[3], "kpp", r[4], "address", r[6], "phone", r[7],
                    "requisites", "р/с " + r[5] + " в " + BANK + ", к/с " + CORR_ACC + ", БИК " + BIK, "executor", r[8]));
            pas.put(o("payment_account_id", r[0], "contractor_id", r[1], "bank", BANK, "bik", BIK, "bank_acc", r[5], "corr_acc", CORR_ACC));
        }
        d.put("contractors", contractors);
        d.put("payment_accounts", pas);
        d.put("claim_topics", o("topics", CLAIM_TOPICS, "free_topic", "Y", "active", "Y"));
        d.put("counters_transfer_period", o("start_period", 1, "finish_period", 31,
                "message", "Показания принимаются с 1 по 31 число месяца"));
        return d;
    }

    static final String CLAIM_TOPICS = "Протечка|Отопление|Лифт|Уборка подъезда|Электроснабжение";

    /** Numeric, as the app lists invoice ids unquoted in SQL (ContractorsFragment → getContractorsCalc): account, type, month. */
    static String invoiceId(Account acc, String type, YearMonth ym) {
        return String.valueOf(((acc.idx + 1) * 10L + ("main".equals(type) ? 1 : 2)) * 1_000_000L + ym.getYear() * 100L + ym.getMonthValue());
    }

    JSONObject orgJson() throws Exception {
        return o("name", ORG_NAME, "inn", ORG_INN, "kpp", ORG_KPP, "address", ORG_ADDRESS, "phone", ORG_PHONE,
                "requisites", ORG_REQUISITES, "lat", 55.8651, "lon", 37.6609, "work_hours", "Пн–Чт 9:00–18:00, Пт 9:00–16:45",
                "site", "https://uk-severny.example", "email", ORG_EMAIL, "adc_email", ADS_EMAIL);
    }

    private JSONObject invoiceJson(Account acc, String type, Period p, double paidInApp) throws Exception {
        String id = invoiceId(acc, type, p.ym);
        JSONArray items = new JSONArray();
        int k = 0;
        Map<String, List<Service>> byPa = new LinkedHashMap<>();
        for (Service s : p.ch.services) {
            JSONArray tariffs = new JSONArray();
            for (int t = 0; t < s.tariffs.size(); t++) {
                double[] v = s.tariffs.get(t);
                tariffs.put(o("name", s.tariffNames.get(t), "price", money(v[0]), "counts", v[1], "sum", v[2]));
            }
            double share = p.calculated == 0 ? 0 : s.total() / p.calculated;
            items.put(o("id", id + "-s" + (++k), "name", s.name, "unit", s.unit, "debt_beg", money(round2(p.start * share)),
                    "calculated", s.total(), "correction", 0, "compensation", 0, "penalties", round2(p.penalties * share),
                    "payed", round2(p.payed * share), "total", s.total(), "payment_account_id", s.pa, "tariffs", tariffs));
            byPa.computeIfAbsent(s.pa, x -> new ArrayList<>()).add(s);
        }
        JSONArray cc = new JSONArray();
        for (Map.Entry<String, List<Service>> e : byPa.entrySet()) {
            double sum = 0;
            StringBuilder names = new StringBuilder();
            for (Service s : e.getValue()) {
                sum += s.total();
                names.append(names.length() == 0 ? "" : ", ").append(s.name);
            }
            double share = p.calculated == 0 ? 0 : sum / p.calculated;
            double start = round2(p.start * share), payed = round2(p.payed * share), pen = round2(p.penalties * share);
            String[] r = payAccount(e.getKey());
            cc.put(o("id", r[1], "payment_account_id", e.getKey(), "sum", round2(sum), "start_amount", start,
                    "summ_payed", payed, "penalties", pen, "summ_charged", round2(sum),
                    "sum_to_pay", round2(Math.max(0, start + sum + pen - payed - paidInApp * share)), "services", names.toString()));
        }
        String[] receiver = payAccount("main".equals(type) ? "11" : "12");
        double toPay = round2(Math.max(0, p.end - paidInApp));
        return o("id", id, "invoice_type", type, "invoice_name", "main".equals(type) ? "Основная квитанция" : "Капремонт",
                "code", qrCode(acc, receiver[0], toPay, p.ym), "code_type", "qr", "date", at(p.ym, 1, 0) / 1000,
                "start_amount", p.start, "summ_payed", p.payed, "end_amount", p.end, "total", p.calculated,
                "overall_total", toPay, "items", items,
                "penalties", o("type", "penalties", "code", "", "code_type", "none", "total", p.penalties),
                "contractors_calc", cc,
                "org", o("name", receiver[2], "inn", receiver[3], "phone", receiver[7], "address", receiver[6],
                        "requisites", "р/с " + receiver[5] + " в " + BANK + ", к/с " + CORR_ACC + ", БИК " + BIK));
    }

    JSONArray countersJson(Account acc) throws Exception {
        JSONArray arr = new JSONArray();
        for (Meter m : acc.meters) {
            JSONArray tariffs = new JSONArray();
            for (int t = 0; t < m.tariffs.size(); t++) {
                String[] tr = m.tariffs.get(t);
                tariffs.put(o("id", tr[0], "name", tr[1], "price", Double.parseDouble(tr[2]), "counts", m.current(t)));
            }
            arr.put(o("id", m.id, "counter_name", m.counterName, "name", m.service, "unit", m.unit, "consumption", "N",
                    "verification_date", m.verification, "dont_receive_values_from_user", m.dontReceive,
                    "max_charge1", m.maxCharge[0], "max_charge2", m.maxCharge[1], "max_charge3", m.maxCharge[2],
                    "tariffs", tariffs));
        }
        return arr;
    }

    // ---------------------------------------------------------------- check_data settings, insurance

    JSONObject settings(Account acc) throws Exception {
        JSONArray sections = new JSONArray();
        for (String s : new String[]{"news", "cctv", "counters", "calculations", "payment", "tickets", "invoice", "carpass", "contacts"})
            sections.put(o("section", s, "visibility", "Y"));
        return o("section_settings", sections,
                "tickets_settings", o("tickets_active", "Y"),
                "news_settings", o("news_mode", 1, "site_url", srv.siteHost()),
                "insurance", insurance(true),
                "carpass_settings", carpassSettings(),
                "video_cameras_settings", o("video_cameras_active", "Y"));
    }

    JSONObject carpassSettings() throws Exception {
        return o("carpass", "Y", "site_url", srv.siteHost());
    }

    JSONObject insurance(boolean withActivity) throws Exception {
        String[] r = payAccount("21");
        String docs = srv.rootUrl() + "docs/";
        JSONObject company = o("external_id", "ins1", "name", r[2], "inn", r[3], "kpp", r[4], "bank_acc", r[5],
                "corr_acc", CORR_ACC, "bank", BANK, "bik", BIK, "activity", "Y", "address", r[6], "phone", r[7],
                "email", "polis@insurance.example", "website", "https://insurance.example");
        JSONObject cond = o("external_id", "ins-cond-1", "payment_sum", "1200", "payout_sum", "300000",
                "construction_sum", "150000", "personal_estate_sum", "100000", "responsibility_sum", "50000",
                "conditions_url", docs + "insurance_conditions.pdf", "oferta_url", docs + "insurance_oferta.pdf",
                "info_doc_url", docs + "insurance_info.pdf", "insurance_company_external_id", "ins1");
        JSONObject j = o("conditions", a(cond), "companies", a(company));
        if (withActivity) j.put("activity", "Y");
        return j;
    }

    // ---------------------------------------------------------------- news, cameras

    JSONArray siteNews() throws Exception {
        String base = srv.siteUrl();
        long day = 24L * 3600 * 1000;
        String[][] n = {
                {"s101", "Плановое отключение горячей воды", "С 10 по 20 число следующего месяца горячая вода будет отключена для гидравлических испытаний."},
                {"s102", "Общее собрание собственников", "Приглашаем собственников на общее собрание во дворе дома в субботу в 12:00."},
                {"s103", "Уборка снега с кровли", "В понедельник будет проводиться очистка кровли, просим не парковать автомобили у подъездов."},
        };
        JSONArray arr = new JSONArray();
        for (int i = 0; i < n.length; i++) {
            long t = now - (i * 5L + 1) * day;
            arr.put(o("id", n[i][0], "type", 0, "title", n[i][1], "annotation", n[i][2],
                    "content", "<h3>" + n[i][1] + "</h3><p>" + n[i][2] + "</p>", "news_date", ddmmyyyy(t),
                    "news_date_uts", sec(t), "link", base + "news/" + n[i][0] + "/", "mobile_url", base + "news/" + n[i][0] + "/",
                    "img", base + "upload/news/" + n[i][0] + ".png"));
        }
        return arr;
    }

    /** News of the service itself: mode -1 (ЖКХ news) and mode 0 (the company's news kept on the service). */
    List<JSONObject> serviceNews(int mode) throws Exception {
        long day = 24L * 3600 * 1000;
        String[][] n = mode == 0 ? new String[][]{
                {"2001", "Новый график работы паспортного стола", "Паспортный стол работает по вторникам и четвергам с 10 до 19."},
                {"2002", "Поверка счётчиков", "Напоминаем о необходимости своевременной поверки приборов учёта."},
        } : new String[][]{
                {"1001", "Новые тарифы на коммунальные услуги", "С 1 июля индексируются тарифы на коммунальные услуги."},
                {"1002", "Как передать показания счётчиков", "Показания можно передать в приложении в разделе «Счётчики»."},
                {"1003", "Оплата без комиссии", "Оплата по карте МИР в приложении проходит без комиссии."},
                {"1004", "Страхование квартиры", "Оформите полис страхования квартиры прямо в приложении."},
        };
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < n.length; i++) {
            long t = now - (i * 3L + 2) * day;
            list.add(o("id", n[i][0], "title", n[i][1], "news_date_uts", t / 1000, "img", srv.rootUrl() + "img/news/" + n[i][0] + ".png",
                    "type", 1, "news_date", ddmmyyyy(t), "mobile_url", srv.rootUrl() + "pay/news/" + n[i][0] + ".html",
                    "content", "<h3>" + n[i][1] + "</h3><p>" + n[i][2] + "</p>"));
        }
        return list;
    }

    static String ddmmyyyy(long ms) {
        return new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH).format(new java.util.Date(ms));
    }

    JSONArray cameras() throws Exception {
        return a(o("name", "Подъезд 1", "url", "rtsp://127.0.0.1:8554/enis3/entrance1"),
                o("name", "Детская площадка", "url", "rtsp://127.0.0.1:8554/enis3/playground"),
                o("name", "Парковка", "url", "rtsp://127.0.0.1:8554/enis3/parking"));
    }
}
