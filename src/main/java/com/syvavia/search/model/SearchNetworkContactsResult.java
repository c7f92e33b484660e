package com.syvavia.search.model;

import com.syvavia.contacts.model.ContactDB;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of the network's contacts matching a search: {@code data}, out of {@code total}.
 */
public class SearchNetworkContactsResult {

    private List<ContactDB> data = new ArrayList<>();
    private int total;

    public List<ContactDB> getData() {
        return data;
    }

    public void setData(List<ContactDB> data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
