/*
 * Holds error details and reads them null-safely: a missing list reads as empty, and
 * getFirstDetail is absent when the list is empty or its first entry is null.
 */
package com.syvavia.common.error;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;

import java.util.Collections;
import java.util.List;

public class EkoErrorData {

    List<EkoErrorDetail> details;

    public List<EkoErrorDetail> getDetails() {
        return MoreObjects.firstNonNull(details, Collections.<EkoErrorDetail>emptyList());
    }

    /**
     * Only the first of possibly several error details is returned.
     */
    public Optional<EkoErrorDetail> getFirstDetail() {
        List<EkoErrorDetail> details = getDetails();
        if(!details.isEmpty()) {
            return Optional.fromNullable(details.get(0));
        } else {
            return Optional.absent();
        }
    }
}
