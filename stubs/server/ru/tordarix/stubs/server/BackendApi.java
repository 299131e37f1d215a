/*
 * Replaces the backend under server_url / UrlRepository.payUrl: the hand-made transport's operations
 * (members/*, gkh/*, news/*, video_cameras/list, easy_auth/*, app_settings, time; endpoints.md part A),
 * the Retrofit PayApi (payments/*, cards, auto-payments, QR, receipts; part B) and the meters, account,
 * insurance APIs (part C). Envelope: {"success":true,"data":...} or
 * {"success":false,"error":{"code":"1xx","title":"...","message":"..."}}; the token from members/register
 * is checked on every call.
 */
package ru.tordarix.stubs.server;

import static ru.tordarix.stubs.server.StubServer.a;
import static ru.tordarix.stubs.server.StubServer.err;
import static ru.tordarix.stubs.server.StubServer.money;
import static ru.tordarix.stubs.server.StubServer.num;
import static ru.tordarix.stubs.server.StubServer.o;
import static ru.tordarix.stubs.server.StubServer.ok;
import static ru.tordarix.stubs.server.StubServer.round2;

import java.text.SimpleDateFormat;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.tordarix.stubs.server.StubData.Account;
import ru.tordarix.stubs.server.StubData.AutoPay;
import ru.tordarix.stubs.server.StubData.Card;
import ru.tordarix.stubs.server.StubData.Meter;
import ru.tordarix.stubs.server.StubData.Payment;
import ru.tordarix.stubs.server.StubData.User;
import ru.tordarix.stubs.server.StubData.Reading;
import ru.tordarix.stubs.server.StubServer.Req;
import ru.tordarix.stubs.server.StubServer.Res;

final class BackendApi {
    static final String LATEST_VERSION = "1.11.4";
    static final String MIN_VERSION = "1.10.0";

    private final StubServer srv;

    BackendApi(StubServer srv) {
        this.srv = srv;
    }

    private StubData d() { return srv.data; }

    /** The caller: token, user and the account the token is logged into. */
    static final class Ctx {
        String token;
        User user;
        Account acc;
        JSONObject error;
    }

    Ctx auth(Req r) throws Exception {
        Ctx c = new Ctx();
        c.token = r.any("token");
        String[] chk = d().checkToken(c.token);
        if (chk[1] != null) {
            c.error = "103".equals(chk[1]) ? err("103", "Токен не передан, выполните вход заново")
                    : err("104", "Срок действия токена истек");
            return c;
        }
        c.user = d().user(chk[0]);
        String current = d().sessions.get(c.token);
        if (current != null && c.user.members.contains(current)) c.acc = d().accounts.get(current);
        return c;
    }

    Res handle(Req r) throws Exception {
        String path = r.path;
        switch (path) {
            case "members/register": return register(r);
            case "time": return Res.json(ok(o("time", System.currentTimeMillis() / 1000)));
            case "payments/v1/payment_systems_by_requisites":
                return Res.json(ok(o("payment_systems", paySystems(true))));
            default:
                break;
        }
        if (path.startsWith("payments/receipt")) return receipt(path);
        if (path.startsWith("v1/tickets_messages/") || path.equals("adverts/update_stats")) return srv_tickets(r);
        // The main page's call (NewsApi.getNewsFromService) sends no token and reads data as the list itself.
        if (path.equals("news/list") && r.any("token") == null) return newsList(r, null);
        Ctx c = auth(r);
        boolean meters = path.startsWith("v1/meters/");
        boolean insurance = path.equals("clients/settings/strangers");
        if (c.error != null) {
            if (meters) c.error.put("data", new JSONArray());
            if (insurance) c.error.put("data", o("insurance", null));
            return Res.json(c.error);
        }
        switch (path) {
            case "members/login": return login(r, c);
            case "members/add": return add(r, c);
            case "members/remove": return remove(r, c);
            case "members/update": return Res.json(ok(o("members", a(c.user.members))));
            case "members/clear":
                c.user.members.clear();
                d().sessions.remove(c.token);
                return Res.json(ok(o()));
            case "members/contacts_information": return contacts(r, c);
            case "gkh/check_data": return checkData(r, c);
            case "gkh/data": return data(r, c);
            case "gkh/get_account_settings":
                if (c.acc == null) return notLogged();
                return Res.json(ok(o("print_invoice", c.acc.printInvoice)));
            case "gkh/set_account_settings": return setAccountSettings(r, c);
            case "gkh/meter": return meter(r, c);
            case "gkh/claim_topics": return claimTopics(c);
            case "news/list": return newsList(r, c);
            case "news/get": return newsGet(r);
            case "video_cameras/list":
                if (c.acc == null) return notLogged();
                return Res.json(ok(o("cameras", d().cameras())));
            case "app_settings": return appSettings(r);
            case "easy_auth/search_org": return searchOrg(r);
            case "easy_auth/v1/param": return authParams(r);
            case "easy_auth/external_id": return externalId(r);
            case "calculations": case "account": case "counters": return file(path, c);
            case "payments/payment_system": return paymentSystem(r);
            case "payments/personal_history": return history(r, c);
            case "payments/v1/register": case "payments/register": return register(r, c, false);
            case "payments/v1/register_by_requisites": return register(r, c, true);
            case "payments/v1/parse_qr": return parseQr(r);
            case "payments/remove": return removePayment(r, c);
            case "payments/cards/list": return cards(r, c);
            case "payments/cards/remove": return removeCard(r, c);
            case "payments/autopayments/list": return autoPays(c);
            case "payments/autopayments/create": return createAutoPay(r, c);
            case "payments/autopayments/remove": return removeAutoPay(r, c);
            case "v1/meters/meters": return metersList(c);
            case "v1/meters/meters_values": return meterValues(r, c);
            case "clients/settings/strangers":
                return Res.json(o("success", true, "data", o("insurance", d().insurance(false)), "error", o()));
            default:
                return Res.json(404, err("105", "Неизвестный метод: " + path));
        }
    }

