package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

// Fixed configuration the replacement server serves: dictionary, questionnaire, presents, tasks, truth-or-dare questions.
final class Catalog {

    private Catalog() { }

    /** Dictionary version; a client whose cached version is this or newer gets code 201. */
    static final long DICT_VERSION = 100;
    /** Favourites a male user may keep without privilege 19. */
    static final int FAV_NUM = 10;
    /** Greetings received that make a user "hot". */
    static final int HOT_NUM = 5;
    /** Gold per recipient of a horn greeting, for publishing a notice, and for grabbing rank. */
    static final int HORN_GOLD = 2;
    static final int NOTICE_GOLD = 60;
    static final int BRUSH_GOLD = 20;
    /** The splash image of the start data, a plain one-colour placeholder. */
    static final String START_IMAGE = "start/splash.png";
    static final String START_PNG = "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGPYGmiPFTEMLQkA3RlRQS0gN1IAAAAASUVORK5CYII=";

    /** The home screen's ad banner, a placeholder image; the ad opens a page of the web host. */
    static final String AD_IMAGE = "ad/anti_cheat.png";

    static List<Object> ads(String host) {
        List<Object> ads = new ArrayList<>();
        ads.add(Json.obj("cid", "1", "title", "防骗指南", "img", AD_IMAGE, "url", "http://" + host + "/web/antiCheat.html"));
        return ads;
    }

    static List<String> list(String... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    static Map<String, Object> dict() {
        return Json.obj(
                "version", DICT_VERSION,
                "fav_num", FAV_NUM,
                "hot_num", HOT_NUM,
                "banWords", "转账|汇款|银行卡号|刷单|博彩",
                "bmsg", list("你好，看了你的资料觉得很不错，可以认识一下吗？", "嗨，你的照片很有气质，想和你聊聊。",
                        "你好，我也是认真找对象的，交个朋友吧。"),
                "gmsg", list("你好，看你的资料挺靠谱的，聊聊吧。", "嗨，很高兴认识你。", "你好，可以先从朋友做起吗？"),
                "sex", list("女", "男"),
                "edu", list("高中及以下", "中专", "大专", "本科", "硕士", "博士"),
                "income", list("2000以下", "2000-5000", "5000-10000", "10000-20000", "20000以上"),
                "job", list("学生", "公务员", "教师", "医护", "工程师", "销售", "自由职业", "企业管理", "其他"),
                "marriage", list("未婚", "离异", "丧偶"),
                "house", list("已购房", "租房", "与父母同住", "单位宿舍"),
                "car", list("已购车", "未购车"),
                "body", list("偏瘦", "匀称", "运动型", "微胖", "丰满"),
                "sign", list("白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座",
                        "摩羯座", "水瓶座", "双鱼座"),
                "far_love", list("接受", "不接受", "视情况而定"),
                "intimacy", list("接受", "不接受", "视情况而定"),
                "parents_live", list("愿意", "不愿意", "视情况而定"),
                "want_child", list("想要", "不想要", "视情况而定"),
                "user_blood_type", list("A型", "B型", "O型", "AB型"));
    }

    /** Registration questions; each qa_type names a dictionary list. */
    static List<Object> registerQuestions(String sex) {
        String[][] qs = "1".equals(sex)
                ? new String[][] {{"学历", "edu"}, {"月收入", "income"}, {"婚姻状况", "marriage"}, {"住房情况", "house"}}
                : new String[][] {{"学历", "edu"}, {"婚姻状况", "marriage"}, {"是否接受异地恋", "far_love"}, {"是否想要小孩", "want_child"}};
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < qs.length; i++) {
            out.add(Json.obj("qa_title", qs[i][0], "qa_type", qs[i][1], "sort", String.valueOf(i + 1)));
        }
        return out;
    }

    /** Present mall: id, name, gold price, points for the receiver, image key on the manage host. */
    static final String[][] PRESENTS = {
            {"1", "玫瑰", "10", "10", "present/rose.png"},
            {"2", "巧克力", "20", "20", "present/chocolate.png"},
            {"3", "香水", "50", "50", "present/perfume.png"},
            {"4", "钻戒", "100", "100", "present/ring.png"},
            {"5", "跑车", "500", "500", "present/car.png"},
    };

    static String[] present(String id) {
        for (String[] p : PRESENTS) {
            if (p[0].equals(id)) {
                return p;
            }
        }
        return null;
    }

    /** Newcomer tasks: task id, name, intro, reward points. Completion is computed from the user's data. */
    static final String[][] TASKS = {
            {"1", "上传头像", "上传一张本人头像", "20"},
            {"2", "填写所在地", "在资料中填写所在地", "10"},
            {"3", "上传相册照片", "在相册中上传一张照片", "10"},
            {"4", "填写微信号", "填写你的微信号", "10"},
            {"5", "手机认证", "绑定并认证手机号", "30"},
            {"6", "头像认证", "提交头像认证照片", "30"},
            {"7", "上传视频介绍", "录制一段视频介绍", "30"},
    };

    /** Daily tasks: task id, name, intro, reward points, times a day. Progress counts the day's greetings and presents sent. */
    static final String[][] DAILY_TASKS = {
            {"11", "每日打招呼", "今天向3位用户打招呼", "10", "3"},
            {"12", "每日送礼", "今天送出1份礼物", "10", "1"},
    };

    static String[] task(String id) {
        for (String[] t : TASKS) {
            if (t[0].equals(id)) {
                return t;
            }
        }
        for (String[] t : DAILY_TASKS) {
            if (t[0].equals(id)) {
                return t;
            }
        }
        return null;
    }

    /** Truth-or-dare questions: the question, then its options. */
    static final String[][] QA = {
            {"你理想中的另一半是什么样的？", "温柔体贴", "成熟稳重", "幽默风趣"},
            {"你更喜欢哪种约会方式？", "看电影", "逛街", "吃饭", "旅行"},
            {"你能接受异地恋吗？", "能", "不能"},
            {"你多久没有谈恋爱了？", "不到一年", "一到三年", "三年以上"},
            {"婚后你希望谁来管钱？", "我", "对方", "一起管"},
    };

    /** Private-mode questions (privilege 22). */
    static final String[][] QA_PRIVATE = {
            {"你愿意和我交换手机号吗？", "愿意", "暂时不"},
            {"这个周末愿意见面吗？", "愿意", "再聊聊"},
    };

    /** Titles of the plain web pages, by path under the web host. */
    static String pageTitle(String path) {
        if (path.contains("userGuide_3_4")) return "征婚排名说明";
        if (path.contains("userGuide")) return "使用指南";
        if (path.contains("hornRule")) return "喇叭说明";
        if (path.contains("antiCheat")) return "防骗指南";
        if (path.contains("about")) return "关于我们";
        if (path.contains("protocol")) return "用户协议";
        if (path.contains("feedback")) return "意见反馈";
        if (path.contains("gold")) return "金币说明";
        if (path.contains("point")) return "积分说明";
        if (path.contains("shop")) return "积分商城";
        return "页面";
    }
}
