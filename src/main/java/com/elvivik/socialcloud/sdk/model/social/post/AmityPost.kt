/*
 * Models a post in two layers. Values fixed at construction cover ids, target, type, content,
 * counts, flags and timestamps. Other values stay empty until internal setters fill them in: child
 * posts, poster, sharer, the caller's reactions and flag, latest comments and mentionees. Most
 * constructor properties rename their JVM getter with @JvmName, so Kotlin's generated getter does
 * not clash with the explicit getX() functions; Java callers see both getPostId() and
 * postIdAsProperty(). Nested sealed types give where the post lives (Target), its kind (DataType)
 * and its content (Data). The file-bearing Data variants likewise hold an id from construction and
 * a resolved object set later.
 */
package com.elvivik.socialcloud.sdk.model.social.post

import com.elvivik.socialcloud.sdk.helper.core.mention.AmityMentionee
import com.elvivik.socialcloud.sdk.model.core.file.AmityFile
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionMap
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.elvivik.socialcloud.sdk.model.social.comment.AmityComment
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunity
import com.elvivik.socialcloud.sdk.socket.util.EkoGson
import com.google.gson.JsonObject
import com.syvavia.ekosdk.ReactorObject
import org.joda.time.DateTime

/**
 * A post of a feed (a user's or a community's), as the SDK hands it to the app. The SDK builds it
 * from its post table and fills in what it references (children, files, users, comments, the
 * user's reactions and flag) before handing it out.
 */
