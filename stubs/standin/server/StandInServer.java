/*
 * A stand-in for the game's server, not the server itself (a game's server is not rebuilt): a
 * plain HTTP server on this machine that answers the SOAP 1.2 calls the game makes and keeps its
 * rows in memory, seeded from catalogue.xml beside this file.
 *
 * The game's hosts stay the placeholders written in its code. Its HTTP reaches this server through
 * the JVM's proxy settings (http.proxyHost=127.0.0.1, http.proxyPort=<port>; see routeThisJvm), so
 * requests arrive with absolute URIs such as POST http://balance.live.host.backend.example/balance.asmx
 * and are routed by path:
 *   .../balance.asmx                                   balancer: GetWebserverId
 *   .../v1.asmx                                        account service: SignIn, SetUserName,
 *                                                      GetNetworkFriends, NetworkFriendsUpdate,
 *                                                      AddIdentifier, VerifyPurchase, GetGhostStamps
 *   .../items.asmx                                     item service: SelectItemInstances,
 *                                                      AddItemInstance, UpdateItemInstance,
 *                                                      DeleteItemInstance
 *   .../webservice/thirdparty/thirdpartyservice.asmx   partner service: Login, AwardActor,
 *                                                      ValidateReceipt
 * Reply shapes follow the game's own parsers (WorldData, ClientInfo, FriendRecord, ItemGhostStamp,
 * ServiceReply, ServiceError, TicketHeader, the list loaders): result elements are unprefixed,
 * and SelectItemInstancesResult's text starts exactly with <![CDATA[.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {
    /**
     * The base URL GetWebserverId hands out. It is the game's own fallback literal (in
     * GetServerUrlJob), a placeholder host that again reaches this server through the proxy.
     */
    public static final String DEFAULT_BASE_URL = "http://live.host.backend.example/";

    private static final String SOAP_NS = "http://www.w3.org/2003/05/soap-envelope";
    private static final String PARTNER_PATH = "/webservice/thirdparty/thirdpartyservice.asmx";

    private final HttpServer http;
    private final ExecutorService pool;
    private final RowStore store = new RowStore();
    private final Accounts accounts = new Accounts();
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private final List<String> awards = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Integer> plannedFailures = new HashMap<>();
    private volatile String baseUrl = DEFAULT_BASE_URL;
    private int nextTicket = 1;

    private StandInServer(HttpServer http, ExecutorService pool) {
        this.http = http;
        this.pool = pool;
    }

    /**
     * Starts the stand-in on 127.0.0.1 at this port (0 picks a free one), seeded with the
     * catalogue. port() tells the port in use.
     */
    public static StandInServer start(int port) throws IOException {
        String catalogue = Catalogue.read();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "standin-server");
            t.setDaemon(true);
            return t;
        });
        StandInServer server = new StandInServer(http, pool);
        Catalogue.load(catalogue, server.store);
        // The catalogue's other players and the social network ids they are linked to.
        for (Map<String, String> known : server.store.rows("NetworkIdentity")) {
            server.accounts.addKnown(RowStore.toInt(known.get(RowStore.CREATOR_ID)), RowStore.toInt(known.get("IdentifierType")),
                    known.get("Identifier"));
        }
        http.createContext("/", server::handle);
        http.setExecutor(pool);
        http.start();
        return server;
    }

    /** The port the stand-in listens on. */
    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /**
     * Points this JVM's HTTP at the stand-in (http.proxyHost/http.proxyPort), so the game's
     * placeholder hosts reach it. Local addresses stay direct (the JVM's default nonProxyHosts).
     */
    public StandInServer routeThisJvm() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(port()));
        return this;
    }

    /** The base URL that GetWebserverId answers (the game appends v1.asmx, items.asmx). */
    public String baseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String url) {
        baseUrl = url;
    }

    /**
     * Copies of the rows held for an item name (RLUserInfo, RLBuildingEntity, ...), each an
     * ordered map of field name to value text, RecordId and CreatorId included.
     */
    public List<Map<String, String>> rows(String itemName) {
        return store.rows(itemName);
    }

    /**
     * The calls received so far, oldest first, as "Operation" or, for the item service,
     * "Operation itemName" (e.g. "SelectItemInstances RLBuilding", "AddItemInstance RLPersonEntity").
     */
    public List<String> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    /** The AwardActor calls received, as "actorId awardType awardAmount". */
    public List<String> awards() {
        synchronized (awards) {
            return new ArrayList<>(awards);
        }
    }

    /**
     * Makes the next {@code times} calls of this operation (e.g. "SelectItemInstances") fail with
     * HTTP 500 and a SOAP fault, for tests of the game's retry and error paths.
     */
    public void failNext(String operation, int times) {
        synchronized (plannedFailures) {
            plannedFailures.put(operation, times);
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath() == null ? "" : uri.getPath();
            if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                send(exchange, 404, "text/plain; charset=utf-8", "The stand-in answers SOAP POSTs only.");
                return;
            }
            String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            XmlNode envelope = XmlNode.parse(text);
            XmlNode body = envelope.child("Body");
            if (body == null || body.children.isEmpty()) {
                send(exchange, 500, soapContentType(), fault("No SOAP body"));
                return;
            }
            XmlNode op = body.children.get(0);
            calls.add(describe(op));
            if (plannedFailure(op.name)) {
                send(exchange, 500, soapContentType(), fault("Planned failure of " + op.name));
                return;
            }
            String reply;
            String lower = path.toLowerCase();
            if (lower.endsWith("/balance.asmx")) {
                reply = balancer(op);
            } else if (lower.endsWith("/v1.asmx")) {
                reply = account(op);
            } else if (lower.endsWith("/items.asmx")) {
                reply = items(op);
            } else if (lower.endsWith(PARTNER_PATH)) {
                reply = partner(op);
            } else {
                reply = null;
            }
            if (reply == null) {
                send(exchange, 500, soapContentType(), fault("Unknown operation " + op.name + " at " + path));
                return;
            }
            send(exchange, 200, soapContentType(), reply);
        } catch (RuntimeException e) {
            send(exchange, 500, soapContentType(), fault("Stand-in could not answer: " + e));
        } finally {
            exchange.close();
        }
    }

    // "Operation", or "Operation itemName" for item calls (Add/Update name the rows they carry).
    private static String describe(XmlNode op) {
        String itemName = op.childText("itemName");
        if (itemName != null) {
            return op.name + " " + itemName.trim();
        }
        if (op.child("xmlString") != null) {
            StringBuilder sb = new StringBuilder(op.name);
            try {
                String last = null;
                for (XmlNode row : itemRows(op)) {
                    if (!row.name.equals(last)) {
                        sb.append(' ').append(row.name);
                        last = row.name;
                    }
                }
            } catch (RuntimeException e) {
                // Unreadable rows are reported by the call itself.
            }
            return sb.toString();
        }
        return op.name;
    }

    private boolean plannedFailure(String operation) {
        synchronized (plannedFailures) {
            Integer left = plannedFailures.get(operation);
            if (left == null || left <= 0) {
                return false;
            }
            plannedFailures.put(operation, left - 1);
            return true;
        }
    }

    private static String soapContentType() {
        return "application/soap+xml; charset=utf-8";
    }

    private static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---- envelopes ----

    private static String envelope(String header, String body) {
        StringBuilder sb = new StringBuilder();
        sb.append("<soap:Envelope xmlns:soap=\"").append(SOAP_NS)
                .append("\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">");
        if (header != null) {
            sb.append("<soap:Header>").append(header).append("</soap:Header>");
        }
        sb.append("<soap:Body>").append(body).append("</soap:Body></soap:Envelope>");
        return sb.toString();
    }

    /** {@code <OpResponse xmlns="ns"><OpResult>result</OpResult></OpResponse>}; null result: no Result element. */
    private static String response(XmlNode op, String header, String result) {
        String ns = op.namespace == null ? "" : op.namespace;
        StringBuilder sb = new StringBuilder();
        sb.append('<').append(op.name).append("Response xmlns=\"").append(XmlNode.escape(ns)).append("\">");
        if (result != null) {
            sb.append('<').append(op.name).append("Result>").append(result).append("</").append(op.name).append("Result>");
        }
        sb.append("</").append(op.name).append("Response>");
        return envelope(header, sb.toString());
    }

    private static String fault(String reason) {
        return envelope(null, "<soap:Fault><soap:Code><soap:Value>soap:Receiver</soap:Value></soap:Code>"
                + "<soap:Reason><soap:Text xml:lang=\"en\">" + XmlNode.escape(reason) + "</soap:Text></soap:Reason></soap:Fault>");
    }

    private static String tag(String name, Object value) {
        return "<" + name + ">" + XmlNode.escape(String.valueOf(value)) + "</" + name + ">";
    }

    /** A paid purchase of the billing stand-in (purchaseState 0), signed as it signs. */
    private static boolean verified(String data, String signature) {
        if (data == null || signature == null || !data.contains("\"purchaseState\":0")) {
            return false;
        }
        try {
            byte[] digest = java.security.MessageDigest.getInstance("SHA-1").digest(data.getBytes(StandardCharsets.UTF_8));
            return java.util.Base64.getEncoder().encodeToString(digest).equals(signature);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int intArg(XmlNode op, String name) {
        return RowStore.toInt(op.childText(name));
    }

    // ---- balancer ----

    private String balancer(XmlNode op) {
        if (op.name.equals("GetWebserverId")) {
            return response(op, null, XmlNode.escape(baseUrl));
        }
        return null;
    }

    // ---- account service (v1.asmx) ----

    private String account(XmlNode op) {
        switch (op.name) {
            case "SignIn":
                return signIn(op);
            case "SetUserName": {
                Accounts.User user = accounts.userForSession(op.childText("sessionId"));
                if (user != null) {
                    accounts.setUserName(user, op.childText("userName"));
                }
                return response(op, null, null);
            }
            case "GetNetworkFriends": {
                Accounts.User user = accounts.userForSession(op.childText("sessionId"));
                StringBuilder sb = new StringBuilder();
                if (user != null) {
                    for (String[] f : accounts.networkFriends(user)) {
                        sb.append("<NetworkFriends>").append(tag("FriendId", f[0])).append(tag("Identifier", f[1]))
                                .append(tag("IdentifierType", f[2])).append("</NetworkFriends>");
                    }
                }
                return response(op, null, sb.toString());
            }
            case "NetworkFriendsUpdate": {
                Accounts.User user = accounts.userForSession(op.childText("sessionId"));
                List<String> identifiers = new ArrayList<>();
                XmlNode list = op.child("identifiers");
                if (list != null) {
                    for (XmlNode s : list.children) {
                        identifiers.add(s.text());
                    }
                }
                if (user != null) {
                    accounts.setFriends(user, intArg(op, "identifierType"), identifiers);
                }
                return response(op, null, null);
            }
            case "AddIdentifier":
                accounts.addIdentifier(intArg(op, "userIdentifierTypeIn"), op.childText("userIdentifier"),
                        intArg(op, "identifierTypeIn"), op.childText("identifier"),
                        "true".equalsIgnoreCase(String.valueOf(op.childText("wipeOldIdentifiers")).trim()));
                return response(op, null, null);
            case "VerifyPurchase":
                // The game reads only the HTTP status of this call: 200 means verified, which
                // takes a paid purchase signed as the billing stand-in signs (receipt2 is the
                // Base64 SHA-1 digest of the purchase data receipt1); anything else is a fault.
                if (!verified(op.childText("receipt1"), op.childText("receipt2"))) {
                    throw new IllegalArgumentException("purchase not verified");
                }
                return response(op, null, null);
            case "GetGhostStamps":
                // No stamps: the game then keeps no cached copy of any item list and selects each
                // one from the stand-in. An entry would read
                // <ItemGhostStampModel><ItemName>RLBuilding</ItemName><GhostSaveStamps>1.0</GhostSaveStamps></ItemGhostStampModel>.
                return response(op, null, "");
            default:
                return null;
        }
    }

    private String signIn(XmlNode op) {
        boolean[] created = new boolean[1];
        Accounts.User user = accounts.signIn(intArg(op, "identifierTypeIn"), op.childText("identifier"), intArg(op, "clientVersion"),
                created);
        if (created[0]) {
            seedUserInfo(user.id);
            seedBuilding(user.id, 1, 10, 10);
            seedBuilding(user.id, 0, 4, 4);
        }
        String session = accounts.newSession(user);
        int gameId = intArg(op, "gameId");
        StringBuilder sb = new StringBuilder();
        sb.append(tag("Servertime", System.currentTimeMillis() / 1000L));
        sb.append(tag("Status", 0));
        sb.append(tag("ServerVersion", 1));
        sb.append(tag("Revision", 1));
        sb.append(tag("SessionId", session));
        sb.append(tag("GameId", gameId == 0 ? 48 : gameId));
        String userName;
        int clientVersion;
        synchronized (accounts) {
            userName = user.userName;
            clientVersion = user.clientVersion;
        }
        sb.append("<User>").append(tag("Id", user.id)).append(tag("ClientVersion", clientVersion));
        if (userName != null) {
            sb.append(tag("UserName", userName));
        }
        sb.append("</User>");
        sb.append(tag("GameState", 0));
        return response(op, null, sb.toString());
    }

    /**
     * A new player's RLUserInfo row, as the account's server makes it at sign-up: the starting
     * coins and diamonds of the exchange-rates row, everything else 0.
     */
    private void seedUserInfo(int userId) {
        Map<String, String> rates = store.first("RLExchangeRates");
        Map<String, String> row = new LinkedHashMap<>();
        row.put("MSP_Coins", rates == null ? "0" : String.valueOf(RowStore.toInt(rates.get("MSP_StartingCoins"))));
        row.put("MSP_Diamonds", rates == null ? "0" : String.valueOf(RowStore.toInt(rates.get("MSP_StartingDiamonds"))));
        row.put("MSP_Fame", "0");
        row.put("MSP_LockFlags", "0");
        row.put("MSP_MSPCoins", "0");
        row.put("MSP_MSPFame", "0");
        row.put("MSP_UserInfo", "0");
        row.put("MSP_WorldSize", "0");
        store.add("RLUserInfo", row, userId);
    }

    /**
     * A built building (state 2) of a new player's start studio, on area 0: the Studio (RLBuilding
     * 0, not in the build shop, one per player), whose room for movie sets lets the build shop offer
     * more, and a first movie set (RLBuilding 1), so the movie-set editor can be opened at once.
     */
    private void seedBuilding(int userId, int buildingId, int gridX, int gridY) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("MSP_BaseBuildingId", String.valueOf(buildingId));
        row.put("MSP_BuildingId", String.valueOf(buildingId));
        row.put("MSP_FinishTime", "0");
        row.put("MSP_GridPosX", String.valueOf(gridX));
        row.put("MSP_GridPosY", String.valueOf(gridY));
        row.put("MSP_Reason", "0");
        row.put("MSP_State", "2");
        store.add("RLBuildingEntity", row, userId);
    }

    // ---- item service (items.asmx) ----

    private String items(XmlNode op) {
        Accounts.User user = accounts.userForSession(op.childText("sessionID"));
        int creatorId = user == null ? 0 : user.id;
        switch (op.name) {
            case "SelectItemInstances":
                if ("RezQuest_LoadState".equals(trimmed(op.childText("itemName")))) {
                    return loadQuestState(op, creatorId);
                }
                return select(op);
            case "AddItemInstance": {
                StringBuilder ids = new StringBuilder();
                for (XmlNode row : itemRows(op)) {
                    ids.append(tag("int", store.add(row.name, fields(row), creatorId)));
                }
                return response(op, null, ids.toString());
            }
            case "UpdateItemInstance":
                for (XmlNode row : itemRows(op)) {
                    saveQuestState(row.name, fields(row), creatorId);
                    store.update(row.name, fields(row), creatorId);
                }
                return response(op, null, null);
            case "DeleteItemInstance":
                store.delete(op.childText("itemName").trim(), intArg(op, "recordId"));
                return response(op, null, null);
            default:
                return null;
        }
    }

    private String select(XmlNode op) {
        String itemName = op.childText("itemName").trim();
        List<RowStore.Condition> conditions = new ArrayList<>();
        XmlNode conds = op.child("propertyConditions");
        if (conds != null) {
            for (XmlNode c : conds.children) {
                conditions.add(new RowStore.Condition(trimmed(c.childText("PropertyName")), trimmed(c.childText("Condition")),
                        c.childText("PropertyValue")));
            }
        }
        boolean or = "Or".equals(trimmed(op.childText("conditionOperation")));
        int pageSize = 0;
        int page = 0;
        XmlNode paging = op.child("pageOption");
        if (paging != null) {
            pageSize = RowStore.toInt(paging.childText("PageSize"));
            page = RowStore.toInt(paging.childText("Page"));
        }
        String sortBy = null;
        boolean descending = false;
        XmlNode sort = op.child("sortOption");
        if (sort != null) {
            sortBy = trimmed(sort.childText("SortBy"));
            descending = "DESC".equals(trimmed(sort.childText("SortOrder")));
        }
        List<Map<String, String>> rows = store.select(itemName, conditions, or, sortBy, descending, pageSize, page);
        // The list loaders strip exactly "<![CDATA[" and "]]>"; an empty section means no rows.
        String inner = rows.isEmpty() ? "" : RowStore.toItemsXml(itemName, rows);
        return response(op, null, "<![CDATA[" + inner + "]]>");
    }

    /**
     * RezQuest_LoadState is the quest engine's saved state, one row for the signed-in player:
     * out_QuestStateXml is Base64 (of Latin-1 bytes, as the game decodes it) of
     * {@code <QuestState><QuestStates><Quest questId= state= [version=]/>...</QuestStates></QuestState>},
     * one entry per RQ_QuestState row of the player (questStates: the catalogue's start state for a
     * new player; version left out when 0, so the game takes the quest's highest).
     */
    private String loadQuestState(XmlNode op, int creatorId) {
        StringBuilder xml = new StringBuilder("<QuestState><QuestStates>");
        for (Map<String, String> q : questStates(creatorId)) {
            xml.append("<Quest questId=\"").append(RowStore.toInt(q.get("RQQuestId"))).append("\" state=\"")
                    .append(RowStore.toInt(q.get("RQQuestState"))).append('"');
            if (RowStore.toInt(q.get("RQQuestVersion")) > 0) {
                xml.append(" version=\"").append(RowStore.toInt(q.get("RQQuestVersion"))).append('"');
            }
            if ("true".equals(trimmed(q.get("RQInitialise")))) {
                xml.append(" initialise=\"true\"");
            }
            xml.append("/>");
        }
        xml.append("</QuestStates></QuestState>");
        Map<String, String> row = new LinkedHashMap<>();
        row.put("LoadingFlags", "0");
        row.put("out_QuestStateXml", java.util.Base64.getEncoder().encodeToString(xml.toString().getBytes(StandardCharsets.ISO_8859_1)));
        row.put(RowStore.RECORD_ID, Integer.toString(creatorId));
        row.put(RowStore.CREATOR_ID, Integer.toString(creatorId));
        List<Map<String, String>> rows = new ArrayList<>();
        rows.add(row);
        return response(op, null, "<![CDATA[" + RowStore.toItemsXml("RezQuest_LoadState", rows) + "]]>");
    }

    /**
     * The player's RQ_QuestState rows; a player with none (new, or reset) has the catalogue's
     * (CreatorId 0), the start state of every player. A row with RQInitialise true is written
     * initialise="true": the game then runs that quest's InitialiseScript, which starts it.
     */
    private List<Map<String, String>> questStates(int creatorId) {
        List<RowStore.Condition> mine = new ArrayList<>();
        mine.add(new RowStore.Condition(RowStore.CREATOR_ID, "Equal", Integer.toString(creatorId)));
        List<Map<String, String>> rows = store.select("RQ_QuestState", mine, false, RowStore.RECORD_ID, false, 0, 0);
        if (rows.isEmpty()) {
            List<RowStore.Condition> seed = new ArrayList<>();
            seed.add(new RowStore.Condition(RowStore.CREATOR_ID, "Equal", "0"));
            rows = store.select("RQ_QuestState", seed, false, RowStore.RECORD_ID, false, 0, 0);
        }
        return rows;
    }

    /**
     * The part of the quest engine's saving that the stand-in does (the real server ran the quest
     * flow itself): a QuestCompleteDismissedEvent (FireCustomEvent, ParameterString Base64 of
     * "<int>questId</int>...") sets that quest of the player to 3 (complete), starting from the
     * start state; RezQuest_ResetState drops the player's rows, so the start state applies again.
     */
    private void saveQuestState(String itemName, Map<String, String> f, int creatorId) {
        if (creatorId == 0) {
            return;
        }
        List<RowStore.Condition> mine = new ArrayList<>();
        mine.add(new RowStore.Condition(RowStore.CREATOR_ID, "Equal", Integer.toString(creatorId)));
        if ("RezQuest_ResetState".equals(itemName)) {
            for (Map<String, String> q : store.select("RQ_QuestState", mine, false, RowStore.RECORD_ID, false, 0, 0)) {
                store.delete("RQ_QuestState", RowStore.toInt(q.get(RowStore.RECORD_ID)));
            }
        } else if ("RezQuest_FireCustomEvent".equals(itemName) && "QuestCompleteDismissedEvent".equals(trimmed(f.get("EventType")))) {
            String params = new String(java.util.Base64.getDecoder().decode(trimmed(f.get("ParameterString"))), StandardCharsets.ISO_8859_1);
            int start = params.indexOf("<int>");
            String questId = params.substring(start + 5, params.indexOf("</int>", start)).trim();
            if (store.select("RQ_QuestState", mine, false, null, false, 0, 0).isEmpty()) {
                for (Map<String, String> q : questStates(creatorId)) {
                    q.remove(RowStore.RECORD_ID);
                    store.add("RQ_QuestState", q, creatorId);
                }
            }
            Map<String, String> done = new LinkedHashMap<>();
            done.put("RQQuestId", questId);
            done.put("RQQuestState", "3");
            done.put("RQInitialise", "false");
            for (Map<String, String> q : store.select("RQ_QuestState", mine, false, null, false, 0, 0)) {
                if (questId.equals(trimmed(q.get("RQQuestId")))) {
                    done.put(RowStore.RECORD_ID, q.get(RowStore.RECORD_ID));
                }
            }
            store.update("RQ_QuestState", done, creatorId);
        }
    }

    /** The rows inside xmlString: {@code <Items><RLxxx>...</RLxxx>...</Items>}. */
    private static List<XmlNode> itemRows(XmlNode op) {
        String xml = op.childText("xmlString");
        if (xml == null || xml.trim().isEmpty()) {
            return new ArrayList<>();
        }
        return XmlNode.parse(xml).children;
    }

    private static Map<String, String> fields(XmlNode row) {
        Map<String, String> out = new LinkedHashMap<>();
        for (XmlNode f : row.children) {
            out.put(f.name, f.text());
        }
        return out;
    }

    private static String trimmed(String s) {
        return s == null ? null : s.trim();
    }

    // ---- partner service (thirdpartyservice.asmx) ----

    private String partner(XmlNode op) {
        switch (op.name) {
            case "Login": {
                String userName = op.childText("username");
                String password = op.childText("password");
                if (userName == null || userName.isEmpty() || password == null || password.isEmpty()) {
                    return response(op, null, serviceResult(1, "Login refused: user name and password are required")
                            + tag("ActorId", 0));
                }
                int actorId = accounts.actorId(userName, password);
                if (actorId == 0) {
                    return response(op, null, serviceResult(1, "Login refused: wrong password") + tag("ActorId", 0));
                }
                String ticket;
                synchronized (this) {
                    ticket = "standin-ticket-" + actorId + "-" + (nextTicket++);
                }
                // LoginResult is read as LoginStatus; the game's second Login reads the ticket
                // header, which it finds anywhere in the reply.
                String header = "<ThirdPartyTicketHeader xmlns=\"" + XmlNode.escape(op.namespace == null ? "" : op.namespace)
                        + "\">" + tag("Ticket", ticket) + "</ThirdPartyTicketHeader>";
                return response(op, header, serviceResult(0, "OK") + tag("ActorId", actorId));
            }
            case "AwardActor": {
                int actorId = intArg(op, "actorId");
                awards.add(actorId + " " + op.childText("awardType") + " " + intArg(op, "awardAmount"));
                // AwardActorResult is itself the ServiceResult: Code and Description directly inside.
                return response(op, null, actorId == 0 ? resultFields(1, "No actor") : resultFields(0, "OK"));
            }
            case "ValidateReceipt":
                return response(op, null, resultFields(0, "OK"));
            default:
                return null;
        }
    }

    /** A ServiceResult element, as LoginStatus holds it. */
    private static String serviceResult(int code, String description) {
        return "<ServiceResult>" + resultFields(code, description) + "</ServiceResult>";
    }

    /** The fields of a ServiceResult, for results that are one (AwardActorResult, ValidateReceiptResult). */
    private static String resultFields(int code, String description) {
        return tag("Code", code) + tag("Description", description);
    }
}
