/*
 * Replaces (endpoints.md parts E, F, G1):
 *  - the per-account sites reached over https at news_settings.site_url / carpass_settings.site_url:
 *    the news script bitrix/admin/tszh_exchange.php (list and item; "104" for a token not logged into an
 *    account, which the app answers with members/login and one retry) and /mobile_carpass.php
 *    (list/add/edit/del of car passes), plus their news pages and images;
 *  - the payment gateway at UrlRepository.monetaUrl: regions, categories, providers, the provider's form
 *    (GET payment), POST payment (field errors, data errors, or a pay_url), receipts;
 *  - the payment pages: each pay_url / backend checkout URL marks the payment paid and redirects to the
 *    success URL the WebView code watches (moneta.ru/paymentSuccess.htm?MNT_TRANSACTION_ID=... or
 *    return.payhost.example...?orderId=...); an SBP payment's page sends it on to its qr.nspk.ru link instead;
 *  - the SBP bank-app list (qr.nspk.ru/proxyapp/c2bmembers.json), and PDF documents.
 */
package ru.tordarix.stubs.server;

import static ru.tordarix.stubs.server.StubServer.a;
import static ru.tordarix.stubs.server.StubServer.money;
import static ru.tordarix.stubs.server.StubServer.num;
import static ru.tordarix.stubs.server.StubServer.o;
import static ru.tordarix.stubs.server.StubServer.round2;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.tordarix.stubs.server.StubData.Account;
import ru.tordarix.stubs.server.StubData.GatewayPayment;
import ru.tordarix.stubs.server.StubData.Payment;
import ru.tordarix.stubs.server.StubData.User;
import ru.tordarix.stubs.server.StubServer.Req;
import ru.tordarix.stubs.server.StubServer.Res;

final class SitesAndGateway {
    static final String MNT_ID = "84327701";

    private final StubServer srv;

    SitesAndGateway(StubServer srv) {
        this.srv = srv;
    }

    private StubData d() { return srv.data; }

    // ================================================================ per-account sites (https)

    Res site(Req r) throws Exception {
        String p = r.fullPath;
        if (p.equals("/bitrix/admin/tszh_exchange.php")) return news(r);
        if (p.equals("/mobile_carpass.php")) return carpass(r);
        // Every path under /upload/ gets this same 1x1 PNG with status 200, whatever file it
        // names, while a real web server answers 404 for a file it does not have.
        if (p.startsWith("/upload/")) return Res.bytes(200, "image/png", Docs.PNG);
        if (p.startsWith("/news/")) {
            String id = p.replaceAll("^/news/|/$", "");
            for (int i = 0; i < d().siteNews().length(); i++) {
                JSONObject n = d().siteNews().getJSONObject(i);
                if (n.optString("id").equals(id)) return Res.html("<html><body>" + n.optString("content") + "</body></html>");
            }
        }
        return Res.text(404, "not found: " + p);
    }

    /** Account the token is logged into, or null (then the site answers 104). */
    private Account siteAccount(String token) throws Exception {
        String[] chk = d().checkToken(token);
        if (chk[1] != null) return null;
        User u = d().user(chk[0]);
        String current = d().sessions.get(token);
        return current != null && u.members.contains(current) ? d().accounts.get(current) : null;
    }

    private Res news(Req r) throws Exception {
        if (!"news".equals(r.p("type"))) return Res.json(o("success", false, "data", null, "error", o("code", "100", "message", "Неизвестный тип выгрузки")));
        Account acc = siteAccount(r.p("token"));
        if (acc == null)
            return Res.json(o("success", false, "data", null, "error", o("code", "104", "message", "Токен недействителен или не выполнен вход в лицевой счёт")));
        JSONArray all = d().siteNews();
        String id = r.p("id");
        if (id != null) {
            for (int i = 0; i < all.length(); i++)
                if (all.getJSONObject(i).optString("id").equals(id)) return Res.json(o("success", true, "data", all.getJSONObject(i), "error", null));
            return Res.json(o("success", false, "data", null, "error", o("code", "100", "message", "Новость " + id + " не найдена")));
        }
        int limit = Math.max(1, (int) num(r.p("limit"), 20)), start = Math.max(0, (int) num(r.p("start"), 0));
        JSONArray page = new JSONArray();
        for (int i = start; i < Math.min(all.length(), start + limit); i++) {
            JSONObject n = new JSONObject(all.getJSONObject(i).toString());
            n.remove("content");
            page.put(n);
        }
        return Res.json(o("success", true, "data", o("news", page, "count", String.valueOf(all.length())), "error", null));
    }

