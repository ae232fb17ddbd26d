// Backend replacement written for this app's tests and runs: one public static method per endpoint
// (/piggy/<method name>), each taking the request and returning its returnData, or throwing Fail.
package com.privenix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.privenix.backend.Data.Adjust;
import com.privenix.backend.Data.Cancel;
import com.privenix.backend.Data.Leave;
import com.privenix.backend.Data.Lesson;
import com.privenix.backend.Data.Message;
import com.privenix.backend.Data.Student;
import com.privenix.backend.Data.Teacher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.privenix.backend.Data.D;
import static com.privenix.backend.Data.DAY;
import static com.privenix.backend.Data.HM;
import static com.privenix.backend.Data.MIN;
import static com.privenix.backend.Data.S;
import static com.privenix.backend.Data.YM;
import static com.privenix.backend.Data.fmt;

class Api {
    /** Endpoints called without a token. */
    static final List<String> OPEN = Arrays.asList("loginMobile", "forgetAccount", "forgetVerifyCode",
            "verifyForgetCode", "forgetPassword");
    private static final String FORGET = "TEACHER_FORGET_PWD", BIND = "TEACHER_BINDING_PHONE";

    static class Fail extends RuntimeException {
        final String state;

        Fail(String state, String msg) {
            super(msg);
            this.state = state;
        }
    }

    static class Upload {
        final String name;
        final byte[] bytes;

        Upload(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }

    static class Req {
        final Data d;
        final boolean en;
        final Map<String, String> p = new HashMap<>();
        final Map<String, Upload> files = new HashMap<>();
        JsonObject json;
        Teacher t;
        String msg;

        Req(Data d, boolean en) {
            this.d = d;
            this.en = en;
        }

        String p(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        String t(String cn, String english) {
            return en ? english : cn;
        }

        Fail fail(String cn, String english) {
            return new Fail("FAIL", t(cn, english));
        }

        Teacher account(String name) {
            if (name.isEmpty() || !name.equals(d.teacher.userName) && !name.equals(d.teacher.phone)) {
                throw fail("账号不存在", "The account does not exist");
            }
            return d.teacher;
        }

        Lesson lesson(String id) {
            Lesson l = d.lessons.get(id);
            if (l == null) {
                throw fail("课程不存在", "The lesson does not exist");
            }
            return l;
        }

        /** The lesson now running in the classroom chain the page started with. */
        Lesson current() {
            String id = p("lessonId"), cur = d.chain.get(id);
            return lesson(cur == null ? id : cur);
        }

        Student student(Lesson l) {
            return d.students.get(l.student);
        }

        /** Stores the uploaded image of a part and returns its file name. */
        String save(String part) {
            Upload u = files.get(part);
            if (u == null || u.bytes.length == 0) {
                throw fail("请选择图片", "Please pick an image");
            }
            int dot = u.name.lastIndexOf('.');
            String name = d.id("u") + (dot >= 0 ? u.name.substring(dot).toLowerCase(Locale.US) : ".png");
            d.files.put(name, u.bytes);
            return name;
        }
    }

