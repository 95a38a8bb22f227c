/*
 * Parses waveform packets into a list of unsigned sample values. Each setData call clears the list
 * first, so a packet of another type leaves it empty.
 */
package com.yf.ymyk.ui.recovery.model;

import java.util.ArrayList;
import java.util.regex.Pattern;

import unnamed.HexUtils;

public class PlethDataHexModel extends BaseHexModel {

    public ArrayList<Integer> mLists = new ArrayList<>();

    public ArrayList<Integer> getLists() {
        return mLists;
    }

    public void setLists(ArrayList<Integer> lists) {
        mLists = lists;
    }

    /**
     * 脉搏波数据，从第4个字节起为波形值
     */
    public void setData(byte[] value) {
        // Clears the list in place, so a list passed to setLists or obtained from getLists is
        // emptied too.
        mLists.clear();
        String string = HexUtils.bytesToHex(value);
        Pattern pattern = Pattern.compile("^..03.*$");

        if (pattern.matcher(string).matches()) {
            // Samples start at index 3, e.g. a five-byte packet ending in 0x10 0x80 yields [16,
            // 128].
            for (int i = 3; i < value.length; i++) {
                mLists.add(Integer.valueOf(HexUtils.byteToHex(value[i]), 16));
            }
        }
    }
}