    static JSONArray statuses() throws Exception {
        return a(o("id", "1", "status", "Новая"), o("id", "2", "status", "Одобрена"),
                o("id", "3", "status", "Выполнена"), o("id", "4", "status", "Отменена"));
    }

    static JSONArray specialTypes() throws Exception {
        return a(o("ID", "1", "NAME", "Скорая помощь"), o("ID", "2", "NAME", "Доставка"), o("ID", "3", "NAME", "Аварийная служба"));
    }

    private static Res carpassFail(String code, String message) throws Exception {
        return Res.json(o("success", false, "data", o("code", code, "message", message)));
    }

    private Res carpass(Req r) throws Exception {
        JSONObject body = r.json;
        if (body == null) return carpassFail("100", "Ожидается JSON");
        Account acc = siteAccount(body.optString("token"));
        if (acc == null) return carpassFail("104", "Токен недействителен или не выполнен вход в лицевой счёт");
        String action = body.optString("action"), number = body.optString("number_pass", "");
        JSONArray params = body.optJSONArray("params");
        JSONObject in = params != null && params.length() > 0 ? params.optJSONObject(0) : null;
        JSONObject found = null;
        for (JSONObject x : acc.passes) if (x.optString("number_pass").equals(number)) found = x;
        switch (action) {
            case "list":
                return Res.json(o("success", true, "data", o("code", "0", "message", "", "carpass", a(acc.passes),
                        "special_types", specialTypes(), "number_pass", "", "status", statuses())));
            case "add": {
                if (in == null) return carpassFail("100", "Нет данных пропуска");
                String error = validatePass(in);
                if (error != null) return carpassFail("100", error);
                JSONObject pass = normalize(in, String.valueOf(++d().nextPass), StubData.sec(System.currentTimeMillis()), "1");
                acc.passes.add(0, pass);
                return Res.json(o("success", true, "data", o("code", "0", "message", "Заявка на пропуск № " + pass.optString("number_pass") + " создана",
                        "carpass", a(pass), "special_types", specialTypes(), "number_pass", pass.optString("number_pass"), "status", statuses())));
            }
            case "edit": {
                if (found == null) return carpassFail("100", "Пропуск № " + number + " не найден");
                if (!"1".equals(found.optString("status"))) return carpassFail("110", "Пропуск уже обработан, изменить его нельзя");
                if (in == null) return carpassFail("100", "Нет данных пропуска");
                String error = validatePass(in);
                if (error != null) return carpassFail("100", error);
                JSONObject pass = normalize(in, number, found.optString("date_create"), "1");
                acc.passes.set(acc.passes.indexOf(found), pass);
                return Res.json(o("success", true, "data", o("code", "0", "message", "Пропуск № " + number + " изменён",
                        "carpass", a(pass), "special_types", specialTypes(), "number_pass", number, "status", statuses())));
            }
            case "del": {
                if (found == null) return carpassFail("100", "Пропуск № " + number + " не найден");
                if ("3".equals(found.optString("status"))) return carpassFail("110", "Выполненный пропуск удалить нельзя");
                acc.passes.remove(found);
                return Res.json(o("success", true, "data", o("code", "0", "message", "Пропуск № " + number + " удалён", "number_pass", number)));
            }
            default:
                return carpassFail("100", "Неизвестное действие «" + action + "»");
        }
    }

    private static long seconds(JSONObject j, String k) {
        if (j.isNull(k)) return 0;
        long v = (long) num(j.optString(k), 0);
        return v > 100_000_000_000L ? v / 1000 : v;   // tolerate milliseconds
    }

    private static String validatePass(JSONObject in) throws Exception {
        int type = in.optInt("visitor_type", 0);
        if (type != 1 && type != 2 && type != 4 && type != 8) return "Укажите тип посетителя";
        long expected = seconds(in, "date_of_visitor_check_in_expected");
        if (expected == 0) return "Укажите ожидаемую дату визита";
        if (expected < System.currentTimeMillis() / 1000 - 24 * 3600) return "Дата визита уже прошла";
        if (type != 4 && in.optString("car_number", "").trim().isEmpty()) return "Укажите номер автомобиля";
        if (type == 4 && in.optString("visitor_name", "").trim().isEmpty()) return "Укажите имя посетителя";
        if (type == 8) {
            boolean ok = false;
            for (int i = 0; i < specialTypes().length(); i++)
                ok |= specialTypes().getJSONObject(i).optString("ID").equals(in.optString("visitor_special_type"));
            if (!ok) return "Выберите тип служебного автомобиля";
        }
        return null;
    }

