/*
 * Replaces the tickets/works/settings ("ads") server under the preference ticket_url (endpoints.md
 * part D): participants/create, tickets/all|queue|create|update, the ZIP of tickets/download, multipart
 * tickets/upload, v1/worklist/get (paid-services catalogue), v1/settings/get, the ticket chat
 * v1/tickets_messages/changelist|create (paged by request_id) and adverts/update_stats.
 * Tickets belong to the participant of a personal account; the backend token is checked on each call.
 */
package ru.tordarix.stubs.server;

import static ru.tordarix.stubs.server.StubServer.a;
import static ru.tordarix.stubs.server.StubServer.err;
import static ru.tordarix.stubs.server.StubServer.num;
import static ru.tordarix.stubs.server.StubServer.o;
import static ru.tordarix.stubs.server.StubServer.round2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.tordarix.stubs.server.StubData.Account;
import ru.tordarix.stubs.server.StubData.Ticket;
import ru.tordarix.stubs.server.StubData.User;
import ru.tordarix.stubs.server.StubServer.Req;
import ru.tordarix.stubs.server.StubServer.Res;

final class TicketsApi {
    /** Paid-services catalogue: id, work_external_id, name, price, parent (folder's work_external_id or null), isFolder, isActive. */
    static final Object[][] WORKS = {
            {1, "santeh", "Сантехнические работы", 0.0, null, true, true},
            {2, "santeh-01", "Замена смесителя", 1500.0, "santeh", false, true},
            {3, "santeh-02", "Прочистка канализации", 1200.0, "santeh", false, true},
            {4, "santeh-03", "Установка счётчика воды", 2500.0, "santeh", false, true},
            {5, "electro", "Электромонтажные работы", 0.0, null, true, true},
            {6, "electro-01", "Замена розетки", 450.0, "electro", false, true},
            {7, "electro-02", "Замена автоматического выключателя", 900.0, "electro", false, true},
            {8, "electro-03", "Монтаж люстры", 1100.0, "electro", false, false},
            {9, "clean-01", "Вывоз строительного мусора", 3000.0, null, false, true},
    };

    private final StubServer srv;

    TicketsApi(StubServer srv) {
        this.srv = srv;
    }

    private StubData d() { return srv.data; }

    private static Res fail(String code, String message) { return Res.json(err(code, message)); }

    Res handle(Req r) throws Exception {
        String token = r.any("token");
        if (token == null) token = r.any("access_code");
        String[] chk = d().checkToken(token);
        if (chk[1] != null) return fail(chk[1], "103".equals(chk[1]) ? "Токен не передан" : "Срок действия токена истек");
        User user = d().user(chk[0]);
        String participant = r.any("participant");
        if (participant == null) participant = r.any("cabinet_id");
        if (participant == null) participant = r.any("cabinet_number");
        switch (r.path) {
            case "participants/create": return participant(r, token, user);
            case "adverts/update_stats": return stats(r);
            default:
                break;
        }
        Account acc = null;
        for (Account x : d().accounts.values()) if (x.participant.equals(participant)) acc = x;
        if (acc == null) return fail("102", "Участник «" + participant + "» не зарегистрирован");
        if (!user.members.contains(acc.id)) return fail("110", "Участник не относится к лицевым счетам пользователя");
        switch (r.path) {
            case "tickets/all": return list(acc, false);
            case "tickets/queue": return list(acc, true);
            case "tickets/create": return create(r, acc);
            case "tickets/update": return update(r, acc);
            case "tickets/download": return download(r, acc);
            case "tickets/upload": return upload(r, acc);
            case "v1/worklist/get": return Res.json(o("success", true, "data", works(), "error", null));
            case "v1/settings/get": return Res.json(o("success", true, "data", o("settings_worklist", o("isActive", true)), "error", null));
            case "v1/tickets_messages/changelist": return changelist(r, acc);
            case "v1/tickets_messages/create": return createMessages(r, acc);
            default: return Res.json(404, err("105", "Неизвестный метод: " + r.path));
        }
    }

