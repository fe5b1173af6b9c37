/*
 * Flat form of a quiz question whose four options live in the fixed fields optionA to optionD
 * rather than in a list. getKey derives the correct-answer Keys from the answer letters each time
 * it is called. The other members are plain stored values with getters and setters, several of
 * them under names that differ from their fields.
 */
package com.allezo.test720.allezo.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 题目的答案对象
 */

public class AnswerList {
    private String id;//id
    private int type;//题目类型 单选1 多选2 判断3
    private int status;//1 正常 -1 停用
    private String question;//标题
    private String question_img;//可以有多张
    private String optionA;//a选项
    private String optionB;//b选项
    private String optionC;//c选项
    private String optionD;//d选项
    private String desc;//解析
    private String answer;//答案
    private List<Keys> key;//k是正确答案的数组key[0]表示a key[1]表示b
    private int score = 0;
    private int isanswer = 0;//0 是没有做题 1是做完答案显示的- 如果是分数多1分是填空题
    private int answerwrong = 0;//1是错的 2是对的 填空对的时候用到了
    private int Rightnumber = 0;//正确的个数  如果全对加分数 不对不加分
    private int isforanswer = 0;//大于1 是多选
    private String xuanzhong;//选中对什么上面画笔
    private int ischouse1 = 0;
    private int ischouse2 = 0;
    private int ischouse3 = 0;
    private int ischouse4 = 0;

    public AnswerList(){

    }

    /**
     * Takes every field in one call. The argument order has to match exactly, because many
     * neighbouring parameters share a type: the four ischouse ints, or optionA to optionD, can be
     * swapped and still compile. The keyList given here is kept only until getKey is next called,
     * which replaces it.
     */
    public AnswerList(String question_id,int question_type,int status,String question,
    String question_img,String optionA,String optionB,
                      String optionC,String optionD,String desc,String answer
                        ,List<Keys> keyList,int score,
                      int isanswer,int answerwrong,int Rightnumber,int isforanswer, int ischouse1,
                      int ischouse2,int ischouse3,int ischouse4,String xuanzhong){
        this.id = question_id;
        this.type = question_type;
        this.status = status;
        this.question = question;
        this.question_img = question_img;
        this.optionA = optionA;
        this.optionB = optionB;
        this.optionC = optionC;
        this.optionD = optionD;
        this.desc = desc;
        this.answer = answer;
        this.key = keyList;
        this.score = score ;
        this.isanswer = isanswer;
        this.answerwrong = answerwrong;
        this.Rightnumber = Rightnumber;
        this.isforanswer = isforanswer;
        this.ischouse1 = ischouse1;
        this.ischouse2 = ischouse2;
        this.ischouse3 = ischouse3;
        this.ischouse4 = ischouse4;
        this.xuanzhong = xuanzhong;
    }

    /**
     * Getter and setter names do not all match the fields: analysis is desc, img is question_img,
     * title is question, and key_a to key_d are optionA to optionD.
     */
    public String getAnalysis() {
        return desc;
    }
    public String getAnswer() {
        return answer;
    }
    public int getAnswerwrong() {
        return answerwrong;
    }
    public String getId() {
        return id;
    }
    public String getImg() {
        return question_img;
    }
    public int getIsanswer() {
        return isanswer;
    }
    public int getIschouse1() {
        return ischouse1;
    }
    public int getIschouse2() {
        return ischouse2;
    }
    public int getIschouse3() {
        return ischouse3;
    }
    public int getIschouse4() {
        return ischouse4;
    }
    public int getIsforanswer() {
        return isforanswer;
    }
    /**
     * Maps each answer character A, B, C or D to a Keys holding that option's text, in the order
     * the letters appear; any other character, lowercase included, is skipped. Example: answer
     * "DB" gives [Keys(optionD), Keys(optionB)], and "AE" gives just [Keys(optionA)]. A null
     * answer yields an empty list, and the result replaces key on every call.
     */
    public List<Keys> getKey() {
        List<Keys> keyList = new ArrayList<Keys>();
        if(answer!= null) {
            for (int i = 0; i < answer.length(); i++) {
                if ("A".equals(answer.subSequence(i, i + 1).toString())) {//a
                    keyList.add(new Keys(optionA));
                } else if ("B".equals(answer.subSequence(i, i + 1).toString())) {//b
                    keyList.add(new Keys(optionB));
                } else if ("C".equals(answer.subSequence(i, i + 1).toString())) {//c
                    keyList.add(new Keys(optionC));
                } else if ("D".equals(answer.subSequence(i, i + 1).toString())) {
                    keyList.add(new Keys(optionD));
                }
            }
        }
        this.key = keyList;
        return key;
    }
    public String getKey_a() {
        return optionA;
    }
    public String getKey_b() {
        return optionB;
    }
    public String getKey_c() {
        return optionC;
    }
    public String getKey_d() {
        return optionD;
    }
    public int getRightnumber() {
        return Rightnumber;
    }
    public int getScore() {
        return score;
    }
    public int getStatus() {
        return status;
    }
    public String getTitle() {
        return question;
    }
    public int getType() {
        return type;
    }
    /**
     * Returns a single space instead of null.
     */
    public String getXuanzhong() {
        if(xuanzhong == null){
            return " ";
        }
        return xuanzhong;
    }
    public void setAnalysis(String analysis) {
        this.desc = analysis;
    }
    public void setAnswer(String answer) {
        this.answer = answer;
    }
    public void setAnswerwrong(int answerwrong) {
        this.answerwrong = answerwrong;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setImg(String img) {
        this.question_img = img;
    }
    public void setIsanswer(int isanswer) {
        this.isanswer = isanswer;
    }
    public void setIschouse1(int ischouse1) {
        this.ischouse1 = ischouse1;
    }
    public void setIschouse2(int ischouse2) {
        this.ischouse2 = ischouse2;
    }
    public void setIschouse3(int ischouse3) {
        this.ischouse3 = ischouse3;
    }
    public void setIschouse4(int ischouse4) {
        this.ischouse4 = ischouse4;
    }
    public void setIsforanswer(int isforanswer) {
        this.isforanswer = isforanswer;
    }
    public void setKey(List<Keys> key) {
        this.key = key;
    }
    public void setKey_a(String key_a) {
        this.optionA = key_a;
    }
    public void setKey_b(String key_b) {
        this.optionB = key_b;
    }
    public void setKey_c(String key_c) {
        this.optionC = key_c;
    }
    public void setKey_d(String key_d) {
        this.optionD = key_d;
    }
    public void setRightnumber(int rightnumber) {
        Rightnumber = rightnumber;
    }
    public void setScore(int score) {
        this.score = score;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public void setTitle(String title) {
        this.question = title;
    }
    public void setType(int type) {
        this.type = type;
    }
    public void setXuanzhong(String xuanzhong) {
        this.xuanzhong = xuanzhong;
    }
}