    private static JSONObject normalize(JSONObject in, String number, String created, String status) throws Exception {
        return o("number_pass", number, "date_create", created, "visitor_type", in.optInt("visitor_type"),
                "visitor_special_type", s(in, "visitor_special_type"), "visitor_name", s(in, "visitor_name"),
                "applicant_name", s(in, "applicant_name"), "car_number", s(in, "car_number").toUpperCase(java.util.Locale.ROOT),
                "car_region", s(in, "car_region"), "status", status, "phone", s(in, "phone"), "comment", s(in, "comment"),
                "car_info", s(in, "car_info"), "date_of_visitor_check_in_expected", String.valueOf(seconds(in, "date_of_visitor_check_in_expected")),
                "date_of_visitor_check_in", "", "time_spent_seconds", "", "date_of_canceled_status", "", "comment_for_canceled_status", "");
    }

    private static String s(JSONObject j, String k) {
        return j.isNull(k) ? "" : j.optString(k, "").trim();
    }

    // ================================================================ payment gateway

    static final Object[][] REGIONS = {{"77", "77", "Москва"}, {"50", "50", "Московская область"}, {"78", "78", "Санкт-Петербург"}};
    static final Object[][] CATEGORIES = {{"1", "Квартплата"}, {"2", "Электроэнергия"}, {"3", "Водоснабжение"}, {"4", "Капитальный ремонт"}};
    /** id, providerId, name, legal name, category, region, inn, min, max, form kind. */
    static final Object[][] PROVIDERS = {
            {"1", "100501", "УК Северный квартал", StubData.ORG_NAME, "1", "77", StubData.ORG_INN, 10, 75000, "housing"},
            {"2", "100502", "Энергосбыт-Пример", "АО «Энергосбыт-Пример»", "2", "77", "7736520080", 10, 50000, "power"},
            {"3", "100503", "Водоканал-Пример", "АО «Водоканал-Пример»", "3", "77", "7701984274", 10, 30000, "water"},
            {"4", "100504", "Фонд капремонта", "НО «Фонд капитального ремонта многоквартирных домов»", "4", "77", "7701090559", 10, 100000, "housing"},
            {"5", "100505", "Мособлэнерго-Пример", "АО «Мособлэнерго-Пример»", "2", "50", "5036065113", 10, 50000, "power"},
    };

    Res gateway(Req r) throws Exception {
        String p = r.path;
        if (p.equals("regions")) {
            int limit = (int) num(r.p("limit"), 100);
            JSONArray arr = new JSONArray();
            for (int i = 0; i < Math.min(limit, REGIONS.length); i++) arr.put(o("id", REGIONS[i][0], "code", REGIONS[i][1], "name", REGIONS[i][2]));
            return Res.json(o("data", arr));
        }
        if (p.equals("categories")) {
            JSONArray arr = new JSONArray();
            for (Object[] c : CATEGORIES) arr.put(o("id", c[0], "name", c[1], "image", 0));
            return Res.json(o("data", arr));
        }
        if (p.equals("providers")) {
            String region = r.p("region"), category = r.p("category");
            if (region == null || category == null) return errorBody(400, "Bad Request", "region", "region и category обязательны");
            int limit = (int) num(r.p("limit"), 1000);
            JSONArray arr = new JSONArray();
            for (Object[] pr : PROVIDERS)
                if (pr[5].equals(region) && pr[4].equals(category) && arr.length() < limit) arr.put(providerJson(pr));
            return Res.json(o("data", arr));
        }
        if (p.equals("payment") && "GET".equals(r.method)) {
            Object[] pr = provider(r.p("providerId"));
            if (pr == null) return errorBody(404, "Not Found", "providerId", "Поставщик не найден");
            JSONObject provider = o("id", pr[1], "name", pr[3], "fields", o("field", form(pr)));
            return Res.json(o("data", a(o("pre_pay_structure", a(o("Envelope", o("Body", o("FindServiceProviderByIdResponse", o("provider", provider)))))))));
        }
        if (p.equals("payment") && "POST".equals(r.method)) return pay(r);
        if (p.startsWith("receipt")) return gatewayReceipt(r);
        return errorBody(404, "Not Found", "path", "Неизвестный метод " + p);
    }

