// Backend replacement written for this app's tests and runs: its in-memory state, loaded from
// stubs/backend/seed.json with every date taken relative to now.
package com.privenix.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

public class Data {
    public static final long MIN = 60000L, DAY = 24 * 60 * MIN;
    public static final String D = "yyyy-MM-dd", HM = "yyyy-MM-dd HH:mm", S = "yyyy-MM-dd HH:mm:ss", YM = "yyyy-MM";
    /** Attendance flag positions in Lesson.flags, in the order the detail screen reads them. */
    public static final int TL = 0, SL = 1, TE = 2, SE = 3, TA = 4, SA = 5;
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    static final SecureRandom RND = new SecureRandom();

    public Teacher teacher;
    public final Map<String, Student> students = new LinkedHashMap<>();
    public final Map<String, Lesson> lessons = new LinkedHashMap<>();
    public final List<Leave> leaves = new ArrayList<>();
    public final List<Cancel> cancels = new ArrayList<>();
    public final List<Adjust> adjusts = new ArrayList<>();
    public final Map<String, Message> messages = new LinkedHashMap<>();
    /** Served under /piggy/files/<name>: seeded solid-colour PNGs and uploads. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** "phone/bizType" -> "code:expiry millis"; lastSms: phone -> the latest code sent to it. */
    final Map<String, String> sms = new HashMap<>();
    final Map<String, String> lastSms = new HashMap<>();
    /** "userName/phone" -> expiry of the mark verifyForgetCode leaves for forgetPassword. */
    final Map<String, Long> verified = new HashMap<>();
    /** Classroom chains: the lesson id a page started with -> the lesson now running. */
    final Map<String, String> chain = new HashMap<>();
    private int seq = 100;

    public static class Teacher {
        public String id, userId, userName, password, phone, imUsername, isPushOn = "1", nickname, name, gender,
                nationalityName, type, teachLanguage, isAudition, education, experience, headPic, deviceNumber;
        public int age = -1, teachingAge;
    }

    public static class Student {
        public String id, nickname, headPic, imUsername = "";
    }

    public static class Lesson {
        public String id, student, at, status = "1", flags = "000000", cardType = "0", lessonLanguage = "English",
                compensationValue = "0.0", bg = "0", platform = "", duration = "", content = "";
        public int length = 55, repeat;
        public List<String> courseware = new ArrayList<>();
        public long start, end;
        public String teacherArriveTime = "", teacherLeaveTime = "", studentArriveTime = "", studentLeaveTime = "",
                classLength = "";
        /** Classroom state: entered once, teacher in the room now, class went on in another platform. */
        public boolean entry, teacherIn, otherPlatform;

        public String consumeValue() {
            return length <= 30 ? "0.5" : "1.0";
        }

        public boolean is(int flag) {
            return flags.charAt(flag) == '1';
        }

        void flag(int flag, boolean on) {
            flags = flags.substring(0, flag) + (on ? '1' : '0') + flags.substring(flag + 1);
        }
    }

    public static class Leave {
        public String id, from, to, submit, reason = "请假原因";
        public int status;
        public long start, end, submitTime;
    }

    public static class Cancel {
        public String id, lesson, apply, status = "0", consumeLesson = "0.0";
        public long applyTime;
    }

    public static class Adjust {
        public String id, lesson, newAt, apply, status = "0", reason = "", compensateValue = "0";
        public double expendPeriod = 1.0;
        public long oldStart, oldEnd, newStart, newEnd, applyTime, approveTime;
    }

    public static class Message {
        public String id, title, content, at, userId = "";
        public long createTime;
    }

    static Data load(File f) throws IOException {
        JsonObject s;
        try (Reader in = new InputStreamReader(new FileInputStream(f), "UTF-8")) {
            s = new JsonParser().parse(in).getAsJsonObject();
        }
        Gson g = new Gson();
        long now = System.currentTimeMillis();
        Data d = new Data();
        d.teacher = g.fromJson(s.get("teacher"), Teacher.class);
        for (JsonElement e : s.getAsJsonArray("students")) {
            Student st = g.fromJson(e, Student.class);
            d.students.put(st.id, st);
        }
        for (Map.Entry<String, JsonElement> e : s.getAsJsonObject("images").entrySet()) {
            d.files.put(e.getKey(), png(e.getValue().getAsString()));
        }
        for (JsonElement e : s.getAsJsonArray("lessons")) {
            int times = Math.max(1, g.fromJson(e, Lesson.class).repeat);
            for (int i = 0; i < times; i++) {
                Lesson l = g.fromJson(e, Lesson.class);
                if (l.id == null) {
                    l.id = "L" + (d.lessons.size() + 1);
                }
                l.start = when(l.at, now) + i * DAY;
                l.end = l.start + l.length * MIN;
                if ("2".equals(l.status) || "6".equals(l.status)) {
                    attended(l);
                }
                d.lessons.put(l.id, l);
            }
        }
        for (JsonElement e : s.getAsJsonArray("leaves")) {
            Leave v = g.fromJson(e, Leave.class);
            v.start = when(v.from, now);
            v.end = when(v.to, now);
            v.submitTime = when(v.submit, now);
            d.leaves.add(v);
        }
        for (JsonElement e : s.getAsJsonArray("cancels")) {
            Cancel c = g.fromJson(e, Cancel.class);
            c.applyTime = when(c.apply, now);
            d.cancels.add(c);
        }
        for (JsonElement e : s.getAsJsonArray("adjusts")) {
            Adjust a = g.fromJson(e, Adjust.class);
            Lesson l = d.lessons.get(a.lesson);
            a.oldStart = l.start;
            a.oldEnd = l.end;
            a.newStart = when(a.newAt, now);
            a.newEnd = a.newStart + (l.end - l.start);
            a.applyTime = when(a.apply, now);
            a.approveTime = "0".equals(a.status) ? 0 : a.applyTime;
            d.adjusts.add(a);
        }
        for (JsonElement e : s.getAsJsonArray("messages")) {
            Message m = g.fromJson(e, Message.class);
            m.createTime = when(m.at, now);
            d.messages.put(m.id, m);
        }
        return d;
    }

