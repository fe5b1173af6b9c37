/*
 * Builds small JSON objects from fixed key names and caller values, then encrypts them with AES
 * for request bodies, or packs the same kind of key/value pairs into a plain multipart form. Each
 * public encrypt* method fixes a key list, pairs it by index with its arguments, and calls
 * buildJsonObject and then encryptPayload. buildJsonObject runs every key and value through
 * escapeJson before quoting it. buildFormBody takes the multipart path instead, through
 * buildMultipartBody, and does no encryption.
 */
package com.allezo.test720.allezo.http;

import com.allezo.test720.allezo.comutil.utils.CXAESUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

public class HttpUtils {

    /**
     * Gives the JSON text to CXAESUtils.encrypt with a fixed key string and returns its output. If
     * encrypt throws, the stack trace is printed and null is returned, so every encrypt* method in
     * this class can return null and callers must check for it.
     */
    private static String encryptPayload(String payload) {
        // Stays null when encrypt throws, and that null is what the method returns.
        String encrypted = null;
        try {
            encrypted = CXAESUtils.encrypt("AES_KEY_16_BYTES", payload);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encrypted;
    }

    // Escapes quotes, backslashes and line breaks so a value cannot break out of its JSON string
    private static String escapeJson(String text) {
        // A null value comes back as null. StringBuffer.append then writes the text null, so a
        // null argument ends up in the JSON as the string "null".
        if (text == null) {
            return null;
        }
        StringBuilder escaped = new StringBuilder();
        // Only the five characters in the switch are rewritten; every other character, including
        // non-ASCII text, is copied unchanged.
        for (char c : text.toCharArray()) {
            switch (c) {
                case '"':
                    // Example: she said "hi" becomes she said \"hi\", so the inner quotes no
                    // longer end the surrounding JSON string.
                    escaped.append("\\\"");
                    break;
                case '\\':
                    // A lone backslash is doubled so the parser does not read it, plus the next
                    // character, as an escape sequence.
                    escaped.append("\\\\");
                    break;
                case '\n':
                    escaped.append("\\n");
                    break;
                case '\r':
                    escaped.append("\\r");
                    break;
                case '\t':
                    escaped.append("\\t");
                    break;
                default:
                    escaped.append(c);
            }
        }
        return escaped.toString();
    }

    /**
     * Pairs keys[i] with values[i] into one flat object in array order, and quotes every value as
     * a string, numbers included. Example: keys {"phone","code"} and values {"138","42"} give
     * {"phone":"138","code":"42"}. Empty arrays give {}. Duplicate keys are all written, in order,
     * with nothing removed.
     */
    private static String buildJsonObject(String[] keys, String[] values) throws IllegalArgumentException {
        // Arrays of different lengths throw before anything is built. Null arrays fail here with a
        // NullPointerException on .length.
        if (keys.length != values.length) {
            throw new IllegalArgumentException("keys length and values length miss match!");
        }
        int len = keys.length;
        StringBuffer buffer = new StringBuffer();
        buffer.append("{");
        for (int i = 0; i < len; i++) {
            // Both the key and the value are escaped and wrapped in quotes, so a caller-supplied
            // key such as the param_name of encryptTokenWithParam cannot add entries of its own.
            buffer.append('"').append(escapeJson(keys[i])).append('"').append(':')
                    .append('"').append(escapeJson(values[i])).append('"');
            // The comma goes only between entries, so no trailing comma is written; with len 1 the
            // loop writes none at all.
            if (i < len - 1) {
                buffer.append(',');
            }
        }
        buffer.append("}");
        return buffer.toString();
    }

    /**
     * Builds an unencrypted multipart body with one plain text part per pair, added in array
     * order. The arrays must have the same length, as in buildJsonObject.
     */
    private static MultipartBody buildMultipartBody(String keys[], String values[], MediaType type)throws IllegalArgumentException {
        if(keys.length != values.length){
            throw new IllegalArgumentException("keys length and values length miss match!");
        }
        int len = keys.length;
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (int i = 0; i<len; i++){
            builder.addFormDataPart(keys[i],values[i]);
        }
        // The OkHttp builder defaults to multipart/mixed, so the type passed in,
        // multipart/form-data when called from buildFormBody, must be set before build.
        builder.setType(type);
        // OkHttp's build throws IllegalStateException when no part was added, so empty arrays fail
        // here rather than producing an empty body.
        MultipartBody body = builder.build();
        return body;
    }

    /**
     * Each encrypt* method below follows this pattern: the key names are fixed in the first array,
     * and the arguments sit in the same positions in the second. Reordering one array without the
     * other would put values under the wrong keys.
     */
    public static String encryptSaasCredentials(String saasAccount, String saasPwd, String token) {
        String[] names = {"saasAccount", "saasPwd", "token"};
        String[] values = {saasAccount, saasPwd, token};
        // Example for this method: ("a","b","c") becomes
        // {"saasAccount":"a","saasPwd":"b","token":"c"} before encryption. The result is null if
        // encryption fails.
        return encryptPayload(buildJsonObject(names, values));
    }

    public static String encryptAccountPassword(String account, String password) {
        String[] names = {"account", "password"};
        String[] values = {account, password};
        return encryptPayload(buildJsonObject(names, values));
    }

    public static String encryptLoginToken(String loginToken) {
        String[] names = {"loginToken"};
        String[] values = {loginToken};
        return encryptPayload(buildJsonObject(names, values));
    }

    public static String encryptPhoneType(String phone, String type) {
        String[] names = {"phone", "type"};
        String[] values = {phone, type};
        return encryptPayload(buildJsonObject(names, values));
    }

    public static String encryptUnionidPhoneType(String unionid, String phone, String type) {
        String[] names = {"unionid", "phone", "type"};
        String[] values = {unionid, phone, type};
        return encryptPayload(buildJsonObject(names, values));
    }

    public static String encryptPhonePasswordAccountProvince(String phone, String password, String account, String province) {
        String[] names = {"phone", "password", "account", "province"};
        String[] values = {phone, password, account, province};
        return encryptPayload(buildJsonObject(names, values));
    }

    /**
     * The des_group_id argument is written under the key group_id, not under its own name.
     */
    public static String encryptTokenGroupContentTitleTop(String token, String des_group_id, String content, String title, String top) {
        String[] names = {"token", "group_id", "content", "title", "top"};
        String[] values = {token, des_group_id, content, title, top};
        return encryptPayload(buildJsonObject(names, values));
    }

    public static String encryptUnionidPhoneAccountTypePasswordProvince(String unionid, String phone, String account, String type, String password, String province) {
        String[] names = {"unionid", "phone", "account", "type", "password", "province"};
        String[] values = {unionid, phone, account, type, password, province};
        return encryptPayload(buildJsonObject(names, values));
    }

    /**
     * The middle key is whatever the caller passes as param_name, escaped like any other key. A
     * null param_name produces the key "null".
     */
    public static String encryptTokenWithParam(String token, String param_name, String param_value, String p) {
        String[] names = {"token", param_name, "p"};
        String[] values = {token, param_value, p};
        return encryptPayload(buildJsonObject(names, values));
    }

    public static String encryptPhoneCode(String phone, String code) {
        String[] names = {"phone", "code"};
        String[] values = {phone, code};
        return encryptPayload(buildJsonObject(names, values));
    }

    public static String encryptPhoneCodeType(String phone, String code, String type) {
        String[] names = {"phone", "code", "type"};
        String[] values = {phone, code, type};
        return encryptPayload(buildJsonObject(names, values));
    }

    /**
     * Like encryptTokenWithParam, the middle key comes from the caller, but the third key is fixed
     * as content.
     */
    public static String encryptTokenContent(String token, String param_name, String param_value, String content) {
        String[] names = {"token", param_name, "content"};
        String[] values = {token, param_value, content};
        return encryptPayload(buildJsonObject(names, values));
    }

    public static String encryptUnionidType(String unionid, String type) {
        String[] names = {"unionid", "type"};
        String[] values = {unionid, type};
        return encryptPayload(buildJsonObject(names, values));
    }

    public static String encryptTokenHxGroupId(String token, String hx_groupid, String p) {
        String[] names = {"token", "hx_groupid", "p"};
        String[] values = {token, hx_groupid, p};
        return encryptPayload(buildJsonObject(names, values));
    }

    /**
     * The newPassword argument goes out under the key new_password.
     */
    public static String encryptPhoneNewPassword(String phone, String newPassword) {
        String[] names = {"phone", "new_password"};
        String[] values = {phone, newPassword};
        return encryptPayload(buildJsonObject(names, values));
    }

    public static String encryptTokenCaseType(String token, String case_id, String type) {
        String[] names = {"token", "case_id", "type"};
        String[] values = {token, case_id, type};
        return encryptPayload(buildJsonObject(names, values));
    }

    public static String encryptPhonePassword(String phone, String password) {
        String[] names = {"phone", "password"};
        String[] values = {phone, password};
        return encryptPayload(buildJsonObject(names, values));
    }

    /**
     * The param argument is sent under the key p.
     */
    public static String encryptTokenCaseParam(String token, String case_id, String param) {
        String[] names = {"token", "case_id", "p"};
        String[] values = {token, case_id, param};
        return encryptPayload(buildJsonObject(names, values));
    }

    public static String encryptTokenFileId(String token, String file_id) {
        String[] names = {"token", "file_id"};
        String[] values = {token, file_id};
        return encryptPayload(buildJsonObject(names, values));
    }

    public static String encryptTokenGroupPage(String token, String group_id, String p) {
        String[] names = {"token", "group_id", "p"};
        String[] values = {token, group_id, p};
        return encryptPayload(buildJsonObject(names, values));
    }

    /**
     * encryptTokenGroupIdAlt and encryptTokenGroupIdSecond build this same two-key object. Each
     * method has its own arrays, so changing the keys here leaves those two as they are.
     */
    public static String encryptTokenGroupId(String token, String group_id) {
        String[] names = {"token", "group_id"};
        String[] values = {token, group_id};
        return encryptPayload(buildJsonObject(names, values));
    }

    /**
     * encryptTokenGroupUsersAlt builds the same three keys; an edit here does not carry over to
     * it.
     */
    public static String encryptTokenGroupUsers(String token, String group_id, String users) {
        String[] names = {"token", "group_id", "users"};
        String[] values = {token, group_id, users};
        return encryptPayload(buildJsonObject(names, values));
    }

    /**
     * The groupId argument is sent under the key group_id, and the output equals
     * encryptTokenGroupId's for the same input.
     */
    public static String encryptTokenGroupIdAlt(String token, String groupId) {
        String[] names = {"token", "group_id"};
        String[] values = {token, groupId};
        return encryptPayload(buildJsonObject(names, values));
    }

    public static String encryptTokenGroupUsersAlt(String token, String group_id, String users) {
        String[] names = {"token", "group_id", "users"};
        String[] values = {token, group_id, users};
        return encryptPayload(buildJsonObject(names, values));
    }

    /**
     * The tgt_uid argument keeps the same spelling as its key. encryptTokenTargetUidAlt builds an
     * identical object.
     */
    public static String encryptTokenTargetUid(String token, String tgt_uid) {
        String[] names = {"token", "tgt_uid"};
        String[] values = {token, tgt_uid};
        return encryptPayload(buildJsonObject(names, values));
    }

    public static String encryptTokenGroupPageAlt(String token, String group_id, String p) {
        String[] names = {"token", "group_id", "p"};
        String[] values = {token, group_id, p};
        return encryptPayload(buildJsonObject(names, values));
    }

    public static String encryptTokenTargetUidAlt(String token, String tgt_uid) {
        String[] names = {"token", "tgt_uid"};
        String[] values = {token, tgt_uid};
        return encryptPayload(buildJsonObject(names, values));
    }

    public static String encryptTokenPaperMistake(String token, String paper_id, String mistake) {
        String[] names = {"token", "paper_id", "mistake"};
        String[] values = {token, paper_id, mistake};
        return encryptPayload(buildJsonObject(names, values));
    }

    public static String encryptTokenGroupIdSecond(String token, String group_id) {
        String[] names = {"token", "group_id"};
        String[] values = {token, group_id};
        return encryptPayload(buildJsonObject(names, values));
    }

    /**
     * Here p comes before cate_id. Key order affects only the JSON text, not which value goes with
     * which key.
     */
    public static String encryptTokenPageCateId(String token, String p, String cate_id) {
        String[] names = {"token", "p", "cate_id"};
        String[] values = {token, p, cate_id};
        return encryptPayload(buildJsonObject(names, values));
    }

    public static String encryptTokenTime(String token, String time) {
        String[] names = {"token", "time"};
        String[] values = {token, time};
        return encryptPayload(buildJsonObject(names, values));
    }

    public static String encryptTokenPageUid(String token, String p, String uid) {
        String[] names = {"token", "p", "uid"};
        String[] values = {token, p, uid};
        return encryptPayload(buildJsonObject(names, values));
    }

    public static String encryptTokenCaseId(String token, String case_id) {
        String[] names = {"token", "case_id"};
        String[] values = {token, case_id};
        return encryptPayload(buildJsonObject(names, values));
    }

    /**
     * Three keys, with tgt_uid placed before group_id in the output.
     */
    public static String encryptTokenTargetUidGroupId(String token, String tgt_uid, String group_id) {
        String[] names = {"token", "tgt_uid", "group_id"};
        String[] values = {token, tgt_uid, group_id};
        return encryptPayload(buildJsonObject(names, values));
    }

    public static String encryptTokenPostId(String token, String post_id) {
        String[] names = {"token", "post_id"};
        String[] values = {token, post_id};
        return encryptPayload(buildJsonObject(names, values));
    }

    /**
     * The only public method that returns an unencrypted multipart form, with the parts token,
     * type and p in that order, instead of an encrypted string.
     */
    public static MultipartBody buildFormBody(String token, String type, String p) {
        String[] names = {"token", "type", "p"};
        String[] values = {token, type, p};
        return buildMultipartBody(names, values, MultipartBody.FORM);
    }

    public static String encryptTokenCommentId(String token, String comment_id) {
        String[] names = {"token", "comment_id"};
        String[] values = {token, comment_id};
        return encryptPayload(buildJsonObject(names, values));
    }

    /**
     * With two arguments this gives, for example, {"token":"t","p":"2"} before encryption.
     */
    public static String encryptTokenPage(String token, String p) {
        String[] names = {"token", "p"};
        String[] values = {token, p};
        return encryptPayload(buildJsonObject(names, values));
    }

    public static String encryptTokenNoticeId(String token, String notice_id) {
        String[] names = {"token", "notice_id"};
        String[] values = {token, notice_id};
        return encryptPayload(buildJsonObject(names, values));
    }

}
