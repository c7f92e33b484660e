package com.syvavia.search.model;

import com.syvavia.Models.GroupUserDB;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of the members of one group matching a search: {@code data} (user objects with their role
 * in the group), out of {@code total}.
 */
public class SearchNetworkContactsGroupResult {

    private List<GroupUserDB> data = new ArrayList<>();
    private int total;

    public List<GroupUserDB> getData() {
        return data;
    }

    public void setData(List<GroupUserDB> data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