    private Res srv_tickets(Req r) throws Exception {
        return srv.tickets.handle(r);
    }

    private static Res fail(String code, String message) { return Res.json(err(code, message)); }

    private static Res notLogged() { return fail("112", "Не выполнен вход в лицевой счёт (members/login)"); }

    // ---------------------------------------------------------------- members

    private Res register(Req r) throws Exception {
        String gid = r.any("id_google");
        if (gid == null || gid.trim().isEmpty()) return fail("100", "Не передан идентификатор пользователя (id_google)");
        User u = d().user(gid.trim());
        u.device = r.p("id_device", "");
        return Res.json(ok(o("token", d().issueToken(u.googleId))));
    }

    private Account account(String id) {
        if (id == null) return null;
        return d().accounts.get(id.toLowerCase(Locale.ROOT).replace(" ", "").trim());
    }

    private Res login(Req r, Ctx c) throws Exception {
        String id = r.any("id_member");
        if (id == null || id.isEmpty()) return fail("100", "Не передан лицевой счёт (id_member)");
        Account acc = account(id);
        if (acc == null) return fail("108", "Лицевой счёт «" + id + "» не найден");
        if (!c.user.members.contains(acc.id)) return fail("110", "Лицевой счёт «" + id + "» не добавлен пользователю");
        d().sessions.put(c.token, acc.id);
        String email = r.p("email");
        if (email != null && !email.isEmpty()) c.user.email = email;
        return Res.json(ok(o()));
    }

    private Res add(Req r, Ctx c) throws Exception {
        String code = r.any("id_member");
        if (code == null || code.trim().isEmpty()) return fail("100", "Не передан код доступа");
        Account acc = account(code);
        if (acc == null) return fail("108", "Лицевой счёт с кодом доступа «" + code + "» не найден");
        if (c.user.members.contains(acc.id)) return fail("101", "Лицевой счёт уже добавлен");
        c.user.members.add(acc.id);
        return Res.json(ok(o("id_member", acc.id)));
    }

    private Res remove(Req r, Ctx c) throws Exception {
        Account acc = account(r.any("id_member"));
        if (acc == null) return fail("108", "Лицевой счёт не найден");
        if (!c.user.members.remove(acc.id)) return fail("110", "Лицевой счёт не добавлен пользователю");
        if (acc.id.equals(d().sessions.get(c.token))) d().sessions.remove(c.token);
        return Res.json(ok(o()));
    }

    private Res contacts(Req r, Ctx c) throws Exception {
        String name = r.p("name", "").trim(), phone = r.p("phone", "").replaceAll("[^0-9+]", ""), email = r.p("email", "").trim();
        if (name.isEmpty()) return fail("100", "Не указано контактное лицо");
        if (!phone.isEmpty() && phone.replace("+", "").length() < 10) return fail("100", "Некорректный номер телефона");
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail("100", "Некорректный адрес электронной почты");
        String given = r.p("contacts_information_id");
        if (given != null && c.user.contactsId != 0 && !given.equals(String.valueOf(c.user.contactsId)))
            return fail("100", "Неизвестный идентификатор контактной информации");
        if (c.user.contactsId == 0) c.user.contactsId = ++d().nextContacts;
        c.user.contactsName = name;
        c.user.contactsPhone = phone;
        c.user.contactsEmail = email;
        return Res.json(ok(o("contacts_information_id", c.user.contactsId)));
    }

    // ---------------------------------------------------------------- gkh

    private Account bound(Req r, Ctx c, StringBuilder error) throws Exception {
        String id = r.any("id_member");
        Account acc = account(id);
        if (acc == null) {
            error.append("108|Лицевой счёт «").append(id).append("» не найден");
            return null;
        }
        if (!c.user.members.contains(acc.id)) {
            error.append("110|Лицевой счёт «").append(id).append("» не добавлен пользователю");
            return null;
        }
        return acc;
    }

    private Res failFrom(StringBuilder e) {
        String[] p = e.toString().split("\\|", 2);
        return fail(p[0], p[1]);
    }

