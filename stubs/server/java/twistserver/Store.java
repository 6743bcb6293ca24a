// Stand-in for the app's own server: its in-memory data (seeded from data.json) and the answer of every endpoint.
package twistserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

class Store {

    static final int MISSING = 1001;
    static final int NO_MEMBER = 1002;
    static final int WRONG_PASSWORD = 1003;
    static final int WRONG_CODE = 1004;
    static final int TAKEN = 1005;
    static final int NOT_FOUND = 1006;
    static final int LIMIT = 1007;
    static final int NO_POINTS = 1008;
    static final int NOT_LINKED = 1009;

    /**
     * A refused request; code and message go into the reply.
     */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final JsonObject data;
    private final JsonArray members;
    // account (e-mail or area code + phone) -> code awaiting member/register
    private final Map<String, String> pendingCodes = new HashMap<>();
    // account -> last code or new password "sent" to it
    private final Map<String, String> lastSent = new HashMap<>();
    // device token -> registration
    private final Map<String, JsonObject> devices = new HashMap<>();
    private final Random random = new Random();

    Store(JsonObject data) {
        this.data = data;
        this.members = data.getAsJsonArray("members");
    }

    String lastCode(String account) {
        return lastSent.get(key(account));
    }

    JsonObject device(String token) {
        return devices.get(token);
    }

    /**
     * The reply for "VERB path" with the query keys (GET) or the body (POST) in "in"; null for an unknown route.
     */
    JsonElement answer(String route, JsonObject in) {
        switch (route) {
            case "GET home":
                return ok(data.get("home"));
            case "GET news/list":
                return ok(page(pickAll(data.getAsJsonArray("news"), "newsId", "imagePath", "title", "descript"), in));
            case "GET news/detail":
                return ok(pick(find(data.getAsJsonArray("news"), "newsId", need(in, "newsId"), "News"),
                        "title", "descript", "url", "content"));
            case "GET brands/list":
                return ok(with("list", data.get("brands")));
            case "GET stores/location":
                return ok(with("storesList", data.get("stores")));
            case "GET career/list":
                return ok(page(pickAll(data.getAsJsonArray("careers"), "careerId", "title", "department", "date"), in));
            case "GET career/detail":
                return ok(pick(find(data.getAsJsonArray("careers"), "careerId", need(in, "careerId"), "Career"),
                        "title", "imagePath", "date", "url", "content"));
            case "GET aboutUs":
                return ok(data.get("aboutUs"));
            case "GET history":
                return ok(with("list", data.get("history")));
            case "GET termsConditions":
                return ok(data.get("terms"));
            case "GET pageBarcode":
                return ok(with("content", data.get("pageBarcode")));
            case "GET advertisement":
                return ok(data.get("advertisement"));
            case "GET app/upgrade":
                return upgrade(in);
            case "POST device/add":
                return addDevice(in);
            case "POST member/signIn":
                return signIn(in);
            case "POST member/registerVerification":
                return registerVerification(in);
            case "POST member/register":
                return register(in);
            case "POST member/forgetPassword":
                return forgetPassword(in);
            case "GET member/detail":
                return ok(memberDetail(member(in)));
            case "POST member/updateAddress":
                return updateAddress(in);
            case "POST member/updateGivenName":
                member(in).addProperty("givenName", need(in, "value"));
                return ok(null);
            case "POST member/updateFamilyName":
                member(in).addProperty("familyName", need(in, "value"));
                return ok(null);
            case "POST member/changePassword":
                return changePassword(in);
            case "POST member/updateEdmLanguage":
                return updateEdmLanguage(in);
            case "POST member/emailSharing":
                return emailSharing(in);
            case "POST member/deliveryAddress/list": {
                JsonObject d = with("list", member(in).get("addresses"));
                d.addProperty("maxLength", maxAddresses());
                return ok(d);
            }
            case "POST member/deliveryAddress/add":
                return addDeliveryAddress(in);
            case "POST member/deliveryAddress/remove": {
                JsonArray addresses = member(in).getAsJsonArray("addresses");
                addresses.remove(find(addresses, "recordNo", need(in, "recordNo"), "Delivery address"));
                return ok(null);
            }
            case "GET member/tier":
                return memberTier(in);
            case "GET member/introduce":
                return ok(data.get("privileges"));
            case "GET member/pointsHistory":
                return ok(page(member(in).getAsJsonArray("pointsHistory"), in));
            case "GET member/purchaseHistory":
                return ok(page(member(in).getAsJsonArray("purchases"), in));
            case "GET inbox/list":
                return ok(page(pickAll(member(in).getAsJsonArray("inbox"), "messageId", "subject", "message", "date", "status"), in));
            case "GET inbox/detail": {
                JsonObject message = find(member(in).getAsJsonArray("inbox"), "messageId", need(in, "messageId"), "Message");
                message.addProperty("status", true);
                return ok(pick(message, "subject", "message", "date", "imagePath", "qrCode"));
            }
            case "GET inbox/unread":
                return inboxUnread(in);
            case "GET rewards/detail":
                return rewardsDetail(in);
            case "GET rewards/twistDollars":
                return twistDollars(in);
            case "GET rewards/giftRedemption":
                return giftRedemption(in);
            case "GET rewards/asiaMiles":
                return ok(member(in).get("asiaMiles"));
            case "POST rewards/asiaMiles/link":
                return linkAsiaMiles(in);
            case "POST rewards/asiaMiles/redeem":
                return redeemAsiaMiles(in);
            default:
                return null;
        }
    }

