/*
 * Names the object a reaction attaches to: each of the three sealed subclasses pairs its
 * AmityReactionReferenceType with the id passed in, and both values stay internal to the module.
 */
package com.elvivik.socialcloud.sdk.api.core.reaction.reference

import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType

sealed class AmityReactionReference(
    internal val referenceType: AmityReactionReferenceType,
    internal val referenceId: String
) {
    class MESSAGE(messageId: String) :
        AmityReactionReference(AmityReactionReferenceType.MESSAGE, messageId)

    class POST(postId: String) :
        AmityReactionReference(AmityReactionReferenceType.POST, postId)

    class COMMENT(commentId: String) :
        AmityReactionReference(AmityReactionReferenceType.COMMENT, commentId)
}