    /** A map of key, value, key, value... (null values are left out of the JSON). */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    private static boolean in(String s, String... values) {
        return Arrays.asList(values).contains(s);
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static String one(double v) {
        return String.format(Locale.US, "%.1f", v);
    }

    // ---- sign-in, passwords, phone

    public static Object loginMobile(Req r) {
        Teacher t = r.account(r.p("userName"));
        if (!"3".equals(r.p("type"))) {
            throw r.fail("该账号不是老师账号", "This is not a teacher account");
        }
        if (!r.p("password").equalsIgnoreCase(t.password)) {
            throw r.fail("密码错误", "Wrong password");
        }
        t.deviceNumber = r.p("deviceNumber");
        return m("user", m("teacherId", t.id, "isPushOn", t.isPushOn, "imUsername", t.imUsername,
                "token", BackendServer.token(t.id), "userName", t.userName, "username", t.userName,
                "phone", t.phone, "mobilePhone", t.phone, "userId", t.userId, "id", t.userId));
    }

    public static Object forgetAccount(Req r) {
        r.account(r.p("userName"));
        return null;
    }

    public static Object forgetVerifyCode(Req r) {
        Teacher t = r.account(r.p("userName"));
        if (!r.p("phone").equals(t.phone)) {
            throw r.fail("该手机号未绑定此账号", "This phone is not bound to the account");
        }
        r.d.sendCode(t.phone, FORGET);
        return null;
    }

    public static Object verifyForgetCode(Req r) {
        Teacher t = r.account(r.p("userName"));
        if (!r.p("mobilePhone").equals(t.phone) || !r.d.useCode(t.phone, FORGET, r.p("code"))) {
            throw r.fail("验证码错误或已过期", "The code is wrong or expired");
        }
        r.d.verified.put(t.userName + "/" + t.phone, now() + 10 * MIN);
        return null;
    }

    public static Object forgetPassword(Req r) {
        Teacher t = r.account(r.p("userName"));
        String key = t.userName + "/" + r.p("mobilePhone");
        Long until = r.d.verified.get(key);
        if (until == null || until < now()) {
            throw r.fail("请先验证手机号", "Please verify your phone first");
        }
        if (r.p("password").isEmpty() || !r.p("password").equalsIgnoreCase(r.p("newPassword"))) {
            throw r.fail("两次输入的密码不一致", "The passwords do not match");
        }
        r.d.verified.remove(key);
        t.password = r.p("password").toLowerCase(Locale.US);
        return null;
    }

    public static Object sendMobileCode(Req r) {
        String phone = r.p("phone");
        if (!phone.matches("1\\d{10}")) {
            throw r.fail("手机号格式不正确", "Invalid mobile number");
        }
        if (phone.equals(r.t.phone)) {
            throw r.fail("该手机号已绑定", "This phone is already bound");
        }
        r.d.sendCode(phone, BIND);
        return null;
    }

    public static Object changeMobile(Req r) {
        if (!r.d.useCode(r.p("mobilePhone"), BIND, r.p("code"))) {
            throw r.fail("验证码错误或已过期", "The code is wrong or expired");
        }
        r.t.phone = r.p("mobilePhone");
        r.msg = r.t("手机号绑定成功", "The phone number is bound");
        return null;
    }

    public static Object changePwd(Req r) {
        if (!r.p("originalPwd").equalsIgnoreCase(r.t.password)) {
            throw r.fail("原密码错误", "The original password is wrong");
        }
        if (r.p("password").isEmpty()) {
            throw r.fail("新密码不能为空", "The new password is empty");
        }
        r.t.password = r.p("password").toLowerCase(Locale.US);
        r.msg = r.t("密码修改成功", "The password is changed");
        return null;
    }

    // ---- the teacher

    public static Object getTeacherMy(Req r) {
        Teacher t = r.t;
        long now = now();
        String month = fmt(now, YM), today = fmt(now, D);
        double monthMin = 0, todayMin = 0, teach = 0, comp = 0;
        int todayNum = 0;
        for (Lesson l : r.d.lessons.values()) {
            if (in(l.status, "2", "6")) {
                teach += Double.parseDouble(l.consumeValue());
                comp += Double.parseDouble(l.compensationValue);
                monthMin += fmt(l.start, YM).equals(month) ? l.length : 0;
            }
            if (fmt(l.start, D).equals(today) && !in(l.status, "4", "7", "8")) {
                todayMin += l.length;
                todayNum++;
            }
        }
        return m("getTeacherDetailed", m("nickname", t.nickname, "gender", t.gender, "headPic", BackendServer.url(t.headPic),
                "monthFinishHour", one(monthMin / 60), "todayHour", one(todayMin / 60), "todayClassNum", String.valueOf(todayNum),
                "teachingTime", teach, "compensateTime", comp, "sumTime", teach + comp));
    }

    public static Object mineMessage(Req r) {
        Teacher t = r.t;
        return m("getTeacherInfo", m("username", t.userName, "nickname", t.nickname, "name", t.name, "gender", t.gender,
                "age", t.age, "nationalityName", t.nationalityName, "type", t.type, "teachLanguage", t.teachLanguage,
                "isAudition", t.isAudition, "education", t.education, "teachingAge", t.teachingAge,
                "experience", t.experience, "headPic", BackendServer.url(t.headPic)));
    }

    public static Object uploadHeadPic(Req r) {
        r.t.headPic = r.save("file");
        return m("headPic", BackendServer.url(r.t.headPic));
    }

    public static Object messageDetail(Req r) {
        Message msg = r.d.messages.get(r.p("messageId"));
        boolean mine = msg != null && (msg.userId.isEmpty() || msg.userId.equals(r.t.userId));
        return m("data", mine ? m("id", msg.id, "title", msg.title, "content", msg.content,
                "createTime", fmt(msg.createTime, S)) : null);
    }

    // ---- schedule and lessons

    public static Object scheduleList(Req r) {
        Map<String, List<Object>> days = new LinkedHashMap<>();
        for (Lesson l : r.d.byStart()) {
            if (fmt(l.start, YM).equals(r.p("yearAndMonth"))) {
                String day = fmt(l.start, D);
                if (!days.containsKey(day)) {
                    days.put(day, new ArrayList<Object>());
                }
                Student st = r.student(l);
                days.get(day).add(m("id", l.id, "lessonStatus", l.status, "startTime", fmt(l.start, HM),
                        "endTime", fmt(l.end, HM), "name", st.nickname, "headPic", BackendServer.url(st.headPic),
                        "isBackgroundAppointment", l.bg));
            }
        }
        String today = fmt(now(), D);
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : days.entrySet()) {
            out.add(m("day", e.getKey(), "timeliness", Integer.signum(e.getKey().compareTo(today)),
                    "lessonListByDay", e.getValue()));
        }
        return m("lessonList", out);
    }

