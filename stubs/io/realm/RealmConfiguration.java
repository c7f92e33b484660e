// Stand-in for Realm Java (io.realm): the configuration of a Realm. The in-memory Realm keeps one store per name.
package io.realm;

import java.io.File;

public class RealmConfiguration {
    public static final String DEFAULT_REALM_NAME = "default.realm";

    private final String name;
    private final File directory;
    private final long schemaVersion;
    private final boolean deleteRealmIfMigrationNeeded;
    private final byte[] encryptionKey;
    private final boolean inMemory;

    RealmConfiguration(Builder b) {
        this.name = b.name;
        this.directory = b.directory;
        this.schemaVersion = b.schemaVersion;
        this.deleteRealmIfMigrationNeeded = b.deleteRealmIfMigrationNeeded;
        this.encryptionKey = b.encryptionKey;
        this.inMemory = b.inMemory;
    }

    public String getRealmFileName() {
        return name;
    }

    public File getRealmDirectory() {
        return directory;
    }

    public String getPath() {
        return new File(directory, name).getAbsolutePath();
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public boolean shouldDeleteRealmIfMigrationNeeded() {
        return deleteRealmIfMigrationNeeded;
    }

    public byte[] getEncryptionKey() {
        return encryptionKey;
    }

    public boolean isInMemory() {
        return inMemory;
    }

    /** The key of this configuration's store: Realms with the same path share their data. */
    String storeKey() {
        return getPath();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RealmConfiguration && ((RealmConfiguration) o).storeKey().equals(storeKey());
    }

    @Override
    public int hashCode() {
        return storeKey().hashCode();
    }

    @Override
    public String toString() {
        return "RealmConfiguration(" + getPath() + ")";
    }

    public static class Builder {
        private String name = DEFAULT_REALM_NAME;
        private File directory = Realm.defaultDirectory();
        private long schemaVersion = 0;
        private boolean deleteRealmIfMigrationNeeded;
        private byte[] encryptionKey;
        private boolean inMemory;

        public Builder() {
        }

        public Builder name(String filename) {
            this.name = filename;
            return this;
        }

        public Builder directory(File directory) {
            this.directory = directory;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            this.deleteRealmIfMigrationNeeded = true;
            return this;
        }

        /**
         * This stub takes any key, including null or a key of any length, while Realm throws
         * IllegalArgumentException unless the key is exactly 64 bytes.
         */
        public Builder encryptionKey(byte[] key) {
            this.encryptionKey = key;
            return this;
        }

        public Builder inMemory() {
            this.inMemory = true;
            return this;
        }

        /**
         * This method and the four builder methods after it ignore their arguments in this stub,
         * while Realm uses them to set the schema modules, the migration, compaction on launch and
         * the UI-thread checks.
         */
        public Builder modules(Object baseModule, Object... additionalModules) {
            return this;
        }

        public Builder migration(Object migration) {
            return this;
        }

        public Builder compactOnLaunch() {
            return this;
        }

        public Builder allowWritesOnUiThread(boolean allow) {
            return this;
        }

        public Builder allowQueriesOnUiThread(boolean allow) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
