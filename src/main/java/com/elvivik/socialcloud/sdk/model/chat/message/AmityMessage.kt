package com.elvivik.socialcloud.sdk.model.chat.message

import android.os.Parcel
import android.os.Parcelable
import com.elvivik.socialcloud.sdk.api.chat.message.flag.AmityMessageFlagger
import com.elvivik.socialcloud.sdk.api.chat.message.reaction.AmityMessageReactionQuery
import com.elvivik.socialcloud.sdk.api.chat.message.update.AmityCustomTextMessageUpdate
import com.elvivik.socialcloud.sdk.api.chat.message.update.AmityTextMessageUpdate
import com.elvivik.socialcloud.sdk.api.core.events.AmityTopicSubscription
import com.elvivik.socialcloud.sdk.api.core.reaction.AmityReactor
import com.elvivik.socialcloud.sdk.core.JsonObjectParceler
import com.elvivik.socialcloud.sdk.helper.core.mention.AmityMentionee
import com.elvivik.socialcloud.sdk.model.core.events.AmityTopic
import com.elvivik.socialcloud.sdk.model.core.file.AmityAudio
import com.elvivik.socialcloud.sdk.model.core.file.AmityFile
import com.elvivik.socialcloud.sdk.model.core.file.AmityFileInfo
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.core.file.AmityVideo
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionMap
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.elvivik.socialcloud.sdk.socket.util.EkoGson
import com.syvavia.ekosdk.ReactorObject
import com.syvavia.ekosdk.internal.usecase.message.MessageDeleteUseCase
import com.google.common.base.Objects
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Completable
import org.amity.types.ObjectId
import org.joda.time.DateTime

/**
 * Amity message.
 */