    public static Object lessonDetail(Req r) {
        Lesson l = r.lesson(r.p("lessonId"));
        Student st = r.student(l);
        Map<String, Object> lesson = m("id", l.id, "lessonStatus", l.status, "lessonTime", Data.lessonTime(l.start, l.end),
                "day", fmt(l.start, D), "startTime", fmt(l.start, HM), "endTime", fmt(l.end, HM),
                "entry", l.entry, "isEntry", l.entry, "consumeValue", l.consumeValue(), "cost", l.consumeValue(),
                "cardType", l.cardType, "lessonLanguage", l.lessonLanguage, "compensationValue", l.compensationValue,
                "classLength", l.classLength, "studentArriveTime", l.studentArriveTime,
                "studentLeaveTime", l.studentLeaveTime, "teacherArriveTime", l.teacherArriveTime,
                "teacherLeaveTime", l.teacherLeaveTime, "platform", l.platform, "duration", l.duration,
                "content", l.content);
        String[] flags = {"isTeacherLate", "isStudentLate", "isTeacherEarly", "isStudentEarly", "isTeacherAbsent",
                "isStudentAbsent"};
        for (int i = 0; i < flags.length; i++) {
            lesson.put(flags[i], l.is(i) ? "1" : "0");
        }
        return m("today", fmt(now(), S), "lessonDetail", m("lesson", lesson, "student",
                m("nickname", st.nickname, "headPic", BackendServer.url(st.headPic), "imUsername", st.imUsername)));
    }

    public static Object cancelLesson(Req r) {
        Lesson l = r.lesson(r.p("lessonId"));
        long now = now();
        if (in(l.status, "7", "8")) {
            throw r.fail("请勿重复取消或调课", "The lesson is already cancelled");
        }
        if (!in(l.status, "1", "3")) {
            throw r.fail("该课程不能取消", "This lesson cannot be cancelled");
        }
        if (l.start - now < 15 * MIN) {
            throw r.fail("课程即将开始或已开始，不能取消", "The lesson starts within 15 minutes or has started");
        }
        l.status = l.start - now >= DAY ? "8" : "7";
        Cancel c = new Cancel();
        c.id = r.d.id("C");
        c.lesson = l.id;
        c.applyTime = now;
        r.d.cancels.add(c);
        return null;
    }