    // ---------- content ----------

    private JsonObject upgrade(JsonObject in) {
        String installed = str(in, "version");
        String latest = data.get("latestVersion").getAsString();
        // Offered only when the installed version is known and older
        return ok(with("version", !installed.isEmpty() && older(installed, latest) ? latest : ""));
    }

    private static boolean older(String version, String than) {
        String[] a = version.split("\\.");
        String[] b = than.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? toInt(a[i]) : 0;
            int y = i < b.length ? toInt(b[i]) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }

    private JsonObject addDevice(JsonObject in) {
        String token = need(in, "deviceToken");
        if (!str(in, "memberId").isEmpty()) {
            member(in);
        }
        JsonObject device = pick(in, "deviceType", "language", "memberId");
        devices.put(token, device);
        JsonObject reply = new JsonObject();
        reply.addProperty("ErrorCode", 0);
        reply.addProperty("Message", "Success");
        return reply;
    }

    // ---------- account ----------

    private JsonObject signIn(JsonObject in) {
        String account = account(in);
        String password = need(in, "password");
        JsonObject member = memberByAccount(account);
        if (member == null) {
            throw new Fail(NO_MEMBER, "No member with this e-mail address or mobile number");
        }
        if (!password.equals(str(member, "password"))) {
            throw new Fail(WRONG_PASSWORD, "The password is incorrect");
        }
        return ok(memberDetail(member));
    }

    private JsonObject registerVerification(JsonObject in) {
        String account = account(in);
        checkFree(in);
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        pendingCodes.put(key(account), code);
        send(account, "verification code", code);
        return ok(with("countDown", data.get("registerCountDown")));
    }

    private JsonObject register(JsonObject in) {
        String account = account(in);
        checkFree(in);
        String password = need(in, "password");
        need(in, "givenName");
        need(in, "familyName");
        if (!need(in, "code").equals(pendingCodes.get(key(account)))) {
            throw new Fail(WRONG_CODE, "The verification code is incorrect");
        }
        checkPasswordRule(password);
        String referrer = str(in, "referrerId");
        if (!referrer.isEmpty() && find(members, "memberId", referrer) == null) {
            throw new Fail(NOT_FOUND, "Referrer membership no. " + referrer + " not found");
        }
        pendingCodes.remove(key(account));

        JsonObject member = pick(in, "email", "areaCode", "phone", "password", "givenName", "familyName",
                "day", "month", "year", "gender", "address1", "address2", "address3", "city", "country", "zipCode");
        for (Map.Entry<String, JsonElement> field : member.entrySet()) {
            if (field.getValue().isJsonNull()) {
                field.setValue(new JsonPrimitive(""));
            }
        }
        int lastId = 0;
        for (JsonElement m : members) {
            lastId = Math.max(lastId, toInt(str(m.getAsJsonObject(), "memberId")));
        }
        String memberId = String.valueOf(lastId + 1);
        member.addProperty("memberId", memberId);
        member.addProperty("memberTypeName", "BASIC");
        member.addProperty("edmLanguage", "en");
        member.addProperty("points", 0);
        Calendar term = Calendar.getInstance();
        member.addProperty("termFrom", date(term));
        term.add(Calendar.YEAR, 1);
        term.add(Calendar.DAY_OF_MONTH, -1);
        member.addProperty("termTo", date(term));
        JsonObject asiaMiles = new JsonObject();
        asiaMiles.addProperty("memberNo", "");
        asiaMiles.addProperty("givenName", "");
        asiaMiles.addProperty("familyName", "");
        member.add("asiaMiles", asiaMiles);
        for (String list : new String[]{"pointsExpiry", "addresses", "purchases", "pointsHistory", "inbox"}) {
            member.add(list, new JsonArray());
        }
        members.add(member);
        return ok(with("memberId", memberId));
    }

