/*
 * Holds one question for RegisterBoy: a Title, the options in list, a choice and a qa_type, all
 * kept as text or a list of text.
 */
package com.brivonex.marriage.platform.model;

import java.io.Serializable;
import java.util.List;

public class RegisterBoyQaModel implements Serializable {
    /*  {"Title":"首选城市 ","choice":"2","list":["北京","上海"]}*/
    private String Title;
    private String choice;
    private List<String> list ;

    private String qa_type;

    public String getChoice() {
        return choice;
    }

    public List<String> getList() {
        return list;
    }

    public String getQa_type() {
        return qa_type;
    }

    public String getTitle() {
        return Title;
    }

    public void setChoice(String choice) {
        this.choice = choice;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public void setQa_type(String qa_type) {
        this.qa_type = qa_type;
    }

    /**
     * The field is spelled Title, so this setter assigns it without this. because the parameter
     * title differs in case.
     */
    public void setTitle(String title) {
        Title = title;
    }
}