    private static Res errorBody(int status, String error, String property, String message) {
        return Res.json(status, o("error", error, "statusCode", status, "message", a(o("code", String.valueOf(status), "message", message, "property", property))));
    }

    private static Object[] provider(String providerId) {
        for (Object[] pr : PROVIDERS) if (pr[1].equals(providerId)) return pr;
        return null;
    }

    private static JSONObject providerJson(Object[] pr) throws Exception {
        return o("id", pr[0], "image", 0, "providerId", pr[1], "status", true, "name", pr[2], "legalName", pr[3],
                "categoryId", pr[4], "regionId", pr[5], "inn", pr[6], "okved", "35.14", "validation", true, "accruals", false,
                "minAmount", pr[7], "maxAmount", pr[8], "requestInvoice", "N", "commission", "0", "commissionPercent", "1",
                "externalCommissionMin", "10", "externalCommissionMax", "500", "fee", "0", "feePercent", "0",
                "externalCommission", "", "externalCommissionPercent", "1");
    }

    /** The provider's form: id (numeric, the app uses it as a view id), attribute-name, label, type, required, min, max, value, enum. */
    private static JSONArray form(Object[] pr) throws Exception {
        JSONArray f = new JSONArray();
        switch ((String) pr[9]) {
            case "housing":
                f.put(field("1", "CUSTOMERID", "Лицевой счёт", "TEXT", true, 7, 7, "", "Номер лицевого счёта из квитанции", 1));
                JSONObject period = field("2", "PERIOD", "Период оплаты", "ENUM", true, 0, 0, "1", "", 2);
                period.put("enum", o("item", a(o("attributes", o("id", "1"), "$value", "Текущий месяц"),
                        o("attributes", o("id", "2"), "$value", "Предыдущий месяц"))));
                f.put(period);
                f.put(field("3", "PAYER", "ФИО плательщика", "TEXT", false, 0, 100, "", "", 3));
                break;
            case "power":
                f.put(field("1", "CUSTOMERID", "Номер договора", "INTEGER", true, 10, 10, "", "10 цифр", 1));
                f.put(field("2", "METER_T1", "Показание счётчика Т1", "INTEGER", false, 0, 8, "", "", 2));
                break;
            default:
                f.put(field("1", "CUSTOMERID", "Код плательщика", "INTEGER", true, 8, 8, "", "8 цифр", 1));
                break;
        }
        return f;
    }

    private static JSONObject field(String id, String name, String label, String type, boolean required, int min, int max,
                                    String value, String comment, int order) {
        return o("attribute-name", name, "label", label, "value", value, "dependency", "", "comment", comment,
                "attributes", o("id", id, "hidden", false, "readonly", false, "required", required, "pair-attribute", "",
                        "orderBy", order, "type", type, "maxlength", max, "minlength", min));
    }

    private static JSONObject nextStep(JSONObject first) throws Exception {
        JSONArray ps = first.optJSONArray("pay_structure");
        JSONObject s = ps == null ? null : ps.optJSONObject(0);
        if (s == null) return null;
        JSONObject body = s.optJSONObject("Body");
        if (body == null && s.optJSONObject("Envelope") != null) body = s.getJSONObject("Envelope").optJSONObject("Body");
        return body == null ? null : body.optJSONObject("GetNextStepRequest");
    }

    private static Res dataError(String message) {
        return Res.json(o("data", a(o("data_error", o("message", message)))));
    }