    /** Arrival and leave times of a held seed lesson, from its attendance flags. */
    private static void attended(Lesson l) {
        long ta = l.start + (l.is(TL) ? 6 : -2) * MIN, tl = l.end - (l.is(TE) ? 10 : 0) * MIN + 5000;
        long sa = l.start + (l.is(SL) ? 8 : 1) * MIN, sl = l.end - (l.is(SE) ? 10 : 0) * MIN + 2000;
        if (!l.is(TA)) {
            l.teacherArriveTime = fmt(ta, S);
            l.teacherLeaveTime = fmt(tl, S);
        }
        if (!l.is(SA)) {
            l.studentArriveTime = fmt(sa, S);
            l.studentLeaveTime = fmt(sl, S);
        }
        l.classLength = l.is(TA) || l.is(SA) ? "0"
                : String.valueOf((Math.min(tl, sl) - Math.max(Math.max(ta, sa), l.start)) / MIN);
    }

    /**
     * A seed time relative to now: "n+10" (minutes from now), "d-3 10:00" (days from today at a
     * time), "m-1 5 09:00" (months from this one, day of month, time). A missing time is 00:00.
     */
    static long when(String spec, long now) {
        String[] p = spec.trim().split(" +");
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        int off = Integer.parseInt(p[0].substring(1)), k = 1;
        if (p[0].charAt(0) == 'n') {
            c.add(Calendar.MINUTE, off);
            return c.getTimeInMillis();
        }
        if (p[0].charAt(0) == 'm') {
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.add(Calendar.MONTH, off);
            c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(p[k++]));
        } else {
            c.add(Calendar.DAY_OF_MONTH, off);
        }
        String hm = p.length > k ? p[k] : "00:00";
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm.substring(0, 2)));
        c.set(Calendar.MINUTE, Integer.parseInt(hm.substring(3, 5)));
        return c.getTimeInMillis();
    }

    private static byte[] png(String colour) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = Integer.parseInt(colour.replace("#", ""), 16);
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 96; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    public static String fmt(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(time);
    }

    /** Parses a date text; -1 when it does not fit the pattern. */
    static long parse(String text, String pattern) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
            f.setLenient(false);
            return f.parse(text).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    /** "yyyy-MM-dd(周X) HH:mm-HH:mm", the shape lessonTime, oldTimeShow and newTimeShow are read by. */
    static String lessonTime(long start, long end) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(start);
        return fmt(start, D) + "(" + WEEK[c.get(Calendar.DAY_OF_WEEK) - 1] + ") " + fmt(start, "HH:mm") + "-"
                + fmt(end, "HH:mm");
    }

    static long today() {
        return parse(fmt(System.currentTimeMillis(), D), D);
    }

    String id(String prefix) {
        return prefix + (++seq);
    }

    List<Lesson> byStart() {
        List<Lesson> list = new ArrayList<>(lessons.values());
        Collections.sort(list, new Comparator<Lesson>() {
            @Override
            public int compare(Lesson a, Lesson b) {
                return Long.compare(a.start, b.start);
            }
        });
        return list;
    }

    /** Records a code for (phone, bizType), valid 5 minutes, and prints it in place of the SMS gateway. */
    void sendCode(String phone, String biz) {
        String code = String.format(Locale.US, "%06d", RND.nextInt(1000000));
        sms.put(phone + "/" + biz, code + ":" + (System.currentTimeMillis() + 5 * MIN));
        lastSms.put(phone, code);
        System.out.println("[backend SMS] to " + phone + " (" + biz + "): code " + code);
    }

    /** True and the code is used up when it is the latest unexpired one for (phone, bizType). */
    boolean useCode(String phone, String biz, String code) {
        String v = sms.get(phone + "/" + biz);
        if (v == null || code.isEmpty() || !v.startsWith(code + ":")
                || Long.parseLong(v.substring(v.indexOf(':') + 1)) < System.currentTimeMillis()) {
            return false;
        }
        sms.remove(phone + "/" + biz);
        return true;
    }
}
