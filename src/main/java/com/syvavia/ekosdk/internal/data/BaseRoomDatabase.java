package com.syvavia.ekosdk.internal.data;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * Base of the SDK's Room databases: opens (or reopens) one database file.
 */
public abstract class BaseRoomDatabase extends RoomDatabase {

    /**
     * Opens the database [name] of class [klass]. A database already open in [current] is closed
     * first, so that one file is never opened twice. Queries on the main thread are refused unless
     * [allowMainThreadQueries].
     */
    protected static <T extends RoomDatabase> T init(Context context,
                                                     Class<T> klass,
                                                     String name,
                                                     T current,
                                                     boolean allowMainThreadQueries) {
        if (current != null && current.isOpen()) {
            current.close();
        }
        RoomDatabase.Builder<T> builder = Room.databaseBuilder(context.getApplicationContext(), klass, name)
                .fallbackToDestructiveMigration();
        if (allowMainThreadQueries) {
            builder.allowMainThreadQueries();
        }
        return builder.build();
    }
}