    private Res pay(Req r) throws Exception {
        JSONObject body = r.json;
        JSONArray data = body == null ? null : body.optJSONArray("data");
        JSONObject first = data == null ? null : data.optJSONObject(0);
        if (first == null) return errorBody(400, "Bad Request", "data", "Ожидается {\"data\":[...]}");
        JSONObject step = nextStep(first);
        String providerId = first.optString("providerId", step == null ? "" : step.optString("providerId"));
        Object[] pr = provider(providerId);
        if (pr == null) return errorBody(404, "Not Found", "providerId", "Поставщик не найден");
        Map<String, String> values = new LinkedHashMap<>();
        JSONArray attrs = step == null || step.optJSONObject("fieldsInfo") == null ? null : step.getJSONObject("fieldsInfo").optJSONArray("attribute");
        for (int i = 0; attrs != null && i < attrs.length(); i++)
            values.put(attrs.getJSONObject(i).optString("name"), attrs.getJSONObject(i).optString("value", ""));
        JSONArray fieldsOut = new JSONArray();
        boolean bad = false;
        JSONArray form = form(pr);
        for (int i = 0; i < form.length(); i++) {
            JSONObject f = form.getJSONObject(i), at = f.getJSONObject("attributes");
            String v = values.getOrDefault(f.optString("attribute-name"), "").trim(), error = "";
            if (v.isEmpty()) {
                if (at.optBoolean("required")) error = "Заполните поле «" + f.optString("label") + "»";
            } else if ("INTEGER".equals(at.optString("type")) && !v.matches("\\d+")) {
                error = "Допустимы только цифры";
            } else if (at.optInt("minlength") > 0 && v.length() < at.optInt("minlength")) {
                error = "Не меньше " + at.optInt("minlength") + " символов";
            } else if (at.optInt("maxlength") > 0 && v.length() > at.optInt("maxlength")) {
                error = "Не больше " + at.optInt("maxlength") + " символов";
            } else if ("ENUM".equals(at.optString("type")) && !v.equals("1") && !v.equals("2")) {
                error = "Выберите значение из списка";
            } else if ("CUSTOMERID".equals(f.optString("attribute-name")) && "100501".equals(pr[1]) && !knownAccountNumber(v)) {
                error = "Лицевой счёт " + v + " не найден у поставщика";
            }
            bad |= !error.isEmpty();
            fieldsOut.put(o("error", error, "attributes", o("id", at.optString("id"))));
        }
        if (bad)
            return Res.json(o("data", a(o("pay_structure", a(o("Envelope", o("Body", o("GetNextStepResponse", o("fields", o("field", fieldsOut))))))))));
        double amount = num(first.optString("amount"), 0);
        if (amount < ((Integer) pr[7]) || amount > ((Integer) pr[8]))
            return dataError("Сумма платежа должна быть от " + pr[7] + " до " + pr[8] + " ₽");
        String tx = first.optString("clientTransaction", "").trim();
        if (tx.isEmpty()) return dataError("Не передан идентификатор транзакции (clientTransaction)");
        for (GatewayPayment g : d().gatewayPayments) if (g.tx.equals(tx)) return dataError("Транзакция " + tx + " уже зарегистрирована");
        GatewayPayment g = new GatewayPayment();
        g.op = String.valueOf(++d().nextOp);
        g.tx = tx;
        g.providerId = providerId;
        g.amount = round2(amount);
        g.description = first.optString("description", "");
        g.time = System.currentTimeMillis();
        d().gatewayPayments.add(g);
        return Res.json(o("data", a(o("pay_url", srv.payPagesUrl() + "moneta/" + g.op, "operation_id", g.op))));
    }

    private boolean knownAccountNumber(String number) {
        for (Account acc : d().accounts.values()) if (acc.number.equals(number)) return true;
        return false;
    }

    private Res gatewayReceipt(Req r) throws Exception {
        String op = r.p("operation_id"), tx = r.p("transaction_id");
        if (op == null) {                       // receipt/<operation>/<transaction>
            String[] parts = r.path.split("/");
            op = parts.length > 1 ? parts[1] : "";
            tx = parts.length > 2 ? parts[2].replace(".pdf", "") : null;
        }
        for (GatewayPayment g : d().gatewayPayments) {
            if (g.op.equals(op) && (tx == null || tx.isEmpty() || g.tx.equals(tx)) && g.paid) {
                Object[] pr = provider(g.providerId);
                return Res.bytes(200, "application/pdf", Docs.pdf("Payment receipt No " + g.op, new String[]{
                        "Transaction: " + g.tx, "Operation: " + g.op, "Merchant (MNT_ID): " + MNT_ID,
                        "Provider: " + (pr == null ? g.providerId : pr[1] + " INN " + pr[6]),
                        "Amount: " + money(g.amount) + " RUB", "Status: paid"}));
            }
        }
        return errorBody(404, "Not Found", "operation_id", "Квитанция не найдена");
    }

