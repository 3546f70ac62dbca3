// The quiz backend replacement: a small working replacement of the app's quiz backend, for local
// runs and tests. It binds only to the loopback address 127.0.0.1. Every answer is computed from
// the seed file and from the state kept in memory while it runs; nothing is persisted.
package quizbackend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class QuizBackend {
    private static final int PAGE_SIZE = 5;
    private static final int DAILY_COUNT = 5;
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter DISPLAY =
            DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH).withZone(ZoneOffset.UTC);

    private record Category(String id, String name, String description, String imageURL, List<String> questionIds) {}

    private record Reply(int code, String contentType, byte[] body) {}

    private static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        HttpError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    // Seed data, read-only after the constructor.
    private final int thresholdVersion;
    private final Map<String, Map<String, Object>> questions = new LinkedHashMap<>(); // id -> QuizQuestion JSON
    private final Map<String, String> subjectOfQuestion = new HashMap<>();
    private final Map<String, List<Category>> categoriesBySubject = new LinkedHashMap<>();
    private final Map<Integer, List<String>> practiceSets = new LinkedHashMap<>();
    private final List<Map<String, Object>> facts = new ArrayList<>();
    private final Map<String, Map<String, Object>> resources = new LinkedHashMap<>(); // id -> _id, type, name, description, file

    // State kept while running; guarded by "this".
    private final List<Map<String, Object>> events = new ArrayList<>();
    private final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    private final List<Map<String, Object>> votes = new ArrayList<>();
    private final List<Map<String, Object>> reports = new ArrayList<>();
    private final Map<String, Integer> attempts = new HashMap<>();
    private final Map<String, Integer> correctAnswers = new HashMap<>();
    private final Map<String, Long> downloads = new HashMap<>();
    private final Map<String, Long> lastDownload = new HashMap<>();
    private final Random random = new Random();
    private int userCounter = 0;

    private HttpServer server;
    private ExecutorService pool;
    private int port = -1;

    public QuizBackend(Path seedFile) {
        JsonObject seed;
        try {
            seed = JsonParser.parseString(Files.readString(seedFile, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalArgumentException("cannot read seed " + seedFile, e);
        }
        thresholdVersion = seed.get("thresholdVersion").getAsInt();
        for (JsonElement s : seed.getAsJsonArray("subjects")) {
            JsonObject so = s.getAsJsonObject();
            String subject = so.get("subject").getAsString();
            List<Category> cats = new ArrayList<>();
            for (JsonElement c : so.getAsJsonArray("categories")) {
                JsonObject co = c.getAsJsonObject();
                String cid = co.get("categoryID").getAsString();
                String cname = co.get("name").getAsString();
                List<String> ids = new ArrayList<>();
                for (JsonElement q : co.getAsJsonArray("questions")) {
                    JsonObject qo = q.getAsJsonObject();
                    Map<String, Object> m = new LinkedHashMap<>();
                    String id = qo.get("_id").getAsString();
                    List<String> options = strings(qo.getAsJsonArray("options"));
                    String correct = qo.get("correctOption").getAsString();
                    if (options.size() != 4 || !options.contains(correct) || questions.containsKey(id)) {
                        throw new IllegalArgumentException("bad seed question " + id);
                    }
                    m.put("_id", id);
                    m.put("question", qo.get("question").getAsString());
                    m.put("options", options);
                    m.put("correctOption", correct);
                    m.put("explanation", qo.get("explanation").getAsString());
                    m.put("difficulty", qo.get("difficulty").getAsString());
                    m.put("tags", strings(qo.getAsJsonArray("tags")));
                    m.put("createdAt", qo.get("createdAt").getAsLong());
                    m.put("__v", 0);
                    m.put("categoryID", cid);
                    m.put("category", cname);
                    questions.put(id, m);
                    subjectOfQuestion.put(id, subject);
                    ids.add(id);
                }
                cats.add(new Category(cid, cname, optString(co, "description"), optString(co, "imageURL"), ids));
            }
            categoriesBySubject.put(subject, cats);
        }
        for (JsonElement p : seed.getAsJsonArray("practiceSets")) {
            JsonObject po = p.getAsJsonObject();
            List<String> ids = strings(po.getAsJsonArray("questionIds"));
            for (String id : ids) {
                if (!questions.containsKey(id)) throw new IllegalArgumentException("unknown question in set: " + id);
            }
            practiceSets.put(po.get("set").getAsInt(), ids);
        }
        for (JsonElement f : seed.getAsJsonArray("facts")) {
            JsonObject fo = f.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            for (String k : new String[] {"topic", "subtopic", "question", "answer", "fact"}) {
                m.put(k, fo.get(k).getAsString());
            }
            m.put("createdAt", fo.get("createdAt").getAsLong());
            facts.add(m);
        }
        for (JsonElement u : seed.getAsJsonArray("users")) {
            JsonObject uo = u.getAsJsonObject();
            Map<String, Object> m = newUser(uo.get("uid").getAsString(), uo.get("name").getAsString(),
                    uo.get("email").getAsString(), uo.get("createdAt").getAsLong());
            m.put("coins", uo.get("coins").getAsInt());
            m.put("lastCheckIn", uo.get("lastCheckIn").getAsLong());
            m.put("lastQuiz", uo.get("lastQuiz").getAsLong());
        }
        for (JsonElement r : seed.getAsJsonArray("resources")) {
            JsonObject ro = r.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            String id = ro.get("_id").getAsString();
            for (String k : new String[] {"_id", "type", "name", "description", "file"}) {
                m.put(k, ro.get(k).getAsString());
            }
            resources.put(id, m);
            downloads.put(id, ro.get("downloads").getAsLong());
            if (ro.has("lastDownload")) lastDownload.put(id, ro.get("lastDownload").getAsLong());
        }
    }

    // ---------------------------------------------------------------- lifecycle

    public synchronized int start(int port) {
        if (server != null) throw new IllegalStateException("already started");
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "quiz-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
        this.port = server.getAddress().getPort();
        return this.port;
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        pool.shutdownNow();
        server = null;
        pool = null;
    }

    public synchronized String baseUrl() {
        if (port < 0) throw new IllegalStateException("not started");
        return "http://127.0.0.1:" + port;
    }

    // ---------------------------------------------------------------- views for tests (copies)

    public synchronized List<Map<String, Object>> events() {
        return copyList(events);
    }

    public synchronized Map<String, Object> user(String uid) {
        Map<String, Object> u = users.get(uid);
        return u == null ? null : Collections.unmodifiableMap(new LinkedHashMap<>(u));
    }

    public synchronized List<Map<String, Object>> votes() {
        return copyList(votes);
    }

    public synchronized List<Map<String, Object>> reports() {
        return copyList(reports);
    }

    /** Current download count of a resource, or -1 if there is no such resource. */
    public synchronized int downloads(String resourceId) {
        Long d = downloads.get(resourceId);
        return d == null ? -1 : d.intValue();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String body;
            try (InputStream in = ex.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            String rawPath = ex.getRequestURI().getRawPath();
            if (rawPath.length() > 1 && rawPath.endsWith("/")) rawPath = rawPath.substring(0, rawPath.length() - 1);
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            synchronized (this) {
                reply = route(ex.getRequestMethod(), rawPath, query, body);
            }
        } catch (HttpError e) {
            reply = error(e.code, e.getMessage());
        } catch (RuntimeException e) {
            reply = error(500, "internal error");
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType());
        ex.sendResponseHeaders(reply.code(), reply.body().length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body());
        }
    }

    private Reply route(String method, String path, Map<String, String> q, String body) {
        if (method.equals("POST")) {
            switch (path) {
                case "/api/v2/event-tracking/store-event": return storeEvent(json(body));
                case "/api/v1/question-ops/store-accuracy": return storeAccuracy(json(body));
                case "/api/v1/question-ops/vote-question": return vote(json(body));
                case "/api/v1/question-ops/report-question": return report(json(body));
                case "/api/v1/upsc-infact/auth-signup": return signUp(json(body));
                case "/api/v1/upsc-infact/user-profile": return profile(json(body));
                case "/api/v1/upsc-infact/update-username": return rename(json(body));
                case "/api/v1/upsc-infact/update-coins": return addCoins(json(body));
                case "/api/upsc/fact/topic": return factByTopic(json(body));
                case "/api/v1/resource-ops/update-downloads": return updateDownloads(json(body));
                default: break;
            }
        } else if (method.equals("GET")) {
            switch (path) {
                case "/api/gkinfact/facts/daily": return dailyFacts();
                case "/api/gkinfact/v2/facts/daily": return factsPage(intParam(q, "page", 1));
                case "/api/v2/questions": return latestQuestions(intParam(q, "page", 1));
                case "/api/v1/subject-categories": return subjectCategories(requiredParam(q, "subject"));
                case "/api/v2/apps-ops/category-questions-by-set": return questionsBySet(intParam(q, "set", null));
                case "/api/v1/category-questions": return categoryQuestions(requiredParam(q, "categoryID"));
                case "/api/v1/question-ops/daily-quiz": return dailyQuiz();
                case "/api/v1/apps-ops/dashboard-data/nda-exam-practice": return dashboard();
                case "/api/v1/upsc-infact/leaderboard": return leaderboard();
                default: break;
            }
            String rm = "/api/v1/resource-material/";
            if (path.startsWith(rm) && path.indexOf('/', rm.length()) < 0 && path.length() > rm.length()) {
                return resourceMaterial(decodePathSegment(path.substring(rm.length())));
            }
            if (path.startsWith("/files/") && path.indexOf('/', 7) < 0 && path.length() > 7) {
                return file(decodePathSegment(path.substring(7)));
            }
        }
        return error(404, "not found");
    }

    // ---------------------------------------------------------------- routes

    private Reply storeEvent(JsonObject b) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("app", optString(b, "app"));
        e.put("deviceID", optString(b, "deviceID"));
        e.put("version", b.has("version") && !b.get("version").isJsonNull() ? b.get("version").getAsInt() : null);
        e.put("type", optString(b, "type"));
        e.put("event", optString(b, "event"));
        e.put("value", optString(b, "value"));
        events.add(e);
        return ok("event stored", null);
    }

    private Reply dailyFacts() {
        int n = Math.min(DAILY_COUNT, facts.size());
        int start = facts.isEmpty() ? 0 : LocalDate.now().getDayOfYear() % facts.size();
        List<Map<String, Object>> articles = new ArrayList<>();
        for (int i = 0; i < n; i++) articles.add(article(facts.get((start + i) % facts.size())));
        return articles(articles);
    }

    private Reply factsPage(int page) {
        List<Map<String, Object>> articles = new ArrayList<>();
        for (Map<String, Object> f : page(facts, page)) articles.add(article(f));
        return articles(articles);
    }

    private Reply latestQuestions(int page) {
        List<Map<String, Object>> all = new ArrayList<>(questions.values());
        all.sort(Comparator.comparingLong((Map<String, Object> m) -> (Long) m.get("createdAt")).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> qm : page(all, page)) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (String k : new String[] {"question", "correctOption", "category", "explanation", "createdAt"}) {
                m.put(k, qm.get(k));
            }
            list.add(m);
        }
        return ok("latest questions", Map.of("list", list));
    }

    private Reply subjectCategories(String subject) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Category c : categoriesFor(subject)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("categoryID", c.id());
            m.put("name", c.name());
            m.put("imageURL", c.imageURL());
            m.put("description", c.description());
            m.put("count", c.questionIds().size());
            m.put("attemptCount", attemptsOf(c.questionIds()));
            list.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("info", list.size() + " categories");
        data.put("list", list);
        return ok("categories", data);
    }

    private Reply questionsBySet(int set) {
        List<Map<String, Object>> qs = new ArrayList<>();
        for (String id : practiceSets.getOrDefault(set, List.of())) qs.add(questionJson(id));
        return quiz(set, qs);
    }

    private Reply categoryQuestions(String categoryID) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (List<Category> cats : categoriesBySubject.values()) {
            for (Category c : cats) {
                if (c.id().equals(categoryID)) {
                    for (String id : c.questionIds()) list.add(questionJson(id));
                }
            }
        }
        return ok("category questions", Map.of("list", list));
    }

    private Reply dailyQuiz() {
        LocalDate today = LocalDate.now();
        List<String> ids = new ArrayList<>(questions.keySet());
        Collections.shuffle(ids, new Random(today.toEpochDay()));
        List<Map<String, Object>> qs = new ArrayList<>();
        for (String id : ids.subList(0, Math.min(DAILY_COUNT, ids.size()))) qs.add(questionJson(id));
        return quiz(today.getDayOfYear(), qs);
    }

    private Reply dashboard() {
        List<Map<String, Object>> subjects = new ArrayList<>();
        for (Map.Entry<String, List<Category>> e : categoriesBySubject.entrySet()) {
            int attempted = 0;
            for (Category c : e.getValue()) attempted += attemptsOf(c.questionIds());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("subject", e.getKey());
            m.put("count", e.getValue().size());
            m.put("attemptCount", attempted);
            subjects.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("thresholdVersion", thresholdVersion);
        data.put("practiceSetCount", practiceSets.size());
        data.put("subjects", subjects);
        data.put("info", subjects.size() + " subjects");
        return ok("dashboard data", data);
    }

    private Reply storeAccuracy(JsonObject b) {
        String id = requiredString(b, "questionID");
        if (!b.has("isCorrect") || b.get("isCorrect").isJsonNull()) throw new HttpError(400, "isCorrect required");
        boolean isCorrect = b.get("isCorrect").getAsBoolean();
        if (!questions.containsKey(id)) throw new HttpError(404, "question not found");
        attempts.merge(id, 1, Integer::sum);
        if (isCorrect) correctAnswers.merge(id, 1, Integer::sum);
        return ok("accuracy stored", null);
    }

    private Reply vote(JsonObject b) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("questionID", requiredString(b, "questionID"));
        v.put("action", requiredString(b, "action"));
        v.put("createdAt", System.currentTimeMillis());
        votes.add(v);
        return ok("vote stored", null);
    }

    private Reply report(JsonObject b) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("questionID", requiredString(b, "questionID"));
        r.put("remark", optString(b, "remark") == null ? "" : optString(b, "remark"));
        r.put("createdAt", System.currentTimeMillis());
        reports.add(r);
        return ok("report stored", null);
    }

    private Reply signUp(JsonObject b) {
        String uid = requiredString(b, "uid");
        boolean exists = users.containsKey(uid);
        if (!exists) {
            String name = optString(b, "name");
            String email = optString(b, "email");
            newUser(uid, name == null ? "" : name, email == null ? "" : email, System.currentTimeMillis());
        }
        return ok(exists ? "user exists" : "user created", Map.of("info", exists ? "exists" : "created"));
    }

    private Reply profile(JsonObject b) {
        Map<String, Object> u = existingUser(b);
        return ok("user profile", Map.of("user", new LinkedHashMap<>(u)));
    }

    private Reply rename(JsonObject b) {
        Map<String, Object> u = existingUser(b);
        String newName = requiredString(b, "newUsername").trim();
        if (newName.isEmpty()) throw new HttpError(400, "newUsername required");
        u.put("name", newName);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("info", "updated");
        data.put("username", newName);
        return ok("username updated", data);
    }

    private Reply addCoins(JsonObject b) {
        Map<String, Object> u = existingUser(b);
        if (!b.has("coins") || b.get("coins").isJsonNull()) throw new HttpError(400, "coins required");
        int coins = b.get("coins").getAsInt();
        long now = System.currentTimeMillis();
        long lastQuiz = (Long) u.get("lastQuiz");
        int today = day(lastQuiz).equals(LocalDate.now()) ? (Integer) u.get("todayCoins") : 0;
        u.put("coins", (Integer) u.get("coins") + coins);
        u.put("todayCoins", today + coins);
        u.put("lastQuiz", now);
        return ok("coins updated", null);
    }

    private Reply leaderboard() {
        List<Map<String, Object>> all = new ArrayList<>(users.values());
        all.sort(Comparator.comparingInt((Map<String, Object> m) -> (Integer) m.get("coins")).reversed()
                .thenComparing(m -> (String) m.get("name")));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> u : all) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", u.get("name"));
            m.put("uid", u.get("uid"));
            m.put("coins", u.get("coins"));
            m.put("lastActive", Math.max((Long) u.get("createdAt"), Math.max((Long) u.get("lastCheckIn"), (Long) u.get("lastQuiz"))));
            list.add(m);
        }
        return ok("leaderboard", Map.of("list", list));
    }

    private Reply factByTopic(JsonObject b) {
        String topic = requiredString(b, "topic");
        List<Map<String, Object>> matching = new ArrayList<>();
        for (Map<String, Object> f : facts) {
            if (((String) f.get("topic")).equalsIgnoreCase(topic.trim())) matching.add(f);
        }
        if (matching.isEmpty()) throw new HttpError(404, "no facts for topic");
        Map<String, Object> f = matching.get(random.nextInt(matching.size()));
        Map<String, Object> quiz = new LinkedHashMap<>();
        for (String k : new String[] {"question", "fact", "topic", "subtopic"}) quiz.put(k, f.get(k));
        return ok("random fact", Map.of("quiz", quiz));
    }

    private Reply resourceMaterial(String type) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : resources.values()) {
            if (!r.get("type").equals(type)) continue;
            String id = (String) r.get("_id");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("_id", id);
            m.put("name", r.get("name"));
            m.put("description", r.get("description"));
            m.put("url", baseUrl() + "/files/" + r.get("file"));
            m.put("downloads", downloads.get(id));
            m.put("lastDownload", lastDownload.get(id));
            list.add(m);
        }
        return ok("resource material", Map.of("list", list));
    }

    private Reply updateDownloads(JsonObject b) {
        String id = requiredString(b, "resourceID");
        if (!resources.containsKey(id)) throw new HttpError(404, "resource not found");
        downloads.merge(id, 1L, Long::sum);
        lastDownload.put(id, System.currentTimeMillis());
        return ok("downloads updated", null);
    }

    private Reply file(String name) {
        for (Map<String, Object> r : resources.values()) {
            if (r.get("file").equals(name)) {
                return new Reply(200, "application/pdf", pdf((String) r.get("name"), (String) r.get("description")));
            }
        }
        return error(404, "not found");
    }

    // ---------------------------------------------------------------- helpers

    private Map<String, Object> newUser(String uid, String name, String email, long createdAt) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.format("%024x", ++userCounter));
        m.put("name", name);
        m.put("uid", uid);
        m.put("email", email);
        m.put("createdAt", createdAt);
        m.put("coins", 0);
        m.put("lastCheckIn", 0L);
        m.put("lastQuiz", 0L);
        m.put("todayCoins", 0);
        users.put(uid, m);
        return m;
    }

    private Map<String, Object> existingUser(JsonObject b) {
        Map<String, Object> u = users.get(optString(b, "uid"));
        if (u == null) throw new HttpError(404, "user not found");
        return u;
    }

    private List<Category> categoriesFor(String subject) {
        for (Map.Entry<String, List<Category>> e : categoriesBySubject.entrySet()) {
            if (e.getKey().equalsIgnoreCase(subject.trim())) return e.getValue();
        }
        return List.of();
    }

    private int attemptsOf(List<String> ids) {
        int n = 0;
        for (String id : ids) n += attempts.getOrDefault(id, 0);
        return n;
    }

    private Map<String, Object> questionJson(String id) {
        Map<String, Object> m = new LinkedHashMap<>(questions.get(id));
        m.put("options", new ArrayList<>((List<?>) m.get("options")));
        m.put("tags", new ArrayList<>((List<?>) m.get("tags")));
        return m;
    }

    private static Map<String, Object> article(Map<String, Object> f) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("fact", f.get("fact"));
        a.put("question", f.get("question"));
        a.put("answer", f.get("answer"));
        a.put("createdAt", f.get("createdAt"));
        a.put("displayTime", DISPLAY.format(Instant.ofEpochMilli((Long) f.get("createdAt"))));
        a.put("topic", f.get("topic"));
        a.put("subtopic", f.get("subtopic"));
        return a;
    }

    private static <T> List<T> page(List<T> all, int page) {
        if (page < 1) throw new HttpError(400, "page must be 1 or more");
        int from = (page - 1) * PAGE_SIZE;
        if (from >= all.size()) return List.of();
        return all.subList(from, Math.min(from + PAGE_SIZE, all.size()));
    }

    private static LocalDate day(long epochMs) {
        return Instant.ofEpochMilli(epochMs).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static Reply articles(List<Map<String, Object>> articles) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "ok");
        m.put("totalResults", articles.size());
        m.put("articles", articles);
        return new Reply(200, "application/json; charset=utf-8", GSON.toJson(m).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply quiz(int day, List<Map<String, Object>> qs) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("day", day);
        data.put("questions", qs);
        return ok("quiz questions", data);
    }

    private static Reply ok(String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", 200);
        m.put("message", message);
        if (data != null) m.put("data", data);
        return new Reply(200, "application/json; charset=utf-8", GSON.toJson(m).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply error(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", code);
        m.put("message", message);
        return new Reply(code, "application/json; charset=utf-8", GSON.toJson(m).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject json(String body) {
        try {
            JsonElement e = JsonParser.parseString(body);
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (RuntimeException ignored) {
            // falls through to the 400 below
        }
        throw new HttpError(400, "body must be a JSON object");
    }

    private static String optString(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return null;
        if (!e.isJsonPrimitive()) throw new HttpError(400, key + " must be a string");
        return e.getAsString();
    }

    private static String requiredString(JsonObject o, String key) {
        String s = optString(o, key);
        if (s == null) throw new HttpError(400, key + " required");
        return s;
    }

    private static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsString());
        return out;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                out.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                throw new HttpError(400, "bad query string");
            }
        }
        return out;
    }

    private static String requiredParam(Map<String, String> q, String key) {
        String v = q.get(key);
        if (v == null) throw new HttpError(400, key + " required");
        return v;
    }

    private static int intParam(Map<String, String> q, String key, Integer dflt) {
        String v = q.get(key);
        if (v == null) {
            if (dflt == null) throw new HttpError(400, key + " required");
            return dflt;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new HttpError(400, key + " must be an integer");
        }
    }

    private static String decodePathSegment(String raw) {
        try {
            return URLDecoder.decode(raw.replace("+", "%2B"), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new HttpError(400, "bad path");
        }
    }

    private static List<Map<String, Object>> copyList(List<Map<String, Object>> src) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : src) out.add(Collections.unmodifiableMap(new LinkedHashMap<>(m)));
        return Collections.unmodifiableList(out);
    }

    /** A minimal one-page PDF whose document info carries the resource name and description. */
    private static byte[] pdf(String title, String subject) {
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << >> >>",
            "<< /Title (" + pdfText(title) + ") /Subject (" + pdfText(subject) + ") >>",
        };
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) sb.append(String.format("%010d 00000 n \n", off));
        sb.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R /Info 4 0 R >>\n")
                .append("startxref\n").append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.US_ASCII);
    }

    private static String pdfText(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '(' || c == ')' || c == '\\') sb.append('\\').append(c);
            else sb.append(c >= 32 && c < 127 ? c : '?');
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- main

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path seed = Path.of(args.length > 1 ? args[1] : "stubs/backend/seed.json");
        QuizBackend backend = new QuizBackend(seed);
        backend.start(port);
        System.out.println("quiz backend listening on " + backend.baseUrl());
        System.out.flush();
    }
}
