/*
 * Describes the on-disk schema of the two Room tables, PodcastValues and ContactsValues, to Room's
 * open helper. createAllTables builds the tables, the unique PodCastId index and the master table
 * on a fresh database, and dropAllTables removes the two entity tables. onValidateSchema rebuilds
 * the expected layout in memory and compares it with what SQLite reports. onCreate and onOpen
 * forward lifecycle events to the AppDatabase_Impl passed to the constructor.
 */
package app.database;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.android.penmyth.db.AppDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Room schema delegate for PodcastValues and ContactsValues. The CREATE statements in
 * createAllTables and the expected TableInfo built in onValidateSchema must describe the same
 * columns, types, nullability and index. Editing only one of them makes the validation fail.
 */
public class DatabaseSchemaDelegate extends RoomOpenHelper.Delegate {

    /**
     * The database that receives the create and open events; it is set once, in the constructor.
     */
    public final AppDatabase_Impl database;

    /**
     * Creates all tables, the index and the room master table.
     *
     * @param db The database.
     */
    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // Counters and flags are INTEGER NOT NULL, text values are nullable TEXT, and id is an
        // AUTOINCREMENT primary key. IF NOT EXISTS lets the statement run on a file that already
        // has the table.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS `PodcastValues` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `CategoriesText` TEXT, `Comments` INTEGER NOT NULL, `CreateDate` TEXT, `fileName` TEXT, `HashTagsText` TEXT, `IsLikedByMe` INTEGER NOT NULL, `IsharedByMe` INTEGER NOT NULL, `Likes` INTEGER NOT NULL, `loopPlay` INTEGER NOT NULL, `MediaSeconds` INTEGER NOT NULL, `MediaSecondsChar` TEXT, `MediaUrl` TEXT, `Play` INTEGER NOT NULL, `PodCastId` INTEGER NOT NULL, `CreateDateChar` TEXT, `Shares` INTEGER NOT NULL, `Title` TEXT, `UserId` INTEGER NOT NULL, `IsYouFollowing` INTEGER NOT NULL, `IsYourFollower` INTEGER NOT NULL, `Phone` TEXT, `ProfilePicture` TEXT, `UserName` TEXT)");
        // The index is unique, so a second row with the same PodCastId violates the constraint.
        // There is no IF NOT EXISTS here, so this statement throws if the index is already present
        // and suits only a database that lacks it.
        db.execSQL(
                "CREATE UNIQUE INDEX `index_PodcastValues_PodCastId` ON `PodcastValues` (`PodCastId`)");
        // ContactsValues gets no index, matching the empty index set expected in onValidateSchema.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS `ContactsValues` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Name` TEXT, `PhoneNumber` TEXT, `Registered` INTEGER NOT NULL, `UserName` TEXT, `userId` INTEGER NOT NULL, `IsYourFollower` INTEGER NOT NULL, `IsYouFollowing` INTEGER NOT NULL, `PenmythName` TEXT, `ProfilePicture` TEXT)");
        // room_master_table holds the schema's identity hash. INSERT OR REPLACE on a fixed id
        // keeps it at a single row when the tables are created again.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"bbc1773f95dcd63b08eed913691994fa\")");
    }

    /**
     * Drop all database tables of the current database.
     *
     * @param db The database.
     */
    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // Only the two entity tables are dropped; room_master_table stays, and its row is
        // overwritten when createAllTables runs again.
        db.execSQL("DROP TABLE IF EXISTS `PodcastValues`");
        db.execSQL("DROP TABLE IF EXISTS `ContactsValues`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        // Runs after the tables exist on a newly created file.
        database.dispatchCreate(db);
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // Forwards each open of the database, new or existing, to the database object.
        database.dispatchOpen(db);
    }

    /**
     * Creates a new Delegate.
     *
     * @param database The database.
     * @param version  The version for the database.
     */
    public DatabaseSchemaDelegate(AppDatabase_Impl database, int version) {
        // The base class keeps the version that the open helper compares against the version on
        // disk.
        super(version);
        this.database = database;
    }

    /**
     * Checks that the tables in the given database match the expected schema.
     *
     * @param db The database to walk through.
     */
    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Sized to the 24 columns of PodcastValues. Each TableInfo.Column gives the name, the
        // SQLite type, whether the column is NOT NULL, and its position in the primary key, where
        // 0 means it is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsPodcastValues =
                new HashMap<String, TableInfo.Column>(24);
        // id is the only primary key column, so its position is 1.
        _columnsPodcastValues.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPodcastValues.put(
                "CategoriesText", new TableInfo.Column("CategoriesText", "TEXT", false, 0));
        // Comments is INTEGER NOT NULL in the CREATE statement, so notNull is true; nullable TEXT
        // columns such as CategoriesText pass false.
        _columnsPodcastValues.put(
                "Comments", new TableInfo.Column("Comments", "INTEGER", true, 0));
        _columnsPodcastValues.put(
                "CreateDate", new TableInfo.Column("CreateDate", "TEXT", false, 0));
        _columnsPodcastValues.put(
                "fileName", new TableInfo.Column("fileName", "TEXT", false, 0));
        _columnsPodcastValues.put(
                "HashTagsText", new TableInfo.Column("HashTagsText", "TEXT", false, 0));
        _columnsPodcastValues.put(
                "IsLikedByMe", new TableInfo.Column("IsLikedByMe", "INTEGER", true, 0));
        _columnsPodcastValues.put(
                "IsharedByMe", new TableInfo.Column("IsharedByMe", "INTEGER", true, 0));
        _columnsPodcastValues.put("Likes", new TableInfo.Column("Likes", "INTEGER", true, 0));
        _columnsPodcastValues.put("loopPlay", new TableInfo.Column("loopPlay", "INTEGER", true, 0));
        _columnsPodcastValues.put(
                "MediaSeconds", new TableInfo.Column("MediaSeconds", "INTEGER", true, 0));
        _columnsPodcastValues.put(
                "MediaSecondsChar", new TableInfo.Column("MediaSecondsChar", "TEXT", false, 0));
        _columnsPodcastValues.put(
                "MediaUrl", new TableInfo.Column("MediaUrl", "TEXT", false, 0));
        _columnsPodcastValues.put("Play", new TableInfo.Column("Play", "INTEGER", true, 0));
        _columnsPodcastValues.put(
                "PodCastId", new TableInfo.Column("PodCastId", "INTEGER", true, 0));
        _columnsPodcastValues.put(
                "CreateDateChar", new TableInfo.Column("CreateDateChar", "TEXT", false, 0));
        _columnsPodcastValues.put("Shares", new TableInfo.Column("Shares", "INTEGER", true, 0));
        _columnsPodcastValues.put("Title", new TableInfo.Column("Title", "TEXT", false, 0));
        _columnsPodcastValues.put("UserId", new TableInfo.Column("UserId", "INTEGER", true, 0));
        _columnsPodcastValues.put(
                "IsYouFollowing", new TableInfo.Column("IsYouFollowing", "INTEGER", true, 0));
        _columnsPodcastValues.put(
                "IsYourFollower", new TableInfo.Column("IsYourFollower", "INTEGER", true, 0));
        _columnsPodcastValues.put("Phone", new TableInfo.Column("Phone", "TEXT", false, 0));
        _columnsPodcastValues.put(
                "ProfilePicture", new TableInfo.Column("ProfilePicture", "TEXT", false, 0));
        _columnsPodcastValues.put(
                "UserName", new TableInfo.Column("UserName", "TEXT", false, 0));
        // No foreign keys are declared, so the expected set is empty, and any foreign key found on
        // disk makes the tables unequal.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPodcastValues =
                new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPodcastValues = new HashSet<TableInfo.Index>(1);
        // The index must carry the same name, unique flag and column as the CREATE INDEX in
        // createAllTables, or the comparison below fails.
        _indicesPodcastValues.add(
                new TableInfo.Index("index_PodcastValues_PodCastId", true, Arrays.asList("PodCastId")));
        final TableInfo _infoPodcastValues =
                new TableInfo(
                        "PodcastValues",
                        _columnsPodcastValues,
                        _foreignKeysPodcastValues,
                        _indicesPodcastValues);
        // Reads the table as SQLite reports it; the expected TableInfo must match it in name,
        // columns, foreign keys and indices.
        final TableInfo _existingPodcastValues =
                TableInfo.read(db, "PodcastValues");
        // Returns on the first mismatch, so a PodcastValues failure hides any problem in
        // ContactsValues. The message prints both layouts side by side for comparison.
        if (!_infoPodcastValues.equals(_existingPodcastValues)) {
            return new RoomOpenHelper.ValidationResult(false,
                    "PodcastValues(com.android.penmyth.db.entity.PodcastValues).\n"
                            + " Expected:\n"
                            + _infoPodcastValues
                            + "\n"
                            + " Found:\n"
                            + _existingPodcastValues);
        }
        // Sized to the 10 ContactsValues columns. userId here and UserId in PodcastValues differ
        // in case, and each must stay as written in its own CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsContactsValues =
                new HashMap<String, TableInfo.Column>(10);
        _columnsContactsValues.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsContactsValues.put("Name", new TableInfo.Column("Name", "TEXT", false, 0));
        _columnsContactsValues.put(
                "PhoneNumber", new TableInfo.Column("PhoneNumber", "TEXT", false, 0));
        _columnsContactsValues.put(
                "Registered", new TableInfo.Column("Registered", "INTEGER", true, 0));
        _columnsContactsValues.put(
                "UserName", new TableInfo.Column("UserName", "TEXT", false, 0));
        _columnsContactsValues.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
        _columnsContactsValues.put(
                "IsYourFollower", new TableInfo.Column("IsYourFollower", "INTEGER", true, 0));
        _columnsContactsValues.put(
                "IsYouFollowing", new TableInfo.Column("IsYouFollowing", "INTEGER", true, 0));
        _columnsContactsValues.put(
                "PenmythName", new TableInfo.Column("PenmythName", "TEXT", false, 0));
        _columnsContactsValues.put(
                "ProfilePicture", new TableInfo.Column("ProfilePicture", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContactsValues =
                new HashSet<TableInfo.ForeignKey>(0);
        // Empty because ContactsValues has no CREATE INDEX.
        final HashSet<TableInfo.Index> _indicesContactsValues = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContactsValues =
                new TableInfo(
                        "ContactsValues",
                        _columnsContactsValues,
                        _foreignKeysContactsValues,
                        _indicesContactsValues);
        final TableInfo _existingContactsValues =
                TableInfo.read(db, "ContactsValues");
        // The same check for ContactsValues, reached only after PodcastValues matched.
        if (!_infoContactsValues.equals(_existingContactsValues)) {
            return new RoomOpenHelper.ValidationResult(false,
                    "ContactsValues(com.android.penmyth.db.entity.ContactsValues).\n"
                            + " Expected:\n"
                            + _infoContactsValues
                            + "\n"
                            + " Found:\n"
                            + _existingContactsValues);
        }
        // Reached only when both tables match; a true result with no message lets the open
        // continue.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