    public static Object adjust(Req r) {
        JsonObject b = r.json == null ? new JsonObject() : r.json;
        Lesson l = r.lesson(str(b, "lessonId"));
        List<JsonObject> cells = new ArrayList<>();
        if (b.has("newCellList") && b.get("newCellList").isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray("newCellList")) {
                cells.add(e.getAsJsonObject());
            }
        }
        Collections.sort(cells, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject x, JsonObject y) {
                return str(x, "dtsStartTime").compareTo(str(y, "dtsStartTime"));
            }
        });
        long now = now(), ns = cells.isEmpty() ? -1 : Data.parse(str(cells.get(0), "dtsStartTime"), S);
        long ne = ns + (l.end - l.start);
        int want = "1".equals(l.cardType) ? 1 : 2;
        String no = null;
        if (in(l.status, "7", "8")) {
            no = r.t("请勿重复取消或调课", "The lesson is cancelled");
        } else if (!in(l.status, "1", "3")) {
            no = r.t("该课程不能调课", "This lesson cannot be moved");
        } else if (l.start - now < 15 * MIN) {
            no = r.t("课程即将开始或已开始，不能调课", "The lesson starts within 15 minutes or has started");
        } else if (pending(r.d, l) != null) {
            no = r.t("该课程已有调课申请", "An adjustment of this lesson is already waiting");
        } else if (cells.size() != want || ns < 0) {
            no = r.t("请选择" + want + "个半小时的时间格", "Please pick " + want + " half-hour cells");
        } else if (want == 2 && !str(cells.get(1), "dtsStartTime").equals(str(cells.get(0), "dtsEndTime"))) {
            no = r.t("请选择连续的时间格", "Please pick consecutive time cells");
        } else if (ns - now < 15 * MIN) {
            no = r.t("新时间须在15分钟以后", "The new time must be at least 15 minutes from now");
        } else {
            for (Lesson o : r.d.lessons.values()) {
                if (o != l && !in(o.status, "7", "8") && o.start < ne && ns < o.end) {
                    String at = fmt(o.start, HM) + "-" + fmt(o.end, "HH:mm");
                    no = r.t("新时间与" + at + "的课程冲突", "The new time overlaps the lesson at " + at);
                }
            }
        }
        if (no != null) {
            return m("data", m("isAdjustSuccess", false, "message", no));
        }
        List<Object> old = new ArrayList<>();
        if (want == 1) {
            old.add(cell(l.start, l.end));
        } else {
            old.add(cell(l.start, l.start + 30 * MIN));
            old.add(cell(l.start + 30 * MIN, l.end));
        }
        Adjust a = new Adjust();
        a.id = r.d.id("A");
        a.lesson = l.id;
        a.oldStart = l.start;
        a.oldEnd = l.end;
        a.newStart = l.start = ns;
        a.newEnd = l.end = ne;
        a.applyTime = a.approveTime = now;
        a.status = "1";
        a.reason = str(b, "reason");
        a.expendPeriod = b.has("expendPeriod") ? b.get("expendPeriod").getAsDouble() : Double.parseDouble(l.consumeValue());
        r.d.adjusts.add(a);
        return m("data", m("isAdjustSuccess", true, "message", "", "oldCellList", old, "newCellList", cells,
                "applyTime", fmt(now, S), "reason", a.reason, "expendPeriod", a.expendPeriod));
    }

    private static Object cell(long start, long end) {
        return m("day", fmt(start, D), "dtsStartTime", fmt(start, S), "dtsEndTime", fmt(end, S));
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static Adjust pending(Data d, Lesson l) {
        for (Adjust a : d.adjusts) {
            if (a.lesson.equals(l.id) && "0".equals(a.status)) {
                return a;
            }
        }
        return null;
    }

    public static Object adjustDetail(Req r) {
        for (Adjust a : r.d.adjusts) {
            if (a.id.equals(r.p("lessonAdjustApplyId"))) {
                return m("lessonAdjust", m("lessonId", a.lesson, "studentNickName",
                        r.student(r.lesson(a.lesson)).nickname, "adjustStatus", a.status,
                        "oldTimeShow", Data.lessonTime(a.oldStart, a.oldEnd), "newTimeShow", Data.lessonTime(a.newStart, a.newEnd),
                        "reason", a.reason, "applyTimeShow", fmt(a.applyTime, HM), "compensateValue", a.compensateValue,
                        "approveTime", a.approveTime == 0 ? null : fmt(a.approveTime, S)));
            }
        }
        throw r.fail("调课申请不存在", "The adjustment does not exist");
    }

    // ---- lesson logs and courseware

    /** OK when a log may be added: the lesson took place, has ended and has no log yet. */
    public static Object addCheck(Req r) {
        logCheck(r, r.lesson(r.p("lessonId")));
        return null;
    }

    private static void logCheck(Req r, Lesson l) {
        if (in(l.status, "0", "4", "7", "8")) {
            throw r.fail("该课程不能添加课程记录", "No lesson log can be added to this lesson");
        }
        if ("6".equals(l.status)) {
            throw r.fail("已添加过课程记录", "This lesson already has a lesson log");
        }
        if (now() < l.end) {
            throw r.fail("课程尚未结束", "The lesson has not ended yet");
        }
    }

    public static Object addLessonLog(Req r) {
        Lesson l = r.lesson(r.p("lessonId"));
        if (r.p("platform").isEmpty() || !r.p("duration").matches("\\d+") || r.p("content").isEmpty()) {
            throw r.fail("请填写完整的课程记录", "Please fill in the platform, the minutes and the content");
        }
        logCheck(r, l);
        l.status = "6";
        l.platform = r.p("platform");
        l.duration = r.p("duration");
        l.content = r.p("content");
        return null;
    }

    public static Object viewCourseWare(Req r) {
        List<Object> list = new ArrayList<>();
        for (String f : r.lesson(r.p("lessonId")).courseware) {
            list.add(m("url", BackendServer.url(f)));
        }
        return m("attachmentList", list);
    }

    public static Object uploadCourseWare(Req r) {
        Lesson l = r.lesson(r.p("lessonId"));
        String name = r.save("file");
        l.courseware.add(name);
        return m("url", BackendServer.url(name));
    }

    public static Object deleteCourseWare(Req r) {
        Lesson l = r.lesson(r.p("lessonId"));
        int before = l.courseware.size();
        for (String u : r.p("urls").split(",")) {
            l.courseware.remove(u.substring(u.lastIndexOf('/') + 1).trim());
        }
        if (l.courseware.size() == before) {
            throw r.fail("图片不存在", "No such image");
        }
        return null;
    }

    /** Rows newest first, pageSize a page; a row carries its month only where a new month begins after the month asked with. */
    private static List<Map<String, Object>> page(Req r, List<Map<String, Object>> rows) {
        int size = Math.max(1, num(r.p("pageSize"), 20)), no = Math.max(1, num(r.p("pageNo"), 1));
        String prev = r.p("month");
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = (no - 1) * size; i < Math.min(rows.size(), no * size); i++) {
            Map<String, Object> row = rows.get(i);
            String month = (String) row.get("month");
            row.put("month", month.equals(prev) ? "" : month);
            prev = month;
            out.add(row);
        }
        return out;
    }

    private static int num(String s, int def) {
        return s.matches("\\d{1,6}") ? Integer.parseInt(s) : def;
    }

    public static Object getClassRecordListPage(Req r) {
        List<Lesson> held = new ArrayList<>();
        for (Lesson l : r.d.byStart()) {
            if (l.end <= now() && in(l.status, "1", "2", "3", "5", "6")) {
                held.add(0, l);
            }
        }
        String[][] labels = {{"老师迟到", "Teacher late"}, {"学生迟到", "Student late"}, {"老师早退", "Teacher left early"},
                {"学生早退", "Student left early"}, {"老师缺席", "Teacher absent"}, {"学生缺席", "Student absent"}};
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Lesson l : held) {
            String text = in(l.status, "1", "3") ? r.t("未上课", "Not attended") : "5".equals(l.status)
                    ? r.t("他人请假", "Other party on leave") : r.t("正常", "Normal");
            for (int i = 0; i < labels.length; i++) {
                text = l.is(i) ? r.t(labels[i][0], labels[i][1]) : text;
            }
            boolean normal = "000000".equals(l.flags) && !in(l.status, "1", "3");
            rows.add(m("lessonId", l.id, "month", fmt(l.start, YM), "startTime", fmt(l.start, HM), "endTime", fmt(l.end, HM),
                    "lessonNormal", normal, "isLessonNormal", normal, "status", text,
                    "studentNickName", r.student(l).nickname, "consumeValue", l.consumeValue()));
        }
        return m("cellListMap", page(r, rows));
    }

    public static Object getCancelRecordListPage(Req r) {
        List<Cancel> list = new ArrayList<>(r.d.cancels);
        Collections.sort(list, new Comparator<Cancel>() {
            @Override
            public int compare(Cancel a, Cancel b) {
                return Long.compare(b.applyTime, a.applyTime);
            }
        });
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Cancel c : list) {
            Lesson l = r.lesson(c.lesson);
            rows.add(m("month", fmt(c.applyTime, YM), "applyTime", fmt(c.applyTime, HM), "startTime", fmt(l.start, HM),
                    "endTime", fmt(l.end, HM), "studentNickName", r.student(l).nickname,
                    "consumeLesson", c.consumeLesson, "cancelStatus", c.status));
        }
        return m("getCancelRecordListPage", page(r, rows));
    }

    public static Object getAdjustingRecordListPage(Req r) {
        List<Adjust> list = new ArrayList<>(r.d.adjusts);
        Collections.sort(list, new Comparator<Adjust>() {
            @Override
            public int compare(Adjust a, Adjust b) {
                return Long.compare(b.applyTime, a.applyTime);
            }
        });
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Adjust a : list) {
            rows.add(m("lessonAdjustApplyId", a.id, "month", fmt(a.applyTime, YM),
                    "studentNickName", r.student(r.lesson(a.lesson)).nickname, "adjustStatus", a.status,
                    "oldStartTime", a.oldStart, "oldEndTime", a.oldEnd, "newStartTime", a.newStart, "newEndTime", a.newEnd));
        }
        return m("getAdjustingRecordListPage", page(r, rows));
    }

    // ---- classroom

    /** The classroom reply: data, student, today and the remaining time of the lesson. */
    private static Object room(Req r, Lesson l, boolean allowed, boolean next, boolean exit, String msg) {
        long now = now(), remain = Math.max(0, l.end - now);
        Student st = r.student(l);
        return m("data", m("isAllowedGoClass", allowed, "message", msg, "currentLessonRemainDuration", remain,
                "currentLessonStartTime", fmt(l.start, S), "isHaveNextClass", next, "isExitSuccess", exit),
                "student", m("headPic", BackendServer.url(st.headPic), "nickname", st.nickname),
                "today", fmt(now, S), "remainDuration", remain);
    }

    private static void arrive(Lesson l, long now) {
        if (l.teacherArriveTime.isEmpty()) {
            l.teacherArriveTime = fmt(now, S);
            l.flag(Data.TL, now > l.start);
        }
        l.teacherLeaveTime = "";
        l.flag(Data.TE, false);
        l.entry = l.teacherIn = true;
    }

    private static void leave(Lesson l, long now) {
        if (l.teacherArriveTime.isEmpty()) {
            return;
        }
        if (l.teacherIn) {
            l.teacherLeaveTime = fmt(now, S);
            l.flag(Data.TE, now < l.end);
            long from = Math.max(l.start, Data.parse(l.teacherArriveTime, S));
            l.classLength = String.valueOf(Math.max(0, Math.min(now, l.end) - from) / MIN);
            l.teacherIn = false;
        }
        if (!l.studentArriveTime.isEmpty() && l.studentLeaveTime.isEmpty()) {
            l.studentLeaveTime = fmt(now, S);
        }
        if (now >= l.end && !l.studentArriveTime.isEmpty() && in(l.status, "1", "3")) {
            l.status = "2";
        }
    }

    public static Object enterClassroom(Req r) {
        Lesson l = r.lesson(r.p("lessonId"));
        long now = now();
        String no = null;
        if (!in(l.status, "1", "3")) {
            no = r.t("该课程不能进入教室", "This lesson cannot be entered");
        } else if (now < l.start - 15 * MIN) {
            no = r.t("上课前15分钟才能进入教室", "The classroom opens 15 minutes before the lesson");
        } else if (now >= l.end) {
            no = r.t("课程已结束", "The lesson has ended");
        }
        if (no != null) {
            return room(r, l, false, false, false, no);
        }
        arrive(l, now);
        r.d.chain.remove(l.id);
        return room(r, l, true, false, false, "");
    }

    /** The countdown ran out: go on with a back-to-back lesson of the same student, if any. */
    public static Object stayInClassroom(Req r) {
        Lesson cur = r.current(), next = null;
        for (Lesson o : r.d.lessons.values()) {
            if (o != cur && o.student.equals(cur.student) && in(o.status, "1", "3") && o.start >= cur.end
                    && o.start - cur.end <= 5 * MIN) {
                next = o;
            }
        }
        if (next == null) {
            return room(r, cur, false, false, false, r.t("没有连续的下一节课", "There is no next lesson"));
        }
        long now = now();
        if (!cur.studentArriveTime.isEmpty() && cur.studentLeaveTime.isEmpty() && next.studentArriveTime.isEmpty()) {
            next.studentArriveTime = fmt(now, S);
        }
        leave(cur, now);
        arrive(next, now);
        r.d.chain.put(r.p("lessonId"), next.id);
        return room(r, next, true, true, false, "");
    }

    /** Called when the call is accepted: the student is in the classroom from now on. */
    public static Object getRemainDuration(Req r) {
        Lesson l = r.current();
        long now = now();
        if (l.studentArriveTime.isEmpty()) {
            l.studentArriveTime = fmt(now, S);
            l.flag(Data.SL, now > l.start);
        }
        return room(r, l, true, false, false, "");
    }

    public static Object exitClassroom(Req r) {
        Lesson l = r.current();
        if ("1".equals(r.p("isGoOtherPlatformForClass"))) {
            l.otherPlatform = true;
        }
        leave(l, now());
        return room(r, l, false, false, true, "");
    }

    // ---- leave

    public static Object leave(Req r) {
        long s = Data.parse(r.p("startTime"), D), e = Data.parse(r.p("endTime"), D);
        if (s < 0 || e < 0 || e < s) {
            throw r.fail("请假日期不正确", "The leave dates are not valid");
        }
        if (s < Data.parse(fmt(Data.today() + 7 * DAY + 2 * 3600000L, D), D)) {
            throw r.fail("请至少提前7天请假", "Leave must be asked at least 7 days ahead");
        }
        for (Leave v : r.d.leaves) {
            if (v.status == 0 && v.start <= e && s <= v.end) {
                throw r.fail("与已有的请假时间重叠", "This overlaps a leave already asked");
            }
        }
        Leave v = new Leave();
        v.id = r.d.id("LV");
        v.start = s;
        v.end = e;
        v.reason = r.p("reason");
        v.submitTime = now();
        r.d.leaves.add(v);
        return null;
    }

    public static Object getLeaveList(Req r) {
        List<Leave> list = new ArrayList<>(r.d.leaves);
        Collections.sort(list, new Comparator<Leave>() {
            @Override
            public int compare(Leave a, Leave b) {
                return Long.compare(b.start, a.start);
            }
        });
        int size = Math.max(1, num(r.p("pageSize"), 20)), no = Math.max(1, num(r.p("pageNo"), 1));
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        for (int i = (no - 1) * size; i < Math.min(list.size(), no * size); i++) {
            Leave v = list.get(i);
            String month = fmt(v.start, "yyyy年MM月");
            if (!groups.containsKey(month)) {
                groups.put(month, new ArrayList<Object>());
            }
            boolean can = v.status == 0 && v.start > now();
            groups.get(month).add(m("id", v.id, "submitTimeShow", fmt(v.submitTime, HM),
                    "leaveTimeShow", fmt(v.start, "yyyy/MM/dd") + "-" + fmt(v.end, "yyyy/MM/dd"),
                    "leaveDays", String.valueOf(Math.round((v.end - v.start) / (double) DAY) + 1),
                    "status", v.status, "canCancel", can, "isCanCancel", can));
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, List<Object>> g : groups.entrySet()) {
            out.add(m("date", g.getKey(), "appTeacherLeaveList", g.getValue()));
        }
        return m("getTeacherListPage", out);
    }

    public static Object cancelLeave(Req r) {
        for (Leave v : r.d.leaves) {
            if (v.id.equals(r.p("teacherLevelId"))) {
                if (v.status != 0 || v.start <= now()) {
                    throw r.fail("该请假不能取消", "This leave cannot be cancelled");
                }
                v.status = 1;
                return null;
            }
        }
        throw r.fail("请假记录不存在", "The leave record does not exist");
    }
}
