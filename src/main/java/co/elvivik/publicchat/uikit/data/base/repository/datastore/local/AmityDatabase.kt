package co.elvivik.publicchat.uikit.data.base.repository.datastore.local

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import co.elvivik.publicchat.uikit.data.user.repository.datastore.local.api.FriendshipDao
import co.elvivik.publicchat.uikit.data.user.repository.datastore.local.api.UserDao
import co.elvivik.publicchat.uikit.data.user.repository.datastore.local.api.UserQueryParamsDao

/**
 * The kit's local database (file "amity_uikit.db"): users of the kit's server, the friendship with
 * each, and the order in which paged friend requests came ("user_query_params"). One instance per
 * process: `AmityDatabase(context)` returns it.
 */
abstract class AmityDatabase : RoomDatabase() {

    abstract fun userDao(): UserDao

    abstract fun friendRequestDao(): FriendshipDao

    abstract fun userQueryParams(): UserQueryParamsDao

    companion object {
        private const val NAME = "amity_uikit.db"

        @Volatile
        private var instance: AmityDatabase? = null

        operator fun invoke(context: Context): AmityDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext, AmityDatabase::class.java, NAME)
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { instance = it }
            }
    }
}
