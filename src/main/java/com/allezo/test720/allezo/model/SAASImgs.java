/*
 * Holds two file strings, OrgFile and TransFile, each set and read through a plain setter and
 * getter with no checks.
 */
package com.allezo.test720.allezo.model;

public class SAASImgs {
    private String OrgFile;
    private String TransFile;

    public String getOrgFile() {
        return OrgFile;
    }

    public String getTransFile() {
        return TransFile;
    }

    public void setOrgFile(String orgFile) {
        OrgFile = orgFile;
    }

    public void setTransFile(String transFile) {
        TransFile = transFile;
    }
}
