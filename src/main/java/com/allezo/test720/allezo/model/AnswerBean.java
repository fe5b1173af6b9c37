/*
 * Models one quiz question with its options, its correct-answer letters and the user's progress
 * flags. The answer string holds option letters: getKey turns each letter into a Keys built from
 * the matching option's content, getStringList splits the string into one-letter entries, and
 * getOptions marks the options named by selected as chosen when selectedbore is 1. Letters map to
 * option positions through listA2Z, so "A" is index 0 and "C" is index 2. Several getters write
 * their computed results back into fields (key, stringList, options).
 */
package com.allezo.test720.allezo.model;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Description:题目题干答案对象
 */
public class AnswerBean {
    private String answer;//答案
    private String desc;//解析
    private List<Keys> key;//k是正确答案的数组key[0]表示a key[1]表示b
    private String question_id;//id
    private int type;//题目类型 单选1 多选2 判断3
    private int status;//1 正常 -1 停用
    private String title;//标题
    private String pic;//可以有多张
    private String optionA;//a选项
    private String optionB;//b选项
    private String optionC;//c选项
    private String optionD;//d选项
    private int score = 0;
    private int isanswer = 0;//0 是没有做题 1是做完答案显示的- 如果是分数多1分是填空题
    private int answerwrong = 0;//1是错的 2是对的 填空对的时候用到了 3 解析出来
    private int Rightnumber = 0;//正确的个数
    private int isforanswer = 0;//大于1 是多选
    private String xuanzhong;//选中对什么上面画笔
    private List<String> stringList = new ArrayList<>();//正确答案的集合接收
    private int ischouse1 = 0;
    private int ischouse2 = 0;
    private int ischouse3 = 0;
    private int ischouse4 = 0;
    private String selected;//是否选择的只对是或者否进行判断A,B
    private int selectedbore = 0;//0努更改选项 1可以更改选项
    private List<OptionsBean> options;

    /**
     * Letter table for positions 0 to 25. listA2Z copies it into a list so indexOf can turn a
     * letter into an option index.
     */
    private String[] sections = {"A","B","C","D","E","F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T","U","V","W","X", "Y", "Z"};
    private List<String> listA2Z = new ArrayList(Arrays.asList(sections));

    public AnswerBean() {
    }

    /**
     * Accessor names differ from the field names: analysis reads desc, id reads question_id, img
     * reads pic, and key_a to key_d read optionA to optionD.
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
        return question_id;
    }

    public String getImg() {
        return pic;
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
     * Rebuilds the list from answer and getOptions on every call and overwrites key, so a value
     * passed to setKey is replaced the next time this runs. Example: answer "AC" with three
     * options gives the Keys of options 0 and 2, while answer "ABCD" with three options gives an
     * empty list. A null answer or an empty option list also gives an empty list. Calling
     * getOptions here also applies the selection marking.
     */
    public List<Keys> getKey() {
        List<Keys> key = new ArrayList<>();
        if (answer != null) {
            for (int i = 0; i < answer.length(); i++) {
                if (getOptions() == null || getOptions().size() == 0) continue;
                // The mapping runs only when the answer is no longer than the option list. Letters
                // past the last option add nothing.
                if (getOptions().size() >= answer.length()) {
                    for (int j = 0; j < listA2Z.size() && j < getOptions().size(); j++) {
                        // Each answer letter is compared only with the first options.size()
                        // letters, so "E" with three options adds nothing. A repeated letter such
                        // as "AA" adds the same option twice.
                        if (listA2Z.get(j).equals(answer.subSequence(i, i + 1).toString())) {
                            key.add(new Keys(getOptions().get(j).getContent()));
                        }
                    }
                }
            }
        }
        this.key = key;
        return this.key;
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

    /**
     * Returns the stored list itself, null or empty as it is. When selectedbore is 1 and selected
     * is non-empty, each letter of selected sets ischouse "1" on the option at its alphabet index;
     * "BD" marks options 1 and 3. The mark stays in the list and nothing here clears it, so a
     * letter later removed from selected stays marked. Characters outside A–Z, lowercase included,
     * give pos -1 and are skipped. A letter past the list's size throws IndexOutOfBounds, which
     * the catch prints and then moves on.
     */
    public List<OptionsBean> getOptions() {
        if(options==null||options.size()==0) {
            return options;
        }
        if(selectedbore==1) {
            if (selected != null && !"".equals(selected)) {
                for (int i = 0; i < selected.length(); i++) {
                    String letter = (String) selected.subSequence(i, i + 1);
                    int pos = listA2Z.indexOf(letter);
                    Logger.d("pos"+pos);
                    if (pos >= 0) {
                        try{
                            OptionsBean options = this.options.get(pos);
                            options.setIschouse("1");
                            this.options.set(pos, options);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                }
            }
        }
        return options;
    }

    public int getRightnumber() {
        return Rightnumber;
    }

    public int getScore() {
        return score;
    }

    public String getSelected() {
        return selected;
    }

    public int getSelectedbore() {
        return selectedbore;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Fills the list from answer only while the list is empty, one entry per character, so "ABD"
     * gives [A, B, D]. Once filled it is not rebuilt, so a later setAnswer has no effect on it
     * until the list is emptied or replaced through setStringList.
     */
    public List<String> getStringList() {
        if (stringList == null || stringList.size() == 0) {
            if (answer != null && answer.length() > 0) {
                stringList.clear();
                for (int i = 0; i < answer.length(); i++) {
                    stringList.add(String.valueOf(answer.subSequence(i, i + 1)));
                }
            }
        }
        return stringList;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    /**
     * Substitutes a single space for null so callers always receive a string.
     */
    public String getXuanzhong() {
        if (xuanzhong == null) {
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
        this.question_id = id;
    }

    public void setImg(String img) {
        this.pic = img;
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

    public void setOptions(List<OptionsBean> options) {
        this.options = options;
    }

    public void setRightnumber(int rightnumber) {
        Rightnumber = rightnumber;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSelected(String select) {
        this.selected = select;
    }

    public void setSelectedbore(int selectedbore) {
        this.selectedbore = selectedbore;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStringList(List<String> stringList) {
        this.stringList = stringList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setXuanzhong(String xuanzhong) {
        this.xuanzhong = xuanzhong;
    }

}
