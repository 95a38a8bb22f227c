/*
 * Holds one detection outcome: a status code, the rate (written by Gson as "hr"), and two int
 * arrays. equals and hashCode compare the arrays by content, so two results with equal arrays
 * match.
 */
package com.brirotro.sdk.core.qrs;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.Objects;

public class QRSResult {
    public int code;
    @SerializedName("hr")
    public int HR;
    public int[] rwl;
    public int[] rri;


    public QRSResult(){

    }

    /**
     * Builds a placeholder for the given code: zero rate, five -1 entries in rwl and five zeros in
     * rri.
     */
    public QRSResult(int code) {

        this.code = code;
        this.HR = 0;
        int[] t_RWL = new int[5];
        for (int i = 0; i < t_RWL.length; i++) t_RWL[i] = -1;
        this.rwl = t_RWL;

        int[] t_RRI = {0, 0, 0, 0, 0};
        this.rri = t_RRI;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof QRSResult)) return false;
        QRSResult result = (QRSResult) o;
        return code == result.code &&
                HR == result.HR &&
                Arrays.equals(rwl, result.rwl) &&
                Arrays.equals(rri, result.rri);
    }

    @Override
    public int hashCode() {
        int result = Objects.hash(code, HR);
        result = 31 * result + Arrays.hashCode(rwl);
        result = 31 * result + Arrays.hashCode(rri);
        return result;
    }
}
