package com.syvavia.search.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of chat search hits: {@code data}, out of {@code total}.
 */
public class SearchMessageResult {

    private List<SearchMessageData> data = new ArrayList<>();
    private int total;

    public List<SearchMessageData> getData() {
        return data;
    }

    public void setData(List<SearchMessageData> data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