class AmityPost internal constructor(
    @get:JvmName("postIdAsProperty") val postId: String,
    @get:JvmName("creatorIdAsProperty") val creatorId: String,
    val target: Target,
    @get:JvmName("dataTypeAsProperty") val dataType: DataType,
    @get:JvmName("dataAsProperty") val data: Data,
    @get:JvmName("childrenPostIdsAsProperty") val childrenPostIds: List<String> = emptyList(),
    @get:JvmName("parentPostIdAsProperty") val parentPostId: String? = null,
    @get:JvmName("sharedUserIdAsProperty") val sharedUserId: String? = null,
    @get:JvmName("sharedCountAsProperty") val sharedCount: Int = 0,
    private val reactions: AmityReactionMap = AmityReactionMap(),
    @get:JvmName("reactionCountAsProperty") val reactionCount: Int = 0,
    @get:JvmName("commentCountAsProperty") val commentCount: Int = 0,
    @get:JvmName("flagCountAsProperty") val flagCount: Int = 0,
    @get:JvmName("isDeletedAsProperty") val isDeleted: Boolean = false,
    @get:JvmName("isEditedAsProperty") val isEdited: Boolean = false,
    @get:JvmName("metadataAsProperty") val metadata: JsonObject? = null,
    @get:JvmName("feedTypeAsProperty") val feedType: String? = null,
    @get:JvmName("createdAtAsProperty") val createdAt: DateTime? = null,
    @get:JvmName("updatedAtAsProperty") val updatedAt: DateTime = DateTime.now(),
    @get:JvmName("editedAtAsProperty") val editedAt: DateTime? = null,
    internal val path: String = "",
    private var mentionees: List<AmityMentionee> = emptyList()
) : ReactorObject {

    // These start empty, false or null and change only through the internal setters below. Until
    // those run, the getters return these defaults; for example, getChildren() is empty even when
    // childrenPostIds lists ids.
    private var children: List<AmityPost> = emptyList()
    private var myReactions: List<String> = emptyList()
    private var isFlaggedByMe: Boolean = false
    private var postedUser: AmityUser? = null
    private var sharedUser: AmityUser? = null
    private var latestComments: List<AmityComment> = emptyList()

    fun getPostId(): String = postId

    fun getCreatorId(): String = creatorId

    fun getDataType(): DataType = dataType

    fun getData(): Data = data

    fun getChildrenPostIds(): List<String> = childrenPostIds

    fun getChildren(): List<AmityPost> = children

    internal fun setChildren(children: List<AmityPost>) {
        this.children = children
    }

    fun getParentPostId(): String? = parentPostId

    fun getSharedUserId(): String? = sharedUserId

    fun getSharedUser(): AmityUser? = sharedUser

    internal fun setSharedUser(user: AmityUser?) {
        sharedUser = user
    }

    fun getPostedUser(): AmityUser? = postedUser

    internal fun setPostedUser(user: AmityUser?) {
        postedUser = user
    }

    fun getSharedCount(): Int = sharedCount

    fun getReactionMap(): AmityReactionMap = reactions

    // Property form of getReactionMap(). Its getter is renamed for the JVM because a Kotlin
    // property named reactionMap would otherwise compile to a second getReactionMap() with the
    // same signature.
    val reactionMap: AmityReactionMap
        @JvmName("reactionMapAsProperty") get() = getReactionMap()

    fun getReactionCount(): Int = reactionCount

    fun getCommentCount(): Int = commentCount

    fun getFlagCount(): Int = flagCount

    fun getMyReactions(): List<String> = myReactions

    internal fun setMyReactions(reactions: List<String>) {
        myReactions = reactions
    }

    fun isFlaggedByMe(): Boolean = isFlaggedByMe

    internal fun setFlaggedByMe(flaggedByMe: Boolean) {
        isFlaggedByMe = flaggedByMe
    }

    fun getLatestComments(): List<AmityComment> = latestComments

    internal fun setLatestComments(comments: List<AmityComment>) {
        latestComments = comments
    }

    fun getMentionees(): List<AmityMentionee> = mentionees

    internal fun setMentionees(mentionees: List<AmityMentionee>) {
        this.mentionees = mentionees
    }

    fun isDeleted(): Boolean = isDeleted

    fun isEdited(): Boolean = isEdited

    fun getMetadata(): JsonObject? = metadata

    fun getFeedType(): String? = feedType

    fun getCreatedAt(): DateTime? = createdAt

    fun getUpdatedAt(): DateTime = updatedAt

    fun getEditedAt(): DateTime? = editedAt

    // The post id alone is the identity. updatedAt() below returns the value given at
    // construction, which defaults to the moment this object was built.
    override fun uniqueId(): String = postId

    override fun updatedAt(): DateTime = updatedAt

    /** Where the post was posted: a user's feed or a community's. */
    sealed class Target {

        /**
         * The resolved user or community defaults to null, so a target can carry only the id.
         */
        class USER(val targetUserId: String, val user: AmityUser? = null) : Target()

        class COMMUNITY(val targetCommunityId: String, val community: AmityCommunity? = null) : Target()

        /**
         * A single object with no id, for a target that is neither a user nor a community.
         */
        object UNKNOWN : Target()
    }

    /** The kind of a post; [apiKey] is the server's data type. */
    sealed class DataType(val apiKey: String) {

        object TEXT : DataType("text")

        object IMAGE : DataType("image")

        object FILE : DataType("file")

        object VIDEO : DataType("video")

        object POLL : DataType("poll")

        object LIVE_STREAM : DataType("liveStream")

        /**
         * Any server type other than the six above becomes CUSTOM, which keeps the server's string
         * as its apiKey.
         */
        class CUSTOM(customDataType: String) : DataType(customDataType)

        /**
         * Equality and hash go by apiKey alone. So two CUSTOM("story") instances are equal, and
         * CUSTOM("text") equals TEXT.
         */
        override fun equals(other: Any?): Boolean = other is DataType && other.apiKey == apiKey

        override fun hashCode(): Int = apiKey.hashCode()

        companion object {
            // Maps a server type to its variant: enumOf("video") gives the VIDEO object and
            // enumOf("story") a new CUSTOM("story"). The match is exact and case-sensitive, so
            // "Video" also becomes CUSTOM.
            fun enumOf(apiKey: String): DataType = when (apiKey) {
                TEXT.apiKey -> TEXT
                IMAGE.apiKey -> IMAGE
                FILE.apiKey -> FILE
                VIDEO.apiKey -> VIDEO
                POLL.apiKey -> POLL
                LIVE_STREAM.apiKey -> LIVE_STREAM
                else -> CUSTOM(apiKey)
            }
        }
    }

    /** The content of a post, by kind. */
    sealed class Data(@get:JvmName("postIdAsProperty") val postId: String) {

        fun getPostId(): String = postId

        class TEXT(postId: String, @get:JvmName("textAsProperty") val text: String) : Data(postId) {
            fun getText(): String = text
        }

        /**
         * The image's file id is known at construction; the AmityImage itself stays null until
         * setImage runs.
         */
        class IMAGE(postId: String, @get:JvmName("fileIdAsProperty") val fileId: String) : Data(postId) {
            private var image: AmityImage? = null

            fun getFileId(): String = fileId

            fun getImage(): AmityImage? = image

            internal fun setImage(image: AmityImage?) {
                this.image = image
            }
        }

        class FILE(postId: String, @get:JvmName("fileIdAsProperty") val fileId: String) : Data(postId) {
            private var file: AmityFile? = null

            fun getFileId(): String = fileId

            fun getFile(): AmityFile? = file

            internal fun setFile(file: AmityFile?) {
                this.file = file
            }
        }

        /**
         * The thumbnail id is required while the video file id may be null. Only the thumbnail is
         * resolved to an image, through setThumbnail.
         */
        class VIDEO(postId: String, @get:JvmName("thumbnailFileIdAsProperty") val thumbnailFileId: String, @get:JvmName("videoFileIdAsProperty") val videoFileId: String?) : Data(postId) {
            private var thumbnail: AmityImage? = null

            fun getThumbnailFileId(): String = thumbnailFileId

            fun getVideoFileId(): String? = videoFileId

            fun getThumbnailImage(): AmityImage? = thumbnail

            /**
             * Property form of getThumbnailImage(), renamed for the JVM for the same reason as
             * reactionMap.
             */
            val thumbnailImage: AmityImage?
                @JvmName("thumbnailImageAsProperty") get() = getThumbnailImage()

            internal fun setThumbnail(thumbnail: AmityImage?) {
                this.thumbnail = thumbnail
            }
        }

        /**
         * Keeps the server's type name and the raw JSON unchanged. getSerializedData reads that
         * JSON into a caller's class only when asked.
         */
        class CUSTOM(postId: String, @get:JvmName("dataTypeAsProperty") val dataType: String, private val data: JsonObject) : Data(postId) {

            fun getDataType(): String = dataType

            fun getRawData(): JsonObject = data

            val rawData: JsonObject
                @JvmName("rawDataAsProperty") get() = getRawData()

            /** The post's data read into [clazz] (with the SDK's Gson), null when it does not fit. */
            fun <T> getSerializedData(clazz: Class<T>): T? =
                try {
                    // Gson reports a mismatch between the JSON and the class, such as text where a
                    // number is declared, with JsonSyntaxException. That is a RuntimeException, so
                    // the catch below turns it into null.
                    EkoGson.get().fromJson(data, clazz)
                } catch (e: RuntimeException) {
                    null
                }
        }
    }
}