    private Res checkData(Req r, Ctx c) throws Exception {
        StringBuilder e = new StringBuilder();
        Account acc = bound(r, c, e);
        if (acc == null) return failFrom(e);
        long date = (long) num(r.p("date"), 0);
        String email = r.p("email");
        if (email != null && !email.isEmpty()) c.user.email = email;
        return Res.json(ok(o("data_exist", hasNewData(c.user, acc, date) ? "1" : "0", "ulk_active", acc.limited ? "Y" : "N",
                "settings", d().settings(acc), "carpass_settings", d().carpassSettings())));
    }

    private Res data(Req r, Ctx c) throws Exception {
        if (c.acc == null) return notLogged();
        long date = (long) num(r.p("date"), 0);
        if (!hasNewData(c.user, c.acc, date)) return Res.json(ok(o("data_exist", "0")));
        c.user.loaded.add(c.acc.id);
        return Res.json(ok(d().accountData(c.acc)));
    }

    private static boolean hasNewData(User user, Account acc, long date) {
        return acc.modified > date || !user.loaded.contains(acc.id);
    }

    private Res setAccountSettings(Req r, Ctx c) throws Exception {
        if (c.acc == null) return notLogged();
        String v = r.p("print_invoice", "");
        if (!v.equals("Y") && !v.equals("N")) return fail("100", "print_invoice должен быть Y или N");
        c.acc.printInvoice = v;
        return Res.json(ok(o("print_invoice", v)));
    }