    // ================================================================ payment pages

    private static String enc(String s) {
        return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
    }

    private String monetaSuccess(String tx, String op) {
        return srv.payPagesUrl() + "moneta.ru/paymentSuccess.htm?MNT_ID=" + MNT_ID + "&MNT_TRANSACTION_ID=" + enc(tx)
                + "&MNT_OPERATION_ID=" + op;
    }

    Res payPage(Req r) throws Exception {
        String p = r.path;
        if (p.startsWith("checkout/")) {
            String op = p.substring("checkout/".length());
            for (Payment pay : d().payments) {
                if (!pay.op.equals(op)) continue;
                if ("sbp".equals(pay.method))     // paid in the bank app that the SBP link opens
                    return Res.redirect("https://qr.nspk.ru/AD" + op + "?type=02&sum=" + Math.round(pay.amount * 100) + "&cur=RUB");
                srv.backend.complete(pay);
                if ("sberbank".equals(pay.alias))
                    return Res.redirect(srv.payPagesUrl() + "return.payhost.example/payment/finish?orderId="
                            + UUID.nameUUIDFromBytes(op.getBytes(StandardCharsets.UTF_8)) + "&transaction=" + enc(pay.tx));
                return Res.redirect(monetaSuccess(pay.tx, pay.op));
            }
            return Res.html("<html><body><h3>Платёж не найден</h3></body></html>").status(404);
        }
        if (p.startsWith("moneta/")) {
            String op = p.substring("moneta/".length());
            for (GatewayPayment g : d().gatewayPayments) {
                if (!g.op.equals(op)) continue;
                g.paid = true;
                return Res.redirect(monetaSuccess(g.tx, g.op));
            }
            return Res.html("<html><body><h3>Платёж не найден</h3></body></html>").status(404);
        }
        if (p.startsWith("moneta.ru/paymentSuccess.htm") || p.startsWith("return.payhost.example"))
            return Res.html("<html><body><h3>Оплата прошла успешно</h3><p>Операция " + enc(r.p("MNT_OPERATION_ID", r.p("orderId", "")))
                    + "</p></body></html>");
        if (p.equals("terms.html"))
            return Res.html("<html><body><h3>Условия оплаты</h3><p>Оплата принимается платёжным сервисом «Монета».</p></body></html>");
        if (p.startsWith("news/")) {
            String id = p.replace("news/", "").replace(".html", "");
            for (int mode : new int[]{0, -1})
                for (JSONObject n : d().serviceNews(mode))
                    if (n.optString("id").equals(id)) return Res.html("<html><body>" + n.optString("content") + "</body></html>");
        }
        return Res.text(404, "not found: " + p);
    }

    // ================================================================ SBP list, documents

    Res sbp(Req r) throws Exception {
        if (!r.path.equals("proxyapp/c2bmembers.json")) return Res.text(404, "not found");
        String logo = srv.rootUrl() + "img/banks/";
        // Only four banks and a fixed version string come back here, with logos served from this
        // stub server, while the real SBP bank list is far longer.
        return Res.json(o("version", "1.3", "dictionary", a(
                o("bankName", "Сбербанк", "logoURL", logo + "sber.png", "schema", "bank100000000111", "package_name", "ru.sberbankmobile"),
                o("bankName", "Т-Банк", "logoURL", logo + "tbank.png", "schema", "bank100000000004", "package_name", "com.idamob.tinkoff.android"),
                o("bankName", "ВТБ", "logoURL", logo + "vtb.png", "schema", "bank110000000005", "package_name", "ru.vtb24.mobilebanking.android"),
                o("bankName", "Альфа-Банк", "logoURL", logo + "alfa.png", "schema", "bank100000000008", "package_name", "ru.alfabank.mobile.android"))));
    }

    Res document(Req r) throws Exception {
        String name = r.path.replace(".pdf", "");
        String title;
        switch (name) {
            case "insurance_conditions": title = "Insurance conditions"; break;
            case "insurance_oferta": title = "Insurance offer (oferta)"; break;
            case "insurance_info": title = "Insurance product information"; break;
            default: return Res.text(404, "not found");
        }
        return Res.bytes(200, "application/pdf", Docs.pdf(title, new String[]{
                "Insurer: " + StubData.payAccount("21")[3], "Payout sum: 300000 RUB", "Premium: 1200 RUB per year"}));
    }
}
