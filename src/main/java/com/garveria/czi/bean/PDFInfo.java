/*
 * Pairs a model string with a specification string; both are plain fields with no checks and stay
 * null until set.
 */
package com.garveria.czi.bean;

public class PDFInfo {

    private String model;
    private String specification;

    public PDFInfo() {
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }
}