    private Res meter(Req r, Ctx c) throws Exception {
        if (c.acc == null) return notLogged();
        String id = r.p("id_meter");
        Meter m = null;
        for (Meter x : c.acc.meters) if (x.id.equals(id)) m = x;
        if (m == null) return fail("100", "Счётчик «" + id + "» не найден у лицевого счёта");
        if ("Y".equals(m.dontReceive)) return fail("110", "Показания по этому счётчику не принимаются от жителей");
        for (String k : r.p.keySet()) {
            if (!k.startsWith("values[")) continue;
            String tid = k.substring(7, k.length() - 1);
            boolean known = false;
            for (String[] t : m.tariffs) known |= t[0].equals(tid);
            if (!known) return fail("100", "Тариф «" + tid + "» не относится к счётчику " + m.id);
        }
        long monthStart = YearMonth.now().atDay(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        Reading last = m.readings.get(m.readings.size() - 1);
        boolean replace = last.time >= monthStart && last.byOwner;          // a second reading this month replaces the first
        Reading prev = replace ? m.readings.get(m.readings.size() - 2) : last;
        double[] values = new double[m.tariffs.size()];
        boolean any = false;
        for (int t = 0; t < m.tariffs.size(); t++) {
            String[] tr = m.tariffs.get(t);
            String raw = r.p("values[" + tr[0] + "]");
            double v = num(raw, Double.NaN);
            if (raw != null && Double.isNaN(v)) return fail("100", "Некорректное показание «" + raw + "» по тарифу «" + tr[1] + "»");
            if (raw == null || v == 0) {          // the app sends 0 for a tariff left empty
                values[t] = replace ? last.values[t] : prev.values[t];
                continue;
            }
            any = true;
            if (v < prev.values[t])
                return fail("100", String.format(Locale.US, "Показание по тарифу «%s» (%.3f) меньше предыдущего (%.3f)", tr[1], v, prev.values[t]));
            double max = t < m.maxCharge.length ? m.maxCharge[t] : 0;
            if (max > 0 && v - prev.values[t] > max)
                return fail("100", String.format(Locale.US, "Расход по тарифу «%s» (%.3f) превышает допустимый (%.0f %s)", tr[1], v - prev.values[t], max, m.unit));
            values[t] = StubData.r3(v);
        }
        if (!any) return fail("100", "Не переданы показания");
        if (replace) m.readings.remove(m.readings.size() - 1);
        m.readings.add(new Reading(System.currentTimeMillis(), true, values));
        c.acc.modified = System.currentTimeMillis();
        JSONObject saved = new JSONObject();
        for (int t = 0; t < values.length; t++) saved.put(m.tariffs.get(t)[0], values[t]);
        return Res.json(ok(o("id_meter", m.id, "values", saved)));
    }

    private Res claimTopics(Ctx c) throws Exception {
        if (c.acc == null) return notLogged();
        long day = 24L * 3600 * 1000;
        JSONArray history = new JSONArray();
        history.put(o("img_id", c.acc.demo ? "leakage_in_basement" : "", "subject", "Протечка", "message",
                "В подвале дома течёт труба, просьба устранить.", "date", StubData.payDate(d().now - 30 * day)));
        history.put(o("img_id", "", "subject", "Уборка подъезда", "message",
                "Прошу провести влажную уборку в подъезде 1.", "date", StubData.payDate(d().now - 12 * day)));
        return Res.json(ok(o("active", "Y", "topics", StubData.CLAIM_TOPICS, "free_topic", "Y",
                "email", StubData.ADS_EMAIL, "history", history)));
    }

    private Res newsList(Req r, Ctx c) throws Exception {
        Account acc = account(r.p("account_id"));
        if (c != null && acc != null && !c.user.members.contains(acc.id)) return fail("110", "Лицевой счёт не добавлен пользователю");
        int mode = (int) num(r.p("mode"), -1);
        int limit = Math.max(1, (int) num(r.p("limit"), 20));
        int start = Math.max(0, (int) num(r.p("start"), 1) - 1);   // the app sends a 1-based offset
        List<JSONObject> all = new ArrayList<>();
        if (mode == 0 || mode == 1) all.addAll(d().serviceNews(0));
        if (mode == -1 || mode == 1) all.addAll(d().serviceNews(-1));
        JSONArray page = new JSONArray();
        for (int i = start; i < Math.min(all.size(), start + limit); i++) {
            JSONObject n = new JSONObject(all.get(i).toString());
            n.remove("content");
            page.put(n);
        }
        return Res.json(ok(c == null ? page : o("count", all.size(), "news", page)));
    }

    private Res newsGet(Req r) throws Exception {
        String id = r.p("id", "");
        for (int mode : new int[]{0, -1})
            for (JSONObject n : d().serviceNews(mode))
                if (n.optString("id").equals(id)) return Res.json(ok(o("id", id, "title", n.optString("title"), "content", n.optString("content"))));
        return fail("100", "Новость «" + id + "» не найдена");
    }

    private Res appSettings(Req r) throws Exception {
        String v = r.p("app_version", LATEST_VERSION);
        boolean need = compareVersions(v, MIN_VERSION) < 0;
        return Res.json(ok(o("update_app_settings", o("version_number", LATEST_VERSION, "need_to_update", need,
                "release_note", "Исправления ошибок и улучшение стабильности",
                "sources", a(o("is_default", true, "url_source", "https://play.google.com/store/apps/details?id=ru.tordarix.zhkh",
                        "name_source", "Google Play"))))));
    }

    static int compareVersions(String x, String y) {
        String[] a = x.split("\\."), b = y.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int p = i < a.length ? (int) num(a[i], 0) : 0, q = i < b.length ? (int) num(b[i], 0) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private Res file(String path, Ctx c) throws Exception {
        if (c.acc == null) return notLogged();
        JSONObject all = d().accountData(c.acc);
        return Res.json(ok(all.opt(path)));
    }

    // ---------------------------------------------------------------- easy auth

    static JSONArray authParameters() throws Exception {
        return a(o("param", "ls", "name", "Номер лицевого счёта", "type_field", "string", "min_length", 7,
                        "error", "Введите номер лицевого счёта из квитанции (7 цифр)"),
                o("param", "area", "name", "Общая площадь квартиры, м²", "type_field", "float", "min_length", 1,
                        "error", "Введите площадь квартиры из квитанции"));
    }

    private Res searchOrg(Req r) throws Exception {
        String q = r.p("search_data", "").trim().toLowerCase(Locale.ROOT);
        JSONArray orgs = new JSONArray();
        if (q.length() >= 3 && (StubData.ORG_NAME.toLowerCase(Locale.ROOT).contains(q) || StubData.ORG_INN.contains(q)
                || StubData.ORG_ADDRESS.toLowerCase(Locale.ROOT).contains(q) || "ук северный квартал".contains(q)))
            orgs.put(o("client_id", StubData.CLIENT_ID, "inn", StubData.ORG_INN, "org_name", StubData.ORG_NAME,
                    "address", StubData.ORG_ADDRESS, "phone", StubData.ORG_PHONE, "organization_id", StubData.ORGANIZATION_ID));
        return Res.json(ok(o("orgs", orgs)));
    }

    private Res authParams(Req r) throws Exception {
        if (!StubData.CLIENT_ID.equals(r.p("client_id"))) return fail("100", "Организация не найдена");
        return Res.json(ok(o("auth_parameters", authParameters())));
    }

    private Res externalId(Req r) throws Exception {
        if (!StubData.CLIENT_ID.equals(r.p("client_id")) || !StubData.ORGANIZATION_ID.equals(r.p("organization_id")))
            return fail("100", "Организация не найдена");
        String ls = r.p("ls", "").replaceAll("\\s", "");
        double area = num(r.p("area"), -1);
        if (ls.isEmpty() || area < 0) return fail("100", "Заполните номер лицевого счёта и площадь");
        for (Account acc : d().accounts.values())
            if (!acc.demo && acc.number.equals(ls) && Math.abs(acc.area - area) < 0.05)
                return Res.json(ok(o("id_member", acc.id)));
        return fail("100", "Лицевой счёт с указанными данными не найден");
    }

    // ---------------------------------------------------------------- payments

    /** Payment systems and methods; requisites payments have their own fee. */
    JSONArray paySystems(boolean requisites) throws Exception {
        String terms = srv.payPagesUrl() + "terms.html";
        String icons = srv.rootUrl() + "img/pay/";
        JSONArray feeFree = a(o("minimum_amount", "0", "fee", "0", "allow_to_pay", "Y"));
        JSONArray fee1 = a(o("minimum_amount", "0", "fee", "1", "allow_to_pay", "Y"));
        JSONObject card = o("alias", "card", "name", "Банковская карта", "default", "Y", "icon", icons + "card.png",
                "allow_recurrent", requisites ? "N" : "Y", "fee", requisites ? "1" : "0", "fee_rules", requisites ? fee1 : feeFree);
        JSONObject sbp = o("alias", "sbp", "name", "Система быстрых платежей", "default", "N", "icon", icons + "sbp.png",
                "allow_recurrent", "N", "fee", "0", "fee_rules", feeFree);
        JSONArray systems = a(o("fee_moneta", "0", "url_terms", terms, "name", "Монета", "alias", "moneta",
                "payment_methods", a(card, sbp)));
        if (!requisites)
            systems.put(o("fee_moneta", "0", "url_terms", terms, "name", "Сбер", "alias", "sberbank",
                    "payment_methods", a(o("alias", "sberpay", "name", "SberPay", "default", "N", "icon", icons + "sberpay.png",
                            "allow_recurrent", "N", "fee", "1", "fee_rules", fee1))));
        return systems;
    }

    private JSONObject method(String alias, String method, boolean requisites) throws Exception {
        for (int i = 0; i < paySystems(requisites).length(); i++) {
            JSONObject s = paySystems(requisites).getJSONObject(i);
            if (!s.optString("alias").equals(alias)) continue;
            JSONArray ms = s.getJSONArray("payment_methods");
            for (int k = 0; k < ms.length(); k++) if (ms.getJSONObject(k).optString("alias").equals(method)) return ms.getJSONObject(k);
        }
        return null;
    }

    /** The app builds some `data` JSON by string templates; tolerate a leading comma and trailing commas. */
    static JSONObject parseData(String s) throws Exception {
        if (s == null) return null;
        try {
            return new JSONObject(s);
        } catch (Exception e) {
            try {
                return new JSONObject(s.trim().replaceFirst("^\\{\\s*,", "{").replaceAll(",\\s*([}\\]])", "$1"));
            } catch (Exception e2) {
                return null;
            }
        }
    }

    private Res paymentSystem(Req r) throws Exception {
        JSONObject data = parseData(r.p("data"));
        if (data == null || data.optJSONArray("payment_accounts") == null) return fail("100", "Некорректный параметр data");
        JSONArray in = data.getJSONArray("payment_accounts"), out = new JSONArray();
        for (int i = 0; i < in.length(); i++) {
            JSONObject pa = in.getJSONObject(i);
            String id = pa.optString("payment_account_id");
            String[] rec = StubData.payAccount(id);
            if (rec == null) rec = StubData.payAccountByInn(pa.optString("inn"));
            if (rec == null)
                out.put(o("payment_account_id", id, "payment_systems", new JSONArray(),
                        "error", o("code", "100", "message", "Получатель не подключён к приёму платежей")));
            else
                out.put(o("payment_account_id", id, "payment_systems", paySystems(false)));
        }
        return Res.json(ok(o("payment_accounts", out)));
    }

    private Res history(Req r, Ctx c) throws Exception {
        JSONObject data = parseData(r.p("data"));
        String id = data == null ? null : data.optString("account_id", null);
        Account acc = account(id);
        if (acc == null) return fail("100", "Не указан лицевой счёт");
        if (!c.user.members.contains(acc.id)) return fail("110", "Лицевой счёт не добавлен пользователю");
        List<Payment> list = new ArrayList<>();
        for (Payment p : d().payments) if (acc.id.equals(p.accountId)) list.add(0, p);
        list.sort((x, y) -> Long.compare(y.start, x.start));
        JSONArray arr = new JSONArray();
        for (Payment p : list) arr.put(paymentJson(p));
        return Res.json(ok(o("response", arr)));
    }

    JSONObject paymentJson(Payment p) throws Exception {
        return o("transaction_id", p.tx, "operation_id", p.op, "amount", money(p.amount), "status", p.status,
                "start_date", StubData.payDate(p.start), "finish_date", StubData.payDate(p.finish),
                "payment_account_id", p.paymentAccountId, "payment_purpose", p.purpose, "description", p.description,
                "payment_system", "sberbank".equals(p.alias) ? "2" : "1",
                "url", "1".equals(p.status) ? srv.backendUrl() + "payments/receipt/" + p.op + ".pdf" : "");
    }

    private Res register(Req r, Ctx c, boolean requisites) throws Exception {
        JSONObject d = parseData(r.p("data"));
        if (d == null) return fail("100", "Некорректный параметр data");
        String accountId = d.optString("account_id", "");
        Account acc = accountId.isEmpty() ? null : account(accountId);
        // By requisites the payer may have no account: the app then sends its device id.
        if (!accountId.isEmpty() && acc == null && !requisites) return fail("100", "Лицевой счёт «" + accountId + "» не найден");
        double amount = num(d.optString("amount"), -1);
        if (amount <= 0) return fail("100", "Некорректная сумма платежа");
        String tx = d.optString("transaction_id", "").trim();
        if (tx.isEmpty()) return fail("100", "Не передан идентификатор транзакции");
        for (Payment p : d().payments) if (p.tx.equals(tx)) return fail("101", "Платёж с транзакцией " + tx + " уже зарегистрирован");
        String alias = d.optString("payment_system_alias"), method = d.optString("payment_method");
        if (method(alias, method, requisites) == null)
            return fail("100", "Способ оплаты «" + alias + "/" + method + "» недоступен");
        Payment p = new Payment();
        p.tx = tx;
        p.accountId = acc == null ? accountId : acc.id;
        p.alias = alias;
        p.method = method;
        p.amount = round2(amount);
        p.email = d.optString("email", "");
        p.googleId = c.user.googleId;
        p.start = System.currentTimeMillis();
        p.saveCard = "Y".equals(d.optString("save_card"));
        if (requisites) {
            String inn = d.optString("inn"), bik = d.optString("bik"), acct = d.optString("bank_acc"), kpp = d.optString("kpp");
            if (!inn.matches("\\d{10}|\\d{12}")) return fail("100", "ИНН получателя должен содержать 10 или 12 цифр");
            if (!kpp.isEmpty() && !kpp.matches("\\d{9}")) return fail("100", "КПП получателя должен содержать 9 цифр");
            if (!bik.matches("\\d{9}")) return fail("100", "БИК должен содержать 9 цифр");
            if (!acct.matches("\\d{20}")) return fail("100", "Расчётный счёт должен содержать 20 цифр");
            p.paymentAccountId = "0";
            p.purpose = "paymentRequisites";
            p.description = d.optString("description", "Оплата по реквизитам");
        } else {
            String pa = d.optString("payment_account_id", "");
            String[] rec = StubData.payAccount(pa);
            if (rec == null) rec = StubData.payAccountByInn(d.optString("inn"));
            if (rec == null) return fail("100", "Получатель платежа не найден");
            p.paymentAccountId = pa.isEmpty() ? rec[0] : pa;     // filed under the account the app pays (insurance: "0")
            p.purpose = d.optString("payment_purpose", "main_all");
            p.description = d.optString("description", "");
            JSONObject ins = d.optJSONObject("insurance");
            if ("insurance".equals(p.purpose) && ins != null && ins.optString("last_name").trim().isEmpty())
                return fail("100", "Для страхования укажите фамилию страхователя");
            String cardId = d.optString("card_id", "");
            if (!cardId.isEmpty()) {
                Card card = card(c.user, (int) num(cardId, -1));
                if (card == null) return fail("100", "Сохранённая карта не найдена");
                p.cardId = card.id;
                p.op = String.valueOf(++d().nextOp);
                p.status = "1";
                p.finish = p.start;
                d().payments.add(p);
                if (acc != null) acc.modified = p.finish;
                return Res.json(ok(o("operation_id", Integer.parseInt(p.op))));
            }
        }
        p.op = String.valueOf(++d().nextOp);
        d().payments.add(p);
        return Res.json(ok(srv.payPagesUrl() + "checkout/" + p.op));
    }

    /** The payment page was passed: the payment is done, and a card is saved when asked for. */
    void complete(Payment p) throws Exception {
        if ("1".equals(p.status)) return;
        p.status = "1";
        p.finish = System.currentTimeMillis();
        Account acc = d().accounts.get(p.accountId);
        if (acc != null) acc.modified = p.finish;          // the invoice's amount to pay changes
        if (p.saveCard && "card".equals(p.method) && p.googleId != null) {
            User u = d().user(p.googleId);
            Card card = new Card();
            card.id = ++d().nextCard;
            card.view = "220070******" + String.format(Locale.US, "%04d", Integer.parseInt(p.op) % 10000);
            card.type = "МИР";
            card.savedByTransaction = p.tx;
            card.billing.add(o("payment_account_id", (int) num(p.paymentAccountId, 0), "payment_system",
                    "sberbank".equals(p.alias) ? 2 : 1, "payment_system_alias", p.alias, "payment_method", p.method,
                    "paymentPurpose", p.purpose));
            u.cards.add(card);
        }
    }

    private Res receipt(String path) throws Exception {
        String op = path.replaceAll("^payments/receipt/?", "").replace(".pdf", "");
        for (Payment p : d().payments) {
            if (p.op.equals(op) && "1".equals(p.status)) {
                Account acc = d().accounts.get(p.accountId);
                return Res.bytes(200, "application/pdf", Docs.pdf("Payment receipt No " + p.op, new String[]{
                        "Transaction: " + p.tx,
                        "Operation: " + p.op,
                        "Date: " + new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.ENGLISH).format(new java.util.Date(p.finish)),
                        "Payee INN: " + payeeInn(p),
                        "Personal account: " + (acc == null ? "-" : acc.number),
                        "Payment system: " + p.alias + " / " + p.method,
                        "Amount: " + money(p.amount) + " RUB",
                        "Status: paid"}));
            }
        }
        return Res.json(404, err("100", "Квитанция не найдена"));
    }

    private static String payeeInn(Payment p) {
        String[] r = StubData.payAccount(p.paymentAccountId);
        return r == null ? "-" : r[3];
    }

    private Res parseQr(Req r) throws Exception {
        String qr = r.p("data_qr", "").trim();
        if (!qr.startsWith("ST0001") || !qr.contains("|")) return fail("100", "QR-код не является платёжным (ожидается формат ST00012)");
        Map<String, String> f = new LinkedHashMap<>();
        String[] parts = qr.split("\\|");
        for (int i = 1; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            if (eq > 0) f.put(parts[i].substring(0, eq).trim().toLowerCase(Locale.ROOT), parts[i].substring(eq + 1).trim());
        }
        if (!f.containsKey("name") || !f.containsKey("personalacc") || !f.containsKey("bic"))
            return fail("100", "В QR-коде нет обязательных реквизитов (Name, PersonalAcc, BIC)");
        String inn = f.getOrDefault("payeeinn", "");
        String persAcc = f.getOrDefault("persacc", "");
        JSONObject dataQr = o("name", f.get("name"), "bank_acc", f.get("personalacc"), "bank", f.getOrDefault("bankname", ""),
                "bik", f.get("bic"), "corr_acc", f.getOrDefault("correspacc", ""), "amount", num(f.get("sum"), 0) / 100.0,
                "description", f.getOrDefault("purpose", ""), "inn", inn, "kpp", f.getOrDefault("kpp", ""),
                "lastName", f.getOrDefault("lastname", ""), "firstName", f.getOrDefault("firstname", ""),
                "middleName", f.getOrDefault("middlename", ""), "payer_address", f.getOrDefault("payeraddress", ""),
                "account_number", persAcc, "category", f.getOrDefault("category", ""), "region_code", f.getOrDefault("regioncode", ""),
                "fio", f.getOrDefault("fio", ""), "oktmo", f.getOrDefault("oktmo", ""), "kbk", f.getOrDefault("cbc", ""));
        String[] rec = StubData.payAccountByInn(inn);
        if (rec == null || rec[1].startsWith("ins")) return Res.json(ok(o("type_action", "not_found", "account_id", "", "data_qr", dataQr)));
        for (Account acc : d().accounts.values())
            if (!acc.demo && acc.number.equals(persAcc))
                return Res.json(ok(o("type_action", "login", "account_id", acc.id, "data_qr", dataQr)));
        return Res.json(ok(o("type_action", "auth", "account_id", "", "data_qr", dataQr,
                "easy_auth", o("client_id", Integer.parseInt(StubData.CLIENT_ID), "auth_parameters", authParameters().toString(),
                        "organization_id", Integer.parseInt(StubData.ORGANIZATION_ID),
                        "organizationAddress", StubData.ORG_ADDRESS, "organizationPhone", StubData.ORG_PHONE))));
    }

    private Res removePayment(Req r, Ctx c) throws Exception {
        JSONObject d = parseData(r.p("data"));
        String tx = d == null ? "" : d.optString("transaction_id", ""), op = d == null ? "" : d.optString("operation_id", "");
        for (Iterator<Payment> it = d().payments.iterator(); it.hasNext(); ) {
            Payment p = it.next();
            if ((p.tx.equals(tx) || p.op.equals(op)) && c.user.googleId.equals(p.googleId)) {
                if ("1".equals(p.status)) return fail("110", "Проведённый платёж удалить нельзя");
                it.remove();
                return Res.json(ok(o()));
            }
        }
        return fail("100", "Платёж не найден");
    }

    // ---------------------------------------------------------------- cards, auto-payments

    private static Card card(User u, int id) {
        for (Card c : u.cards) if (c.id == id) return c;
        return null;
    }

    private static JSONObject cardJson(Card c) throws Exception {
        return o("card_id", c.id, "card_view", c.view, "card_type", c.type, "card_billing_data", a(c.billing));
    }

    private Res cards(Req r, Ctx c) throws Exception {
        String tx = r.p("transaction_id", "");
        JSONArray arr = new JSONArray();
        for (Card card : c.user.cards) if (tx.isEmpty() || tx.equals(card.savedByTransaction)) arr.put(cardJson(card));
        return Res.json(ok(arr));
    }

    private Res removeCard(Req r, Ctx c) throws Exception {
        Card card = card(c.user, (int) num(r.p("card_id"), -1));
        if (card == null) return fail("100", "Карта не найдена");
        c.user.cards.remove(card);
        c.user.autoPays.removeIf(ap -> ap.cardId == card.id);     // auto-payments of a removed card stop
        return Res.json(ok(o()));
    }

    private Res autoPays(Ctx c) throws Exception {
        JSONArray arr = new JSONArray();
        for (AutoPay ap : c.user.autoPays) {
            Card card = card(c.user, ap.cardId);
            arr.put(o("autopayment_id", ap.id, "autopayment_name", ap.name, "card_id", ap.cardId,
                    "card_view", card == null ? "" : card.view, "card_type", card == null ? "" : card.type,
                    "payment_system_alias", ap.alias, "payment_account_id", ap.paymentAccountId, "payment_method", ap.method,
                    "payment_purpose", ap.purpose, "payment_day", ap.day, "use_fixed_payment", ap.useFixed,
                    "fixed_payment_sum", ap.fixedSum, "payment_limit", ap.limit, "email", ap.email));
        }
        return Res.json(ok(arr));
    }

    private Res createAutoPay(Req r, Ctx c) throws Exception {
        String name = r.p("autopayment_name", "").trim();
        if (name.isEmpty()) return fail("100", "Укажите название автоплатежа");
        String pa = r.p("payment_account_id", "");
        if (StubData.payAccount(pa) == null) return fail("100", "Получатель платежа «" + pa + "» не найден");
        int cardId = (int) num(r.p("card_id"), 0);
        if (card(c.user, cardId) == null) return fail("100", "Для автоплатежа нужна сохранённая карта");
        String alias = r.p("payment_system_alias", ""), method = r.p("payment_method", "");
        if (method(alias, method, false) == null) return fail("100", "Способ оплаты «" + alias + "/" + method + "» недоступен");
        int day = (int) num(r.p("payment_day"), 1);
        if (day < 1 || day > 31) return fail("100", "День платежа должен быть от 1 до 31");
        String useFixed = r.p("use_fixed_payment", "N");
        double fixed = num(r.p("fixed_payment_sum"), 0), limit = num(r.p("payment_limit"), 0);
        if (!useFixed.equals("Y") && !useFixed.equals("N")) return fail("100", "use_fixed_payment должен быть Y или N");
        if (useFixed.equals("Y") && fixed <= 0) return fail("100", "Укажите сумму фиксированного платежа");
        if (limit < 0) return fail("100", "Некорректный лимит платежа");
        String email = r.p("email", "").trim();
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail("100", "Некорректный адрес электронной почты");
        String purpose = r.p("payment_purpose", "");
        AutoPay ap = null;
        for (AutoPay x : c.user.autoPays)
            if (x.cardId == cardId && x.paymentAccountId.equals(pa) && x.purpose.equals(purpose)) ap = x;   // editing
        if (ap == null) {
            ap = new AutoPay();
            ap.id = ++d().nextAutoPay;
            c.user.autoPays.add(ap);
        }
        ap.name = name;
        ap.cardId = cardId;
        ap.alias = alias;
        ap.paymentAccountId = pa;
        ap.method = method;
        ap.purpose = purpose;
        ap.day = day;
        ap.useFixed = useFixed;
        ap.fixedSum = round2(fixed);
        ap.limit = round2(limit);
        ap.email = email;
        return Res.json(ok(o("autopayment_id", ap.id)));
    }

    private Res removeAutoPay(Req r, Ctx c) throws Exception {
        int id = (int) num(r.p("autopayment_id"), -1);
        if (!c.user.autoPays.removeIf(ap -> ap.id == id)) return fail("100", "Автоплатёж не найден");
        return Res.json(ok(o()));
    }

    // ---------------------------------------------------------------- meters API (Retrofit, part C)

    private Res metersList(Ctx c) throws Exception {
        if (c.acc == null) return Res.json(err("112", "Не выполнен вход в лицевой счёт").put("data", new JSONArray()));
        JSONArray arr = new JSONArray();
        SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        for (Meter m : c.acc.meters) {
            Reading owner = m.lastOwner();
            JSONArray tariffs = new JSONArray();
            for (int t = 0; t < m.tariffs.size(); t++) {
                String[] tr = m.tariffs.get(t);
                Reading last = m.readings.get(m.readings.size() - 1), prev = m.readings.size() > 1 ? m.readings.get(m.readings.size() - 2) : last;
                tariffs.put(o("name", tr[1], "price", tr[2], "tariff_num", String.valueOf(t + 1),
                        "value", String.valueOf(m.current(t)), "amount", String.valueOf(StubData.r3(last.values[t] - prev.values[t]))));
            }
            arr.put(o("id", m.id, "meter_name", m.counterName, "name", m.service, "unit", m.unit, "consumption", "N",
                    "verification_date", ymd.format(new java.util.Date(m.verification * 1000)),
                    "max_charge1", m.maxCharge[0], "max_charge2", m.maxCharge[1], "max_charge3", m.maxCharge[2],
                    "dont_receive_values_from_user", m.dontReceive,
                    "last_send_readings_date", owner == null ? "0" : String.valueOf(owner.time), "tariffs", tariffs));
        }
        return Res.json(o("success", true, "data", arr, "error", o()));
    }

    private Res meterValues(Req r, Ctx c) throws Exception {
        if (c.acc == null) return Res.json(err("112", "Не выполнен вход в лицевой счёт").put("data", new JSONArray()));
        Meter m = null;
        for (Meter x : c.acc.meters) if (x.id.equals(r.p("meter_id"))) m = x;
        if (m == null) return Res.json(err("100", "Счётчик не найден").put("data", new JSONArray()));
        int page = Math.max(1, (int) num(r.p("page"), 1)), limit = Math.max(1, (int) num(r.p("limit"), 10));
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        JSONArray arr = new JSONArray();
        int from = m.readings.size() - 1 - (page - 1) * limit;      // newest first
        for (int i = from; i > from - limit && i >= 0; i--) {
            Reading rd = m.readings.get(i);
            arr.put(o("value_date", f.format(new java.util.Date(rd.time)), "modified_by_owner", rd.byOwner ? "Y" : "N",
                    "values_count", String.valueOf(rd.values.length),
                    "value_1", String.valueOf(rd.values[0]),
                    "value_2", rd.values.length > 1 ? String.valueOf(rd.values[1]) : "",
                    "value_3", rd.values.length > 2 ? String.valueOf(rd.values[2]) : ""));
        }
        return Res.json(o("success", true, "data", arr, "error", o()));
    }
}
