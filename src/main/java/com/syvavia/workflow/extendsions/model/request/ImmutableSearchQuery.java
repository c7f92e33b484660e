/*
 * Holds the filters of a workflow search, built by Builder and carried as the query of a search
 * request. Scalar filters default to null, while the creator and recipient id lists start empty
 * and only grow through the addAll methods. build returns the filled object itself, and the
 * getters hand out its fields directly, the two lists included.
 */
package com.syvavia.workflow.extendsions.model.request;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The filter of a workflow search. Null values do not filter; empty id lists match any creator or
 * recipient.
 */
public final class ImmutableSearchQuery {

    private String keyword;
    /**
     * This is an Integer rather than an int, so an unset priority stays null instead of 0.
     */
    private Integer priority;
    private String status;
    private String startDate;
    private String endDate;
    private String templateId;
    /**
     * The list is created empty with the object and no method assigns it again, so getCreatorIds
     * never returns null.
     */
    private List<String> creatorIds = new ArrayList<>();
    private List<String> recipientIds = new ArrayList<>();

    private ImmutableSearchQuery() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getKeyword() {
        return keyword;
    }

    public Integer getPriority() {
        return priority;
    }

    public String getStatus() {
        return status;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getTemplateId() {
        return templateId;
    }

    public List<String> getCreatorIds() {
        return creatorIds;
    }

    public List<String> getRecipientIds() {
        return recipientIds;
    }

    public static final class Builder {

        private final ImmutableSearchQuery instance = new ImmutableSearchQuery();

        public Builder keyword(String keyword) {
            instance.keyword = keyword;
            return this;
        }

        public Builder priority(Integer priority) {
            instance.priority = priority;
            return this;
        }

        public Builder status(String status) {
            instance.status = status;
            return this;
        }

        public Builder startDate(String startDate) {
            instance.startDate = startDate;
            return this;
        }

        public Builder endDate(String endDate) {
            instance.endDate = endDate;
            return this;
        }

        public Builder templateId(String templateId) {
            instance.templateId = templateId;
            return this;
        }

        public Builder addAllCreatorIds(Collection<String> ids) {
            // Appends rather than replaces: two calls with [a] and then [a, b] leave [a, a, b],
            // duplicates kept. A null collection throws NullPointerException from addAll.
            instance.creatorIds.addAll(ids);
            return this;
        }

        public Builder addAllRecipientIds(Collection<String> ids) {
            instance.recipientIds.addAll(ids);
            return this;
        }

        public ImmutableSearchQuery build() {
            return instance;
        }
    }
}
