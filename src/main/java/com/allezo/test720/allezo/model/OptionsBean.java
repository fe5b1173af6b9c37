/*
 * Describes one selectable option with an id, its text and a chosen flag, all kept as strings with
 * package access.
 */
package com.allezo.test720.allezo.model;

public class OptionsBean {
    String option_id;
    String content;
    /**
     * Starts at "0", so an option whose setIschouse was never called reads back as "0" rather than
     * null.
     */
    String ischouse="0";

    public String getContent() {
        return content;
    }

    public String getIschouse() {
        return ischouse;
    }

    public String getOption_id() {
        return option_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIschouse(String ischouse) {
        this.ischouse = ischouse;
    }

    public void setOption_id(String option_id) {
        this.option_id = option_id;
    }

    /**
     * Prints all three fields, including the flag.
     */
    @Override
    public String toString() {
        return "OptionsBean{" +
                "option_id='" + option_id + '\'' +
                ", content='" + content + '\'' +
                ", ischouse='" + ischouse + '\'' +
                '}';
    }
}
