/*
 * Builds the app's single Room database without Room's builder: the constructor fills a
 * DatabaseConfiguration, loads AppDatabase's implementation class by name, creates it reflectively
 * and passes it the configuration through init. getInstance keeps one client per process, and
 * callers reach the database through getAppDatabase. Failure to find or construct the
 * implementation surfaces as a RuntimeException from the first getInstance call.
 */
package app.database;

import android.content.Context;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import com.android.penmyth.db.AppDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class DatabaseClient {

    public static DatabaseClient instance;
    //DB object
    public AppDatabase appDatabase;

    public DatabaseClient(Context context) {
        // Keeps the application context, so an activity passed in here is not held by the
        // database.
        Context appContext = context.getApplicationContext();

        String DB_NAME = "com-penmyth-com-db";

        if (DB_NAME.trim().length() == 0) {
            throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to "
                    + "create an in memory database, use Room.inMemoryDatabaseBuilder");
        }

        // What Room's AUTOMATIC mode resolves to on a device that is not low on RAM.
        RoomDatabase.JournalMode journalMode = RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING;

        // Build configuration
        RoomDatabase.MigrationContainer mMigrationContainer = new RoomDatabase.MigrationContainer();

        // Init callback
        DatabaseSeedCallback callback = new DatabaseSeedCallback(this);

        // Set up all callbacks
        List<RoomDatabase.Callback> callbacks = new ArrayList<>();

        callbacks.add(callback);

        if (appContext == null) {
            throw new IllegalArgumentException("Cannot provide null context for the database.");
        }

        // Room's asynchronous queries run on the shared IO executor of the arch components.
        Executor mQueryExecutor = ArchTaskExecutor.getIOThreadExecutor();
        // Set up init DatabaseConfiguration
        DatabaseConfiguration dbConfig = new DatabaseConfiguration(
                appContext,
                DB_NAME,
                new FrameworkSQLiteOpenHelperFactory(),
                mMigrationContainer,
                callbacks,
                true,
                journalMode,
                mQueryExecutor,
                false,
                null);

        // Build database and init
        String fullPackage = AppDatabase.class.getPackage().getName();
        // Derives the implementation class name from AppDatabase's name. With package
        // com.android.penmyth.db and canonical name com.android.penmyth.db.AppDatabase, the part
        // after the package is AppDatabase. Dots become underscores and _Impl is appended, giving
        // AppDatabase_Impl. A nested Outer.Inner would give Outer_Inner_Impl.
        String name = AppDatabase.class.getCanonicalName();
        String postPackageName = fullPackage.isEmpty()
                ? name
                : (name.substring(fullPackage.length() + 1));
        String implName = postPackageName.replace('.', '_') + "_Impl";
        try {
            final String fullClassName = fullPackage.isEmpty() ? implName : (fullPackage + "." + implName);
            @SuppressWarnings("unchecked")
            final Class<AppDatabase> implClass =
                    (Class<AppDatabase>) Class.forName(fullClassName);
            appDatabase = implClass.newInstance();
            // init gives the new instance the name, open helper factory, callbacks and executor
            // from the configuration built above.
            appDatabase.init(dbConfig);

        } catch (ClassNotFoundException e) {
            throw new RuntimeException("cannot find implementation for "
                    + AppDatabase.class.getCanonicalName() + ". " + implName
                    + " does not exist");
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Cannot access the constructor"
                    + AppDatabase.class.getCanonicalName());
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to create an instance of "
                    + AppDatabase.class.getCanonicalName());
        }
    }

    /**
     * Synchronized so that concurrent first calls build only one client; only the first call's
     * context is used.
     */
    public static synchronized DatabaseClient getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseClient(context);
        }
        return instance;
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }
}
