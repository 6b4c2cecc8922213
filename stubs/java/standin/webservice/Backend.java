/*
 * Stand-in for the app's SOAP web service (the .asmx service at namespace http://tempuri.org/,
 * which can't be had here): the operations themselves. Every answer is computed from the data
 * file (stubs/data/webservice.json) and from what the app uploaded since the start; nothing is
 * canned. WebServiceStandIn carries the wire format and the HTTP side.
 */
package standin.webservice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Backend {

    /** Rows per page of every paged list. */
    static final int PAGE = 10;

    /** Count-key prefixes of the harmless-treatment forms and the species each stands for. */
    static final String[][] SPECIES = {
            {"ZZI", "猪仔"}, {"Z", "猪"}, {"N", "奶牛"}, {"RN", "肉牛"}, {"Y", "羊"}, {"J", "蛋鸡"},
            {"RJ", "肉鸡"}, {"YY", "鸭"}, {"E", "鹅"}, {"T", "兔"}, {"TT", "其它"}};

    /**
     * Photo keys of a harmless-treatment record (GetJGSYHC, GetWuHaiHuaChuLiFPZS), each with the
     * picture names (without extension) that belong in it; a photo with another name fills the
     * first free key.
     */
    static final String[][] WHH_PHOTOS = {
            {"CZSFZHYKTH", "sh1", "imgpaisheone"}, {"SWCQRBZP", "xianshi1"}, {"SWCQRBZP1", "xianshi2"},
            {"SWCQRBZP2", "xianshi3"}, {"SWCQCZBZP", "imgpaishethree"}, {"SWCQCZBZP1", "imgpaishethree2"},
            {"SWCQCZBZP2", "imgpaishethree3"}, {"SWCQCZBZP3", "imgpaishethree4"},
            {"SWCQCZBZP4", "imgpaishethree5"}, {"SWCQCZBZP5", "imgpaishethree6"}};

    /** Text keys a harmless-treatment record view always carries ("" when never sent). */
    static final String[] WHH_TEXT = {"YZCCZMC", "LXDZ", "LXDH", "CZSFZH", "KHX", "YHKH", "YKTH", "YWCLSS",
            "KTYSJ", "ZWSJ", "GZBXZLEBSJ", "GZBXQLGSJ"};

    /**
     * Form uploads that store one record each: op, record type, user, task the form finishes.
     * "p:x" is SOAP parameter x, "j:x" key x of the uploaded json, anything else a literal.
     */
    static final String[][] FORM_UPLOADS = {
            {"UplaodAQSCJC", "p:tablename", "j:fsuseid", "j:FStId"},
            {"UplaodSYJYQYXCJD", "SYJYQYXCJD", "j:fsuseid", "j:FStId"},
            {"UplaodJDJC", "p:type", "p:uid", "j:FSmemo1"},
            {"UplaodCYD", "p:type", "p:uid", ""},
            {"UploadQD", "qd", "j:uid", ""},
            {"UploadTZJC", "jc", "j:uid", ""},
            {"UploadTZCLQR", "clqr", "j:uid", ""},
            {"UploadTZJZCL", "jz", "j:uid", ""}};

    /**
     * Uploads that move a harmless-treatment record (json key FStId) on: op, the stages it is
     * accepted at, the stage it moves the record to. Stages: 1 declared by the farm, 2 checked by
     * the vet, 3 checked on site, 4 collected, 5 arrival confirmed, 6 centrally processed.
     * UploadJGSYHCWHH from an insurance surveyor (BXLX 保险勘查人员) only marks the survey.
     */
    static final String[][] STAGE_UPLOADS = {
            {"UploadJGSYHCWHH", "123", "2"},
            {"UploadJGSYXCJDHCWHH", "12", "3"},
            {"UploadWuHaiHuaChuLiFPZS", "3", "4"},
            {"UploadWuHaiHuaChuLiFPZSS", "4", "5"},
            {"UploadBSDWWHHJZCL", "45", "6"}};

    static final String INSURER = "保险勘查人员";

    /** Vaccine record pictures are named <guid>V1 .. <guid>V11. */
    static final Pattern V_NAME = Pattern.compile("V(\\d+)$");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<Map<String, String>> users;
    private final List<Map<String, String>> enterprises;
    private final List<Map<String, String>> scattered;
    private final List<Map<String, String>> vaccineMakers;
    private final List<Map<String, String>> plants;
    private final List<Map<String, String>> tasks;
    private final File filesDir;
    private final File pictureDir;

    /** Every stored upload by op, in arrival order; meta keys start with "_". */
    private final Map<String, List<Map<String, String>>> uploads = new LinkedHashMap<String, List<Map<String, String>>>();
    /** Harmless-treatment records by id (the id of their UplaodWHHCL row), fields merged per stage. */
    private final Map<String, Map<String, String>> whh = new LinkedHashMap<String, Map<String, String>>();
    /** Stored pictures (uid, ptype, pname, file) in arrival order. */
    private final List<Map<String, String>> pictures = new ArrayList<Map<String, String>>();
    private int nextId = 1;

    Backend(File dataFile, File pictureDir) throws IOException {
        Reader in = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8);
        JsonObject root;
        try {
            root = JsonParser.parseReader(in).getAsJsonObject();
        } finally {
            in.close();
        }
        users = table(root, "users");
        enterprises = table(root, "enterprises");
        scattered = table(root, "scattered");
        vaccineMakers = table(root, "vaccineMakers");
        plants = table(root, "plants");
        tasks = table(root, "tasks");
        this.filesDir = new File(dataFile.getAbsoluteFile().getParentFile(), "webservice-files");
        this.pictureDir = pictureDir;
    }

    /** Answers one SOAP operation; "0" for an unknown op, for none and for refused. */
    synchronized String call(String op, Map<String, String> p, String host) {
        for (String[] u : FORM_UPLOADS) {
            if (u[0].equals(op)) {
                return formUpload(u, p);
            }
        }
        for (String[] u : STAGE_UPLOADS) {
            if (u[0].equals(op)) {
                return stageUpload(u, p);
            }
        }
        if ("GetUserJson".equals(op)) {
            return getUser(p.get("Account"), p.get("pwd"));
        } else if ("UploadClientID".equals(op)) {
            if (user(p.get("UserID")) == null) {
                return "0";
            }
            store(op, p, "", p.get("UserID"));
            return "1";
        } else if ("GetCodeJson".equals(op)) {
            Map<String, String> e = find(enterprises, "code", trim(p.get("QYCode")));
            return e == null ? "0" : json(pick(e, "fsusername", "FYunitAddress", "FYZPerson", "FYZPhone", "ZL",
                    "tablename", "EnterpriseID", "LX"));
        } else if ("GetSYH".equals(op)) {
            return getSYH(trim(p.get("type")), trim(p.get("BH")));
        } else if ("GetWGH".equals(op)) {
            for (Map<String, String> e : enterprises) {
                if (e.get("kind").equals(trim(p.get("type"))) && e.get("fsusername").equals(trim(p.get("uid")))
                        && !e.get("WGH").isEmpty()) {
                    return e.get("WGH");
                }
            }
            return "0";
        } else if ("GetYMCJ".equals(op)) {
            return list(pickAll(vaccineMakers, "FWzsccj", "FStId"));
        } else if ("GetWHHClCNameID".equals(op) || "GetWCLMC".equals(op)) {
            return list(pickAll(plants, "FFcmc", "FStId"));
        } else if ("GetTZCNameID".equals(op)) {
            return list(abattoirs(p.get("FSunitUstrId"), p.get("qx")));
        } else if ("GetTZCMC".equals(op)) {
            Map<String, String> u = user(p.get("uid"));
            return u == null ? "0" : list(abattoirs(u.get("fsunitustrid"), u.get("fuquanxian")));
        } else if ("GetRWAP".equals(op) || "GetRWAPC".equals(op)) {
            return taskList(p.get("uid"), "GetRWAPC".equals(op) ? "1" : "0", num(p.get("FStId")));
        } else if ("UplaodWHHCL".equals(op)) {
            return declare(p);
        } else if ("GetWHHCL".equals(op)) {
            return farmOf(p.get("uid"), host);
        } else if ("GetJGSYXXJS".equals(op)) {
            return page(vetRows(user(p.get("uid")), "bx".equals(trim(p.get("qf")))), num(p.get("FStId")), false);
        } else if ("GetJGSYHC".equals(op) || "GetWuHaiHuaChuLiFPZS".equals(op)) {
            Map<String, String> r = whh.get(trim(p.get("FStId")));
            return r == null ? "0" : json(whhView(r, host));
        } else if ("GetWuHaiHuaChuLiFPZ".equals(op)) {
            return page(collectRows(user(p.get("uid"))), num(p.get("FStId")), false);
        } else if ("GetWuHaiHuaChuLiZCSY".equals(op)) {
            return page(arrivalRows(user(p.get("uid"))), num(p.get("FStId")), false);
        } else if ("GetWuHaiHuaChuLiFPZSS".equals(op)) {
            return arrivalSpecies(whh.get(trim(p.get("FStId"))));
        } else if ("GetWuHaiHuaChuLiZCSYJZCL".equals(op)) {
            return page(processRows(user(p.get("uid"))), num(p.get("FStId")), false);
        } else if ("GetBSDWWHHJZCL".equals(op)) {
            return planned(whh.get(trim(p.get("FStId"))));
        } else if ("GetZCSYJZCLTX".equals(op)) {
            return pending(user(p.get("uid")));
        } else if ("GetTZCLQR".equals(op)) {
            return page(slaughterRows(user(p.get("uid")), "UploadTZJZCL", "FStId"), num(p.get("FStId")), true);
        } else if ("GetTZJZCL".equals(op)) {
            return page(slaughterRows(user(p.get("uid")), "UploadTZJC", "FhNameid"), num(p.get("FStId")), true);
        } else if ("GetWHCLBJ".equals(op)) {
            return treatment(trim(p.get("FStId")), host);
        } else if ("UplaodPicture".equals(op)) {
            return picture(trim(p.get("uid")), trim(p.get("ptype")), trim(p.get("pname")), p.get("picture"));
        } else if ("GetCodeJsonCommom".equals(op)) {
            return vaccineRecord(p.get("QYCode"), host);
        } else if ("InsertYMMainData".equals(op)) {
            return insertVaccineRecord(p.get("data"));
        } else if ("InsertYMCData".equals(op)) {
            return insertVaccines(p.get("data"));
        }
        return "0";
    }

    /** The error-log form of HtmlAshx/ErrorMessage.ashx: stored, answered "1". */
    synchronized String errorLog(Map<String, String> form) {
        store("ErrorMessage", form, "", form.get("UserID"));
        return "1";
    }

    // ---- users, lookups ----

    private String getUser(String account, String pwd) {
        for (Map<String, String> u : users) {
            if (u.get("Account").equals(account) && u.get("Pwd").equals(pwd)) {
                return json(pick(u, "userid", "fmid", "FuName", "FuseEName", "funumber", "fsunitustrid",
                        "fuquanxian", "fsmemo2", "Account"));
            }
        }
        return "0";
    }

    private String getSYH(String type, String bh) {
        for (Map<String, String> s : scattered) {
            if ("1".equals(type) ? s.get("BH").equalsIgnoreCase(bh) : s.get("FYZPhone").equals(bh)) {
                return json(pick(s, "fsusername", "FYunitAddress", "FYZPhone", "EnterpriseID", "ZL"));
            }
        }
        return "0";
    }

    /** Slaughterhouses of a unit (qx "1": of every unit) as {FhName, FStId}. */
    private List<Map<String, String>> abattoirs(String unit, String qx) {
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (Map<String, String> e : enterprises) {
            if (e.get("kind").equals("tzc") && ("1".equals(trim(qx)) || e.get("unit").equals(trim(unit)))) {
                rows.add(row("FhName", e.get("fsusername"), "FStId", e.get("EnterpriseID")));
            }
        }
        return rows;
    }

    private String taskList(String uid, String done, int after) {
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (Map<String, String> t : tasks) {
            if (t.get("uid").equals(trim(uid)) && t.get("done").equals(done)) {
                Map<String, String> e = find(enterprises, "EnterpriseID", t.get("CCDWID"));
                Map<String, String> r = pick(t, "FSuserName", "GZRY", "JCLX", "FScTime", "FStId", "tableName", "CCDWID");
                r.put("CCDW", e == null ? "" : e.get("fsusername"));
                r.put("LXR", e == null ? "" : e.get("FYZPerson"));
                r.put("LXRDH", e == null ? "" : e.get("FYZPhone"));
                r.put("DZ", e == null ? "" : e.get("FYunitAddress"));
                r.put("zl", e == null ? "" : e.get("ZL"));
                r.put("yz", e == null ? "" : e.get("LX"));
                rows.add(r);
            }
        }
        return page(rows, after, false);
    }

    // ---- form uploads ----

    private String formUpload(String[] spec, Map<String, String> p) {
        Map<String, String> f = parseJson(p.get("json"));
        if (f == null) {
            return "0";
        }
        String uid = source(spec[2], p, f);
        if (user(uid) == null) {
            return "0";
        }
        Map<String, String> row = store(spec[0], f, source(spec[1], p, f), uid);
        String link = source(spec[3], p, f);
        for (Map<String, String> t : tasks) {
            if (!link.isEmpty() && t.get("FStId").equals(link) && t.get("uid").equals(uid) && t.get("done").equals("0")) {
                t.put("done", "1");
                t.put("_doneBy", row.get("_id"));
            }
        }
        return row.get("_id");
    }

    private static String source(String spec, Map<String, String> p, Map<String, String> f) {
        if (spec.startsWith("p:")) {
            return trim(p.get(spec.substring(2)));
        }
        if (spec.startsWith("j:")) {
            return trim(f.get(spec.substring(2)));
        }
        return spec;
    }

    // ---- harmless treatment ----

    /** UplaodWHHCL: a farm declares dead animals; the record starts at stage 1. */
    private String declare(Map<String, String> p) {
        Map<String, String> f = parseJson(p.get("json"));
        Map<String, String> u = f == null ? null : user(f.get("fsuseid"));
        if (u == null) {
            return "0";
        }
        Map<String, String> row = store("UplaodWHHCL", f, "whhshb", u.get("userid"));
        Map<String, String> farm = find(enterprises, "EnterpriseID", u.get("farm"));
        Map<String, String> r = new LinkedHashMap<String, String>(f);
        r.put("FStId", row.get("_id"));
        r.put("_stage", "1");
        r.put("_unit", farm == null ? u.get("fsunitustrid") : farm.get("unit"));
        r.put("_declared", row.get("_time"));
        whh.put(row.get("_id"), r);
        return row.get("_id");
    }

    private String stageUpload(String[] spec, Map<String, String> p) {
        Map<String, String> f = parseJson(p.get("json"));
        Map<String, String> r = f == null ? null : whh.get(trim(f.get("FStId")));
        if (r == null) {
            return "0";
        }
        if (spec[0].equals("UploadJGSYHCWHH") && INSURER.equals(trim(f.get("BXLX")))) {
            if (r.containsKey("_survey")) {
                return "0";
            }
            Map<String, String> row = store(spec[0], f, "bx", "");
            r.put("_survey", row.get("_id"));
            r.put("BXSF", trim(f.get("BXSF")));
            r.put("BXBZ", trim(f.get("BXBZ")));
            return row.get("_id");
        }
        if (spec[1].indexOf(r.get("_stage")) < 0) {
            return "0";
        }
        Map<String, String> row = store(spec[0], f, "whh", trim(f.get("uid")));
        for (Map.Entry<String, String> e : f.entrySet()) {
            if (!e.getKey().equals("FStId") && !e.getKey().equals("uid")) {
                r.put(e.getKey(), e.getValue());
            }
        }
        r.put("_stage", String.valueOf(Math.max(num(r.get("_stage")), num(spec[2]))));
        r.put("_stage" + spec[2], row.get("_time"));
        return row.get("_id");
    }

    private String farmOf(String uid, String host) {
        Map<String, String> u = user(uid);
        Map<String, String> e = u == null ? null : find(enterprises, "EnterpriseID", u.get("farm"));
        if (e == null) {
            return "0";
        }
        return json(row("YKTHZP", e.get("YKTHZP").isEmpty() ? "" : url(host, "files", e.get("YKTHZP")),
                "YZCCZMC", e.get("fsusername"), "LXDH", e.get("FYZPhone"), "LXDZ", e.get("FYunitAddress"),
                "CZSFZH", e.get("CZSFZH"), "YKTH", e.get("YKTH"), "SF", e.get("SF")));
    }

    private List<Map<String, String>> records(String stages) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (Map<String, String> r : whh.values()) {
            if (stages.indexOf(r.get("_stage")) >= 0) {
                list.add(r);
            }
        }
        return list;
    }

    /** The vet's records to check (stages 1-2 of its unit), or the surveyor's insured, unsurveyed ones. */
    private List<Map<String, String>> vetRows(Map<String, String> u, boolean insurer) {
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        if (u == null || !hasRole(u, insurer ? "30" : "3")) {
            return rows;
        }
        for (Map<String, String> r : records(insurer ? "123456" : "12")) {
            if (inScope(u, r.get("_unit"))
                    && (!insurer || ("是".equals(r.get("YWCLSS")) && !r.containsKey("_survey")))) {
                rows.add(row("SBRQ", day(r.get("_declared")), "YZCCZMC", get(r, "YZCCZMC"), "LXDZ", get(r, "LXDZ"),
                        "ZLSL", speciesText(r), "FStId", r.get("FStId")));
            }
        }
        return rows;
    }

    /** Stage 3 records sent to the collector's plant. */
    private List<Map<String, String>> collectRows(Map<String, String> u) {
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (Map<String, String> r : plantRecords(u, "4", "3")) {
            rows.add(row("CPH", u.get("CPH"), "CLRQ", day(r.get("_stage3")), "BSCQCZXM", get(r, "YZCCZMC"),
                    "BSCQCZDZ", get(r, "LXDZ"), "BSDWSL", String.valueOf(sum(r, "SL")), "CBS", String.valueOf(sum(r, "CBS")),
                    "FStId", r.get("FStId")));
        }
        return rows;
    }

    /** Stage 4 records collected for the resident vet's plant. */
    private List<Map<String, String>> arrivalRows(Map<String, String> u) {
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (Map<String, String> r : plantRecords(u, "5", "4")) {
            rows.add(row("ZCSJ", get(r, "ZCSJ"), "CPH1", get(r, "CPH"), "BSCQCZXM", get(r, "YZCCZMC"),
                    "BSCQCZDZ", get(r, "LXDZ"), "BSDWSL", String.valueOf(sum(r, "SL")), "FStId", r.get("FStId")));
        }
        return rows;
    }

    /** Stage 5 records waiting for central processing at the user's plant. */
    private List<Map<String, String>> processRows(Map<String, String> u) {
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (Map<String, String> r : plantRecords(u, "6", "5")) {
            rows.add(row("CPH", get(r, "CPH"), "RCSJ", get(r, "RCSJ"), "BSDWSL", String.valueOf(sum(r, "SJRCS")),
                    "FStId", r.get("FStId")));
        }
        return rows;
    }

    private List<Map<String, String>> plantRecords(Map<String, String> u, String role, String stage) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        if (u == null || !hasRole(u, role)) {
            return list;
        }
        for (Map<String, String> r : records(stage)) {
            if (!u.get("plant").isEmpty() && u.get("plant").equals(trim(r.get("WHHCLFS")))) {
                list.add(r);
            }
        }
        return list;
    }

    /** One row per species that arrived: counts collected, insured and actually arrived. */
    private String arrivalSpecies(Map<String, String> r) {
        if (r == null) {
            return "0";
        }
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (String[] s : SPECIES) {
            int dead = num(r.get(s[0] + "SL"));
            if (dead > 0) {
                String arrived = r.containsKey(s[0] + "SJRCS") ? String.valueOf(num(r.get(s[0] + "SJRCS"))) : String.valueOf(dead);
                rows.add(row("YZCCZMC", get(r, "YZCCZMC"), "ZL", s[1], "SWSL", String.valueOf(dead),
                        "CBS", String.valueOf(num(r.get(s[0] + "CBS"))), "SJRCS", arrived, "FStId", r.get("FStId"),
                        "CPH", get(r, "CPH")));
            }
        }
        return list(rows);
    }

    /** Planned counts of central processing: what arrived (or, not yet confirmed, what was collected). */
    private String planned(Map<String, String> r) {
        if (r == null) {
            return "0";
        }
        Map<String, String> out = row("CPH", get(r, "CPH"), "RCSJ", get(r, "RCSJ"), "JZCLSJ", get(r, "JHJZCLSJ"),
                "FStId", r.get("FStId"));
        for (String[] s : SPECIES) {
            out.put(s[0] + "SJRCS", String.valueOf(num(r.containsKey(s[0] + "SJRCS") ? r.get(s[0] + "SJRCS") : r.get(s[0] + "SL"))));
        }
        return json(out);
    }

    /** The kinds of harmless-treatment work waiting for the user (the menu's "New!" marks). */
    private String pending(Map<String, String> u) {
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        if (!vetRows(u, false).isEmpty()) {
            rows.add(row("TZLX", "监管兽医核查"));
        }
        if (!collectRows(u).isEmpty()) {
            rows.add(row("TZLX", "无害化处理厂现场收集"));
        }
        if (!arrivalRows(u).isEmpty()) {
            rows.add(row("TZLX", "驻厂兽医确认监督"));
        }
        if (!processRows(u).isEmpty()) {
            rows.add(row("TZLX", "无害化集中处理"));
        }
        return list(rows);
    }

    /** A record as the check and pickup screens read it: its fields, photo URLs, FStId. */
    private Map<String, String> whhView(Map<String, String> r, String host) {
        Map<String, String> out = new LinkedHashMap<String, String>();
        for (String k : WHH_TEXT) {
            out.put(k, "");
        }
        for (String[] s : SPECIES) {
            out.put(s[0] + "SL", "");
            out.put(s[0] + "CBS", "");
        }
        for (Map.Entry<String, String> e : r.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                out.put(e.getKey(), e.getValue());
            }
        }
        out.put("BSCQCZXM", out.get("YZCCZMC"));
        out.put("BSCQCZDZ", out.get("LXDZ"));
        String[] slots = new String[WHH_PHOTOS.length];
        List<Map<String, String>> rest = new ArrayList<Map<String, String>>();
        for (Map<String, String> pic : picturesOf(r.get("FStId"), "whhshb")) {
            String name = base(pic.get("pname"));
            if (name.matches("wh\\d+")) {
                continue; // signatures
            }
            boolean placed = false;
            for (int i = 0; i < WHH_PHOTOS.length && !placed; i++) {
                if (slots[i] == null && Arrays.asList(WHH_PHOTOS[i]).subList(1, WHH_PHOTOS[i].length).contains(name)) {
                    slots[i] = url(host, pic);
                    placed = true;
                }
            }
            if (!placed) {
                rest.add(pic);
            }
        }
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null && !rest.isEmpty()) {
                slots[i] = url(host, rest.remove(0));
            }
            out.put(WHH_PHOTOS[i][0], slots[i] == null ? "" : slots[i]);
        }
        return out;
    }

    // ---- slaughterhouse records ----

    /** Stored slaughterhouse records (newest first) of the user's slaughterhouses. */
    private List<Map<String, String>> slaughterRows(Map<String, String> u, String op, String abattoirKey) {
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        if (u == null || !hasRole(u, "31")) {
            return rows;
        }
        Set<String> mine = new HashSet<String>();
        for (Map<String, String> a : abattoirs(u.get("fsunitustrid"), u.get("fuquanxian"))) {
            mine.add(a.get("FStId"));
        }
        for (Map<String, String> s : rows(op)) {
            if (mine.contains(trim(s.get(abattoirKey)))) {
                Map<String, String> out = fields(s);
                out.put("FStId", s.get("_id"));
                rows.add(out);
            }
        }
        return rows;
    }

    /** GetWHCLBJ: one concentrated treatment (UploadTZJZCL) with its photo and signature URLs. */
    private String treatment(String id, String host) {
        for (Map<String, String> s : rows("UploadTZJZCL")) {
            if (s.get("_id").equals(id)) {
                Map<String, String> out = fields(s);
                out.put("Fhpzsc", "");
                out.put("Fhqzqr", "");
                for (Map<String, String> pic : picturesOf(id, "jz")) {
                    String key = base(pic.get("pname")).matches("qz\\d+") ? "Fhqzqr" : "Fhpzsc";
                    if (out.get(key).isEmpty()) {
                        out.put(key, url(host, pic));
                    }
                }
                out.put("FStId", id);
                return json(out);
            }
        }
        return "0";
    }

    // ---- vaccine (xian da hou bu) records ----

    private String vaccineRecord(String code, String host) {
        String text;
        try {
            text = new String(Base64.getMimeDecoder().decode(trim(code)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return error(1, "二维码无效");
        }
        if (text.indexOf('-') < 0) {
            return error(1, "二维码无效");
        }
        String id = text.substring(text.lastIndexOf('-') + 1).trim();
        Map<String, String> e = find(enterprises, "EnterpriseID", id);
        if (e == null) {
            return error(1, "没有找到该养殖场");
        }
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        Map<String, String> data = pick(e, "fsusername", "FYunitAddress", "ZL");
        Map<String, String> rec = null;
        for (Map<String, String> s : rows("InsertYMMainData")) {
            if (trim(s.get("FGlids")).equals(id)) {
                rec = s;
            }
        }
        if (rec == null) {
            reply.put("errCode", 0);
        } else {
            reply.put("errCode", 3);
            data.put("Fguid", get(rec, "ImageGuid"));
            data.put("Fsqrrq", get(rec, "Fsqrrq"));
            data.put("Fsqdiz", get(rec, "Fsqdiz"));
            data.put("FStId", rec.get("_id"));
            String guid = get(rec, "ImageGuid");
            for (Map<String, String> pic : pictures) {
                boolean mine = pic.get("uid").equals(rec.get("_id"))
                        || (!guid.isEmpty() && (pic.get("uid").equals(guid) || pic.get("pname").contains(guid)));
                String name = base(pic.get("pname"));
                Matcher m = V_NAME.matcher(name);
                if (mine && m.find() && num(m.group(1)) >= 1 && num(m.group(1)) <= 11) {
                    data.put("V" + num(m.group(1)), url(host, pic));
                }
            }
        }
        reply.put("errMsg", "");
        reply.put("data", data);
        return gson.toJson(reply);
    }

    private String insertVaccineRecord(String data) {
        Map<String, String> f = parseJson(data);
        if (f == null || find(enterprises, "EnterpriseID", trim(f.get("FGlids"))) == null) {
            return error(1, "没有找到该养殖场");
        }
        return result(store("InsertYMMainData", f, "ym", "").get("_id"));
    }

    private String insertVaccines(String data) {
        JsonObject o;
        try {
            o = JsonParser.parseString(data == null ? "" : data).getAsJsonObject();
        } catch (RuntimeException e) {
            return error(1, "数据格式错误");
        }
        String main = o.has("FGlid") && o.get("FGlid").isJsonPrimitive() ? o.get("FGlid").getAsString() : "";
        boolean known = false;
        for (Map<String, String> s : rows("InsertYMMainData")) {
            known |= s.get("_id").equals(main);
        }
        if (!known) {
            return error(1, "没有找到该疫苗记录");
        }
        JsonArray list = o.has("dataList") && o.get("dataList").isJsonArray() ? o.getAsJsonArray("dataList") : new JsonArray();
        for (JsonElement item : list) {
            if (item.isJsonObject()) {
                Map<String, String> f = flat(item.getAsJsonObject());
                f.put("FGlid", main);
                store("InsertYMCData", f, "ym", "");
            }
        }
        return result(main);
    }

    private String error(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("errCode", code);
        m.put("errMsg", msg);
        return gson.toJson(m);
    }

    private String result(String id) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("errCode", 0);
        m.put("errMsg", "");
        m.put("data", row("result", id));
        return gson.toJson(m);
    }

    // ---- pictures ----

    private String picture(String uid, String ptype, String pname, String base64) {
        boolean known = false;
        for (List<Map<String, String>> list : uploads.values()) {
            for (Map<String, String> s : list) {
                known |= s.get("_id").equals(uid) || (s.get("_op").equals("InsertYMMainData") && get(s, "ImageGuid").equals(uid));
            }
        }
        String name = new File(pname).getName();
        if (!known || name.isEmpty() || ptype.isEmpty() || ptype.contains("/") || ptype.contains("\\") || ptype.startsWith(".")) {
            return "0";
        }
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(base64 == null ? "" : base64.trim());
        } catch (IllegalArgumentException e) {
            return "0";
        }
        if (bytes.length == 0) {
            return "0";
        }
        File file = new File(new File(new File(pictureDir, uid.replace('/', '_').replace('\\', '_')), ptype), name);
        file.getParentFile().mkdirs();
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "0";
        }
        for (int i = pictures.size() - 1; i >= 0; i--) {
            Map<String, String> old = pictures.get(i);
            if (old.get("uid").equals(uid) && old.get("ptype").equals(ptype) && old.get("pname").equals(name)) {
                pictures.remove(i);
            }
        }
        pictures.add(row("uid", uid, "ptype", ptype, "pname", name, "file", file.getAbsolutePath()));
        return "1";
    }

    private List<Map<String, String>> picturesOf(String uid, String ptype) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (Map<String, String> pic : pictures) {
            if (pic.get("uid").equals(uid) && (ptype == null || pic.get("ptype").equals(ptype))) {
                list.add(pic);
            }
        }
        return list;
    }

    synchronized File pictureFile(String uid, String ptype, String pname) {
        for (Map<String, String> pic : pictures) {
            if (pic.get("uid").equals(uid) && pic.get("ptype").equals(ptype) && pic.get("pname").equals(pname)) {
                return new File(pic.get("file"));
            }
        }
        return null;
    }

    synchronized List<File> pictureFiles(String uid) {
        List<File> files = new ArrayList<File>();
        for (Map<String, String> pic : picturesOf(uid, null)) {
            files.add(new File(pic.get("file")));
        }
        return files;
    }

    /** A file of the data folder (webservice-files/), or null. */
    File dataFile(String name) {
        File f = new File(filesDir, new File(name).getName());
        return f.isFile() ? f : null;
    }

    // ---- queries for tests ----

    synchronized List<Map<String, String>> rowsCopy(String op) {
        List<Map<String, String>> copy = new ArrayList<Map<String, String>>();
        for (Map<String, String> s : rows(op)) {
            copy.add(new LinkedHashMap<String, String>(s));
        }
        return copy;
    }

    synchronized Map<String, String> whhRecord(String id) {
        Map<String, String> r = whh.get(id);
        return r == null ? null : new LinkedHashMap<String, String>(r);
    }

    synchronized List<Map<String, String>> tasksCopy() {
        List<Map<String, String>> copy = new ArrayList<Map<String, String>>();
        for (Map<String, String> t : tasks) {
            copy.add(new LinkedHashMap<String, String>(t));
        }
        return copy;
    }

    // ---- helpers ----

    private List<Map<String, String>> rows(String op) {
        List<Map<String, String>> list = uploads.get(op);
        return list == null ? Collections.<Map<String, String>>emptyList() : list;
    }

    /** Stores an upload with its new id, op, type, user and time. */
    private Map<String, String> store(String op, Map<String, String> fields, String type, String user) {
        Map<String, String> row = new LinkedHashMap<String, String>(fields);
        row.put("_id", String.valueOf(nextId++));
        row.put("_op", op);
        row.put("_type", type == null ? "" : type);
        row.put("_user", trim(user));
        row.put("_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        List<Map<String, String>> list = uploads.get(op);
        if (list == null) {
            list = new ArrayList<Map<String, String>>();
            uploads.put(op, list);
        }
        list.add(row);
        return row;
    }

    /**
     * One page of rows by FStId: ascending, those above {@code after}; or descending, those
     * below it (all when it is negative). "0" when the page is empty.
     */
    private String page(List<Map<String, String>> rows, final int after, final boolean descending) {
        List<Map<String, String>> sorted = new ArrayList<Map<String, String>>();
        for (Map<String, String> r : rows) {
            int id = num(r.get("FStId"));
            if (descending ? (after < 0 || id < after) : id > after) {
                sorted.add(r);
            }
        }
        Collections.sort(sorted, new Comparator<Map<String, String>>() {
            @Override
            public int compare(Map<String, String> a, Map<String, String> b) {
                int d = Integer.compare(num(a.get("FStId")), num(b.get("FStId")));
                return descending ? -d : d;
            }
        });
        return list(sorted.subList(0, Math.min(PAGE, sorted.size())));
    }

    /** {"dataList":[...]}, or "0" when there is nothing. */
    private String list(List<Map<String, String>> rows) {
        if (rows.isEmpty()) {
            return "0";
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("dataList", rows);
        return gson.toJson(m);
    }

    private String json(Object o) {
        return gson.toJson(o);
    }

    private Map<String, String> user(String id) {
        return find(users, "userid", trim(id));
    }

    private static Map<String, String> find(List<Map<String, String>> table, String key, String value) {
        for (Map<String, String> m : table) {
            if (m.get(key) != null && m.get(key).equals(value)) {
                return m;
            }
        }
        return null;
    }

    private static boolean hasRole(Map<String, String> u, String code) {
        return Arrays.asList(u.get("fmid").split(",")).contains(code);
    }

    private static boolean inScope(Map<String, String> u, String unit) {
        return "1".equals(u.get("fuquanxian")) || u.get("fsunitustrid").equals(unit);
    }

    private static Map<String, String> pick(Map<String, String> src, String... keys) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        for (String k : keys) {
            m.put(k, get(src, k));
        }
        return m;
    }

    private static List<Map<String, String>> pickAll(List<Map<String, String>> table, String... keys) {
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (Map<String, String> m : table) {
            rows.add(pick(m, keys));
        }
        return rows;
    }

    private static Map<String, String> row(String... kv) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        }
        return m;
    }

    /** The fields an upload sent, without the meta keys. */
    private static Map<String, String> fields(Map<String, String> s) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        for (Map.Entry<String, String> e : s.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                m.put(e.getKey(), e.getValue());
            }
        }
        return m;
    }

    private static String get(Map<String, String> m, String key) {
        String v = m.get(key);
        return v == null ? "" : v;
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    /** A count or id as sent ("" and text count as 0, "3.0" as 3). */
    static int num(String s) {
        try {
            return (int) Double.parseDouble(trim(s));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int sum(Map<String, String> r, String suffix) {
        int n = 0;
        for (String[] s : SPECIES) {
            n += num(r.get(s[0] + suffix));
        }
        return n;
    }

    /** "猪3 羊1": the species declared dead and their counts. */
    private static String speciesText(Map<String, String> r) {
        StringBuilder sb = new StringBuilder();
        for (String[] s : SPECIES) {
            int n = num(r.get(s[0] + "SL"));
            if (n > 0) {
                sb.append(sb.length() == 0 ? "" : " ").append(s[1]).append(n);
            }
        }
        return sb.toString();
    }

    private static String day(String time) {
        return time == null ? "" : time.substring(0, Math.min(10, time.length()));
    }

    private static String base(String pname) {
        int dot = pname.lastIndexOf('.');
        return dot > 0 ? pname.substring(0, dot) : pname;
    }

    private static String url(String host, Map<String, String> pic) {
        return url(host, "pictures", pic.get("uid"), pic.get("ptype"), pic.get("pname"));
    }

    /** http://host/standin/<segments>, each segment URL-encoded. */
    static String url(String host, String... segments) {
        StringBuilder sb = new StringBuilder("http://").append(host).append("/standin");
        try {
            for (String s : segments) {
                sb.append('/').append(URLEncoder.encode(s, "UTF-8").replace("+", "%20"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    private static Map<String, String> parseJson(String text) {
        try {
            return flat(JsonParser.parseString(text == null ? "" : text).getAsJsonObject());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A JSON object as text values (numbers as written, null as "", nested values as JSON). */
    private static Map<String, String> flat(JsonObject o) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            m.put(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        return m;
    }

    private static List<Map<String, String>> table(JsonObject root, String name) {
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        if (root.has(name)) {
            for (JsonElement e : root.getAsJsonArray(name)) {
                rows.add(flat(e.getAsJsonObject()));
            }
        }
        return rows;
    }
}
