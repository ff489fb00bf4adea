/*
 * Static helpers for checking and reshaping user text. checkLength maps a string to NULL, LONG,
 * SHORT or BETWEEN, and checkSmsCode, checkPassword and checkNickName add format rules on top of
 * it, returning StringCode values. Other helpers parse numbers with 0 fallbacks, join and cut
 * URLs, and measure text by a weight in which characters encoding to three UTF-8 bytes count
 * double. The only class state is a list of test phone numbers filled once at class load.
 */
package com.brarilin.framework.utlis;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    private static final String TEST_PHONE1 = "13100000000";
    private static List<String> testPhoneList = new ArrayList<String>();

    static {
        testPhoneList.add(TEST_PHONE1);
    }

    public static boolean isEmpty(String str) {
        // Whitespace-only text and the word null in any case count as empty, e.g. " NULL " returns
        // true, whereas TextUtils.isEmpty used elsewhere treats both as non-empty.
        return (null == str || "".equalsIgnoreCase(str.trim()) || "null".equalsIgnoreCase(str.trim()));
    }


    /**
     * 验证输入的内容是邮箱还是手机号码
     *
     * @param contant
     * @return
     */
    public static boolean isContact(String contant) {
        // All-digit input counts as a contact only when it matches the phone pattern.
        if (TextUtils.isEmpty(contant)) {
            return false;
        } else if (TextUtils.isDigitsOnly(contant)) {
            return Pattern.matches("^((1[3,5,8][0-9])|(14[5,7])|(17[0,6,7,8]))\\d{8}$", contant);
        }
        // Input that is not all digits reaches here and is accepted if it matches this email
        // pattern.
        String regex = "^([a-zA-Z0-9_\\.\\-])+\\@(([a-zA-Z0-9\\-])+\\.)+([a-zA-Z0-9]{2,4})+$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(contant);
        //corresponds to the email address, returns true
        if (m.matches()) {
            return true;
        }
        String isPhone = "^((1[3,5,8][0-9])|(14[5,7])|(17[0,6,7,8]))\\d{8}$";
        Pattern ph = Pattern.compile(isPhone);
        Matcher mPh = ph.matcher(contant);
        //corresponds to the phone number, returns true
        if (mPh.matches()) {
            return true;
        }
        return false;
    }

    /**
     * 验证输入的是手机号码
     *
     * @param text
     * @return
     */
    public static boolean isPhone(String text) {
        // Unlike the pattern in isContact, the 17 prefix here also takes 3, so the two methods can
        // disagree on a number starting 173.
        String isPhone = "^((1[3,5,8][0-9])|(14[5,7])|(17[0,3,6,7,8]))\\d{8}$";
        Pattern ph = Pattern.compile(isPhone);
        Matcher mPh = ph.matcher(text);
        //corresponds to the phone number, returns true
        if (mPh.matches()) {
            return true;
        }
        return false;
    }

    /***
     * 验证输入的长度
     *
     * @param text
     * @return
     *
     */

    public static StringCode checkLength(String text, int minLength, int maxLength) {
        // Emptiness is checked first and LONG before SHORT, so with min 6 and max 6 "12345" gives
        // SHORT, "1234567" LONG and "123456" BETWEEN.
        if (TextUtils.isEmpty(text)) {
            return StringCode.NULL;
        }
        if (text.length() > maxLength) {
            return StringCode.LONG;
        }
        if (text.length() < minLength) {
            return StringCode.SHORT;
        }
        return StringCode.BETWEEN;
    }

    /**
     * 检查密码格式（6到12位）
     *
     * @return
     */
    public static boolean check4Password(String psd) {
        // The {6,12} quantifier bounds the whole string to 6 to 12 characters, each matched by the
        // alternation before it.
        String isPhone = "^([a-zA-Z0-9]|[.,?:!$&_%*+-=@#]){6,12}$";
        Pattern ph = Pattern.compile(isPhone);
        Matcher mPh = ph.matcher(psd);
        if (mPh.matches()) {
            return true;
        }
        return false;
    }

    /**
     * 检查账号是否是手机号码
     */
    public static StringCode checkAccount(String text) {
        if (TextUtils.isEmpty(text)) {
            return StringCode.NULL;
        } else if (isPhone(text)) {
            return StringCode.RIGHT;
        } else {
            return StringCode.ERROR;
        }
    }

    /***
     * 验证验证码
     *
     * @param text
     * @return
     *
     */
    public static StringCode checkSmsCode(String text) {
        if (TextUtils.isEmpty(text)) {
            return StringCode.NULL;
        } else if (!TextUtils.isDigitsOnly(text)) {
            return StringCode.ERROR;
        }
        // A valid code returns BETWEEN, not RIGHT, so callers must test for BETWEEN; "12a456"
        // returns ERROR before length is looked at.
        return checkLength(text, 6, 6);
    }

    /**
     * 验证密码
     *
     * @return
     */
    public static StringCode checkPassword(String password) {
        // Any length result other than BETWEEN is returned as is, e.g. "abc" gives SHORT; after
        // that a space or any character from the blocks in isChinese(char) gives ERROR.
        StringCode strCode = checkLength(password, 6, 12);
        if (strCode != StringCode.BETWEEN) {
            return strCode;
        }
        if (password.contains(" ")) {
            return StringCode.ERROR;
        }
        if (isChinese(password)) {
            return StringCode.ERROR;
        }
        return StringCode.RIGHT;
    }

    /***
     * 验证用户输入的昵称的长度
     *
     * @return
     */
    public static StringCode checkNickName(String userName) {

        if (TextUtils.isEmpty(userName)) {
            return StringCode.NULL;
        }
        // Whitespace-only names give ERROR, not NULL; length is then measured on the untrimmed
        // name, so " a " (3 chars) passes the 2 to 11 range.
        if (TextUtils.isEmpty(userName.trim())) {
            return StringCode.ERROR;
        }
        StringCode strCode = checkLength(userName, 2, 11);
        if (StringCode.BETWEEN != strCode) {
            return strCode;
        }
        return StringCode.RIGHT;
    }

    public enum StringCode {
        NULL,
        ERROR,
        PHONE,
        LONG,
        SHORT,
        BETWEEN,
        RIGHT;

        StringCode() {
        }
    }

    /**
     * 判断是不是中文（含中文标点及全角字符）
     *
     * @param a
     * @return
     */
    private static boolean isChinese(char a) {
        // Besides ideographs, full-width forms and the General Punctuation block (curly quotes,
        // dashes) also count, so checkPassword rejects those characters too.
        Character.UnicodeBlock block = Character.UnicodeBlock.of(a);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || block == Character.UnicodeBlock.GENERAL_PUNCTUATION;
    }

    /**
     *  获取清洁的url 如： http://www.qq.com?id=12 得到 http://www.qq.com
     * @param url
     * @return
     */
    public static String getCleanUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Cuts at the first "?", so "a?b?c" becomes "a"; any fragment after the query goes with
        // it.
        if (url.contains("?")) {
            int index = url.indexOf("?");
            url = url.substring(0, index);
        }
        return url;
    }
    /**
     *  组合成url与参数
     * @param
     * @return
     */
    public static String assembleUrlAndParams(String url,String params){
        if(TextUtils.isEmpty(url)){
            return "";
        }
        if(TextUtils.isEmpty(params)){
            return url;
        }
        // The separator depends on the url: "a.com" with "id=1" gives "a.com?id=1", "a.com?" gives
        // "a.com?id=1", and "a.com?x=2" gives "a.com?x=2&id=1".
        if(!url.contains("?")){
            //www.qq.com?id=11
            return url+"?"+params;
        }else {
            if(url.endsWith("?")){
                return url+params;
            }else{
                return url+"&"+params;
            }
        }
    }

    /**
     * 判断是否是中文
     *
     * @param a
     * @return
     */
    public static boolean isChinese(String a){
        // Returns true as soon as one character matches; a null string throws
        // NullPointerException.
        char[] chars = a.toCharArray();
        for(int i = 0; i<chars.length;i++){
            if(isChinese(chars[i])){
                return true;
            }
        }
        return false;
    }

    public static int toInt(String text) {
        // Any failure, including null, "12a" or a value beyond int range, returns 0, so failure
        // cannot be told apart from a parsed zero.
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static long toLong(String text) {
        try {
            return Long.parseLong(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static boolean toBool(String text) {
        try {
            // parseBoolean returns true only for "true" in any letter case and false for anything
            // else, including null.
            return Boolean.parseBoolean(text);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 按指定字符编码将字节数组转换为字符串
     *
     * @param content 内容字段
     * @param code    字符编码格式，为null时以系统默认字符编码格式获取字节数组并转换为字符串
     * @return String
     */
    public static String byteToString(byte[] content, String code) {
        if (content == null) {
            return null;
        }
        // With no charset name, and also when the name is unknown, the bytes are decoded with the
        // platform default charset.
        if (code == null) {
            return new String(content);
        }
        try {
            return new String(content, code);
        } catch (UnsupportedEncodingException e) {
            return new String(content);
        }
    }

    public static String insertString(String content, int sz, String sp) {
        // sz is a 1-based position: insertString("abcd", 3, "-") gives "ab" + "-" + "cd" =
        // "ab-cd"; sz must be from 1 to length+1 or substring throws.
        return content.substring(0, sz - 1) + sp + content.substring(sz - 1, content.length());
    }

    /**
     * 获取terminator结束关键字前面的子字符串
     *
     * @param content
     * @param terminator
     * @return
     */
    public static String subStringEndString(String content, String terminator) {
        // Only the first occurrence counts: ("a.b.c", ".") gives "a"; with no match the whole
        // content is returned.
        int idx = content.indexOf(terminator);
        if (idx == -1) {
            return content;
        }
        return content.substring(0, idx);
    }

    /**
     * 字符串相加，跳过为null的字符串，全部为null时结果为null
     *
     * @return
     */
    public static String addString(String... str) {
        String result = null;
        for (int i = 0; i < str.length; i++) {
            if (str[i] != null) {
                // The first non-null piece starts the result, so ("a", null, "b") gives "ab", and
                // no arguments or only nulls give null rather than "".
                if (result == null) {
                    result = str[i];
                } else {
                    result = result + str[i];
                }
            }
        }
        return result;
    }

    /**
     * 判断单个字符是否为字母。<br/>
     *
     * @return boolean
     */
    public static boolean isLetter(char c) {
        return isLetter((int) c);
    }

    public static boolean isLetter(int code) {
        // ASCII only: 65 to 90 is A to Z and 97 to 122 is a to z; accented and other letters
        // return false.
        return (65 <= code && code <= 90) || (97 <= code && code <= 122);
    }

    public static String stringFormat(Context context, int id, String arg) {
        String text = context.getString(id);
        return String.format(text, arg);
    }

    /**
     * 判断是否是大写字母组成
     *
     * @param text
     * @return
     */
    public static boolean isAcronym(String text) {
        for (int i = 0; i < text.length(); i++) {
            // Only lowercase characters fail, so digits, symbols and the empty string all return
            // true.
            if (Character.isLowerCase(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 限制长度
     *
     * @param str
     * @return
     */
    public static String getLimitSubstring(String str) {
        int dd = 0;
        for (int i = 0; i < str.length(); i++) {
            String str1 = str.substring(i, i + 1);
            try {
                // A one-character substring that encodes to three UTF-8 bytes, such as a CJK
                // ideograph, weighs 2; any other weighs 1.
                if (str1.getBytes("utf-8").length == 3) {
                    dd += 2;
                } else {
                    dd++;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The cut falls before the character that pushes the weight past 24: 13 CJK ideographs
            // reach 26 at the 13th and return the first 12, while 30 ASCII letters return 24.
            if (dd > 24) {
                return str.substring(0, i);
            }
        }

        return str;

    }

    /**
     * 获得长度
     *
     * @param
     * @return
     */
    public static int getStringLength(String str) {
        int dd = 0;
        for (int i = 0; i < str.length(); i++) {
            String str1 = str.substring(i, i + 1);
            try {
                if (str1.getBytes("utf-8").length == 3) {
                    dd += 2;
                } else {
                    dd++;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Same weighting without a cap, e.g. "ab" followed by one CJK ideograph gives 1 + 1 + 2 =
        // 4.
        return dd;
    }

    /**
     * 超出长度时截断并添加...
     *
     * @param
     * @return
     */
    public static String subAddApostrophe(String text, int i) {
        if (text != null) {
            if (text.length() > i) {
                // The result is i characters plus "...", so longer text becomes i + 3 characters
                // long; null passes through.
                return text.substring(0, i) + "...";
            }
        }
        return text;
    }

    /**
     * 将竖线、制表符、回车、换行替换为空格
     *
     * @param
     * @return
     */
    public static String replaceBlank(String text) {
        String dest = "";
        if (text != null) {
            // Each match becomes one space, so "\r\n" turns into two spaces; null input returns ""
            // rather than null.
            Pattern p = Pattern.compile("\\|\t|\r|\n");
            Matcher m = p.matcher(text);
            dest = m.replaceAll(" ");
        }
        return dest;
    }

    /**
     * @param source  欲操作的原来字符串
     * @param special 需要删除的最后的特殊字符
     * @return
     */
    public static String dropLastSpecialChar(String source, String special) {
        // Only one trailing occurrence is removed: ("a,,", ",") gives "a,"; text that isEmpty
        // treats as empty, such as "null", comes back unchanged.
        if (!StringUtils.isEmpty(source) && source.endsWith(special)) {
            source = source.substring(0, source.lastIndexOf(special));
        }
        return source;
    }

    /**
     * 验证邮箱格式
     *
     * @param email
     * @return 正确返回true
     */
    public static boolean checkEmail(String email) {
        boolean flag = false;
        try {
            String regex = "^([a-z0-9A-Z]+[-|_|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
            Pattern regexPattern = Pattern.compile(regex);
            Matcher regexMatcher = regexPattern.matcher(email);
            // A null email makes matcher throw NullPointerException, which the catch turns into
            // false.
            flag = regexMatcher.matches();
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }


}
