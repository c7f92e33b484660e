/*
 * Fills in an AmityPost's related data in place before it is handed out: child posts, file or
 * image details, the current user's reactions and flag state, the creator and sharer users, the
 * latest comments, and mentioned users. Each step creates a new use case and calls it directly,
 * then stores the result on the post. Children are fetched through PostsGetUseCase, which composes
 * each child with this same class, so nested posts are composed recursively.
 */
package com.elvivik.socialcloud.sdk.social.domain.post

import com.elvivik.socialcloud.sdk.core.domain.ComposerUseCase
import com.elvivik.socialcloud.sdk.core.domain.file.FileGetUseCase
import com.elvivik.socialcloud.sdk.core.domain.file.ImageGetUseCase
import com.elvivik.socialcloud.sdk.core.domain.reaction.MyReactionsGetUseCase
import com.elvivik.socialcloud.sdk.core.domain.user.UserGetUseCase
import com.elvivik.socialcloud.sdk.helper.core.mention.AmityMentionee
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.elvivik.socialcloud.sdk.social.domain.comment.LatestCommentsGetUseCase
import com.elvivik.socialcloud.sdk.social.domain.post.flag.IsPostFlaggedByMeUseCase

class PostComposerUseCase : ComposerUseCase() {

    /**
     * Each step fills a separate field of the post, and execute returns the same object it was
     * given, not a copy.
     */
    fun execute(post: AmityPost): AmityPost {
        addChildren(post)
        addData(post)
        addMyReactions(post)
        addMyFlag(post)
        addPostedUser(post)
        addSharedUser(post)
        addLatestComments(post)
        addMentionees(post)
        return post
    }

    private fun addChildren(post: AmityPost) {
        val children = PostsGetUseCase().execute(post.getChildrenPostIds())
        post.setChildren(children)
    }

    private fun addData(post: AmityPost) {
        val data = post.getData()

        // Only IMAGE, FILE and VIDEO data carry file IDs to resolve, and any other data type is
        // left unchanged. A VIDEO gets only its thumbnail image here.
        if (data is AmityPost.Data.IMAGE) {
            val image = ImageGetUseCase().execute(data.getFileId())
            data.setImage(image)
        } else if (data is AmityPost.Data.FILE) {
            val file = FileGetUseCase().execute(data.getFileId())
            data.setFile(file)
        } else if (data is AmityPost.Data.VIDEO) {
            val thumbnail = ImageGetUseCase().execute(data.getThumbnailFileId())
            data.setThumbnail(thumbnail)
        }
    }

    private fun addMyReactions(post: AmityPost) {
        val reactions = MyReactionsGetUseCase().execute(
            referenceType = AmityReactionReferenceType.POST,
            referenceId = post.getPostId()
        )
        post.setMyReactions(reactions)
    }

    private fun addMyFlag(post: AmityPost) {
        val flaggedByMe = IsPostFlaggedByMeUseCase().execute(
            postId = post.getPostId()
        )
        post.setFlaggedByMe(flaggedByMe)
    }

    private fun addPostedUser(post: AmityPost) {
        val postedUser = UserGetUseCase().execute(post.getCreatorId())
        post.setPostedUser(postedUser)
    }

    private fun addSharedUser(post: AmityPost) {
        // A post that was not shared has no sharer ID, so the user lookup is skipped.
        post.getSharedUserId()?.let {
            val sharedUser = UserGetUseCase().execute(it)
            post.setSharedUser(sharedUser)
        }
    }

    private fun addLatestComments(post: AmityPost) {
        val comments = LatestCommentsGetUseCase().execute(
            referenceType = "post",
            referenceId = post.getPostId()
        )
        post.setLatestComments(comments)
    }

    private fun addMentionees(post: AmityPost) {
        post.setMentionees(
            post.getMentionees().map {
                // Only USER mentionees get a user attached, and other kinds pass through the map
                // unchanged.
                if (it is AmityMentionee.USER) {
                    // get mentionees here
                    val user = UserGetUseCase().execute(it.getUserId())
                    it.setUser(user)
                }
                it
            }
        )
    }
}