    private Res participant(Req r, String token, User user) throws Exception {
        if (!"2".equals(r.p("type_participant", "2"))) return fail("100", "Неизвестный тип участника");
        String current = d().sessions.get(token);
        if (current == null || !user.members.contains(current)) return fail("112", "Не выполнен вход в лицевой счёт");
        Account acc = d().accounts.get(current);
        return Res.json(o("success", true, "data", o("code", "0", "message", "Участник зарегистрирован", "participant", acc.participant)));
    }

    private JSONArray works() throws Exception {
        JSONArray arr = new JSONArray();
        for (Object[] w : WORKS)
            arr.put(o("id", w[0], "work_external_id", w[1], "name", w[2], "price", w[3], "parent", w[4], "isFolder", w[5], "isActive", w[6]));
        return arr;
    }

    private Res list(Account acc, boolean onlyChanged) throws Exception {
        long since = onlyChanged ? d().participantFetched.getOrDefault(acc.participant, 0L) : 0L;
        JSONArray ts = new JSONArray(), orders = new JSONArray();
        for (Ticket t : d().tickets.values()) {
            if (!t.participant.equals(acc.participant) || t.changed < since) continue;
            ts.put(t.t);
            if (t.order != null) orders.put(t.order);
        }
        d().participantFetched.put(acc.participant, System.currentTimeMillis());
        return Res.json(o("success", true, "data", o("code", "0", "message", "", "tickets", ts, "participant", acc.participant,
                "ticket_number", null), "additional_data", o("orders", orders)));
    }

    private Res create(Req r, Account acc) throws Exception {
        JSONObject body = r.json == null ? new JSONObject() : r.json;
        JSONObject data = body.optJSONObject("data");
        JSONObject in = data == null ? null : data.optJSONObject("ticket");
        if (in == null) return fail("100", "Нет данных заявки");
        String number = in.optString("ticket_number", "").trim();
        if (number.isEmpty()) return fail("100", "Не указан номер заявки");
        if (d().tickets.containsKey(number)) return fail("101", "Заявка " + number + " уже создана");
        if (in.optString("text", "").trim().isEmpty()) return fail("100", "Опишите проблему в тексте заявки");
        JSONObject org = data.optJSONObject("org");
        if (org != null && !org.optString("inn", StubData.ORG_INN).isEmpty() && !StubData.ORG_INN.equals(org.optString("inn", StubData.ORG_INN)))
            return fail("100", "Заявка адресована не вашей управляющей компании");
        long now = System.currentTimeMillis();
        Ticket t = new Ticket();
        t.participant = acc.participant;
        t.accountId = acc.id;
        t.changed = now;
        t.t = o("reference", in.optString("reference", java.util.UUID.randomUUID().toString()), "account_uid", acc.id,
                "created_at", str(in, "created_at", StubData.iso(now)), "ticket_number", number,
                "priority", str(in, "priority", "2"), "status", "2", "title", str(in, "title", ""), "text", in.optString("text"),
                "fullname", str(in, "fullname", ""), "workaddr", str(in, "workaddr", acc.address()), "phone", str(in, "phone", ""),
                "email", str(in, "email", ""), "workstart", str(in, "workstart", ""), "workend", str(in, "workend", ""),
                "dispetcher", "Диспетчерская служба УК", "completed_at", "", "closed_at", "", "responsible", "",
                "file_names", str(in, "file_names", ""), "files_changed", false, "isPaidOrder", false);
        JSONObject add = body.optJSONObject("additional_data");
        JSONArray orders = add == null ? null : add.optJSONArray("orders");
        if (orders != null && orders.length() > 0) {
            JSONObject order = orders.getJSONObject(0);
            JSONArray works = order.optJSONArray("works");
            if (works == null || works.length() == 0) return fail("100", "В заказе нет работ");
            JSONArray outWorks = new JSONArray();
            double sum = 0;
            int amount = 0;
            for (int i = 0; i < works.length(); i++) {
                JSONObject w = works.getJSONObject(i);
                Object[] cat = work(w.optString("work_external_id"));
                if (cat == null || (Boolean) cat[5] || !(Boolean) cat[6])
                    return fail("100", "Работа «" + w.optString("name") + "» недоступна для заказа");
                int n = w.optInt("amount", 1);
                if (n < 1) return fail("100", "Количество работ должно быть не меньше 1");
                sum += (Double) cat[3] * n;
                amount += n;
                outWorks.put(o("work_external_id", cat[1], "name", cat[2], "price", cat[3], "amount", n));
            }
            t.order = o("link", t.t.optString("reference"), "ticket_id", number, "works", outWorks, "order_sum", round2(sum),
                    "works_amount", amount, "payed", 0.0, "balance", round2(sum));
            t.t.put("isPaidOrder", true);
        }
        d().tickets.put(number, t);
        return Res.json(o("success", true, "data", o("code", "0", "message", "Заявка № " + number + " зарегистрирована",
                "tickets", a(t.t), "participant", acc.participant, "ticket_number", number),
                "additional_data", o("orders", t.order == null ? new JSONArray() : a(t.order))));
    }