data class AmityMessage constructor(

    /**
     * a unique ID of the message object
     */
    private val uniqueId: String = ObjectId.get().toHexString(),

    /**
     * a message ID
     */
    @get:JvmName("messageIdAsProperty") val messageId: String = ObjectId.get().toHexString(),

    /**
     * the sub channel ID that the message belongs to
     */
    @get:JvmName("subChannelIdAsProperty") val subChannelId: String = "",

    /**
     * the channel ID that the message belongs to
     */
    @get:JvmName("channelIdAsProperty") val channelId: String = "",

    /**
     * the ID of the message creator
     */
    private val userId: String = "",

    /**
     * the ID of the message parent, if applicable
     */
    @get:JvmName("parentIdAsProperty") val parentId: String?,

    /**
     * the segment of the message in the channel
     */
    private val channelSegment: Int = 0,

    /**
     * the amount of children replies the message have
     */
    private val childrenNumber: Int = 0,

    /**
     * the time that the message was last edited
     */
    @get:JvmName("editedAtAsProperty") val editedAt: DateTime,

    /**
     * the flag that indicating the message was deleted from the server
     */
    @get:JvmName("isDeletedAsProperty") val isDeleted: Boolean = false,

    /**
     * indicates the amount of flags that the message receives
     */
    @get:JvmName("flagCountAsProperty") val flagCount: Int = 0,

    /**
     * indicates the tags that the message contains
     */
    @get:JvmName("tagsAsProperty") val tags: AmityTags = AmityTags(),

    /**
     * indicates an array of reaction ID that the current user use to react to the message
     */
    internal var myReactions: List<String> = emptyList(),

    /**
     * a map of reactions tagged for the message
     */
    private val reactions: AmityReactionMap = AmityReactionMap(),

    /**
     * indicates the reaction count of the message
     */
    @get:JvmName("reactionCountAsProperty") val reactionCount: Int = 0,

    /**
     * a `AmityUser` object, the message creator
     */
    internal var user: AmityUser? = null,

    /**
     * AmityMessage.DataType, determines how to parse the "data" object.
     */
    private val type: DataType = DataType.CUSTOM,

    /**
     * backing property
     */
    internal val rawData: JsonObject?,

    /**
     * the message data backing property
     */
    internal var data: Data? = null,

    /**
     * sync state
     */
    private val syncState: String = State.SYNCED.stateName,

    /**
     * the time that the message was created
     */
    @get:JvmName("createdAtAsProperty") val createdAt: DateTime,

    /**
     * the time that the message was updated
     */
    @get:JvmName("updatedAtAsProperty") val updatedAt: DateTime,

    /**
     * the metadata of the message
     */
    @get:JvmName("metadataAsProperty") val metadata: JsonObject?,

    /**
     * an array of mention users
     */
    internal var mentionees: List<AmityMentionee>,

    /**
     * the property indicating whether the current user flags the message or not
     */
    internal var isFlaggedByMe: Boolean = false,

    /**
     * the path of the message
     */
    internal val path: String
) : Parcelable, ReactorObject {

    /**
     * a method to get the message ID
     *
     * @return the ID of the message
     */
    fun getMessageId(): String {
        return messageId
    }

    /**
     * a method to get the sub channel ID that the message belongs to
     *
     * @return the sub channel ID
     */
    fun getSubChannelId(): String {
        return subChannelId
    }

    /**
     * a method to get the channel ID that the message belongs to
     *
     * @return the channel ID
     */
    fun getChannelId(): String {
        return channelId
    }

    /**
     * a method to get the ID of the message parent, if applicable
     *
     * @return the parent ID
     */
    fun getParentId(): String? {
        return parentId
    }

    /**
     * a method to get the time that the message was last edited
     *
     * @return DateTime object of the last edit
     */
    fun getEditedAt(): DateTime {
        return editedAt
    }

    /**
     * a method to get the amount of flags that the message receives
     *
     * @return the flag count
     */
    fun getFlagCount(): Int {
        return flagCount
    }

    /**
     * a method to get the tags that the message contains
     *
     * @return the tags of the message
     */
    fun getTags(): AmityTags {
        return tags
    }

    /**
     * a method to get the reaction count of the message
     *
     * @return the reaction count
     */
    fun getReactionCount(): Int {
        return reactionCount
    }

    /**
     * a method to get the data type of the message
     *
     * @return AmityMessage.DataType
     */
    fun getDataType(): DataType {
        return type
    }

    val dataType: DataType
        @JvmName("dataTypeAsProperty") get() = getDataType()

    fun isDeleted(): Boolean {
        return isDeleted
    }

    fun getCreatorId(): String {
        return userId
    }

    val creatorId: String
        @JvmName("creatorIdAsProperty") get() = getCreatorId()

    fun getSegment(): Int {
        return channelSegment
    }

    val segment: Int
        @JvmName("segmentAsProperty") get() = getSegment()

    fun getChildCount(): Int {
        return childrenNumber
    }

    val childCount: Int
        @JvmName("childCountAsProperty") get() = getChildCount()

    fun getMyReactions(): List<String> {
        return myReactions
    }

    fun getReactionMap(): AmityReactionMap {
        return reactions
    }

    val reactionMap: AmityReactionMap
        @JvmName("reactionMapAsProperty") get() = getReactionMap()

    /**
     * a method to get the message data object
     *
     * @return a corresponding message data object
     */
    fun getData(): Data {
        // Throws NullPointerException if data was never set, since the constructor default is
        // null.
        return data!!
    }

    /**
     * a method to get an array of mention users
     *
     * @return an array of mentioned users
     */
    fun getMentionees(): List<AmityMentionee> {
        return mentionees
    }

    /**
     * enumOf matches on apiKey, while writeToParcel stores the constant name instead.
     */
    enum class DataType(
        val apiKey: String
    ) {
        TEXT("text"),
        IMAGE("image"),
        FILE("file"),
        AUDIO("audio"),
        VIDEO("video"),
        CUSTOM("custom");

        companion object {
            /**
             * Returns the corresponding instance of the api string.
             *
             * @param value the api key of the data type
             *
             * @return AmityMessage.DataType, CUSTOM if no type matches
             */
            fun enumOf(value: String): DataType {
                // An unrecognised key falls back to CUSTOM, and Data.from then wraps the whole
                // JSON object in Data.CUSTOM.
                return DataType.values().find { it.apiKey == value } ?: CUSTOM
            }
        }
    }

    /**
     * a representation of the message content
     */
    sealed class Data : Parcelable {

        /**
         * TEXT data
         *
         * @property messageId the ID of the parent message
         * @property text the plain text of the message
         */
        class TEXT internal constructor(@get:JvmName("messageIdAsProperty") val messageId: String, text: String? = "") : Data() {

            private val textValue: String? = text

            /** The text; a null text reads as "". */
            val text: String
                @JvmName("textAsProperty") get() = textValue ?: ""


            /**
             * get the message ID
             *
             * @return the ID of the parent message
             */
            fun getMessageId(): String {
                return messageId
            }

            /**
             * get the message text
             *
             * @return the plain text of the message
             */
            fun getText(): String {
                // A null text is returned as "".
                return text ?: ""
            }

            /**
             * a method to get text message editor object, you use this object to edit your current message
             *
             * @return the editor object for the text message
             */
            fun edit(): AmityTextMessageUpdate.Builder {
                // The builder is bound only to this message's ID.
                return AmityTextMessageUpdate.Builder(messageId)
            }

            override fun equals(other: Any?): Boolean {
                if (other != null && other is TEXT) {
                    return Objects.equal(other.messageId, messageId)
                            && Objects.equal(other.text, this.text)
                }
                return false
            }

            override fun hashCode(): Int {
                return Objects.hashCode(messageId, text)
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(messageId)
                // text may be null. writeString keeps the null, the reader restores it, and
                // getText turns it into "".
                dest.writeString(text)
            }

            @Suppress("UNUSED")
            companion object CREATOR : Parcelable.Creator<TEXT> {
                override fun createFromParcel(parcel: Parcel): TEXT {
                    return TEXT(
                        messageId = parcel.readString()!!,
                        text = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<TEXT?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * IMAGE data
         *
         * @property messageId the ID of the parent message
         * @property caption the caption of message
         * @property file AmityFileInfo
         */
        class IMAGE internal constructor(@get:JvmName("messageIdAsProperty") val messageId: String, @get:JvmName("captionAsProperty") val caption: String?, private val file: AmityFileInfo? = null) : Data() {

            /**
             * get the message ID
             *
             * @return the ID of the parent message
             */
            fun getMessageId(): String {
                return messageId
            }

            /**
             * get the message caption
             *
             * @return the caption of message
             */
            fun getCaption(): String? {
                return caption
            }

            /**
             * get the message image
             *
             * @return `AmityImage` object
             */
            fun getImage(): AmityImage? {
                // The cast requires file to be an AmityImage or null. Any other AmityFileInfo
                // subtype throws ClassCastException.
                return file as AmityImage?
            }

            val image: AmityImage?
                @JvmName("imageAsProperty") get() = getImage()

            override fun equals(other: Any?): Boolean {
                if (other != null && other is IMAGE) {
                    return Objects.equal(other.messageId, messageId)
                            && Objects.equal(other.caption, caption)
                            && Objects.equal(other.file, file)
                }
                return false
            }

            override fun hashCode(): Int {
                return Objects.hashCode(messageId, caption, file)
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(messageId)
                dest.writeString(caption)
                dest.writeParcelable(file, flags)
            }

            @Suppress("UNUSED")
            companion object CREATOR : Parcelable.Creator<IMAGE> {
                override fun createFromParcel(parcel: Parcel): IMAGE {
                    // The class loader lets readParcelable resolve the concrete AmityFileInfo
                    // class that was written.
                    return IMAGE(
                        messageId = parcel.readString()!!,
                        caption = parcel.readString(),
                        file = parcel.readParcelable(IMAGE::class.java.classLoader)
                    )
                }

                override fun newArray(size: Int): Array<IMAGE?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * FILE data
         *
         * @property messageId the ID of the parent message
         * @property caption the caption of message
         * @property file AmityFileInfo
         */
        class FILE internal constructor(@get:JvmName("messageIdAsProperty") val messageId: String, @get:JvmName("captionAsProperty") val caption: String?, file: AmityFileInfo? = null) : Data() {

            private val fileInfo: AmityFileInfo? = file

            /** The file (an AmityFile). */
            val file: AmityFile?
                @JvmName("fileAsProperty") get() = fileInfo as AmityFile?


            /**
             * get the message ID
             *
             * @return the ID of the parent message
             */
            fun getMessageId(): String {
                return messageId
            }

            /**
             * get the  message caption
             *
             * @return the caption of message
             */
            fun getCaption(): String? {
                return caption
            }

            /**
             * get the message file
             *
             * @return `AmityFile` object
             */
            fun getFile(): AmityFile? {
                // The file property's cast requires it to be an AmityFile or null. Any other AmityFileInfo
                // subtype throws ClassCastException.
                return file
            }

            override fun equals(other: Any?): Boolean {
                if (other != null && other is FILE) {
                    return Objects.equal(other.messageId, messageId)
                            && Objects.equal(other.caption, caption)
                            && Objects.equal(other.file, file)
                }
                return false
            }

            override fun hashCode(): Int {
                return Objects.hashCode(messageId, caption, file)
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(messageId)
                dest.writeString(caption)
                dest.writeParcelable(file, flags)
            }

            @Suppress("UNUSED")
            companion object CREATOR : Parcelable.Creator<FILE> {
                override fun createFromParcel(parcel: Parcel): FILE {
                    return FILE(
                        messageId = parcel.readString()!!,
                        caption = parcel.readString(),
                        file = parcel.readParcelable(FILE::class.java.classLoader)
                    )
                }

                override fun newArray(size: Int): Array<FILE?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * AUDIO data
         *
         * @property messageId the ID of the parent message
         * @property file AmityFileInfo
         */
        class AUDIO internal constructor(@get:JvmName("messageIdAsProperty") val messageId: String, private val file: AmityFileInfo? = null) : Data() {

            /**
             * get the message id
             *
             * @return the ID of the parent message
             */
            fun getMessageId(): String {
                return messageId
            }

            /**
             * get the message audio
             *
             * @return `AmityAudio` object
             */
            fun getAudio(): AmityAudio? {
                // The cast requires file to be an AmityAudio or null. Any other AmityFileInfo
                // subtype throws ClassCastException.
                return file as AmityAudio?
            }

            val audio: AmityAudio?
                @JvmName("audioAsProperty") get() = getAudio()

            override fun equals(other: Any?): Boolean {
                if (other != null && other is AUDIO) {
                    return Objects.equal(other.messageId, messageId)
                            && Objects.equal(other.file, file)
                }
                return false
            }

            override fun hashCode(): Int {
                return Objects.hashCode(messageId, file)
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(messageId)
                dest.writeParcelable(file, flags)
            }

            @Suppress("UNUSED")
            companion object CREATOR : Parcelable.Creator<AUDIO> {
                override fun createFromParcel(parcel: Parcel): AUDIO {
                    return AUDIO(
                        messageId = parcel.readString()!!,
                        file = parcel.readParcelable(AUDIO::class.java.classLoader)
                    )
                }

                override fun newArray(size: Int): Array<AUDIO?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * VIDEO data
         *
         * @property messageId the ID of the parent message
         * @property file `AmityFileInfo`
         * @property thumbnailImageFile `AmityImage`
         */
        class VIDEO internal constructor(
            @get:JvmName("messageIdAsProperty") val messageId: String,
            private val file: AmityFileInfo? = null,
            private val thumbnailImageFile: AmityImage? = null
        ) : Data() {

            /**
             * get the message ID
             *
             * @return the ID of the parent message
             */
            fun getMessageId(): String {
                return messageId
            }

            /**
             * get the message video
             *
             * @return `AmityVideo` object
             */
            fun getVideo(): AmityVideo? {
                // The cast requires file to be an AmityVideo or null. Any other AmityFileInfo
                // subtype throws ClassCastException.
                return file as AmityVideo?
            }

            val video: AmityVideo?
                @JvmName("videoAsProperty") get() = getVideo()

            /**
             * get the message video thumbnail image
             *
             * @return `AmityImage` object
             */
            fun getThumbnailImage(): AmityImage? {
                return thumbnailImageFile
            }

            val thumbnailImage: AmityImage?
                @JvmName("thumbnailImageAsProperty") get() = getThumbnailImage()

            /**
             * Equality uses messageId and file only, so two VIDEO values that differ only in
             * thumbnailImageFile compare equal. hashCode uses the same two fields.
             */
            override fun equals(other: Any?): Boolean {
                if (other != null && other is VIDEO) {
                    return Objects.equal(other.messageId, messageId)
                            && Objects.equal(other.file, file)
                }
                return false
            }

            override fun hashCode(): Int {
                return Objects.hashCode(messageId, file)
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(messageId)
                dest.writeParcelable(file, flags)
                // presence marker followed by the thumbnail itself
                if (thumbnailImageFile != null) {
                    dest.writeInt(1)
                    thumbnailImageFile.writeToParcel(dest, 0)
                } else {
                    dest.writeInt(0)
                }
            }

            @Suppress("UNUSED")
            companion object CREATOR : Parcelable.Creator<VIDEO> {
                /**
                 * Reads messageId, then file, then the presence marker. The thumbnail was written
                 * inline by its own writeToParcel, so it is read with AmityImage.CREATOR rather
                 * than readParcelable.
                 */
                override fun createFromParcel(parcel: Parcel): VIDEO {
                    return VIDEO(
                        messageId = parcel.readString()!!,
                        file = parcel.readParcelable(VIDEO::class.java.classLoader),
                        thumbnailImageFile = if (parcel.readInt() != 0) AmityImage.CREATOR.createFromParcel(parcel) else null
                    )
                }

                override fun newArray(size: Int): Array<VIDEO?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * CUSTOM data
         *
         * @property messageId the ID of the parent message
         * @property data the custom object
         */
        class CUSTOM internal constructor(@get:JvmName("messageIdAsProperty") val messageId: String, private val data: JsonObject) : Data() {

            /**
             * get the message ID
             *
             * @return the ID of the parent message
             */
            fun getMessageId(): String {
                return messageId
            }

            /**
             * get the message data
             *
             * @return the custom json object
             */
            fun getRawData(): JsonObject {
                return data
            }

            val rawData: JsonObject
                @JvmName("rawDataAsProperty") get() = getRawData()

            /**
             * get the custom object
             *
             * Usage:
             * ```
             * val customObject: CustomObject = getSerializedData(CustomObject::class.java)
             * ```
             *
             * @param clazz a type of the custom object
             * @return the custom object
             */
            fun <T> getSerializedData(clazz: Class<T>): T {
                // Maps the stored JSON to clazz with the EkoGson instance. The stored JsonObject
                // is passed as is.
                return EkoGson.get().fromJson(data, clazz)
            }

            /**
             * a method to get custom message editor object, you use this object to edit your current custom message
             *
             * @return builder object for custom message
             */
            fun edit(): AmityCustomTextMessageUpdate.Builder {
                // The builder is bound only to this message's ID.
                return AmityCustomTextMessageUpdate.Builder(messageId)
            }

            /**
             * Equality looks at data only, so two CUSTOM values with the same JSON but different
             * message IDs are equal. hashCode uses the same single field to stay consistent.
             */
            override fun equals(other: Any?): Boolean {
                return (other != null && other is CUSTOM && Objects.equal(other.data, data))
            }

            override fun hashCode(): Int {
                return Objects.hashCode(data)
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(messageId)
                // Read back by JsonObjectParceler.create in the same position.
                JsonObjectParceler.write(data, dest, flags)
            }

            @Suppress("UNUSED")
            companion object CREATOR : Parcelable.Creator<CUSTOM> {
                override fun createFromParcel(parcel: Parcel): CUSTOM {
                    return CUSTOM(
                        messageId = parcel.readString()!!,
                        data = JsonObjectParceler.create(parcel)
                    )
                }

                override fun newArray(size: Int): Array<CUSTOM?> {
                    return arrayOfNulls(size)
                }
            }
        }

        companion object {
            internal fun from(
                messageId: String,
                dataType: DataType,
                data: JsonObject,
                file: AmityFileInfo?,
                thumbnailFile: AmityImage?
            ): Data {
                // Builds typed Data from the raw JSON. A missing "caption" or "text" key gives "",
                // so IMAGE, FILE and TEXT built here never hold a null caption or text. A key
                // present with a JSON null is treated as missing. AUDIO and VIDEO ignore data, and
                // CUSTOM keeps the whole object.
                return when (dataType) {
                    DataType.AUDIO -> AUDIO(messageId, file)
                    DataType.IMAGE -> IMAGE(messageId, data?.get("caption")?.takeUnless { it.isJsonNull }?.asString ?: "",file)
                    DataType.FILE -> FILE(messageId, data?.get("caption")?.takeUnless { it.isJsonNull }?.asString ?: "",file)
                    DataType.VIDEO -> VIDEO(messageId, file, thumbnailFile)
                    DataType.TEXT -> TEXT(messageId, data?.get("text")?.takeUnless { it.isJsonNull }?.asString ?: "")
                    else -> CUSTOM(messageId, data)
                }
            }
        }
    }

    /**
     * a method return DateTime object indicating the time the message was created
     *
     * @return DateTime object indicating the time the message was created
     */
    fun getCreatedAt(): DateTime {
        return createdAt
    }

    /**
     * a method return DateTime object indicating the time the message was updated
     *
     * @return DateTime object indicating the time the message was updated
     */
    fun getUpdatedAt(): DateTime {
        return updatedAt
    }

    /**
     * a method to get `AmityUser` object, the message creator
     *
     * @return `AmityUser` object
     */
    fun getCreator(): AmityUser? {
        return user
    }

    val creator: AmityUser?
        @JvmName("creatorAsProperty") get() = getCreator()

    /**
     * a method to get the sync state of the message:
     * `.created`,
     * `.uploading`,
     * `.syncing`,
     * `.synced`,
     * `.failed`
     *
     * @return the state of the message
     */
    fun getState(): State {
        // Parsed from the stored string on every call.
        return State.enumOf(syncState)
    }

    val state: State
        @JvmName("stateAsProperty") get() = getState()

    /**
     * enum state
     */
    enum class State constructor(val stateName: String) {
        CREATED("created"),
        UPLOADING("uploading"),
        SYNCING("syncing"),
        SYNCED("synced"),
        FAILED("failed");

        companion object {
            /**
             * Returns the corresponding instance of the state string.
             *
             * @param value the name of the state
             *
             * @return AmityMessage.State, SYNCED if no state matches
             */
            fun enumOf(value: String): State {
                // Unknown state names map to SYNCED, the same value the constructor uses as its
                // default.
                return values().find { it.stateName == value } ?: SYNCED
            }
        }
    }

    /**
     * a method to check whether the message was edited
     *
     * @return true if the message was edited
     */
    fun isEdited(): Boolean {
        // The comparison is strictly after, so an editedAt equal to createdAt counts as not
        // edited.
        return editedAt.isAfter(createdAt)
    }

    val isEdited: Boolean
        @JvmName("isEditedAsProperty") get() = isEdited()

    /**
     * delete message
     */
    fun delete(): Completable {
        // Deletes by messageId only. isDeleted on this instance is a val and keeps its current
        // value.
        return MessageDeleteUseCase().execute(messageId)
    }

    /**
     * a method to check if the current user flags the message or not
     *
     * @return true if the current user flags the message, otherwise false
     */
    fun isFlaggedByMe(): Boolean {
        return isFlaggedByMe
    }

    /**
     * get the metadata of the message
     *
     * @return the metadata json object
     */
    fun getMetadata(): JsonObject? {
        return metadata
    }

    /**
     * a method to create a report for the message
     *
     * @return message flagger for reporting
     */
    fun report(): AmityMessageFlagger {
        return AmityMessageFlagger(messageId)
    }

    /**
     * a method to create a reactor for the message
     *
     * @return message reactor for reacting the message
     */
    fun react(): AmityReactor {
        return AmityReactor(AmityReactionReferenceType.MESSAGE, messageId)
    }

    /**
     * a method to create a message reaction query
     *
     * @return AmityMessageReactionQuery
     */
    fun getReactions(): AmityMessageReactionQuery.Builder {
        return AmityMessageReactionQuery.Builder(messageId)
    }

    override fun updatedAt(): DateTime {
        return updatedAt
    }

    /**
     * uniqueId is separate from messageId. By default each is its own freshly generated ObjectId
     * hex string.
     */
    override fun uniqueId(): String {
        return uniqueId
    }

    /**
     * a method to create appropriate topic for real-time subscription
     *
     * @return a object of AmityMessage topic
     */
    fun subscription(): AmityTopicSubscription {
        // The topic is built from this whole message object, not just its ID.
        return AmityTopicSubscription(AmityTopic.MESSAGE(this))
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in a fixed order that createFromParcel reads back one for one. Adding,
     * removing or reordering a write without the matching read shifts every later field and
     * corrupts the restored message.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uniqueId)
        dest.writeString(messageId)
        dest.writeString(subChannelId)
        dest.writeString(channelId)
        dest.writeString(userId)
        // parentId is the only string here that may be null. writeString keeps the null, and the
        // reader does not apply !! to it.
        dest.writeString(parentId)
        dest.writeInt(channelSegment)
        dest.writeInt(childrenNumber)
        dest.writeSerializable(editedAt)
        // Booleans travel as 1 or 0 and are read back as "not 0".
        dest.writeInt(if (isDeleted) 1 else 0)
        dest.writeInt(flagCount)
        // Written inline with no null marker or class header, so tags must be non-null and is read
        // back directly with AmityTags.CREATOR. The same holds for reactions below.
        tags.writeToParcel(dest, 0)
        dest.writeStringList(myReactions)
        reactions.writeToParcel(dest, 0)
        dest.writeInt(reactionCount)
        // A presence marker tells createFromParcel whether to call AmityUser.CREATOR: 1 followed
        // by the user, or 0 alone. The user is written inline without a class header.
        if (user != null) {
            dest.writeInt(1)
            user!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        // The enum constant name is written, not apiKey: "TEXT" rather than "text". The reader
        // uses DataType.valueOf, which throws IllegalArgumentException on an unknown name, so
        // renaming a constant makes parcels holding the old name unreadable.
        dest.writeString(type.name)
        JsonObjectParceler.write(rawData, dest, flags)
        // writeParcelable records the concrete class, so readParcelable restores the right Data
        // subclass through its own CREATOR. A null data round-trips as null.
        dest.writeParcelable(data, flags)
        dest.writeString(syncState)
        dest.writeSerializable(createdAt)
        dest.writeSerializable(updatedAt)
        JsonObjectParceler.write(metadata, dest, flags)
        // The count prefix tells the reader how many entries to read. Each mentionee is read back
        // with !!, so a null entry cannot be restored.
        dest.writeInt(mentionees.size)
        for (mentionee in mentionees) {
            dest.writeParcelable(mentionee, flags)
        }
        // Written last but one. It must stay just before path, in step with the reader.
        dest.writeInt(if (isFlaggedByMe) 1 else 0)
        dest.writeString(path)
    }

    companion object CREATOR : Parcelable.Creator<AmityMessage> {
        override fun createFromParcel(parcel: Parcel): AmityMessage {
            // Reads in exactly the order writeToParcel wrote. Every string except parentId is read
            // with !!, so those fields must never be written as null. The DateTime casts rely on
            // editedAt, createdAt and updatedAt having gone through writeSerializable.
            return AmityMessage(
                uniqueId = parcel.readString()!!,
                messageId = parcel.readString()!!,
                subChannelId = parcel.readString()!!,
                channelId = parcel.readString()!!,
                userId = parcel.readString()!!,
                parentId = parcel.readString(),
                channelSegment = parcel.readInt(),
                childrenNumber = parcel.readInt(),
                editedAt = parcel.readSerializable() as DateTime,
                isDeleted = parcel.readInt() != 0,
                flagCount = parcel.readInt(),
                tags = AmityTags.CREATOR.createFromParcel(parcel),
                myReactions = parcel.createStringArrayList(),
                reactions = AmityReactionMap.CREATOR.createFromParcel(parcel),
                reactionCount = parcel.readInt(),
                user = if (parcel.readInt() != 0) AmityUser.CREATOR.createFromParcel(parcel) else null,
                type = DataType.valueOf(parcel.readString()!!),
                rawData = JsonObjectParceler.create(parcel),
                data = parcel.readParcelable(AmityMessage::class.java.classLoader),
                syncState = parcel.readString()!!,
                createdAt = parcel.readSerializable() as DateTime,
                updatedAt = parcel.readSerializable() as DateTime,
                metadata = JsonObjectParceler.create(parcel),
                mentionees = (0 until parcel.readInt()).map { parcel.readParcelable<AmityMentionee>(AmityMessage::class.java.classLoader)!! },
                isFlaggedByMe = parcel.readInt() != 0,
                path = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AmityMessage?> {
            return arrayOfNulls(size)
        }
    }
}