    private JsonObject forgetPassword(JsonObject in) {
        String account = need(in, "account").trim();
        JsonObject member = memberByAccount(account);
        if (member == null) {
            throw new Fail(NO_MEMBER, "No member with this e-mail address or mobile number");
        }
        // A new password goes out by e-mail or SMS, in place of the forgotten one
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            password.append((char) ('a' + random.nextInt(26)));
        }
        password.append(String.format(Locale.US, "%04d", random.nextInt(10000)));
        member.addProperty("password", password.toString());
        send(account, "new password", password.toString());
        return ok(null);
    }

    private JsonObject memberDetail(JsonObject member) {
        JsonObject d = pick(member, "memberId", "memberTypeName", "givenName", "familyName", "email", "areaCode",
                "phone", "day", "month", "year", "address1", "address2", "address3", "city", "country", "zipCode",
                "edmLanguage");
        d.addProperty("password", "********");
        d.addProperty("qrCode", Base64.getEncoder().encodeToString(TwistServer.qrPng(str(member, "memberId"))));
        return d;
    }

    private JsonObject updateAddress(JsonObject in) {
        JsonObject member = member(in);
        need(in, "address1");
        need(in, "country");
        need(in, "city");
        for (String field : new String[]{"address1", "address2", "address3", "city", "country", "zipCode"}) {
            member.addProperty(field, str(in, field));
        }
        return ok(null);
    }

    private JsonObject changePassword(JsonObject in) {
        JsonObject member = member(in);
        String oldPassword = need(in, "oldPassword");
        String newPassword = need(in, "newPassword");
        if (!oldPassword.equals(str(member, "password"))) {
            throw new Fail(WRONG_PASSWORD, "The current password is incorrect");
        }
        checkPasswordRule(newPassword);
        member.addProperty("password", newPassword);
        return ok(null);
    }

    private JsonObject updateEdmLanguage(JsonObject in) {
        JsonObject member = member(in);
        String language = need(in, "language");
        if (!language.equals("en") && !language.equals("zh-hk") && !language.equals("zh-cn")) {
            throw new Fail(MISSING, "Unknown language " + language);
        }
        member.addProperty("edmLanguage", language);
        return ok(null);
    }

    private JsonObject emailSharing(JsonObject in) {
        JsonObject member = member(in);
        String email = need(in, "email");
        if (!email.contains("@")) {
            throw new Fail(MISSING, "Please enter a valid e-mail address");
        }
        System.out.println("invitation from member " + str(member, "memberId") + " sent to " + email);
        return ok(null);
    }

    private JsonObject addDeliveryAddress(JsonObject in) {
        JsonArray addresses = member(in).getAsJsonArray("addresses");
        for (String field : new String[]{"recipientName", "areaCode", "phone", "address1", "city", "country"}) {
            need(in, field);
        }
        String recordNo = str(in, "recordNo");
        JsonObject address;
        if (recordNo.isEmpty()) {
            if (addresses.size() >= maxAddresses()) {
                throw new Fail(LIMIT, "You can keep up to " + maxAddresses() + " delivery addresses");
            }
            int last = 0;
            for (JsonElement a : addresses) {
                last = Math.max(last, toInt(str(a.getAsJsonObject(), "recordNo")));
            }
            address = new JsonObject();
            address.addProperty("recordNo", String.valueOf(last + 1));
            addresses.add(address);
        } else {
            address = find(addresses, "recordNo", recordNo, "Delivery address");
        }
        for (String field : new String[]{"recipientName", "areaCode", "phone", "address1", "address2", "address3",
                "city", "country", "zipCode"}) {
            address.addProperty(field, str(in, field));
        }
        address.addProperty("title", str(in, "recipientName") + " - " + str(in, "address1"));
        return ok(null);
    }

    private JsonObject memberTier(JsonObject in) {
        JsonObject member = member(in);
        String type = str(member, "memberTypeName");
        JsonObject tier = data.getAsJsonObject("tiers").getAsJsonObject(type);
        double spent = 0;
        for (JsonElement purchase : member.getAsJsonArray("purchases")) {
            spent += toDouble(str(purchase.getAsJsonObject(), "netSpending"));
        }
        JsonObject d = pick(member, "termFrom", "termTo");
        d.addProperty("memberType", type);
        d.addProperty("netSpending", new DecimalFormat("#,##0.##").format(spent));
        d.addProperty("targetSpending", str(tier, "targetSpending"));
        d.addProperty("levelDesc", str(tier, "levelDesc"));
        return ok(d);
    }

    private JsonObject inboxUnread(JsonObject in) {
        int unread = 0;
        for (JsonElement message : member(in).getAsJsonArray("inbox")) {
            if (!message.getAsJsonObject().get("status").getAsBoolean()) {
                unread++;
            }
        }
        return ok(with("unread", unread));
    }

    // ---------- rewards ----------

    private JsonObject rewardsDetail(JsonObject in) {
        int points = member(in).get("points").getAsInt();
        JsonObject dollars = new JsonObject();
        dollars.addProperty("points", String.valueOf(points));
        dollars.addProperty("earned", String.valueOf(points / perTwistDollar()));
        JsonObject miles = new JsonObject();
        miles.addProperty("points", String.valueOf(points));
        miles.addProperty("earned", String.valueOf(points / perAsiaMile()));
        JsonObject d = with("twistDollarsDetail", dollars);
        d.add("asiaMilesDetail", miles);
        return ok(d);
    }

    private JsonObject twistDollars(JsonObject in) {
        JsonObject member = member(in);
        int points = member.get("points").getAsInt();
        JsonObject d = with("formula", perTwistDollar() + " points = HKD 1");
        d.addProperty("havePoints", points);
        d.addProperty("exchangePoints", points / perTwistDollar());
        d.add("expiryDateList", member.get("pointsExpiry"));
        return ok(d);
    }

    private JsonObject giftRedemption(JsonObject in) {
        JsonObject gifts = data.getAsJsonObject("gifts");
        JsonArray typeList = gifts.getAsJsonArray("typeList");
        JsonArray sortTypeList = gifts.getAsJsonArray("sortTypeList");
        String type = str(in, "type");
        if (type.isEmpty()) {
            type = str(typeList.get(0).getAsJsonObject(), "key");
        } else if (find(typeList, "key", type) == null) {
            throw new Fail(NOT_FOUND, "Unknown gift type " + type);
        }
        String sortType = str(in, "sortType").toLowerCase(Locale.ROOT);
        if (sortType.isEmpty()) {
            sortType = sortTypeList.get(0).getAsString();
        } else if (!sortTypeList.contains(new JsonPrimitive(sortType))) {
            throw new Fail(NOT_FOUND, "Unknown sort type " + sortType);
        }
        // The first type ("all") lists every gift; sorted by the full points price
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonElement gift : gifts.getAsJsonArray("list")) {
            if (type.equals(str(typeList.get(0).getAsJsonObject(), "key")) || type.equals(str(gift.getAsJsonObject(), "type"))) {
                chosen.add(gift.getAsJsonObject());
            }
        }
        Comparator<JsonObject> byPoints = new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(toDouble(str(a, "redemptionOfPoints")), toDouble(str(b, "redemptionOfPoints")));
            }
        };
        Collections.sort(chosen, sortType.equals("desc") ? Collections.reverseOrder(byPoints) : byPoints);
        JsonArray list = new JsonArray();
        for (JsonObject gift : chosen) {
            list.add(pick(gift, "status", "recommend", "imagePath", "brandName", "productName", "redemptionOfPoints", "points", "money"));
        }
        JsonObject d = with("typeList", typeList);
        d.add("sortTypeList", sortTypeList);
        d.addProperty("type", type);
        d.addProperty("sortType", sortType);
        d.add("detailList", page(list, in));
        return ok(d);
    }

    private JsonObject linkAsiaMiles(JsonObject in) {
        JsonObject member = member(in);
        String memberNo = need(in, "memberNo");
        if (!memberNo.matches("\\d{10}")) {
            throw new Fail(MISSING, "The Asia Miles membership no. has 10 digits");
        }
        checkPassword(member, in);
        JsonObject asiaMiles = new JsonObject();
        asiaMiles.addProperty("memberNo", memberNo);
        asiaMiles.addProperty("givenName", need(in, "givenName"));
        asiaMiles.addProperty("familyName", need(in, "familyName"));
        member.add("asiaMiles", asiaMiles);
        return ok(null);
    }

    private JsonObject redeemAsiaMiles(JsonObject in) {
        JsonObject member = member(in);
        if (str(member.getAsJsonObject("asiaMiles"), "memberNo").isEmpty()) {
            throw new Fail(NOT_LINKED, "Please link your Asia Miles account first");
        }
        String pointsText = need(in, "points");
        int points = pointsText.matches("\\d{1,9}") ? Integer.parseInt(pointsText) : 0;
        if (points <= 0) {
            throw new Fail(MISSING, "Please enter the points to redeem");
        }
        checkPassword(member, in);
        int balance = member.get("points").getAsInt();
        if (points > balance) {
            throw new Fail(NO_POINTS, "There are not enough points");
        }
        int miles = points / perAsiaMile();
        if (miles == 0) {
            throw new Fail(NO_POINTS, perAsiaMile() + " points are needed for 1 Asia Mile");
        }
        balance -= points;
        member.addProperty("points", balance);
        // The points used come off the batches that expire first
        JsonArray expiry = member.getAsJsonArray("pointsExpiry");
        int left = points;
        while (left > 0 && expiry.size() > 0) {
            JsonObject batch = expiry.get(0).getAsJsonObject();
            int inBatch = toInt(str(batch, "points"));
            if (inBatch <= left) {
                expiry.remove(0);
                left -= inBatch;
            } else {
                batch.addProperty("points", String.valueOf(inBatch - left));
                left = 0;
            }
        }
        JsonArray history = member.getAsJsonArray("pointsHistory");
        JsonObject row = new JsonObject();
        row.addProperty("invoiceNo", String.format(Locale.US, "AM%06d", history.size() + 1));
        row.addProperty("date", date(Calendar.getInstance()));
        row.addProperty("pointsBalance", String.valueOf(balance));
        row.addProperty("pointsEarned", "0");
        row.addProperty("pointsUsed", String.valueOf(points));
        row.addProperty("typeValue", "Asia Miles Redemption");
        JsonArray newest = new JsonArray();
        newest.add(row);
        newest.addAll(history);
        member.add("pointsHistory", newest);
        JsonObject reply = ok(null);
        reply.addProperty("message", "You have redeemed " + points + " points for " + miles + " Asia Miles");
        return reply;
    }

    // ---------- helpers ----------

    private static JsonObject ok(JsonElement d) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("message", "Success");
        if (d != null) {
            reply.add("data", d);
        }
        return reply;
    }

    private static JsonObject with(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof JsonElement) {
            o.add(key, (JsonElement) value);
        } else if (value instanceof Number) {
            o.addProperty(key, (Number) value);
        } else {
            o.addProperty(key, (String) value);
        }
        return o;
    }

    /**
     * The page named by "pageIndex" (1-based, default 1) of the list, with pageIndex and totalPage.
     */
    private JsonObject page(JsonArray all, JsonObject in) {
        int size = data.get("pageSize").getAsInt();
        String index = str(in, "pageIndex");
        int pageIndex = index.isEmpty() ? 1 : toInt(index);
        if (pageIndex < 1) {
            throw new Fail(MISSING, "pageIndex must be 1 or more");
        }
        JsonArray list = new JsonArray();
        for (int i = (pageIndex - 1) * size; i < Math.min(all.size(), pageIndex * size); i++) {
            list.add(all.get(i));
        }
        JsonObject d = new JsonObject();
        d.addProperty("pageIndex", pageIndex);
        d.addProperty("totalPage", Math.max(1, (all.size() + size - 1) / size));
        d.add("list", list);
        return d;
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject copy = new JsonObject();
        for (String k : keys) {
            copy.add(k, o.get(k));
        }
        return copy;
    }

    private static JsonArray pickAll(JsonArray list, String... keys) {
        JsonArray copy = new JsonArray();
        for (JsonElement e : list) {
            copy.add(pick(e.getAsJsonObject(), keys));
        }
        return copy;
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject find(JsonArray list, String key, String value, String what) {
        JsonObject found = find(list, key, value);
        if (found == null) {
            throw new Fail(NOT_FOUND, what + " " + value + " not found");
        }
        return found;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String need(JsonObject in, String key) {
        String value = str(in, key).trim();
        if (value.isEmpty()) {
            throw new Fail(MISSING, key + " is required");
        }
        return value;
    }

    /**
     * The member named by memberId (query or body).
     */
    private JsonObject member(JsonObject in) {
        String memberId = str(in, "memberId");
        if (memberId.isEmpty()) {
            throw new Fail(NO_MEMBER, "Please sign in first");
        }
        JsonObject member = find(members, "memberId", memberId);
        if (member == null) {
            throw new Fail(NO_MEMBER, "Member " + memberId + " not found");
        }
        return member;
    }

    /**
     * The e-mail of a request, or else its area code and phone joined.
     */
    private static String account(JsonObject in) {
        String email = str(in, "email").trim();
        if (!email.isEmpty()) {
            return email;
        }
        if (str(in, "phone").trim().isEmpty()) {
            throw new Fail(MISSING, "email or phone is required");
        }
        return need(in, "areaCode") + need(in, "phone");
    }

    private JsonObject memberByAccount(String account) {
        for (JsonElement e : members) {
            JsonObject m = e.getAsJsonObject();
            if (account.equalsIgnoreCase(str(m, "email"))
                    || (!str(m, "phone").isEmpty() && account.equals(str(m, "areaCode") + str(m, "phone")))) {
                return m;
            }
        }
        return null;
    }

    private void checkFree(JsonObject in) {
        String email = str(in, "email").trim();
        String phone = str(in, "phone").trim();
        for (JsonElement e : members) {
            JsonObject m = e.getAsJsonObject();
            if (!email.isEmpty() && email.equalsIgnoreCase(str(m, "email"))) {
                throw new Fail(TAKEN, "This e-mail address is already registered");
            }
            if (!phone.isEmpty() && (str(in, "areaCode") + phone).equals(str(m, "areaCode") + str(m, "phone"))) {
                throw new Fail(TAKEN, "This mobile number is already registered");
            }
        }
    }

    private static void checkPasswordRule(String password) {
        if (password.length() < 8 || !password.matches(".*[a-zA-Z].*") || !password.matches(".*[0-9].*")) {
            throw new Fail(MISSING, "The password needs at least 8 characters with letters and digits");
        }
    }

    private static void checkPassword(JsonObject member, JsonObject in) {
        if (!need(in, "password").equals(str(member, "password"))) {
            throw new Fail(WRONG_PASSWORD, "The password is incorrect");
        }
    }

    /**
     * Stands in for the e-mail or SMS: prints what would be sent and keeps it for lastCode().
     */
    private void send(String account, String what, String value) {
        lastSent.put(key(account), value);
        System.out.println(what + " for " + account + ": " + value);
    }

    private static String key(String account) {
        return account.trim().toLowerCase(Locale.ROOT);
    }

    private int maxAddresses() {
        return data.get("deliveryAddressMax").getAsInt();
    }

    private int perTwistDollar() {
        return data.get("pointsPerTwistDollar").getAsInt();
    }

    private int perAsiaMile() {
        return data.get("pointsPerAsiaMile").getAsInt();
    }

    private static String date(Calendar calendar) {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(calendar.getTime());
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double toDouble(String s) {
        try {
            return Double.parseDouble(s.replace(",", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