    private static String str(JSONObject j, String k, String def) {
        return j.isNull(k) ? def : j.optString(k, def);
    }

    private static Object[] work(String id) {
        for (Object[] w : WORKS) if (w[1].equals(id)) return w;
        return null;
    }

    private Ticket ticketOf(Account acc, String number) {
        Ticket t = d().tickets.get(number);
        return t != null && t.participant.equals(acc.participant) ? t : null;
    }

    private Res update(Req r, Account acc) throws Exception {
        JSONObject data = r.json == null ? null : r.json.optJSONObject("data");
        JSONObject in = data == null ? null : data.optJSONObject("ticket");
        if (in == null) return fail("100", "Нет данных заявки");
        Ticket t = ticketOf(acc, in.optString("ticket_number"));
        if (t == null) return fail("100", "Заявка " + in.optString("ticket_number") + " не найдена");
        String status = in.optString("status", ""), current = t.t.optString("status");
        if (status.equals("6")) {
            if (!current.equals("5")) return fail("110", "Принять можно только выполненную заявку");
        } else if (status.equals("7")) {
            if (current.equals("5") || current.equals("6") || current.equals("7")) return fail("110", "Заявку в этом статусе нельзя отменить");
        } else if (!status.equals(current)) {
            return fail("110", "Житель может только принять (6) или отменить (7) заявку");
        }
        t.t.put("status", status);
        if (status.equals("6") || status.equals("7")) t.t.put("closed_at", str(in, "closed_at", StubData.iso(System.currentTimeMillis())));
        t.changed = System.currentTimeMillis();
        String msg = status.equals("6") ? "Заявка принята, спасибо за оценку работы" : status.equals("7") ? "Заявка отменена" : "Изменения успешно сохранены";
        return Res.json(o("success", true, "data", o("code", "0", "message", msg, "tickets", a(t.t), "participant", acc.participant,
                "ticket_number", t.t.optString("ticket_number")), "additional_data", o("orders", new JSONArray())));
    }

