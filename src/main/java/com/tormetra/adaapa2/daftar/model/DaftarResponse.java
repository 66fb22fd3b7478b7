/*
 * Holds a registration result: a success flag and an info message.
 */
package com.tormetra.adaapa2.daftar.model;

public class DaftarResponse {

    /**
     * Boxed, so it can be null; compare with Boolean.TRUE, not by unboxing.
     */
    private Boolean Success;
    private String Info;

    public Boolean getSuccess() {
        return Success;
    }

    public void setSuccess(Boolean success) {
        Success = success;
    }

    public String getInfo() {
        return Info;
    }

    public void setInfo(String info) {
        Info = info;
    }
}
