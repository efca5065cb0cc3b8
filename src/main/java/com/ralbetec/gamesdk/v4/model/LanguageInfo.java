/*
 * A bean of four strings, flag, lang, nation and trans, each with a getter and setter; nothing is
 * checked or derived.
 */
package com.ralbetec.gamesdk.v4.model;

public class LanguageInfo {
    private String flag;
    private String lang;
    private String nation;
    private String trans;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getTrans() {
        return trans;
    }

    public void setTrans(String trans) {
        this.trans = trans;
    }
}