    private Res download(Req r, Account acc) throws Exception {
        Ticket t = ticketOf(acc, r.any("ticket_number"));
        if (t == null) return Res.json(404, err("100", "Заявка не найдена"));
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bos)) {
                for (Map.Entry<String, byte[]> f : t.files.entrySet()) {
                    zip.putNextEntry(new ZipEntry(f.getKey()));
                    zip.write(f.getValue());
                    zip.closeEntry();
                }
            }
            Res res = Res.bytes(200, "application/zip", bos.toByteArray());
            res.headers.put("Content-Disposition", "attachment; filename=\"" + t.t.optString("ticket_number") + ".zip\"");
            return res;
        } catch (Exception e) {
            return Res.json(500, err("100", "Не удалось собрать архив: " + e));
        }
    }

    private Res upload(Req r, Account acc) throws Exception {
        Ticket t = ticketOf(acc, r.any("ticket_number"));
        if (t == null) return fail("100", "Заявка не найдена");
        byte[] file = r.parts.get("file");
        if (file == null || file.length == 0) return fail("100", "Нет файла (часть file)");
        List<String> added = new ArrayList<>();
        if (file.length > 4 && file[0] == 'P' && file[1] == 'K') {
            try (ZipInputStream zin = new ZipInputStream(new ByteArrayInputStream(file))) {
                for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                    if (e.isDirectory()) continue;
                    String name = e.getName().substring(e.getName().lastIndexOf('/') + 1);
                    t.files.put(name, StubServer.readAll(zin));
                    added.add(name);
                }
            } catch (Exception e) {
                return fail("100", "Повреждённый архив: " + e.getMessage());
            }
        } else {
            String name = "file-" + (t.files.size() + 1);
            t.files.put(name, file);
            added.add(name);
        }
        t.t.put("file_names", String.join(",", t.files.keySet()));
        t.t.put("files_changed", true);
        t.changed = System.currentTimeMillis();
        return Res.json(o("success", true, "data", o("code", "0", "message", "Файлы загружены", "ticket_number",
                t.t.optString("ticket_number"), "files", a(added))));
    }

    private Res changelist(Req r, Account acc) throws Exception {
        JSONObject body = r.json == null ? new JSONObject() : r.json;
        JSONObject add = body.optJSONObject("additional_data");
        JSONObject filter = add == null ? null : add.optJSONObject("filter");
        Ticket t = ticketOf(acc, filter == null ? "" : filter.optString("ticket_id"));
        if (t == null) return fail("100", "Заявка не найдена");
        int limit = Math.max(1, body.optInt("limit", 20));
        int after = (int) num(body.isNull("request_id") ? "0" : body.optString("request_id", "0"), 0);
        JSONArray msgs = new JSONArray();
        int last = after;
        for (JSONObject m : t.messages) {
            if (m.optInt("id") <= after || msgs.length() >= limit) continue;
            msgs.put(out(m));
            last = m.optInt("id");
        }
        return Res.json(o("success", true, "data", o("messages", msgs, "request_id", String.valueOf(last)), "error", null));
    }

    private static JSONObject out(JSONObject m) throws Exception {
        JSONObject c = new JSONObject(m.toString());
        c.remove("id");
        return c;
    }

    private Res createMessages(Req r, Account acc) throws Exception {
        JSONObject data = r.json == null ? null : r.json.optJSONObject("data");
        JSONArray in = data == null ? null : data.optJSONArray("tickets_messages");
        if (in == null || in.length() == 0) return fail("100", "Нет сообщений");
        JSONArray created = new JSONArray();
        int last = 0;
        for (int i = 0; i < in.length(); i++) {
            JSONObject m = in.getJSONObject(i);
            Ticket t = ticketOf(acc, m.optString("ticket_id"));
            if (t == null) return fail("100", "Заявка " + m.optString("ticket_id") + " не найдена");
            if (m.optString("text", "").trim().isEmpty()) return fail("100", "Пустое сообщение");
            JSONObject stored = o("id", ++d().nextMsg, "ticket_id", t.t.optString("ticket_number"), "text", m.optString("text"),
                    "external_id", str(m, "external_id", "app-" + d().nextMsg), "date", str(m, "date", StubData.iso(System.currentTimeMillis())),
                    "author", str(m, "author", "Житель"), "direction", str(m, "direction", "1"));
            t.messages.add(stored);
            t.changed = System.currentTimeMillis();
            created.put(out(stored));
            last = stored.optInt("id");
        }
        return Res.json(o("success", true, "data", o("messages", created, "request_id", String.valueOf(last)), "error", null));
    }

    private Res stats(Req r) throws Exception {
        JSONObject data = BackendApi.parseData(r.any("data"));
        if (data == null && r.json != null) data = r.json.optJSONObject("data");
        if (data == null || data.optJSONArray("stats") == null) return fail("100", "Некорректный параметр data (ожидается {\"stats\":[...]})");
        JSONArray stats = data.getJSONArray("stats");
        for (int i = 0; i < stats.length(); i++) {
            JSONObject s = stats.optJSONObject(i);
            if (s == null || s.optString("section").isEmpty() || s.optJSONArray("events") == null)
                return fail("100", "Каждая запись stats должна иметь section и events");
            d().stats.add(s);
        }
        return Res.json(o("success", true, "error", null));
    }
}
