package com.syvavia.search.dataclass;

import com.syvavia.Models.GroupUserDB;
import java.util.ArrayList;
import java.util.List;

/**
 * The members of a group found by a search, once stored: {@code groupUserDB}, and how many matched
 * in all ({@code total}).
 */
public class SearchGroupUserData {

    private List<GroupUserDB> groupUserDB = new ArrayList<>();
    private int total;

    public List<GroupUserDB> getGroupUserDB() {
        return groupUserDB;
    }

    public void setGroupUserDB(List<GroupUserDB> groupUserDB) {
        this.groupUserDB = groupUserDB;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
