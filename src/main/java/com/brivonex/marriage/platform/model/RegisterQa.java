/*
 * Describes one question by qa_title, qa_type and sort, all marked with x.
 */
package com.brivonex.marriage.platform.model;

import com.d.a.a.e.x;

public class RegisterQa {

    @x
    private String qa_title;
    @x
    private String qa_type;
    /**
     * sort is text, so ordering by it directly is lexical: "10" comes before "9" unless it is
     * parsed first.
     */
    @x
    private String sort;

    public String getQa_title() {
        return qa_title;
    }

    public String getQa_type() {
        return qa_type;
    }

    public String getSort() {
        return sort;
    }

    public void setQa_title(String qa_title) {
        this.qa_title = qa_title;
    }

    public void setQa_type(String qa_type) {
        this.qa_type = qa_type;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
